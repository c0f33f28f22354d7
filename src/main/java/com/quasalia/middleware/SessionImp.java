/*
 * Holds per-instance caches of user, authentication, shipping address and app configuration, and
 * turns JSON strings into entity objects for callers of the SessionFunction protocol. Several
 * getters fill their field lazily from a string stored in Session when they find it empty, then
 * keep returning the cached object; matching setters replace the cache directly. Other methods
 * parse the JSON passed in and either return a new object or overwrite a cached field.
 * updateMyUserInfo and updateUserInfo copy fields from a user object into Session, and
 * setSwitchConfig routes switch entries into Session settings.
 */
package com.quasalia.middleware;

import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.ControlByArryAndDeviceEntity;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.HomeHeaderRightImgEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.MYAuthentication;
import com.quasalia.entity.MallInfo;
import com.quasalia.entity.MallPopUpEntity;
import com.quasalia.entity.SearchTab;
import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.entity.Switch;
import com.quasalia.entity.TbConfigs;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.account.model.ShippingAddress;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.InterceptInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.Strings;
import com.library.util.JsonUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Protocol("SessionFunction")
public class SessionImp {

    /**
     * Set only through setUserInfo; getUserInfo returns it as is, possibly null.
     */
    private UserInfo userInfo;
    /**
     * Filled either by setMYAuthenticationInfo or lazily from the stored JSON in
     * getMYAuthenticationInfos.
     */
    private MYAuthentication authentication;
    /**
     * Replaced by setShippingAddress, which updateUserInfo also calls with the user's address.
     */
    private ShippingAddress shippingAddress;
    /**
     * Overwritten only when getTbConfigs receives a valid string; otherwise the last parsed value
     * is returned.
     */
    private TbConfigs tbConfigsInfo;
    /**
     * The two intercept lists are separate caches for getInterceptConfigs and
     * getCommonInterceptConfigs, each reloaded from Session while it is found empty.
     */
    private List<InterceptInfo> interceptList;
    private List<InterceptInfo> commonInterceptList;
    /**
     * Holds the last home config parsed by getHomeConfigs.
     */
    private HomeConfigInfo homeConfigInfo;
    /**
     * Parsed once by getSearchTabConfigs; no method in this class replaces it afterwards.
     */
    private List<SearchTab> searchTabConfig;
    private List<BottomMenu> bottomMenuConfig;

    public SessionImp() {
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Object userInfo) {
        // Conversion is delegated to TypeConvertUtil.safeTypeConvert, and its result replaces the
        // cached address.
        this.shippingAddress = TypeConvertUtil.safeTypeConvert(userInfo, ShippingAddress.class);
    }

    public void setBottomMenuConfig(List list) {
        try {
            // The raw list is stored unchecked; passing null clears the cache so the next
            // getBottomMenuConifg call reloads from Session.
            this.bottomMenuConfig = list;
        } catch (Exception e) {
        }
    }

    public List<BottomMenu> getBottomMenuConifg() {
        // Parses the stored JSON only while the cache is null; if the stored string is empty, null
        // is returned and the next call tries again.
        if (bottomMenuConfig == null) {
            String homeconfig = Session.getInstance().getBottomMenuConifg();
            if (Strings.isNotEmpty(homeconfig)) {
                bottomMenuConfig = JsonUtil.fromJson(homeconfig, new TypeToken<List<BottomMenu>>() {
                }.getType());
            }
        }
        return bottomMenuConfig;
    }

    public void setSwitchConfig(String config) {
        if (Strings.isNotEmpty(config)) {
            List<Switch> switchList = JsonUtil.fromJson(config, new TypeToken<List<Switch>>() {
            }.getType());
            // An empty config string, or a parse that yields null or an empty list, writes nothing
            // to Session.
            if (switchList != null && switchList.size() > 0) {
                // Each entry's type selects a Session setting: 3 sets the red-packet pay tip from
                // value, content1 and content2; 2 sets the HTTPS switch; 4 sets the AliBC switch.
                // Other types and null entries are skipped.
                for (int i = 0; i < switchList.size(); i++) {
                    Switch switchEntity = switchList.get(i);
                    if (switchEntity != null) {
                        // For example, a list with entries of types 2 and 5 writes only the HTTPS
                        // switch.
                        if (switchEntity.getType() == 3) {
                            Session.getInstance().setRedPacketPayTipConfig(switchEntity.getValue(), switchEntity.getContent1(), switchEntity.getContent2());
                        }
                        if (switchEntity.getType() == 2) {
                            Session.getInstance().setOpenHttpsSwitch(switchEntity.getValue());
                        }
                        if (switchEntity.getType() == 4) {
                            Session.getInstance().setOpenAliBCSwitch(switchEntity.getValue());
                        }
                    }
                }
            }
        }
    }

    public List<SearchTab> getSearchTabConfigs() {
        // Loaded once and cached: a valid stored string is parsed, otherwise the built-in
        // one-entry default below is parsed instead.
        if (this.searchTabConfig == null) {
            String tabconfig = Session.getInstance().getSearchTabConfig();
            if (PriceUtil.isValidString(tabconfig)) {
                searchTabConfig = JsonUtil.fromJson(tabconfig, new TypeToken<List<SearchTab>>() {
                }.getType());
            } else {
                // Fallback used when Session holds no valid search tab config; it yields a single
                // tab entry.
                String defaultConfig = "[{\"Url\":\"http://m.shop.example/app/search?keyword={key}&usertype=1&paraname=token\",\"Name\":\"淘宝\",\"Type\":1}]";
                searchTabConfig = JsonUtil.fromJson(defaultConfig, new TypeToken<List<SearchTab>>() {
                }.getType());
            }
        }
        return searchTabConfig;
    }

    public List getInterceptConfigs() {
        // getCommonInterceptConfigs keeps its own list in a separate field.
        if (!Strings.isNotEmpty(interceptList)) {
            String interceptlist = Session.getInstance().getInterceptConfig();
            if (Strings.isNotEmpty(interceptlist)) {
                interceptList = JsonUtil.fromJson(interceptlist, new TypeToken<List<InterceptInfo>>() {
                }.getType());
            }
        }
        return interceptList;
    }

    public List<InterceptInfo> getCommonInterceptConfigs() {
        // Loads the same way as getInterceptConfigs, but any exception from reading or parsing is
        // printed and the current cache, possibly null, is returned.
        try {
            if (!Strings.isNotEmpty(commonInterceptList)) {
                String commontIinterceptList = Session.getInstance().getCommonInterceptConfig();
                if (Strings.isNotEmpty(commontIinterceptList)) {
                    commonInterceptList = JsonUtil.fromJson(commontIinterceptList, new TypeToken<List<InterceptInfo>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonInterceptList;
    }

    public HomeConfigInfo getHomeConfigs(String homeconfig) {
        // An empty argument leaves the cache untouched, so the previously parsed config, or null
        // before any parse, is returned.
        if (Strings.isNotEmpty(homeconfig)) {
            homeConfigInfo = JsonUtil.fromJson(new String(homeconfig), HomeConfigInfo.class);
        }
        return homeConfigInfo;
    }

    public TbConfigs getTbConfigs(String config) {
        // Uses PriceUtil.isValidString as the test: an invalid string returns the last parsed
        // config.
        if (PriceUtil.isValidString(config)) {
            tbConfigsInfo = JsonUtil.fromJson(config, TbConfigs.class);
        }
        return tbConfigsInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * @param userInfo setUserInfo
     */
    public void setUserInfo(Object userInfo) {
        try {
            // An exception from the cast is swallowed, leaving the previous user info in place.
            this.userInfo = (UserInfo) userInfo;
        } catch (Exception e) {
        }
    }

    /**
     * 更新用户信息
     *
     * @param userInfo
     */
    public void updateMyUserInfo(Object userInfo) {
        // Only UserInfo objects are copied into Session; anything else is ignored.
        if (userInfo != null && userInfo instanceof UserInfo) {
            UserInfo user = (UserInfo) userInfo;
            Session session = Session.getInstance();
            session.setUserId(user.getUserId());
            session.setUsername(user.getUserName());
            session.setUserNick(user.getUserNick());
            // A phone number that Strings.isNotEmpty rejects is stored as an empty string.
            if (Strings.isNotEmpty(user.getPhoneNo())) {
                session.setUserPhoneNum(user.getPhoneNo());
            } else {
                session.setUserPhoneNum("");
            }
        }
    }

    public void updateUserInfo(Object userInfo) {
        // Accepts only User objects and copies more fields than updateMyUserInfo, including icon,
        // linked accounts and mall credits. The phone number is passed through without the empty
        // check.
        if (userInfo != null && userInfo instanceof User) {
            User user = (User) userInfo;
            Session session = Session.getInstance();
            session.setUserId(user.getUserId());
            session.setUsername(user.getUserName());
            session.setUserNick(user.getUserNick());
            session.setUserPhoneNum(user.getPhoneNo());
            session.setUserIcon(user.getIcon());
            session.setRelateQQ(user.getRelateQQ());
            session.setRelateSina(user.getRelateSina());
            session.setRelateWechat(user.getRelateWeixin());
            session.setRelateTaobao(user.getRelateTaobao());
            // The shipping address goes to this object's cache through setShippingAddress, not
            // into Session.
            setShippingAddress(((User) userInfo).getShippingAddress());
            session.setFanCreditsOfMall(user.getFanCreditsOfMall());
        }
    }

    public void setMYAuthenticationInfo(Object authentication) {
        try {
            // A failed cast is swallowed and keeps the previous value. A null argument clears the
            // cache, so getMYAuthenticationInfos reloads from Session.
            this.authentication = (MYAuthentication) authentication;
        } catch (Exception e) {
        }
    }

    /**
     * @return MYAuthentication object
     */
    public MYAuthentication getMYAuthenticationInfos() {
        // Parses the stored JSON only while the cache is null. If parsing throws, the error is
        // logged and null is returned; a null result is not cached, so the next call tries again.
        if (authentication == null) {
            String authenticationInfo = Session.getInstance().getMYAuthenticationInfo();
            Gson gson = new Gson();
            try {
                authentication = gson.fromJson(authenticationInfo, MYAuthentication.class);
            } catch (Exception e) {
                Logger.logError("get authentication fail");
            }
        }

        return authentication;
    }

    public TopSearchEntity getJiuJiuToSearchData(String json) {
        // Starts from an empty entity, so an invalid string still yields a non-null result. A
        // valid string replaces it with whatever JsonUtil returns.
        TopSearchEntity t = new TopSearchEntity();
        if (PriceUtil.isValidString(json)) {
            t = JsonUtil.fromJson(json, new TypeToken<TopSearchEntity>() {
            }.getType());
        }
        return t;
    }

    public TopSearchEntity getHomeTopSearchData(String json) {
        // Parses the home top-search JSON the same way as getJiuJiuToSearchData.
        TopSearchEntity t = new TopSearchEntity();
        if (PriceUtil.isValidString(json)) {
            t = JsonUtil.fromJson(json, new TypeToken<TopSearchEntity>() {
            }.getType());
        }
        return t;
    }

    public ArrayList<Store> getStoreListData(String json) {
        // Returns an empty list for empty input or a null parse; otherwise the entity's own
        // content list is returned directly.
        ArrayList<Store> content = new ArrayList<>();
        if (Strings.isNotEmpty(json)) {
            StoreEntity storeEntity = JsonUtil.fromJson(json, new TypeToken<StoreEntity>() {
            }.getType());
            if (storeEntity != null) {
                content = storeEntity.getContent();
            }
        }
        return content;
    }

    public ControlByArryAndDeviceEntity getControlByArryAndDevice(String json) {
        // Follows the same default-then-parse pattern: invalid input gives a fresh empty entity.
        ControlByArryAndDeviceEntity t = new ControlByArryAndDeviceEntity();
        if (PriceUtil.isValidString(json)) {
            t = JsonUtil.fromJson(json, new TypeToken<ControlByArryAndDeviceEntity>() {
            }.getType());
        }
        return t;
    }

    public List<HomeHeaderRightImgEntity> getHomeHeaderRightImgArry(String json) {
        // Empty input gives an empty list; otherwise the parse result is returned as is.
        ArrayList<HomeHeaderRightImgEntity> content = new ArrayList<>();
        if (Strings.isNotEmpty(json)) {
            content = JsonUtil.fromJson(json, new TypeToken<List<HomeHeaderRightImgEntity>>() {
            }.getType());
        }
        return content;
    }

    public ImgConfigEntity getImgConfig(String json) {
        // Returns null for empty input, and returns null if parsing throws, since the exception is
        // swallowed; getGoodListBgConfig below behaves the same way.
        ImgConfigEntity imgConfigEntity = null;
        try {
            if (Strings.isNotEmpty(json)) {
                imgConfigEntity = JsonUtil.fromJson(json, new TypeToken<ImgConfigEntity>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return imgConfigEntity;
    }

    public BackgroundsettingEntity getGoodListBgConfig(String json) {
        BackgroundsettingEntity backgroundsettingEntity = null;
        try {
            if (Strings.isNotEmpty(json)) {
                backgroundsettingEntity = JsonUtil.fromJson(json, new TypeToken<BackgroundsettingEntity>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return backgroundsettingEntity;
    }

    public void setMYNickName(String mynickName) {
        try {
            // Writes the nickname through UserSessionController with the application context; any
            // failure is swallowed.
            UserSessionController.getInstance().setNickname(ApplicationHolder.getContext(), mynickName);
        } catch (Exception e) {
        }
    }

    public List<MallPopUpEntity> getMallPopUp(String json) {
        // Returns null when the string is invalid or parses to null; otherwise returns the
        // MallInfo's pop-up list.
        if (PriceUtil.isValidString(json)) {
            MallInfo t = JsonUtil.fromJson(json, MallInfo.class);
            return t != null ? t.getMallPopUp() : null;
        }
        return null;
    }

    public HashMap<String, MallPopUpEntity> getMallPopUpList(String json) {
        // Indexes the pop-ups by mall code and skips null entries; invalid or empty input gives an
        // empty map. Entries A and B with code x and C with code y give {x: B, y: C}, because a
        // later entry replaces an earlier one with the same code.
        HashMap<String, MallPopUpEntity> t = new HashMap<>();
        List<MallPopUpEntity> mallPopUp = getMallPopUp(json);
        if (mallPopUp != null && mallPopUp.size() > 0) {
            for (int i = 0; i < mallPopUp.size(); i++) {
                MallPopUpEntity popUpEntity = mallPopUp.get(i);
                if (popUpEntity != null) {
                    t.put(popUpEntity.getMallCode(), popUpEntity);
                }
            }
        }
        return t;
    }

    public String getXiaoMiRegId() {
        // Returns the push registration id that MiPushClient reports for the application context.
        return MiPushClient.getRegId(ApplicationHolder.getContext());
    }
}
