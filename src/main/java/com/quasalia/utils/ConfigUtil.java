/*
 * Copies values from a configuration JSON object into a Session, which keeps them for the rest of
 * the app. updateAll is the entry point and runs every step in a fixed order. It starts with the
 * keyed updates, which store a JSON array or object only when it is present; five of them also
 * require checkKeyChanged to report a changed version key. It then runs the plain parse steps,
 * each reading one or two fields with org.json opt/get calls and catching its own exceptions. The
 * home config also drives applySkinConfig, which downloads or deletes two skin images before
 * saving their URLs in the session.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.SkinConfig;
import com.quasalia.service.ServiceLauncher;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取config配置
 */


public class ConfigUtil {
    /**
     * Prefix for every log line written here; it evaluates to "ConfigUtil".
     */
    private String tag = ConfigUtil.class.getSimpleName();
    /**
     * volatile makes a thread that reads a non-null instance in getInstance see a fully
     * constructed object.
     */
    private static volatile ConfigUtil instance = null;
    private ConfigUtil() {

    }
    /**
     * Double-checked locking: the lock is taken only while instance is still null. The second
     * check inside it stops two threads that both saw null from each building an instance.
     */
    public static ConfigUtil getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new ConfigUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取JsonObject对象的value值
     */
    private Object getValue(JSONObject jsonObject,String key) throws Exception{

        // Returns the value for key, or null when the key is absent or the value prints as "null".
        // That covers JSONObject.NULL and also a literal string "null". Example: {"Key":null} and
        // {"Key":"null"} both give null, and {"Key":"v1"} gives "v1". Callers cast the result, so
        // a value of an unexpected type throws ClassCastException out of the caller.
        if(jsonObject.has(key)){

            Object value=jsonObject.get(key);

            if(value!=null && !"null".equals(value.toString())){
                return value;

            }else {
                return null;
            }

        }else {
            return null;
        }
    }
    /***
     * 判断key值是否已改变
     */
    private boolean checkKeyChanged(String cacheKey, String newKey) {
        // Decides whether a cached config must be replaced. An invalid cached key always means
        // update; a valid cached key means update only when the new key is also valid and differs.
        // Examples: cache null gives true for any new key; cache "a" with new "b" gives true;
        // cache "a" with new "a", or with an invalid new key, gives false. A response without a
        // key therefore never replaces a cached config once one is keyed.
        boolean updated = false;
        if (PriceUtil.isValidString(cacheKey)) {
            if (PriceUtil.isValidString(newKey) &&
                    !cacheKey.equals(newKey)) {
                Logger.debug(tag + ":" + "cacheKey和newKey不同时更新底部菜单配置");
                updated = true;
            }
        }
        else {
            Logger.debug(tag + ":" + "cacheKey为空时更新底部菜单配置");
            updated = true;
        }
        return updated;
    }

    /**
     * Stores the "result" array and its "Key" when the array is present and checkKeyChanged
     * reports a change, then posts the menu refresh event. It returns true only when something was
     * stored.
     */
    public boolean updateBottomMenu(JSONObject jsonObject, Session session) throws Exception {
        boolean updated = false;
        String bottomMenuKey = (String) getValue(jsonObject, "Key");
        JSONArray bottomMenuConfig = (JSONArray) getValue(jsonObject, "result");
        if (bottomMenuConfig != null) {
                if (checkKeyChanged(session.getBottomMenuKey(), bottomMenuKey)) {
                    session.setBottomMenuConfig(bottomMenuConfig.toString());
                    session.setBottomMenuKey(bottomMenuKey);
                    // Posted after both session writes, so the session already holds the new menu
                    // and key when the event goes out.
                    EventBusHelper.getInstance().postKey("event_bus_key_refresh_9k9_menu");
                    Logger.debug(tag + ":" + "更新底部菜单配置");
                    updated = true;
                }
            }
        else {
            Logger.debug(tag + "bottomMenuConfig=null");
        }
        return updated;
    }

    /**
     * Same keyed pattern as updateBottomMenu, using "switchResult" with "switchKey" and posting no
     * event.
     */
    public boolean updateSwitch(JSONObject jsonObject, Session session) throws Exception {
        boolean updated = false;
        String switchKey = (String) getValue(jsonObject, "switchKey");
        JSONArray switchConfig = (JSONArray) getValue(jsonObject, "switchResult");
        if (switchConfig != null) {
            if (checkKeyChanged(session.getSwitchKey(), switchKey)) {
                session.setSwitchConfig(switchConfig.toString());
                session.setSwitchKey(switchKey);
                Logger.debug(tag + ":" + "更新开关配置");
                updated = true;
            }
        }
        else {
            Logger.debug(tag + ":switchConfig=null");
        }
        return updated;
    }

    /**
     * Same keyed pattern, using "faceResult" with "faceKey".
     */
    public boolean updateFace(JSONObject jsonObject, Session session) throws Exception{
        boolean updated = false;
        String faceKey = (String) getValue(jsonObject, "faceKey");
        JSONArray faceConfig = (JSONArray) getValue(jsonObject, "faceResult");
        if (faceConfig != null) {
            if (checkKeyChanged(session.getFaceKey(), faceKey)) {
                session.setFaceConfig(faceConfig.toString());
                session.setFaceKey(faceKey);
                Logger.debug(tag + ":" + "更新人脸配置");
                updated = true;
            }
        }
        else {
            Logger.debug(tag + ":faceConfig=null");
        }
        return updated;
    }

    /**
     * Same keyed pattern, using "searchTab" with "searchTabKey".
     */
    public boolean updateSearchTab(JSONObject jsonObject, Session session) throws Exception{
        boolean updated = false;
        String  searchTabKey=(String)getValue(jsonObject,"searchTabKey");
        JSONArray searchTabConfig=(JSONArray)getValue(jsonObject,"searchTab");
        if (searchTabConfig != null) {
            if (checkKeyChanged(session.getSearchTabKey(), searchTabKey)) {
                session.setSearchTabConfig(searchTabConfig.toString());
                session.setSearchTabKey(searchTabKey);
                Logger.debug(tag + ":" + "更新tab搜索框配置");
                updated = true;
            }
        }
        else {
            Logger.debug(tag + ":searchTabConfig=null");
        }
        return updated;
    }

    /**
     * Same keyed pattern, using "intercept" with "interceptKey".
     */
    public boolean updateIntercept(JSONObject jsonObject, Session session) throws Exception{
        boolean updated = false;
        String interceptKey = (String) getValue(jsonObject, "interceptKey");
        JSONArray interceptConfig = (JSONArray) getValue(jsonObject, "intercept");
        if (interceptConfig != null) {
            if (checkKeyChanged(session.getInterceptKey(), interceptKey)) {
                session.setInterceptConfig(interceptConfig.toString());
                session.setInterceptKey(interceptKey);
                Logger.debug(tag + ":" + "更新tab搜索框配置");
                updated = true;
            }
        }
        else {
            Logger.debug(tag + ":interceptConfig=null");
        }
        return updated;
    }

    /**
     * Unlike the keyed updates, this writes whenever "homeConfigs" is an object, without comparing
     * homeKey. The stored homeKey may be null when the response lacks it.
     */
    public boolean updateHomeConfig(JSONObject jsonObject, Session session) throws Exception {
        boolean updated = false;
        String  homeKey=(String)getValue(jsonObject,"homeKey");
        JSONObject homeConfig=(JSONObject)getValue(jsonObject,"homeConfigs");
        if (homeConfig != null) {
                // Runs before setHomeConfig. applySkinConfig catches its own errors, so a skin
                // failure does not stop the config from being stored.
                applySkinConfig(homeConfig.toString(),session);
                session.setHomeConfig(homeConfig.toString());
                session.setHomeKey(homeKey);
                Logger.debug(tag + ":" + "更新 新首页配置");
                updated = true;
            }
        else {
            Logger.debug(tag + ":homeConfigs=null");
        }
        return updated;
    }

    /**
     * Stores "TbConfigs" whenever it is an object; no key is compared, so every call with the
     * field rewrites it.
     */
    public boolean updateTbConfigs(JSONObject jsonObject, Session session) throws Exception {
        boolean updated = false;
        JSONObject tbConfigObj=(JSONObject)getValue(jsonObject,"TbConfigs");
        if (tbConfigObj != null) {
            session.setTbConfigs(tbConfigObj.toString());
            Logger.debug(tag + ":" + "更新 淘宝授权配置");
            updated = true;
        }
        else {
            Logger.debug(tag + ":tbConfigs=null");
        }
        return updated;
    }

    /**
     * Parses the home config into HomeConfigInfo. When it carries a SkinConfig, it keeps the local
     * images CgfTopBg and MyTopBg in AppFileUtil.newSkinImgDir in step with their URLs. Any
     * exception is printed and swallowed; if that happens before setNewSkinConfig, the session
     * keeps the previous skin values.
     */
    private void applySkinConfig(String skinJson, Session session) {
        try {
            if (PriceUtil.isValidString(skinJson)) {
                // A null parse result or a missing SkinConfig skips the whole skin step, leaving
                // images and saved skin values as they were.
                HomeConfigInfo skinTabConfigInfo = JsonUtil.parse(new String(skinJson),HomeConfigInfo.class);
                if (skinTabConfigInfo != null) {
                    SkinConfig skinConfig = skinTabConfigInfo.getSkinConfig();
                    if (skinConfig != null) {
                        String topImgUrl = skinConfig.getTopImgUrl();
                        String myImgUrl = skinConfig.getMyImgUrl();
                        // When both URLs are valid, each image is fetched if its URL changed. If
                        // either one is empty, the local file for the empty URL is deleted and
                        // the other image is fetched if its URL changed.
                        if (PriceUtil.isValidString(topImgUrl) &&
                                PriceUtil.isValidString(myImgUrl)) {
                            // This is the URL saved by the previous run. When it is invalid,
                            // nothing is on record, so the image is fetched unconditionally.
                            String oldTopImgUrl = session.getNewTopImgUrl();
                            if (PriceUtil.isValidString(oldTopImgUrl)) {
                                if (!topImgUrl.equals(oldTopImgUrl)) {
                                    AppFileUtil.saveNetImage(topImgUrl, "CgfTopBg", AppFileUtil.newSkinImgDir, null);
                                }
                            }else {
                                AppFileUtil.saveNetImage(topImgUrl, "CgfTopBg", AppFileUtil.newSkinImgDir, null);
                            }
                            // Same rule for the second image, checked independently of the first.
                            String oldMyImgUrl = session.getNewMyImgUrl();
                            if (PriceUtil.isValidString(oldMyImgUrl)) {
                                if (!myImgUrl.equals(oldMyImgUrl)) {
                                    AppFileUtil.saveNetImage(myImgUrl, "MyTopBg", AppFileUtil.newSkinImgDir, null);
                                }
                            }else {
                                AppFileUtil.saveNetImage(myImgUrl, "MyTopBg", AppFileUtil.newSkinImgDir, null);
                            }
                        }else {
                            // Example: topImgUrl is empty and myImgUrl is "u2", equal to the saved
                            // one. The CgfTopBg file is deleted and MyTopBg is left as it is.
                            if (!PriceUtil.isValidString(topImgUrl)) {
                                // 如果网络图片地址为空，则删除本地图片
                                AppFileUtil.deleteRecursively(new File(AppFileUtil.newSkinImgDir + "CgfTopBg"));
                            } else if (!topImgUrl.equals(session.getNewTopImgUrl())) {
                                AppFileUtil.saveNetImage(topImgUrl, "CgfTopBg", AppFileUtil.newSkinImgDir, null);
                            }
                            if (!PriceUtil.isValidString(myImgUrl)) {
                                // 如果网络图片地址为空，则删除本地图片
                                AppFileUtil.deleteRecursively(new File(AppFileUtil.newSkinImgDir + "MyTopBg"));
                            } else if (!myImgUrl.equals(session.getNewMyImgUrl())) {
                                AppFileUtil.saveNetImage(myImgUrl, "MyTopBg", AppFileUtil.newSkinImgDir, null);
                            }
                        }
                        // Saved after the downloads, so the comparisons above used the previous
                        // run's URLs. Empty URLs are saved too; a later run with a valid URL then
                        // counts as a change and fetches again.
                        session.setNewSkinConfig(topImgUrl,skinConfig.getBoxBGColor(),skinConfig.getBoxBGTransparency(),myImgUrl,skinConfig.getCircle());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "plan" as an Integer; 0 or a missing or null value leaves the session untouched and
     * returns false. Example: {"plan":2} stores 2. A value that is not an Integer fails the cast,
     * and the exception leaves updateAll.
     */
    private boolean updatePlanAb(JSONObject jsonObject,Session session) throws Exception{
        boolean updated=false;
        Object planValue=getValue(jsonObject,"plan");
        int planNum=planValue!=null?(int)planValue:0;
        if(planNum !=0){

            session.setPlanAb(planNum);
            Logger.debug(tag+":"+"成功获取ab方案");

            updated=true;
        }else{
            Logger.debug(tag+":"+"plan=0");

        }

        return updated;
    }

    /**
     * 是否开启ab方案
     */
    private boolean updateBottomPopUpPlan(JSONObject jsonObject,Session session) throws Exception{

        boolean updated=false;
        // The String cast sits outside the inner try, so a JSON number here throws
        // ClassCastException out of the method instead of being logged.
        String bottomPopUpPlan=(String)getValue(jsonObject,"bottomPopUpPlan");
        if(PriceUtil.isValidString(bottomPopUpPlan)){

            try{
                // The flag arrives as a string, so "3" stores 3. "abc" raises
                // NumberFormatException, which is caught, so the method returns false and the
                // session keeps its old value.
                int plan=Integer.valueOf(bottomPopUpPlan);
                session.setBottomPopUpPlan(plan);
                Logger.debug(tag+":"+"成功获取弹窗ab方案");
                updated=true;
            }catch (Exception e){
                Logger.debug(tag+":"+"bottomPopUpPlan转Integer异常");
            }

        }else{
            Logger.debug(tag+":"+"bottomPopUpPlan=null");
        }

        return updated;
    }

    /**
     * The first nine steps declare Exception and let it escape. A failure there, such as a null
     * jsonObject or a value of the wrong type, stops the call before any parse step runs. Each
     * parse step catches its own exceptions, so one bad field among them does not affect the rest.
     * Return values of the update steps are ignored.
     */
    public void updateAll(JSONObject jsonObject, Session session) throws Exception {
        updateBottomMenu(jsonObject, session);
        updateSwitch(jsonObject, session);
        updateFace(jsonObject, session);
        updateSearchTab(jsonObject, session);
        updateIntercept(jsonObject, session);
        updateHomeConfig(jsonObject, session);
        updateTbConfigs(jsonObject, session);
        updatePlanAb(jsonObject, session);
        updateBottomPopUpPlan(jsonObject, session);
        parseCollectPlan(jsonObject, session);
        parseHomeTopSearch(jsonObject, session);
        parseJiuJiuToSearch(jsonObject, session);
        parseJiuJiuCss(jsonObject, session);
        parseShowViewOrder(jsonObject, session);
        parseTopSearchResultType(jsonObject, session);
        parseHomeSearchDefaultTab(jsonObject, session);
        parseShowTbOrderPageEnter(jsonObject, session);
        parseGoMobileTabaoTypeOfCGF(jsonObject, session);
        parseGoMobileTabaoTypeOfPTF(jsonObject, session);
        parseGoMobileTabaoTypeOfLQJ(jsonObject, session);
        parseGoMobileTabaoTypeOfZK(jsonObject, session);
        parseTbLinkWhiteList(jsonObject, session);
        parseJiuJiuDisplayModel(jsonObject, session);
        parseRedBagNoFanMalls(jsonObject, session);
        parseOpenPhoneTBSwitch(jsonObject, session);
        parseOpenAuthInfoSwitch(jsonObject, session);
        parseAuthInfoPageUrl(jsonObject, session);
        parseControlByArryAndDevice(jsonObject, session);
        parseLQJOpenType(jsonObject, session);
        parseApplinkWhiteList(jsonObject, session);
        parseNinePointNineTitle(jsonObject, session);
        parseHomeHeader(jsonObject, session);
    }

    /**
     * 新首页顶部tab
     */
    private void parseHomeHeader(JSONObject jsonObject, Session session) {
        try {
            // Setters run in order. If "RightImg" is missing, getJSONArray throws after the first
            // three values are stored, and only the right-image array keeps its old value. A
            // missing BackgroundImg or TitleImg is stored as an empty string, and a missing
            // StatusBarColor as 0.
            JSONObject homeHeader = jsonObject.optJSONObject("homeHeader");
            if (homeHeader != null) {
                session.setHomeHeaderBackgroundImg(homeHeader.optString("BackgroundImg"));
                session.setHomeHeaderTitleImg(homeHeader.optString("TitleImg"));
                session.setStatusBarColor(homeHeader.optInt("StatusBarColor"));//状态栏颜色
                session.setHomeHeaderRightImgArry(homeHeader.getJSONArray("RightImg").toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 新首页顶部tab
     */
    private void parseNinePointNineTitle(JSONObject jsonObject, Session session) {
        try {
            // A missing "tab2" is stored as an empty string. When "tabTopTitle" is absent, nothing
            // is written.
            JSONObject tabTopTitle = jsonObject.optJSONObject("tabTopTitle");
            if (tabTopTitle != null) {
                //tab index 2 仅限于九块九首页
                session.setNinePointNineTitle(tabTopTitle.optString("tab2"));
            }
        } catch (Exception e) {
        }
    }

    private void parseApplinkWhiteList(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // getJSONArray throws when "applingkWhiteArry" is absent or not an array, and the
                // catch then leaves the stored list unchanged. Otherwise the array is kept as its
                // JSON text.
                JSONObject switchStyle = jsonObject.optJSONObject("switchStyle");
                if (switchStyle != null) {
                    String applink = switchStyle.getJSONArray("applingkWhiteArry").toString();//applink白名单数组
                    session.setApplinkWhiteArry(applink);
                    Logger.debug(tag + "applingkWhiteArry:" + applink);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 领券打开方式，默认为1
     */
    private void parseLQJOpenType(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                JSONObject switchStyle = jsonObject.optJSONObject("switchStyle");
                if (switchStyle != null) {
                    // Defaults to 1 when the field is missing or not a number. Nothing is written
                    // when "switchStyle" itself is absent.
                    int LQJOpenType = switchStyle.optInt("openStyleOfLingQuan", 1);
                    session.setLQJOpenType(LQJOpenType);
                }
            }
        } catch (Exception e) {
        }
    }

    private void parseControlByArryAndDevice(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                String controlByArryAndDevice = jsonObject.optString("controlByArryAndDevice");
                // Only a value that passes isValidString replaces the stored one, so a missing
                // field keeps the previous setting. The log still shows what arrived.
                if (PriceUtil.isValidString(controlByArryAndDevice)) {
                    session.setControlByArryAndDevice(controlByArryAndDevice);
                }
                Logger.debug(tag + "controlByArryAndDevice:" + controlByArryAndDevice);
            }
        } catch (Exception e) {
        }
    }

    private void parseOpenPhoneTBSwitch(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // optInt yields 0 for a missing field and that 0 is written, so an absent switch
                // overwrites any earlier value.
                int openPhoneTBSwitch = jsonObject.optInt("openPhoneTBSwitch");//调起手机淘宝开关
                session.setOpenPhoneTBSwitch(openPhoneTBSwitch);
                Logger.debug(tag + "openPhoneTBSwitch:" + openPhoneTBSwitch);
            }
        } catch (Exception e) {
        }
    }

    private void parseRedBagNoFanMalls(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                ArrayList<String> useRedBagNoFanMalls = new ArrayList<String>();
                // getJSONArray throws when the field is absent, and an empty array is skipped; in
                // both cases the stored list stays as it was. Otherwise each element is read as a
                // string into a fresh list that replaces the old one.
                JSONArray useRedBagNoFanMallsArray = jsonObject.getJSONArray("useRedBagNoFanMalls");
                if (useRedBagNoFanMallsArray != null && useRedBagNoFanMallsArray.length() > 0) {
                    for (int i = 0; i < useRedBagNoFanMallsArray.length(); i++) {
                        useRedBagNoFanMalls.add(useRedBagNoFanMallsArray.getString(i));
                    }
                    session.setUseRedBagNoFanMalls(useRedBagNoFanMalls);
                }
            }
        } catch (Exception e) {
        }
    }

    private void parseJiuJiuDisplayModel(JSONObject jsonObject, Session session) {

        try {
            if (jsonObject != null) {
                // As with openPhoneTBSwitch, a missing field is stored as 0.
                int jiuJiuDisplayModel = jsonObject.optInt("jiuJiuDisplayModel");
                session.setJiuJiuDisplayModel(jiuJiuDisplayModel);
                Logger.debug(tag + "jiuJiuDisplayModel:" + jiuJiuDisplayModel);
            }
        } catch (Exception e) {
        }
    }

    private void parseHomeSearchDefaultTab(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Two separate fields, each stored as 0 when missing. Unlike most parse steps, the
                // catch here prints the stack trace.
                int homeSearchDefaultTab = jsonObject.optInt("homeSearchDefaultTab");
                session.setHomeSearchDefaultTab(homeSearchDefaultTab);
                int jiuJiuSearchDefaultTab = jsonObject.optInt("jiujiuSearchDefaultTab");
                session.setJiuJiuSearchDefaultTab(jiuJiuSearchDefaultTab);
                Logger.debug(tag + "homeSearchDefaultTab:" + homeSearchDefaultTab + ",jiujiuSearchDefaultTab:" + jiuJiuSearchDefaultTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseJiuJiuCss(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // A missing field is stored as 0.
                int jiuJiuCss = jsonObject.optInt("jiuJiuCss");
                session.setJiuJiuCss(jiuJiuCss);
                Logger.debug(tag + "jiuJiuCss:" + jiuJiuCss);
            }
        } catch (Exception e) {
        }
    }

    private void parseJiuJiuToSearch(JSONObject jsonObject, Session session) {

        try {
            if (jsonObject != null) {
                String jiuJiuToSearch = jsonObject.optString("jiuJiuToSearch");
                // Stored only when valid, as in parseControlByArryAndDevice, so a missing field
                // keeps the old value.
                if (PriceUtil.isValidString(jiuJiuToSearch)) {
                    session.setJiuJiuToSearch(jiuJiuToSearch);
                }
                Logger.debug(tag + "jiuJiuToSearch:" + jiuJiuToSearch);
            }
        } catch (Exception e) {
        }
    }

    private void parseHomeTopSearch(JSONObject jsonObject, Session session) {

        try {
            if (jsonObject != null) {
                String homeTopSearch = jsonObject.optString("homeTopSearch");
                // Same keep-if-invalid rule as jiuJiuToSearch.
                if (PriceUtil.isValidString(homeTopSearch)) {
                    session.setHomeTopSearch(homeTopSearch);
                }
                Logger.debug(tag + "homeTopSearch:" + homeTopSearch);
            }
        } catch (Exception e) {
        }
    }

    public void launchService(Activity mActivity) {
        // Only starts the service through ServiceLauncher with these constants; it neither waits
        // for it nor reads any result.
        ServiceLauncher.startService(mActivity, ServiceLauncher.CONFIGS_SERVICE,
                ServiceLauncher.COMMAND_EXTRA, ServiceLauncher.MODE_SECOND);
    }

    private void parseCollectPlan(JSONObject jsonObject, Session session) {

        try {
            if (jsonObject != null) {
                String collectPlan = jsonObject.optString("collectPlan");
                // Same keep-if-invalid rule, so an empty collectPlan leaves the earlier plan in
                // place.
                if (PriceUtil.isValidString(collectPlan)) {
                    session.setCollectionPlan(collectPlan);
                }
                Logger.debug(tag + "collectPlan:" + collectPlan);
            }
        } catch (Exception e) {
        }
    }

    private void parseShowViewOrder(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // A missing field is stored as 0.
                int showViewOrder = jsonObject.optInt("showViewOrder");
                session.setShowViewOrder(showViewOrder);
                Logger.debug(tag + "showViewOrder:" + showViewOrder);
            }
        } catch (Exception e) {
        }
    }

    private void parseTopSearchResultType(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // The JSON field "topSearchPage" feeds the result-type setting; a missing field is
                // stored as 0.
                int topSearchResultType = jsonObject.optInt("topSearchPage");
                session.setTopSearchResultType(topSearchResultType);
                Logger.debug(tag + "topSearchPage:" + topSearchResultType);
            }
        } catch (Exception e) {
        }
    }

    private void parseShowTbOrderPageEnter(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // optString writes an empty string when the field is missing, replacing the
                // earlier value.
                String showTbOrderPageEnter = jsonObject.optString("showTbOrderPageEnter");
                session.setShowTaOrderPageEnter(showTbOrderPageEnter);
                Logger.debug(tag + "showTbOrderPageEnter:" + showTbOrderPageEnter);
            }
        } catch (Exception e) {
        }
    }

    private void parseGoMobileTabaoTypeOfCGF(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Like the three steps that follow, this stores the raw string without a validity
                // check, so a missing field clears it to empty.
                String goMobileTabaoType = jsonObject.optString("goMobileTabaoTypeOfCGF");
                session.setGoMobileTabaoTypeOfCGF(goMobileTabaoType);
                Logger.debug(tag + "showTbOrderPageEnter:" + goMobileTabaoType);
            }
        } catch (Exception e) {
        }
    }

    private void parseGoMobileTabaoTypeOfPTF(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Empty string when "goMobileTabaoTypeOfPTF" is missing.
                String goMobileTabaoType = jsonObject.optString("goMobileTabaoTypeOfPTF");
                session.setGoMobileTabaoTypeOfPTF(goMobileTabaoType);
                Logger.debug(tag + "goMobileTabaoTypeOfPTF:" + goMobileTabaoType);
            }
        } catch (Exception e) {
        }
    }

    private void parseGoMobileTabaoTypeOfLQJ(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Empty string when "goMobileTabaoTypeOfLQJ" is missing.
                String goMobileTabaoType = jsonObject.optString("goMobileTabaoTypeOfLQJ");
                session.setGoMobileTabaoTypeOfLQJ(goMobileTabaoType);
                Logger.debug(tag + "goMobileTabaoTypeOfLQJ:" + goMobileTabaoType);
            }
        } catch (Exception e) {
        }
    }

    private void parseGoMobileTabaoTypeOfZK(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Empty string when "goMobileTabaoTypeOfZK" is missing.
                String goMobileTabaoType = jsonObject.optString("goMobileTabaoTypeOfZK");
                session.setGoMobileTabaoTypeOfZK(goMobileTabaoType);
                Logger.debug(tag + "goMobileTabaoTypeOfZK:" + goMobileTabaoType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 跳转淘宝白名单
     */
    private void parseTbLinkWhiteList(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // Stored as the string from optString, empty when the field is missing, with no
                // validity check.
                String tbLinkWhiteList = jsonObject.optString("tbLinkWhiteList");
                session.setTbLinkWhiteList(tbLinkWhiteList);
                Logger.debug(tag + "tbLinkWhiteList:" + tbLinkWhiteList);
            }
        } catch (Exception e) {
        }
    }

    private void parseOpenAuthInfoSwitch(JSONObject jsonObject, Session session) {

        try {
            if (jsonObject != null) {
                // A missing field is stored as 0.
                int authInfoSwitch = jsonObject.optInt("openAuthInfoSwitch");
                session.setOpenAuthInfoSwitch(authInfoSwitch);
                Logger.debug(tag + " OpenAuthInfoSwitch: " + authInfoSwitch);
            }
        } catch (Exception e) {
        }
    }

    private void parseAuthInfoPageUrl(JSONObject jsonObject, Session session) {
        try {
            if (jsonObject != null) {
                // getJSONObject and getString both throw when their field is missing. The session
                // value is therefore replaced only when the nested "andAuthInfoPageUrl" exists.
                JSONObject authInfoPageUrl = jsonObject.getJSONObject("authInfoPageUrl");
                String andAuthInfoPageUrl = authInfoPageUrl.getString("andAuthInfoPageUrl");//淘宝授权信息页面链接
                session.setAuthInfoPageUrl(andAuthInfoPageUrl);
                Logger.debug(tag + " AuthInfoPageUrl: " + andAuthInfoPageUrl);
            }
        } catch (Exception e) {
        }
    }
}
