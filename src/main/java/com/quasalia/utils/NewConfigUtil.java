/*
 * Applies a server-sent configuration JSON to the app's Session and works out device-bucketed
 * feature plans. updateFromJson splits the payload into six sections: home, jingpin, my, common,
 * bottom menu and user. Every section except user is gated by a version key cached in Session, so
 * it is rewritten only when that key is empty or differs from the incoming one. Inside a section,
 * helpers copy fields into Session, download or delete skin images through AppFileUtil, and post
 * EventBusHelper refresh keys so screens reload. Plan helpers turn the device id into a number
 * with StringUtils.stringToAscii, take it modulo ChuShu, and match the remainder against plan
 * lists to choose a plan string.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.service.ServiceLauncher;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.Logger;
import com.oblatia.framework.core.ApplicationHolder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state apart from the log prefix, so the single shared instance can serve any
 * caller; every update writes to the Session passed in, to skin image files, or to the event bus.
 */
public class NewConfigUtil {
    /**
     * Prefix for Logger.debug output; some messages add ":" or "," after it and one adds nothing,
     * so log lines are not uniformly separated.
     */
    private String logTag = "NewConfigUtil";

    /**
     * Lazy double-checked locking: the unlocked check skips synchronization once the instance
     * exists, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static NewConfigUtil getInstance() {
        if (instance == null) {
            synchronized (NewConfigUtil.class){
                if (instance == null) {
                    instance = new NewConfigUtil();
                }
            }
        }
        return instance;
    }

    /**
     * volatile is what makes the double-checked locking in getInstance correct, because a thread
     * reading a non-null reference must also see a fully constructed object.
     */
    private static volatile NewConfigUtil instance = null;
    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private NewConfigUtil() {
    }

    /**
     * Runs the sections in a fixed order. The home, jingpin, my, common and bottom-menu updaters
     * each catch their own exceptions, so a failure in one does not stop the later ones. With a
     * null payload, each of those five fails inside its try when it tries to read a key, and
     * updateUserConfig returns early, so nothing in Session changes.
     */
    public void updateFromJson(JSONObject newConfigObject, Session session) {
        //更新首页配置
        updateHomeConfig(newConfigObject, session);
        //更新精品配置
        updateJingpinConfig(newConfigObject, session);
        //更新我的配置
        updateMyConfig(newConfigObject, session);
        //更新公共配置
        updateCommonConfig(newConfigObject, session);
        //更新九块九的底部菜单配置
        updateBottomMenu(newConfigObject, session);
        //更新用户配置
        updateUserConfig(newConfigObject, session);
    }

    /**
     * 更新用户配置
     */
    private void updateUserConfig(JSONObject newConfigObject, Session session) {
        // The other updaters rely on their catch blocks for a null payload; this one has no try,
        // so it needs the explicit guard.
        if (newConfigObject == null) {
            return;
        }
        // Not key-gated, so the switch is rewritten on every call whenever UserConfig is present.
        JSONObject userConfigObject = newConfigObject.optJSONObject("UserConfig");
        if (userConfigObject != null) {
            // GoHttp is stored as the raw string; org.json's optString gives "" when the field is
            // missing, which overwrites any earlier value.
            session.setHttpSwitch(userConfigObject.optString("GoHttp"));
        }
    }

    /**
     * 更新底部菜单配置
     */
    private void updateBottomMenu(JSONObject newConfigObject, Session session) {
        try {
            // The cast assumes ShareKey is a JSON string. A number here throws ClassCastException,
            // which the empty catch below swallows, so the whole bottom-menu update is skipped
            // without a log line.
            String newKey = (String) optValidObject(newConfigObject, "ShareKey");
            // Must be a JSON array; an object here throws ClassCastException in the same way. A
            // missing key or a JSON null both come back as null from optValidObject.
            JSONArray bottomMenuConfig = (JSONArray) optValidObject(newConfigObject, "ShareConfig");
            String cacheKey = session.getNewConfigShareKey();
            if (bottomMenuConfig != null) {
                // Example: cached "k1" and incoming "k2" rewrite the menu; incoming "k1" leaves it
                // alone; an empty cached key always rewrites it.
                if (isKeyChanged(cacheKey, newKey)) {
                    //用NewConfig中获取的ShareKey替换原有的NewConfigShareKey
                    session.setBottomMenuConfig(bottomMenuConfig.toString());
                    // The key is written after the menu, so if storing the menu throws, the old
                    // key stays and the next payload tries again.
                    session.setNewConfigShareKey(newKey);
                    //更新后发送刷新通知
                    EventBusHelper.getInstance().postKey("event_bus_key_refresh_9k9_menu");
                    Logger.debug(logTag +":更新底部菜单配置");
                }
            } else {
                // A missing ShareConfig leaves both the stored menu and the cached ShareKey
                // untouched.
                Logger.debug(logTag+"bottomMenuConfig=null");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether a gated section should be rewritten. It returns true when the cached key
     * fails PriceUtil.isValidString, or when both keys pass it and differ. It returns false when
     * the incoming key fails the check but the cached one passes, so a payload without a key never
     * replaces a section that has a cached key.
     */
    private boolean isKeyChanged(String cacheKey, String newKey) {
        boolean changed = false;
        // The empty-cache branch returns true even if newKey is also invalid. The caller then
        // caches that invalid key, so the section is rewritten on every payload until a valid key
        // arrives.
        if (PriceUtil.isValidString(cacheKey)) {//不为空
            //对比新旧Key
            if (PriceUtil.isValidString(newKey) && !cacheKey.equals(newKey)) {//若不相等
                changed = true;
                Logger.debug(logTag + ":cacheKey和newKey不同时更新底部菜单配置");
            }
        } else {//为空
            changed = true;
            Logger.debug(logTag + ":cacheKey为空时更新底部菜单配置");
        }
        return changed;
    }


    /**
     * Returns the value for key, or null when the key is absent or its value prints as "null".
     * That covers JSONObject.NULL and also a literal "null" string. A null object throws
     * NullPointerException here, which the calling updaters catch.
     */
    private Object optValidObject(JSONObject object, String key) throws Exception {
        if (object.has(key)) {
            Object val = object.get(key);
            if (val != null && !"null".equals(val.toString())) {
                return val;
            }
        }
        return null;
    }

    /**
     * 更新公共配置
     */
    private void updateCommonConfig(JSONObject newConfigObject, Session session) {
        try {
            // Same cast rule as ShareKey: a non-string CommonKey throws before anything is stored.
            String newKey = (String) optValidObject(newConfigObject, "CommonKey");
            JSONObject commonConfigObject = newConfigObject.optJSONObject("CommonConfig");
            String cacheKey = session.getNewConfigCommonKey();
            if (commonConfigObject != null) {
                if (isKeyChanged(cacheKey, newKey)) {
                    // The key is stored before any child setting is written. If something later
                    // throws out to the catch below, the remaining settings are skipped, and they
                    // are not retried until a different CommonKey arrives.
                    session.setNewConfigCommonKey(newKey);
                    //图片配置设置
                    JSONObject imgConfig = commonConfigObject.optJSONObject("ImgConfig");
                    // ImgConfig and GoodListBGSetting are each written only when present, so an
                    // omitted block keeps its previous value.
                    if (imgConfig != null) {
                        session.setImgConfig(imgConfig.toString());
                    }

                    // 商品列表背景配置
                    JSONObject searchBgImg = commonConfigObject.optJSONObject("GoodListBGSetting");
                    if (null != searchBgImg) {
                        session.setGoodListBgConfig(searchBgImg.toString());
                    }

                    //淘宝相关控制逻辑
                    updateTbConfigs(commonConfigObject.optJSONObject("TaobaoConfigs"), session);
                    //授权信息设置
                    updateOpenAuthInfo(commonConfigObject.optJSONObject("AuthInfoSetting"), session);
                    //链接白名单等控制设置
                    updateTbLinkWhiteList(commonConfigObject.optJSONObject("ControlByArry"), session);
                    //按设备分组的计划配置
                    updateGoMobileSettings(commonConfigObject.optJSONObject("DeviceDivide"), session);
                    //使用红包支付说明内容
                    updateRedPacketPayTip(commonConfigObject.optJSONObject("PayWithRedBagSetting"), session);
                    //领券见弹层设置
                    updateLQJPopup(commonConfigObject.optJSONObject("LingQuanJianPopUpSetting"), session);
                    //更新拦截配置
                    updateCommonIntercept(commonConfigObject.optJSONObject("InterceptSetting"), session);
                    //更新商城图标
                    updateMallIcon(commonConfigObject.optJSONObject("MallImgConfig"), session);
                    //更新全部商城CDN开关配置
                    updateControlByArryAndDevice(commonConfigObject.optJSONObject("OpenCDNForAllMalls"), session);
                    //更新剪贴板配置
                    updateSilentClipboard(commonConfigObject.optJSONObject("SilentReplicationSetting"), session);
                    //更新商城配置
                    updateMallInfo(commonConfigObject.optJSONObject("MallInfo"), session);
                    //更新拉取TB配置
                    updateFetchTBConfig(commonConfigObject.optJSONObject("FetchTBInfo"), session);
                }
            }

        } catch (Exception e) {
            // Reached for a bad CommonKey type, a null payload, or an exception escaping a child
            // helper. Most child helpers have their own catch, so in most cases the remaining
            // settings still apply.
            e.printStackTrace();
        }
    }

    /**
     * Takes FetchTBInfo without a null guard; when it is missing, the first lookup throws
     * NullPointerException and the catch prints it, leaving both stored pairs unchanged.
     */
    private void updateFetchTBConfig(JSONObject jsonObj, Session session) {
        try {
            JSONObject orderConfig = jsonObj.optJSONObject("FetchTBOrder");
            if (orderConfig != null) {
                // optInt returns 0 for a missing or non-numeric Switch, and optString returns "",
                // so a partial block resets the stored switch to 0 and the link to empty.
                int orderSwitch = orderConfig.optInt("Switch");
                String orderLink = orderConfig.optString("Link");
                session.setFetchTBOrderSwitch(orderSwitch);
                session.setFetchTBOrderLink(orderLink);
            }


            // Handled independently of the order block: either one may be present without the
            // other.
            JSONObject tbCartConfig = jsonObj.optJSONObject("FetchTBShoppingCart");
            if (tbCartConfig != null) {
                int cartSwitch = tbCartConfig.optInt("Switch");
                String cartLink = tbCartConfig.optString("Link");
                session.setFetchTBCartSwitch(cartSwitch);
                session.setFetchTBCartLink(cartLink);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商城配置
     */
    private void updateMallInfo(JSONObject mallInfoObj, Session session) {
        if (mallInfoObj == null) {
            return;
        }
        // Stores the whole MallInfo object as JSON text; readers must parse it again.
        session.setMallInfo(mallInfoObj.toString());
    }

    /**
     * 更新剪贴板配置
     */
    private void updateSilentClipboard(JSONObject silentReplicationObj, Session session) {
        if (silentReplicationObj == null) {
            return;
        }
        // A missing AndroidClipboard field stores "", replacing the previous text.
        session.setSilentClipboardText(silentReplicationObj.optString("AndroidClipboard"));
    }

    /**
     * 更新全部商城CDN开关配置
     */
    private void updateControlByArryAndDevice(JSONObject controlByArrayAndAndroidDeviceObj, Session session) {
        if (controlByArrayAndAndroidDeviceObj == null) {
            return;
        }
        try {
            // Stores the whole OpenCDNForAllMalls object as JSON text under this Session field.
            session.setControlByArryAndDevice(controlByArrayAndAndroidDeviceObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商城图标
     */
    private void updateMallIcon(JSONObject mallIconConfigObj, Session session) {
        if (mallIconConfigObj == null) {
            return;
        }
        // The domain sits one level deeper, inside MallIconConfig; without that inner object
        // nothing is written.
        JSONObject tmpObj = mallIconConfigObj.optJSONObject("MallIconConfig");
        if (tmpObj != null) {
            session.setMallIconConfig(tmpObj.optString("Domain"));
        }
    }

    /**
     * 更新拦截配置
     */
    private void updateCommonIntercept(JSONObject commonInterceptObj, Session session) {
        if (commonInterceptObj == null) {
            return;
        }
        JSONArray appSettingObjArry = commonInterceptObj.optJSONArray("InterceptAdrSetting");
        if (appSettingObjArry != null) {
            // The array is kept as JSON text for later parsing.
            session.setCommonInterceptConfig(appSettingObjArry.toString());
        } else {
            // When the block exists but has no InterceptAdrSetting array, the stored rules are
            // cleared rather than kept.
            session.setCommonInterceptConfig("");
        }
    }

    /**
     * Resolves one go-to-mobile-Taobao plan with resolvePlan and routes it by name to one of four
     * Session setters. A name that matches no case computes the plan and then discards it.
     */
    private void updateGoMobileType(Session session, JSONObject commonTypeObj, String name) {
        if (commonTypeObj == null) {
            return;
        }
        // A missing ChuShu reads as 0, which makes resolvePlan return "0" without touching the
        // device id.
        int chuShu = commonTypeObj.optInt("ChuShu");
        String aPlanArry = commonTypeObj.optString("APlanArry");
        String androidAppVersion = commonTypeObj.optString("AndroidAppVersion");
        String resultPlan = resolvePlan(session, chuShu, aPlanArry, androidAppVersion);
        // The case strings must match the names passed by updateGoMobileTaobaoTypes exactly.
        switch (name) {
            case "GoMobileTaobaoTypeOfCGF":
                session.setGoMobileTabaoTypeOfCGF(resultPlan);
                break;
            case "GoMobileTaobaoTypeOfPTF":
                session.setGoMobileTabaoTypeOfPTF(resultPlan);
                break;
            case "GoMobileTaobaoTypeOfLQJ":
                session.setGoMobileTabaoTypeOfLQJ(resultPlan);
                break;
            case "GoMobileTaobaoTypeOfZK":
                session.setGoMobileTabaoTypeOfZK(resultPlan);
                break;
        }
    }

    private void updateMyConfig(JSONObject newConfigObject, Session session) {
        try {

            // Same gating as the other sections: a non-string MyKey, or a null payload, lands in
            // the empty catch and skips the section silently.
            String newKey = (String) optValidObject(newConfigObject, "MyKey");
            JSONObject myConfigObject = newConfigObject.optJSONObject("MyConfig");
            String cacheKey = session.getNewConfigMyKey();
            if (myConfigObject != null) {
                if (isKeyChanged(cacheKey, newKey)) {
                    // Key stored before the header work, so a later failure is not retried until
                    // MyKey changes.
                    session.setNewConfigMyKey(newKey);

                    JSONObject myHeaderObject = myConfigObject.optJSONObject("MyHeader");
                    if (myHeaderObject != null) {
                        String myImgUrl = myHeaderObject.optString("BackGroundImg");
                        session.setMyImgUrl(myImgUrl);
                        // Posted right after the URL is stored and before the image-cache calls
                        // below, so listeners are notified while the downloads for this change are
                        // still being started.
                        EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_skin");
                        // Compares against the URL returned by getNewMyImgUrl, not the one just
                        // written by setMyImgUrl, to decide whether MyTopBg must be fetched again.
                        updateImageCache(myImgUrl, session.getNewMyImgUrl(), "MyTopBg");
                        myImgUrl = myHeaderObject.optString("BackGroundImgB");
                        // With an empty cached URL, any valid BackGroundImgB is downloaded again
                        // every time this section is rewritten. An empty value deletes the
                        // MyTopBgB cache.
                        updateImageCache(myImgUrl, "", "MyTopBgB");
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps one cached skin image under AppFileUtil.newSkinImgDir in sync with a URL. A valid new
     * URL is saved when the cached URL is invalid or different; an identical URL does nothing; an
     * invalid new URL deletes whatever is at newSkinImgDir plus dirPath. It does not write
     * Session, so callers store the URL themselves and must compare before doing so.
     */
    private void updateImageCache(String imgUrl, String cacheUrl, String dirPath) {
        if (PriceUtil.isValidString(imgUrl)) {
            if (PriceUtil.isValidString(cacheUrl)) {
                if (!imgUrl.equals(cacheUrl)) {
                    AppFileUtil.saveNetImage(imgUrl, dirPath,
                            AppFileUtil.newSkinImgDir, null);
                }
            } else {
                AppFileUtil.saveNetImage(imgUrl, dirPath,
                        AppFileUtil.newSkinImgDir, null);
            }
        } else {
            // Deletion is recursive, so dirPath names a directory or a file in the same way.
            AppFileUtil.deleteRecursively(new File(AppFileUtil.newSkinImgDir + dirPath));
        }
    }

    private void updateJingpinConfig(JSONObject newConfigObject, Session session) {
        try {
            // Non-string JingpinKey or a null payload goes to the empty catch and skips the
            // section.
            String newKey = (String) optValidObject(newConfigObject, "JingpinKey");
            JSONObject jingPinObj = newConfigObject.optJSONObject("JingpinConfig");
            String cacheKey = session.getNewConfigJingpinKey();
            if (jingPinObj != null) {
                if (isKeyChanged(cacheKey, newKey)) {
                    session.setNewConfigJingpinKey(newKey);

                    JSONObject jiuJiuSearchObj = jingPinObj.optJSONObject("SearchSetting");
                    if (jiuJiuSearchObj != null) {
                        // A missing SearchDefaultTab stores 0. The full SearchSetting object is
                        // also kept as JSON text for the search page.
                        session.setJiuJiuSearchDefaultTab(jiuJiuSearchObj.optInt("SearchDefaultTab"));
                        session.setJiuJiuToSearch(jiuJiuSearchObj.toString());
                    }

                    //更新精品顶部图片
                    session.setJingPinAboveBarImg(jingPinObj.optString("AboveBarImg"));
                }

            }
        } catch (Exception e) {
        }
    }

    private void updateHomeConfig(JSONObject newConfigObject, Session session) {
        try {
            // Same key gating as the other sections; any exception below goes to an empty catch
            // with no log.
            String newKey = (String) optValidObject(newConfigObject, "HomeKey");
            JSONObject homeConfigObject = newConfigObject.optJSONObject("HomeConfig");
            String cacheKey = session.getNewConfigHomeKey();
            if (homeConfigObject != null) {
                if (isKeyChanged(cacheKey, newKey)) {
                    // Stored before the sub-updates, so a failure in any of them is not retried
                    // until HomeKey changes.
                    session.setNewConfigHomeKey(newKey);


                    JSONObject homeHeaderObject = homeConfigObject.optJSONObject("HomeHeader");
                    //homeHead
                    updateHomeHeader(homeHeaderObject, session);

                    //searchSetting
                    JSONObject searchSettingObject = homeConfigObject.optJSONObject("SearchSetting");
                    updateHomeSearch(searchSettingObject, session);

                    //PutDownImg
                    JSONObject putDownImgObject = homeConfigObject.optJSONObject("PutDownImg");
                    if (putDownImgObject != null) {
                        String androidPutDownImg = putDownImgObject.optString("AndroidPutDownImg");
                        // setNewPutDownImg and the download helper use different Session fields;
                        // the helper compares against the getPutDownImg value, not this one.
                        session.setNewPutDownImg(androidPutDownImg);
                        updatePutDownImg(androidPutDownImg, session);
                    }

                    //更新OldHomeHeader配置
                    JSONObject oldHomeHeaderObj = homeConfigObject.optJSONObject("OldHomeHeader");
                    updateOldHomeHeader(oldHomeHeaderObj, session);
                    //更新NewHomeHeader配置
                    JSONObject newHomeHeaderObj = homeConfigObject.optJSONObject("NewHomeHeader");
                    updateNewHomeHeader(newHomeHeaderObj, session);

                    //首页签到配置
                    JSONObject signInMenuObj = homeConfigObject.optJSONObject("SignInSetting");
                    // When SignInSetting is absent, null is passed on and the helper's catch
                    // handles it, leaving the sign-in values unchanged and posting no event.
                    updateSignIn(signInMenuObj, session);
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Reads AndroidWidth and AndroidHeight with getInt, which throws when either is missing or not
     * numeric. Because this happens before any setter runs, a partial block stores nothing and
     * posts no refresh event.
     */
    private void updateSignIn(JSONObject signInMenuObj, Session session) {
        try {
            String signInImg = signInMenuObj.optString("AndroidImg");
            String signInLink = signInMenuObj.optString("Link");
            int width = signInMenuObj.getInt("AndroidWidth");
            int height = signInMenuObj.getInt("AndroidHeight");
            // Type is optional and defaults to 0, unlike the two size fields.
            int type = signInMenuObj.optInt("Type");
            session.setSignInSettingImg(signInImg);
            session.setSignInSettingLink(signInLink);
            session.setSignInSettingType(type);
            session.setSignInImgWidth(width);
            session.setSignInImgHeight(height);
            // Posted after all five writes so the home screen reads a consistent sign-in setting.
            EventBusHelper.getInstance().postKey("event_bus_key_refresh_home_signIn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the internal file "PutDownImg" in step with the URL. Example: stored "u1" and incoming
     * "u2" download u2; incoming "u1" does nothing; an empty incoming value deletes the file.
     */
    private void updatePutDownImg(String androidPutDownImg, Session session) {
        Context context = ApplicationHolder.getApplication();
        String oldUrl = session.getPutDownImg();
        String newUrl = androidPutDownImg;
        if (PriceUtil.isValidString(newUrl)) {
            if (PriceUtil.isValidString(oldUrl)) {
                if (!newUrl.equals(oldUrl)) {
                    AppFileUtil.downloadFileToInternal(newUrl, "PutDownImg", context);
                }
            } else {
                AppFileUtil.downloadFileToInternal(newUrl, "PutDownImg", context);
            }
        } else if (context.getFilesDir() != null) {
            File file = new File(context.getFilesDir(), "PutDownImg");
            if (file.exists()) {
                file.delete();
            }
        }
        // Stored in every branch, including empty, so a later valid URL compares against an empty
        // value and is downloaded.
        session.setPutDownImg(newUrl);
    }

    /**
     * 获取默认图片请求配置
     */
    public ImgConfigEntity getDefaultImgConfig() {
        // Builds a new entity on every call with fixed fallback values, so a caller can change the
        // result without affecting other callers.
        ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
        imgConfigEntity.setDomain("img.cdn.example/goods");
        imgConfigEntity.setImgFormat("jpg");
        imgConfigEntity.setImgType(2);
        imgConfigEntity.setVerSion("100");
        imgConfigEntity.setShowDiscount(1);
        imgConfigEntity.setShowAmortizationRate(1);
        imgConfigEntity.setShowFreeShip(0);
        imgConfigEntity.setImgSizeDes("!610.320");
        return imgConfigEntity;
    }

    /**
     * Missing fields default to ChuShu 0 and empty strings, which makes resolvePlan return "0".
     */
    public String getPlan(Session session, JSONObject jsonObject) {
        int chuShu = jsonObject.optInt("ChuShu");
        String aplanArry = jsonObject.optString("APlanArry");
        String androidAppVersion = jsonObject.optString("AndroidAppVersion");
        return resolvePlan(session, chuShu, aplanArry, androidAppVersion);
    }

    /**
     * Three-way variant that also reads BPlanArry. Its results are "0" for an A-list match, "1"
     * for a B-list match and "2" otherwise, so its meaning differs from getPlan's "0"/"1".
     */
    public String getPlanWithBPlan(Session session, JSONObject jsonObject) {
        int chuShu = jsonObject.optInt("ChuShu");
        String aplanArry = jsonObject.optString("APlanArry");
        String bplanArry = jsonObject.optString("BPlanArry");
        String androidAppVersion = jsonObject.optString("AndroidAppVersion");
        return resolvePlanWithVersion(session, chuShu, aplanArry, bplanArry, androidAppVersion);
    }

    /**
     * Unlike resolvePlan, the version gate comes first here: the device bucket is only computed
     * when the installed version is listed. Every rejected case, including ChuShu below 1, falls
     * back to "2".
     */
    private String resolvePlanWithVersion(Session session, int chuShu, String aplanArry, String bplanArry, String androidAppVersion) {
        if (chuShu < 1) {
            return "2";
        }
        String versionName = session.getVersionName();
        String plan = "2";
        if (!PriceUtil.isValidString(androidAppVersion)) {
            plan = "2";
        } else if (androidAppVersion.contains(versionName)) {
            int remainder = -1;
            // Prefers the device id sent in HTTP headers and falls back to the id held in Session
            // when that one is not valid.
            String deviceId = HttpClientUtil.getInstance().getHeadDeviceId();
            if (!PriceUtil.isValidString(deviceId)) {
                deviceId = session.getDeviceId();
            }
            int deviceIdNum = StringUtils.stringToAscii(deviceId);
            // With ChuShu 1 every device gets remainder 0.
            remainder = deviceIdNum % chuShu;
            Logger.debug("NewConfigUtil remainder:" + remainder);
            if (PriceUtil.isValidString(aplanArry)) {
                // Matching is by substring, not list entry. Example: ChuShu 4, remainder 2,
                // APlanArry "0,1", BPlanArry "2,3" gives "1". With ChuShu 20, remainder 1 also
                // matches an A list of "10,12".
                if (aplanArry.contains(String.valueOf(remainder))) {
                    plan = "0";
                } else if (PriceUtil.isValidString(bplanArry) && bplanArry.contains(String.valueOf(remainder))) {
                    plan = "1";
                } else {
                    plan = "2";
                }
            } else if (PriceUtil.isValidString(bplanArry) && bplanArry.contains(String.valueOf(remainder))) {
                plan = "1";
            } else {
                plan = "2";
            }
        }
        return plan;
    }

    /**
     * Two-way plan: "1" means enabled for this device, "0" not. Example: ChuShu 10, remainder 3,
     * APlanArry "1,3,5", and AndroidAppVersion containing the installed version give "1"; the same
     * device with version "" gives "0".
     */
    private String resolvePlan(Session session, int chuShu, String aplanArry, String androidAppVersion) {
        if (chuShu < 1) {
            return "0";
        } else if (chuShu == 1) {
            return "1";
        }
        int remainder = -1;
        String deviceId = HttpClientUtil.getInstance().getHeadDeviceId();
        if (!PriceUtil.isValidString(deviceId)) {
            deviceId = session.getDeviceId();
        }
        int deviceIdNum = StringUtils.stringToAscii(deviceId);
        remainder = deviceIdNum % chuShu;
        Logger.debug("NewConfigUtil remainder:" + remainder);
        // An empty A list keeps the plan off after the remainder has been computed.
        if (!PriceUtil.isValidString(aplanArry)) {
            return "0";
        }
        String versionName = session.getVersionName();
        String plan = "0";
        // Same substring matching as the three-way variant, so remainder 1 also matches an entry
        // "10".
        if (aplanArry.contains(String.valueOf(remainder))) {
            if (!PriceUtil.isValidString(androidAppVersion)) {
                plan = "0";
            } else if (androidAppVersion.contains(versionName)) {
                plan = "1";
            } else {
                plan = "0";
            }
        }
        return plan;
    }

    /**
     * 启动相关后台服务
     */
    public void startConfigsService(Activity activity) {
        // Delegates to ServiceLauncher with fixed command and mode constants; the Activity is only
        // passed through.
        ServiceLauncher.startService(activity, ServiceLauncher.CONFIGS_SERVICE,
                ServiceLauncher.COMMAND_EXTRA,
                ServiceLauncher.MODE_SECOND);
    }

    private void updateHomeHeader(JSONObject homeHeaderObject, Session session) {
        if (homeHeaderObject == null) {
            return;
        }
        try {

            // String fields default to "" and StatusBarColor to 0 when missing, so every write
            // below replaces the earlier value.
            session.setHomeHeaderBackgroundImg(homeHeaderObject.optString("BackgroundImg"));
            session.setHomeHeaderTitleImg(homeHeaderObject.optString("TitleImg"));
            session.setHomeheaderTitleImgA(homeHeaderObject.optString("TitleImgA"));
            session.setStatusBarColor(homeHeaderObject.optInt("StatusBarColor"));
            // A missing RightImg makes optJSONArray return null and this line throw. The four
            // values above are already stored at that point, and only the right-image list keeps
            // its old value.
            session.setHomeHeaderRightImgArry(homeHeaderObject.optJSONArray("RightImg").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateHomeSearch(JSONObject searchSettingObject, Session session) {
        if (searchSettingObject == null) {
            return;
        }
        try {
            // Content630 becomes the stored search content and SearchContent the default search
            // content, in that crossed order.
            String content630 = searchSettingObject.optString("Content630");
            String searchContent = searchSettingObject.optString("SearchContent");
            searchSettingObject.optString("APlanBackgroundImg");
            String link = searchSettingObject.optString("Link");
            session.setHomeSearchDefaultTab(searchSettingObject.optInt("SearchDefaultTab"));
            session.setSearchContent(content630);
            session.setDefaultSearchContent(searchContent);
            session.setSearchLink(link);
            // The full object is also kept as JSON text so other screens can read fields not
            // copied above.
            session.setHomeTopSearch(searchSettingObject.toString());
            // Posted last so the refreshed search bar reads the values just written.
            EventBusHelper.getInstance().postKey("event_bus_key_refresh_home_search");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOldHomeHeader(JSONObject oldHomeHeaderObj, Session session) {
        if (oldHomeHeaderObj == null) {
            return;
        }
        try {

            String topImgUrl = oldHomeHeaderObj.optString("TopImgUrl");
            String boxBGColor = oldHomeHeaderObj.optString("BoxBGColor");
            String boxBGTransparency = oldHomeHeaderObj.optString("BoxBGTransparency");
            // Colour and transparency are stored as the raw strings, and are written before the
            // image step so a download failure does not block them.
            session.setNewBoxBgColor(boxBGColor);
            session.setNewBoxAlphaPercent(boxBGTransparency);

            // Read before the new URL is stored; reading it afterwards would make the comparison
            // always match and skip the download.
            String oldImgUrl = session.getNewTopImgUrl();
            if (PriceUtil.isValidString(topImgUrl)) {//不为空
                if (PriceUtil.isValidString(oldImgUrl)) {
                    if (!topImgUrl.equals(oldImgUrl)) {
                        AppFileUtil.saveNetImage(topImgUrl, "CgfTopBg",
                                AppFileUtil.newSkinImgDir, null);
                    }
                } else {
                    AppFileUtil.saveNetImage(topImgUrl, "CgfTopBg",
                            AppFileUtil.newSkinImgDir, null);
                }
                // The URL is saved only in the non-empty branch; when the value is empty the
                // cached file is removed and the stored URL stays as it was.
                session.setNewTopImgUrl(topImgUrl);
            } else {
                if (!PriceUtil.isValidString(topImgUrl)) {//若为空删除
                    String imgPath = AppFileUtil.newSkinImgDir + "CgfTopBg";
                    File file = new File(imgPath);
                    AppFileUtil.deleteRecursively(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateNewHomeHeader(JSONObject newHomeHeaderObj, Session session) {
        if (newHomeHeaderObj == null) {
            return;
        }
        try {
            session.setNewTopBGColorB(newHomeHeaderObj.optString("TopBGColorB"));
            String searchBGImgB = newHomeHeaderObj.optString("SearchBGImgB");
            // Runs before setSearchBGImgBUrl so updateImageCache compares against the previous
            // URL; reversing the two calls would make the comparison always match.
            updateImageCache(searchBGImgB, session.getSearchBGImgBUrl(), "SearchBGImgB");
            session.setSearchBGImgBUrl(searchBGImgB);

            session.setNewBoxBgColorB(newHomeHeaderObj.optString("BoxBGColorB"));
            session.setNewBoxAlphaPercentB(newHomeHeaderObj.optString("BoxBGTransparencyB"));

            // A missing RightImgB throws here after the colours and image are stored, leaving only
            // the right-image list unchanged.
            session.setHomeBHeaderRightImgArry(newHomeHeaderObj.optJSONArray("RightImgB").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateLQJPopup(JSONObject lqjPoupObject, Session session) {
        if (lqjPoupObject == null) {
            return;
        }
        try {
            // A missing AndroidHeight stores 0.
            int lqjPopupHeight = lqjPoupObject.optInt("AndroidHeight");
            session.setLQJPopupHeight(lqjPopupHeight);
            Logger.debug("NewConfigUtil LQJPopupHeigh:" + lqjPopupHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateRedPacketPayTip(JSONObject payTipObject, Session session) {
        if (payTipObject == null) {
            return;
        }
        try {
            // Status is stored even when the two tip lines below are skipped.
            session.setOpenRedPacketPayTip(payTipObject.optString("Status"));
            String fontColourI = payTipObject.optString("FontColorI");
            String contentI = payTipObject.optString("ContentI");
            if (PriceUtil.isValidString(fontColourI) && PriceUtil.isValidString(contentI)) {
                // Builds an HTML font fragment for display. Example: FontColorI "#FF0000" and
                // ContentI "Pay" give <font color="#FF0000" >Pay</font>. When either part fails
                // the check, the previous tip stays stored.
                session.setRedPacketPayTipContent1(String.format("<font color=\"%s\" >%s</font>", fontColourI, contentI));
            }
            fontColourI = payTipObject.optString("FontColorII");
            contentI = payTipObject.optString("ContentII");
            // Same rule for the second line; the variables from the first line are reused for the
            // II fields.
            if (PriceUtil.isValidString(fontColourI) && PriceUtil.isValidString(contentI)) {
                session.setRedPacketPayTipContent2(String.format("<font color=\"%s\" >%s</font>", fontColourI, contentI));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateGoMobileSettings(JSONObject goMobileSettingsObject, Session session) {
        if (goMobileSettingsObject == null) {
            return;
        }
        // Groups the switch and the per-type plans of the go-to-mobile-Taobao settings; without
        // this block neither is written.
        JSONObject goMobileTaobaoSettingObject = goMobileSettingsObject.optJSONObject("GoMobileTaobaoSetting");
        if (goMobileTaobaoSettingObject != null) {
            // A missing OpenPhoneTBSwitch stores 0.
            int openPhoneTbSwitch = goMobileTaobaoSettingObject.optInt("OpenPhoneTBSwitch");
            session.setOpenPhoneTBSwitch(openPhoneTbSwitch);
            updateGoMobileTaobaoTypes(goMobileTaobaoSettingObject, session);
        }
        //旧的九块九页面的css和head显示方式切换计划
        JSONObject jiuJiuCssWithOldObject = goMobileSettingsObject.optJSONObject("JiuJiuCssWithOld");
        // Each plan helper below null-guards its own block, so a plan omitted from DeviceDivide
        // leaves its Session value unchanged.
        updateJiuJiuCss(jiuJiuCssWithOldObject, session);
        //顶部搜索页走H5计划
        JSONObject topSearchPageWithH5Object = goMobileSettingsObject.optJSONObject("TopSearchPageWithH5");
        updateTopSearchH5(topSearchPageWithH5Object, session);
        //开启商品收藏功能
        JSONObject openCollectObject = goMobileSettingsObject.optJSONObject("OpenCollect");
        updateOpenCollect(openCollectObject, session);
        //淘宝订单页入口
        JSONObject showTbOrderPageEnterObject = goMobileSettingsObject.optJSONObject("ShowTbOrderPageEnter");
        updateShowTbOrderEnter(showTbOrderPageEnterObject, session);
        //百川SDK计划
        JSONObject openBaiChuanSDKObject = goMobileSettingsObject.optJSONObject("OpenBaiChuanSDK");
        updateAliBCSwitch(openBaiChuanSDKObject, session);
        //显示查看订单计划
        JSONObject showViewOrderObject = goMobileSettingsObject.optJSONObject("ShowViewOrder");
        updateShowViewOrder(showViewOrderObject, session);
        //9.9显示模式切换计划
        JSONObject jiuJiuDisplayModelObject = goMobileSettingsObject.optJSONObject("JiuJiuDisplayModel");
        updateJiuJiuDisplayModel(jiuJiuDisplayModelObject, session);
        //领券见弹层A计划
        JSONObject openLQJPopupAPlanObject = goMobileSettingsObject.optJSONObject("OpenLQJPopupAPlan");
        updateLQJPopupAPlan(openLQJPopupAPlanObject, session);
        //宝贝详情A计划
        JSONObject homeGoodsInfoAPlanObject = goMobileSettingsObject.optJSONObject("HomeGoodsInfoAPlan");
        updateHomeGoodsInfoAPlan(homeGoodsInfoAPlanObject, session);
        //首页宝贝显示模式计划
        JSONObject homeGoodsDisplayModelObject = goMobileSettingsObject.optJSONObject("HomeGoodsDisplayModel");
        updateHomeGoodsDisplayModel(homeGoodsDisplayModelObject, session);
        //首页宝贝显示按钮计划
        JSONObject openHomeGoodsDisplayButtonObject = goMobileSettingsObject.optJSONObject("OpenHomeGoodsDisplayButton");
        updateHomeGoodsDisplayButton(openHomeGoodsDisplayButtonObject, session);
        //跳转原九块九页面计划
        JSONObject linkToOriginalJiuJiuPageObject = goMobileSettingsObject.optJSONObject("LinkToOriginalJiuJiuPage");
        updateLinkJiuJiuPage(linkToOriginalJiuJiuPageObject, session);
        //跳转原搜索结果页计划
        JSONObject linkToOriginalSearchResultPageObject = goMobileSettingsObject.optJSONObject("LinkToOriginalSearchResultPage");
        updateLinkSearchResultPage(linkToOriginalSearchResultPageObject, session);
        //首页旧头部计划
        JSONObject openHomeOldHeaderObject = goMobileSettingsObject.optJSONObject("OpenHomeOldHeader");
        updateOpenHomeOldHeader(openHomeOldHeaderObject, session);
        //猜你喜欢弹窗显示控制
        JSONObject guessYouPopupObject = goMobileSettingsObject.optJSONObject("GuessYouPopup");
        updateGuessYouPopup(guessYouPopupObject, session);
        //京东App开关
        JSONObject openJDAppObject = goMobileSettingsObject.optJSONObject("OpenJDApp");
        updateJDApp(openJDAppObject, session);
        //A计划搜索走h5计划
        JSONObject aPlanSearchPageWithH5Object = goMobileSettingsObject.optJSONObject("APlanSearchPageWithH5");
        updateAPlanSearchH5(aPlanSearchPageWithH5Object, session);
        //A计划搜索走ATB计划
        JSONObject aPlanSearchPageWithATBObject = goMobileSettingsObject.optJSONObject("APlanSearchPageWithATB");
        updateAPlanSearchATB(aPlanSearchPageWithATBObject, session);
        //搜索商品A计划
        JSONObject openSearchGoodsAPlanObject = goMobileSettingsObject.optJSONObject("OpenSearchGoodsAPlan");
        updateSearchGoodsPlan(openSearchGoodsAPlanObject, session);
        //短关键词打开淘宝计划
        JSONObject openTBForShortKeywordObject = goMobileSettingsObject.optJSONObject("OpenTBForShortKeyword");
        updateTbShortKeyword(openTBForShortKeywordObject, session);
        JSONObject isUseCashGiftObject = goMobileSettingsObject.optJSONObject("IsUseCashGift");
        updateCashGift(isUseCashGiftObject, session);
        JSONObject noviceHelpPlanObject = goMobileSettingsObject.optJSONObject("NoviceHelpPlan");
        updateNoviceHelp(noviceHelpPlanObject, session);
        JSONObject tbAuthorizationObject = goMobileSettingsObject.optJSONObject("IsTBAuthorizationEarlier");
        updateTBAuthorization(tbAuthorizationObject, session);

        JSONObject privatePolicyChangedObject = goMobileSettingsObject.optJSONObject("PopUpIfPrivatePolicyChanged");
        updatePrivatePolicy(privatePolicyChangedObject, session);
    }

    private void updatePrivatePolicy(JSONObject privatePolicyChangedObject, Session session) {
        if (privatePolicyChangedObject == null) {
            return;
        }
        // getPlan yields "0" or "1"; the same pattern is used by every one-line plan helper below.
        String plan = getPlan(session, privatePolicyChangedObject);
        Logger.debug(logTag + ",updatePrivatePolicyChanged:" + plan);
        session.setPrivatePolicyChanged(plan);
    }

    private void updateTBAuthorization(JSONObject tbAuthorizationObject, Session session) {
        if (tbAuthorizationObject == null) {
            return;
        }
        String plan = getPlan(session, tbAuthorizationObject);
        Logger.debug(logTag + ",updateTBAuthorizationEarlier:" + plan);
        session.setTbAuthorizationPlan(plan);
    }

    private void updateNoviceHelp(JSONObject noviceHelpPlanObject, Session session) {
        if (noviceHelpPlanObject == null) {
            return;
        }
        String plan = getPlan(session, noviceHelpPlanObject);
        Logger.debug(logTag + ",switchStatus:" + plan);
        session.setNoviceHelpPlan(plan);
    }

    private void updateCashGift(JSONObject isUseCashGiftObject, Session session) {
        if (isUseCashGiftObject == null) {
            return;
        }
        String plan = getPlan(session, isUseCashGiftObject);
        Logger.debug(logTag + ",isUseCashGift:" + plan);
        session.setIsUseCashGift(plan);
    }

    private void updateTbShortKeyword(JSONObject openTbForShortKeywordObject, Session session) {
        if (openTbForShortKeywordObject == null) {
            return;
        }
        String plan = getPlan(session, openTbForShortKeywordObject);
        Logger.debug(logTag + ",tbShortKeyword:" + plan);
        session.setOpenTbForShortKeyword(plan);
    }

    private void updateSearchGoodsPlan(JSONObject openSearchGoodsAPlanObject, Session session) {
        if (openSearchGoodsAPlanObject == null) {
            return;
        }
        String plan = getPlan(session, openSearchGoodsAPlanObject);
        Logger.debug(logTag + ",searchGoodsPlan:" + plan);
        session.setOpenSearchGoodsAPlan(plan);
    }

    private void updateAPlanSearchH5(JSONObject aPlanSearchPageWithH5Object, Session session) {
        if (aPlanSearchPageWithH5Object == null) {
            return;
        }
        String plan = getPlan(session, aPlanSearchPageWithH5Object);
        // Logged by neither this helper nor its ATB sibling.
        session.setAPlanSearchPageWithH5(plan);
    }

    /**
     * Reads the APlanSearchPageWithATB block passed in, despite the parameter name.
     */
    private void updateAPlanSearchATB(JSONObject aPlanSearchPageWithH5Object, Session session) {
        if (aPlanSearchPageWithH5Object == null) {
            return;
        }
        String plan = getPlan(session, aPlanSearchPageWithH5Object);
        session.setAPlanSearchPageWithATB(plan);
    }

    private void updateJDApp(JSONObject openJDAppObject, Session session) {
        if (openJDAppObject == null) {
            return;
        }
        String plan = getPlan(session, openJDAppObject);
        Logger.debug(logTag + "==>OpenJDApp:" + plan);
        session.setOpenJDApp(plan);
    }

    /**
     * 解析并保存首页计划
     *
     * @return 计划为"1"时返回1，否则返回0
     */
    public int resolveHomePlan(String planJson, Session session) {
        if (planJson == null) {
            return 0;
        }
        try {
            Logger.debug("HomePlanhomePlan:" + planJson);
            // An invalid string throws JSONException, which the catch turns into a return of 0.
            JSONObject planObject = new JSONObject(planJson);
            if (planObject != null) {
                String plan = getPlan(session, planObject);
                // Stored before returning, so the int result and Session agree.
                session.setHomePlan(plan);
                if ("1".equals(plan)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新猜你喜欢弹窗显示控制
     */
    private void updateGuessYouPopup(JSONObject guesssYouJson, Session session) {
        if (guesssYouJson == null) {
            return;
        }
        String plan = getPlan(session, guesssYouJson);
        session.setGuessYouPopup(plan);
    }

    /**
     * 首页旧头部计划
     */
    private void updateOpenHomeOldHeader(JSONObject oldHomeHeader, Session session) {
        if (oldHomeHeader == null) {
            return;
        }
        try {
            String plan = getPlan(session, oldHomeHeader);
            session.setOpenHomeOldHeaderPlan(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转原搜索结果页计划
     */
    private void updateLinkSearchResultPage(JSONObject jsonObject, Session session) {
        if (jsonObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, jsonObject);
            session.setLinkToOriginalSearchResultPage(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转原九块九页面计划
     */
    private void updateLinkJiuJiuPage(JSONObject jsonObject, Session session) {
        if (jsonObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, jsonObject);
            session.setLinkToOriginalJiuJiuPage(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页宝贝显示按钮计划
     */
    private void updateHomeGoodsDisplayButton(JSONObject jsonObject, Session session) {
        if (jsonObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, jsonObject);
            session.setOpenHomeGoodsDisplayButton(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页宝贝显示模式计划
     */
    private void updateHomeGoodsDisplayModel(JSONObject jsonObject, Session session) {
        if (jsonObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, jsonObject);
            session.setHomeGoodsDisplayModel(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 宝贝详情A计划
     */
    private void updateHomeGoodsInfoAPlan(JSONObject jsonObject, Session session) {
        if (jsonObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, jsonObject);
            session.setHomeGoodsInfoAPlan(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领券见弹层A计划
     */
    private void updateLQJPopupAPlan(JSONObject openLQJPopupAPlanObject, Session session) {
        if (openLQJPopupAPlanObject == null) {
            return;
        }
        try {
            String plan = getPlan(session, openLQJPopupAPlanObject);
            session.setOpenLQJPopupAPlan(plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 九块九显示模式切换计划
     */
    private void updateJiuJiuDisplayModel(JSONObject jiuJiuDisplayModelObject, Session session) {
        if (jiuJiuDisplayModelObject == null) {
            return;
        }
        try {
            String jiuJiuDisplayModel = getPlan(session, jiuJiuDisplayModelObject);
            // The plan string "0" or "1" becomes the Integer 0 or 1 for the int-based setter.
            session.setJiuJiuDisplayModel(Integer.valueOf(jiuJiuDisplayModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示查看订单计划
     */
    private void updateShowViewOrder(JSONObject showViewOrderObject, Session session) {
        if (showViewOrderObject == null) {
            return;
        }
        try {
            String showViewOrder = getPlan(session, showViewOrderObject);
            session.setCommonShowViewOrder(showViewOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新各去手机淘宝类型的计划
     */
    private void updateGoMobileTaobaoTypes(JSONObject goMobileTaobaoSettingObject, Session session) {
        // One variable is reused for all four types. Each call passes the matching key as the
        // name, so updateGoMobileType routes it to the right setter; a missing type is skipped by
        // that method's null guard.
        try {
            JSONObject goMobileTaobaoTypeOfCGFObject = goMobileTaobaoSettingObject.optJSONObject("GoMobileTaobaoTypeOfCGF");
            updateGoMobileType(session, goMobileTaobaoTypeOfCGFObject, "GoMobileTaobaoTypeOfCGF");
            goMobileTaobaoTypeOfCGFObject = goMobileTaobaoSettingObject.optJSONObject("GoMobileTaobaoTypeOfPTF");
            updateGoMobileType(session, goMobileTaobaoTypeOfCGFObject, "GoMobileTaobaoTypeOfPTF");
            goMobileTaobaoTypeOfCGFObject = goMobileTaobaoSettingObject.optJSONObject("GoMobileTaobaoTypeOfLQJ");
            updateGoMobileType(session, goMobileTaobaoTypeOfCGFObject, "GoMobileTaobaoTypeOfLQJ");
            goMobileTaobaoTypeOfCGFObject = goMobileTaobaoSettingObject.optJSONObject("GoMobileTaobaoTypeOfZK");
            updateGoMobileType(session, goMobileTaobaoTypeOfCGFObject, "GoMobileTaobaoTypeOfZK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新旧的九块九页面的css和head显示方式切换计划
     */
    private void updateJiuJiuCss(JSONObject jiuJiuCssWithOldObject, Session session) {
        if (jiuJiuCssWithOldObject == null) {
            return;
        }
        try {
            String jiiJiuCssWithOld = getPlan(session, jiuJiuCssWithOldObject);
            session.setJiuJiuCssWithOld(jiiJiuCssWithOld);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部搜索页走H5计划
     */
    private void updateTopSearchH5(JSONObject topSearchPageWithH5Object, Session session) {
        if (topSearchPageWithH5Object == null) {
            return;
        }
        try {
            String TopSearchPageWithH5 = getPlan(session, topSearchPageWithH5Object);
            session.setTopSearchPageWithH5(TopSearchPageWithH5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启商品收藏功能
     */
    private void updateOpenCollect(JSONObject openCollectObject, Session session) {
        if (openCollectObject == null) {
            return;
        }

        try {
            String openCollectPlan = getPlan(session, openCollectObject);
            session.setCollectionPlan(openCollectPlan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 淘宝订单页入口开关控制
     */
    private void updateShowTbOrderEnter(JSONObject tbOrderPageObj, Session session) {
        if (tbOrderPageObj == null) {
            return;
        }
        try {
            String tbOrderPagePlan = getPlan(session, tbOrderPageObj);
            session.setShowTaOrderPageEnter(tbOrderPagePlan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a computed plan into the same Session field that updateUserConfig fills with the raw
     * GoHttp string.
     */
    private void updateHttpSwitchPlan(JSONObject httpSwitchObj, Session session) {
        if (httpSwitchObj == null) {
            return;
        }
        try {
            String httpSwitchPlan = getPlan(session, httpSwitchObj);
            session.setHttpSwitch(httpSwitchPlan);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新百川SDK计划
     */
    private void updateAliBCSwitch(JSONObject openBaiChuanSDKObject, Session session) {
        if (openBaiChuanSDKObject == null) {
            return;
        }
        try {
            String aliBCSwitch = getPlan(session, openBaiChuanSDKObject);
            session.setAliBCSwitch(aliBCSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新链接白名单等控制设置
     */
    private void updateTbLinkWhiteList(JSONObject controlByArryObject, Session session) {
        if (controlByArryObject == null) {
            return;
        }
        try {
            // Stored as-is; a missing field stores "", clearing the previous list.
            String tbLinkWhiteList = controlByArryObject.optString("TbLinkWhiteList");
            session.setTbLinkWhiteList(tbLinkWhiteList);
            String applinkWhiteArry = controlByArryObject.optString("ApplingkWhiteArry");
            // Invalid values are normalised to "" so readers see one empty form.
            if(PriceUtil.isValidString(applinkWhiteArry)){
                session.setApplinkWhiteArry(applinkWhiteArry);
            } else {
                session.setApplinkWhiteArry("");
            }
            String noFanMallsRedBag = controlByArryObject.optString("UseRedBagNoFanMalls");
            // The three remaining fields are forwarded verbatim to their setters, "" when missing.
            updateUserRedBagNoFanMalls(noFanMallsRedBag, session);
            String androidVersion = controlByArryObject.optString("AndroidVersion");
            updateAliBCString(androidVersion, session);
            String applinkWhiteArryForMall = controlByArryObject.optString("ApplinkWhiteArryForMall");
            updateAppLinkWhiteArryForMall(applinkWhiteArryForMall, session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAppLinkWhiteArryForMall(String applinkWhiteArryForMall, Session session) {
        session.setAppLinkWhiteArryForMall(applinkWhiteArryForMall);
    }

    private void updateAliBCString(String androidVersion, Session session) {
        session.setAliBCString(androidVersion);
    }

    /**
     * 更新使用红包不返利的商城
     */
    private void updateUserRedBagNoFanMalls(String userRedUnFans, Session session) {
        try {
            session.setUserRedBagNoFanMalls(userRedUnFans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新授权信息设置
     */
    private void updateOpenAuthInfo(JSONObject authInfoSettingObject, Session session) {
        if (authInfoSettingObject == null) {
            return;
        }
        try {
            // A missing OpenAuthInfoSwitch stores 0; the page URL is only replaced when the nested
            // AuthInfoPageUrl object is present.
            session.setOpenAuthInfoSwitch(authInfoSettingObject.optInt("OpenAuthInfoSwitch"));
            JSONObject urlObject = authInfoSettingObject.optJSONObject("AuthInfoPageUrl");
            if (urlObject != null) {
                String androidAuthInfoPageUrl = urlObject.optString("AndAuthInfoPageUrl");
                session.setAuthInfoPageUrl(androidAuthInfoPageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both TbConfig and JrTbConfig are written through setTbConfigs. When both are present,
     * JrTbConfig is written second and is the value that remains.
     */
    private void updateTbConfigs(JSONObject taobaoConfigsObj, Session session) {
        if (taobaoConfigsObj == null) {
            return;
        }
        JSONObject tbConfigObj = taobaoConfigsObj.optJSONObject("TbConfig");
        if (tbConfigObj != null) {
            session.setTbConfigs(tbConfigObj.toString());
        }
        JSONObject jrTbConfigObj = taobaoConfigsObj.optJSONObject("JrTbConfig");
        if (jrTbConfigObj != null) {
            session.setTbConfigs(jrTbConfigObj.toString());
        }
    }
}
