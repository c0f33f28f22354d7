/*
 * Builds one lookup table in a static initializer that runs once, when the class is first
 * initialized. The keys are protocol path strings, and each value is a list of strings naming a
 * class and a method, plus what that method takes. The static field holds the table, and getMap
 * returns that same object, so every caller and every instance shares one mutable map. Nothing in
 * this class reads the lists back. Any code that does must read each list by position and pair the
 * split type string with the following "index=name" entries.
 */
package com.quavolix.dilutions.inject.support;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps a protocol path to its handler: class name, method name, '#'-joined
 * parameter types, then "index=name" entries for the parameters.
 */
public class DilutionsInjectMetas {
    /**
     * Public, static and non-final, so any code can reach it directly or through getMap. Because
     * of that, a put or remove made anywhere changes the table for every other user. Keys are
     * compared with String.equals, so lookups are exact and case-sensitive, and no prefix or
     * pattern matching happens in this class.
     */
    public static HashMap<String, ArrayList<String>> map = new HashMap<>();
    static {
        // Every entry is built the same way: create a list, add the class name at index 0, the
        // method name at index 1 and the type string at index 2, add zero or more "i=name"
        // entries, then put the list under its path. Every list therefore has at least three
        // elements, and index 2 always exists.
        ArrayList<String> list0 = new ArrayList<>();
        list0.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list0.add("handleHideRightTopLayer");
        // An empty string marks a method with no parameters, so the type slot is still filled.
        // Such a list has exactly three elements.
        list0.add("");
        // A second put with the same key would replace the first list. The 86 keys in this block
        // are all different, so each list0 to list85 ends up in the map.
        map.put("/topbar/hiderighttopLayer", list0);
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list1.add("handleTopbarRightButton");
        // The types are joined with '#' in parameter order. Splitting this string on '#' gives
        // four entries, and the number before '=' in entries 23 to 26 is the position in that
        // split. For example, "2=selected" names the third String.
        list1.add("java.lang.String#java.lang.String#java.lang.String#java.lang.String");
        list1.add("0=image");
        list1.add("1=title");
        list1.add("2=selected");
        list1.add("3=callbackID");
        // "/topbar/rightButton" and "/topbar/rightButton/list" are separate keys with separate
        // methods. A lookup of one never returns the other's list.
        map.put("/topbar/rightButton", list1);
        ArrayList<String> list2 = new ArrayList<>();
        list2.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list2.add("handleisPaying");
        // Primitive types appear as their bare Java keywords ("int", "boolean", "double"), while
        // reference types are fully qualified class names. A reader must handle both forms.
        list2.add("int");
        list2.add("0=channel");
        // This key has no leading slash, unlike the other keys here, and the map only returns this
        // list for that exact string. "/oblatia/isPaying" would not match it.
        map.put("oblatia/isPaying", list2);
        ArrayList<String> list3 = new ArrayList<>();
        list3.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list3.add("handlePrefetch");
        list3.add("java.lang.String#java.lang.String");
        list3.add("0=url");
        list3.add("1=redirect_url");
        map.put("/mywtb/prefetch", list3);
        ArrayList<String> list4 = new ArrayList<>();
        list4.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list4.add("handleTemplateCacheHtml");
        list4.add("");
        map.put("/template/cache/html", list4);
        ArrayList<String> list5 = new ArrayList<>();
        list5.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list5.add("handleMapSet");
        list5.add("java.lang.String");
        // The parameter name "uri-call-param" is used as it stands here and by "/map/get". The
        // type string gives it a single String slot at position 0.
        list5.add("0=uri-call-param");
        map.put("/map/set", list5);
        ArrayList<String> list6 = new ArrayList<>();
        // Element 0 is not always the same class. Besides ProtocolWebViewImp, entries in this
        // block name EcoBCImp, EcoMainProtocolHelper, EcoProtocolHelper, QiYuImp and
        // DnaH5CallBack. The class name is the only thing that tells which class a path goes to.
        list6.add("com.quasalia.middleware.EcoBCImp");
        list6.add("handleTaeMyOrder");
        list6.add("java.lang.String");
        // "uri-call-all" is a parameter name shared by many entries. It is always paired with a
        // java.lang.String slot, though its index depends on the entry. It is 0 here and 9 in
        // "/web".
        list6.add("0=uri-call-all");
        map.put("/tae/my/order", list6);
        ArrayList<String> list7 = new ArrayList<>();
        list7.add("com.oblatia.ecomain.interaction.EcoMainProtocolHelper");
        list7.add("handleMyCart");
        list7.add("java.lang.String");
        list7.add("0=uri-call-all");
        map.put("/my/cart", list7);
        ArrayList<String> list8 = new ArrayList<>();
        list8.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list8.add("handleMyFavor");
        list8.add("java.lang.String");
        list8.add("0=url");
        map.put("/my/favor", list8);
        ArrayList<String> list9 = new ArrayList<>();
        list9.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list9.add("handleGobackTop");
        list9.add("");
        map.put("/goback/top", list9);
        ArrayList<String> list10 = new ArrayList<>();
        list10.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list10.add("handlePay");
        // Worked example for "/pay": splitting on '#' gives ["int", "java.lang.String",
        // "java.lang.String", "java.lang.String"]. Entries 79 to 82 then pair them as paymode=int,
        // payinfo=String, html=String and data=String.
        list10.add("int#java.lang.String#java.lang.String#java.lang.String");
        list10.add("0=paymode");
        list10.add("1=payinfo");
        list10.add("2=html");
        list10.add("3=data");
        map.put("/pay", list10);
        ArrayList<String> list11 = new ArrayList<>();
        list11.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list11.add("handleDeviceNetwork");
        list11.add("");
        map.put("/device/network", list11);
        ArrayList<String> list12 = new ArrayList<>();
        list12.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list12.add("handleAlbumAuthorized");
        list12.add("");
        map.put("/album/authorized", list12);
        ArrayList<String> list13 = new ArrayList<>();
        list13.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list13.add("handlePullRefreshOpen");
        list13.add("");
        map.put("/pullRefresh/open", list13);
        ArrayList<String> list14 = new ArrayList<>();
        list14.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list14.add("handleNotificationEnabled");
        list14.add("");
        map.put("/device/remotePush", list14);
        ArrayList<String> list15 = new ArrayList<>();
        list15.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list15.add("handleToast");
        list15.add("java.lang.String");
        list15.add("0=message");
        map.put("/toast", list15);
        ArrayList<String> list16 = new ArrayList<>();
        list16.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list16.add("handleMobClick");
        list16.add("java.lang.String#java.lang.String");
        list16.add("0=event");
        list16.add("1=attributes");
        map.put("/mobclick", list16);
        ArrayList<String> list17 = new ArrayList<>();
        list17.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list17.add("handleAlbumSelector");
        // The types mix three forms. Position 0 is "int" for limit, position 1 is
        // "java.lang.String" for comefrom, and position 2 is "boolean" for base64. The split
        // length (3) matches the three name entries that follow.
        list17.add("int#java.lang.String#boolean");
        list17.add("0=limit");
        list17.add("1=comefrom");
        list17.add("2=base64");
        map.put("/album/selector", list17);
        ArrayList<String> list18 = new ArrayList<>();
        list18.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list18.add("handleWebPure");
        // This string splits into 15 types, and entries 129 to 143 name positions 0 to 14. It
        // matches the "/web" and "/web/cool" strings for its first 14 positions and adds one more
        // int, named "simple", at position 14.
        list18.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics#int#int#int#int#java.lang.String#int#java.lang.String#int#int#int");
        list18.add("0=url");
        list18.add("1=sharePageInfo");
        list18.add("2=navBarStyle");
        list18.add("3=hideNavBarBottomLine");
        list18.add("4=adStatistics");
        list18.add("5=noback");
        list18.add("6=noAutoPlay");
        list18.add("7=isdownloadapk");
        list18.add("8=immersive");
        list18.add("9=uri-call-all");
        list18.add("10=isThirdUrl");
        list18.add("11=statusBarColor");
        list18.add("12=statusBarAlpha");
        list18.add("13=orientation");
        list18.add("14=simple");
        // "/web/pure" and "/web" are two keys with different method names and different parameter
        // counts. No code here treats one as a prefix of the other.
        map.put("/web/pure", list18);
        ArrayList<String> list19 = new ArrayList<>();
        list19.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list19.add("handleDoor");
        list19.add("java.lang.String");
        list19.add("0=key");
        map.put("/door", list19);
        ArrayList<String> list20 = new ArrayList<>();
        list20.add("com.oblatia.ecobase.interaction.EcoProtocolHelper");
        list20.add("handleCalendarRemind");
        list20.add("java.lang.String");
        list20.add("0=uri-call-all");
        map.put("/ebremind/calendar", list20);
        ArrayList<String> list21 = new ArrayList<>();
        list21.add("com.quasalia.middleware.EcoBCImp");
        list21.add("handleTaeWeb");
        list21.add("java.lang.String");
        list21.add("0=uri-call-all");
        map.put("/tae/web", list21);
        ArrayList<String> list22 = new ArrayList<>();
        list22.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list22.add("handleFollowStatusChanged");
        // The third parameter type is fastjson's JSONObject, written as a fully qualified name
        // like the other reference types. It sits after two primitive ints named userId and
        // isFollow.
        list22.add("int#int#com.alibaba.fastjson.JSONObject");
        list22.add("0=userId");
        list22.add("1=isFollow");
        list22.add("2=userData");
        map.put("/followStatus/changed", list22);
        ArrayList<String> list23 = new ArrayList<>();
        list23.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list23.add("handleAppInfoGet");
        // Callback parameters in this table are typed as java.lang.Object, here and in "/request"
        // and "/userInfo/get". The type string gives no narrower type for them.
        list23.add("java.lang.String#java.lang.Object");
        list23.add("0=keys");
        list23.add("1=callback");
        map.put("/appInfo/get", list23);
        ArrayList<String> list24 = new ArrayList<>();
        list24.add("com.oblatia.ecomain.interaction.EcoMainProtocolHelper");
        list24.add("handleMyOrder");
        list24.add("java.lang.String");
        list24.add("0=uri-call-all");
        map.put("/my/order", list24);
        ArrayList<String> list25 = new ArrayList<>();
        list25.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list25.add("handleShareShowTopRightButton");
        list25.add("");
        map.put("/share/show/topRightButton", list25);
        ArrayList<String> list26 = new ArrayList<>();
        list26.add("com.quasalia.middleware.QiYuImp");
        list26.add("dealPushGeneralMsgTip");
        // This entry gives two int types but adds no "index=name" entries after it. Its list has
        // exactly three elements, and the types have no names paired with them.
        list26.add("int#int");
        map.put("/qiyu/method/dealPushGeneralMsgTip", list26);
        ArrayList<String> list27 = new ArrayList<>();
        list27.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list27.add("handleNewsCommentOpen");
        list27.add("int");
        list27.add("0=news_id");
        map.put("/news/comment/open", list27);
        ArrayList<String> list28 = new ArrayList<>();
        list28.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list28.add("handleAudioPause");
        list28.add("");
        map.put("/audio/pause", list28);
        ArrayList<String> list29 = new ArrayList<>();
        list29.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list29.add("handleUserInfoYouBiSigned");
        list29.add("");
        map.put("/userinfo/youbi/signed", list29);
        ArrayList<String> list30 = new ArrayList<>();
        list30.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list30.add("handleRequest");
        // Headers and params are typed as raw java.util.HashMap, with no key or value types
        // recorded. The type string only ever holds class names, not generic arguments.
        list30.add("java.lang.String#java.lang.String#java.util.HashMap#java.util.HashMap#java.lang.Object");
        list30.add("0=url");
        list30.add("1=method");
        list30.add("2=headers");
        list30.add("3=params");
        list30.add("4=callback");
        map.put("/request", list30);
        ArrayList<String> list31 = new ArrayList<>();
        list31.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list31.add("handleShiyongRefresh");
        list31.add("int");
        list31.add("0=aid");
        // The path and the method name do not have to share words. Here "/userinfo/youbi/shiyong"
        // maps to handleShiyongRefresh with one int parameter named aid.
        map.put("/userinfo/youbi/shiyong", list31);
        ArrayList<String> list32 = new ArrayList<>();
        list32.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list32.add("handleYoubiExchange");
        list32.add("");
        map.put("/youbi/exchange", list32);
        ArrayList<String> list33 = new ArrayList<>();
        list33.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list33.add("handleTopbarLeftBtn");
        list33.add("java.lang.String#java.lang.String#java.lang.String#java.lang.String");
        list33.add("0=image");
        list33.add("1=title");
        list33.add("2=selected");
        list33.add("3=callbackID");
        map.put("/topbar/leftButton", list33);
        ArrayList<String> list34 = new ArrayList<>();
        list34.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list34.add("handlePopGesture");
        list34.add("int");
        list34.add("0=enable");
        map.put("/popGesture", list34);
        ArrayList<String> list35 = new ArrayList<>();
        list35.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list35.add("handleChangeStatusBar");
        list35.add("java.lang.String#int");
        list35.add("0=statusBarColor");
        list35.add("1=statusBarAlpha");
        map.put("/change/statusbar", list35);
        ArrayList<String> list36 = new ArrayList<>();
        list36.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list36.add("handleMapGet");
        list36.add("java.lang.String");
        list36.add("0=uri-call-param");
        map.put("/map/get", list36);
        ArrayList<String> list37 = new ArrayList<>();
        list37.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list37.add("handleCanOpen");
        list37.add("java.lang.String");
        list37.add("0=url");
        map.put("/canOpen", list37);
        ArrayList<String> list38 = new ArrayList<>();
        list38.add("com.quasalia.middleware.EcoBCImp");
        list38.add("handleTaeMyCart");
        list38.add("java.lang.String");
        list38.add("0=uri-call-all");
        map.put("/tae/my/cart", list38);
        ArrayList<String> list39 = new ArrayList<>();
        list39.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list39.add("handleWebRefresh");
        // This string splits into 6 types. "uri-call-all" is at position 5, the final String,
        // instead of 9 as in "/web". Index numbers always count within the entry's own type
        // string.
        list39.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics#java.lang.String");
        list39.add("0=url");
        list39.add("1=sharePageInfo");
        list39.add("2=navBarStyle");
        list39.add("3=hideNavBarBottomLine");
        list39.add("4=adStatistics");
        list39.add("5=uri-call-all");
        map.put("/web/refresh", list39);
        ArrayList<String> list40 = new ArrayList<>();
        list40.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list40.add("handleMineHospital");
        list40.add("");
        map.put("/mine/hospital", list40);
        ArrayList<String> list41 = new ArrayList<>();
        list41.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list41.add("handleOpen");
        list41.add("java.lang.String");
        list41.add("0=url");
        map.put("/open", list41);
        ArrayList<String> list42 = new ArrayList<>();
        list42.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list42.add("handleToastShow");
        list42.add("java.lang.String#boolean");
        list42.add("0=text");
        list42.add("1=loading");
        map.put("/toast/show", list42);
        ArrayList<String> list43 = new ArrayList<>();
        list43.add("com.oblatia.ecobase.interaction.EcoProtocolHelper");
        list43.add("handleEBWeb");
        list43.add("java.lang.String");
        list43.add("0=uri-call-all");
        map.put("/ebweb", list43);
        ArrayList<String> list44 = new ArrayList<>();
        list44.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list44.add("handleRemoveSelf");
        // Both parameters, activity and view, are typed as plain java.lang.Object. Element 2 is
        // "java.lang.Object#java.lang.Object", which splits into two positions.
        list44.add("java.lang.Object#java.lang.Object");
        list44.add("0=activity");
        list44.add("1=view");
        map.put("/removeself", list44);
        ArrayList<String> list45 = new ArrayList<>();
        list45.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list45.add("handleTopbarMoreLeftBtn");
        list45.add("");
        map.put("/topbar/leftButton/list", list45);
        ArrayList<String> list46 = new ArrayList<>();
        list46.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list46.add("handleWebCoolRefresh");
        // The parameter order differs from the other web entries. Here noback is at position 2
        // (int) and navBarStyle at 3 (String), while in "/web/cool" navBarStyle is at 2 and noback
        // at 5. A name's position has to be read from each list's own entries.
        list46.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo#int#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics");
        list46.add("0=url");
        list46.add("1=sharePageInfo");
        list46.add("2=noback");
        list46.add("3=navBarStyle");
        list46.add("4=hideNavBarBottomLine");
        list46.add("5=adStatistics");
        map.put("/web/cool/refresh", list46);
        ArrayList<String> list47 = new ArrayList<>();
        list47.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list47.add("handleGobackDismiss");
        list47.add("");
        map.put("/goback/dismiss", list47);
        ArrayList<String> list48 = new ArrayList<>();
        list48.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list48.add("handleWebCool");
        // This string splits into 14 types, with names at positions 0 to 13. It is the same string
        // as the one for "/web", and the name list is the same too, ending in
        // hideBottomNavigationBar at position 13.
        list48.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics#int#int#int#int#java.lang.String#int#java.lang.String#int#int");
        list48.add("0=url");
        list48.add("1=sharePageInfo");
        list48.add("2=navBarStyle");
        list48.add("3=hideNavBarBottomLine");
        list48.add("4=adStatistics");
        list48.add("5=noback");
        list48.add("6=noAutoPlay");
        list48.add("7=isdownloadapk");
        list48.add("8=immersive");
        list48.add("9=uri-call-all");
        list48.add("10=isThirdUrl");
        list48.add("11=statusBarColor");
        list48.add("12=statusBarAlpha");
        list48.add("13=hideBottomNavigationBar");
        map.put("/web/cool", list48);
        ArrayList<String> list49 = new ArrayList<>();
        list49.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list49.add("handleWebRemoveSelf");
        // This string splits into 4 types: url and navBarStyle as Strings, hideNavBarBottomLine as
        // int, and adStatistics as PageLoadStatistics. That order differs from the longer web
        // entries, which keep sharePageInfo at position 1.
        list49.add("java.lang.String#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics");
        list49.add("0=url");
        list49.add("1=navBarStyle");
        list49.add("2=hideNavBarBottomLine");
        list49.add("3=adStatistics");
        map.put("/web/removeself", list49);
        ArrayList<String> list50 = new ArrayList<>();
        list50.add("com.quasalia.middleware.EcoBCImp");
        list50.add("handleEcoSearch");
        list50.add("");
        map.put("/sale/search", list50);
        ArrayList<String> list51 = new ArrayList<>();
        list51.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list51.add("handleCirclesFind");
        list51.add("");
        map.put("/circles/find", list51);
        ArrayList<String> list52 = new ArrayList<>();
        list52.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list52.add("handleRegisterNetworkChange");
        list52.add("");
        map.put("/register/networkchange", list52);
        ArrayList<String> list53 = new ArrayList<>();
        list53.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list53.add("handleGA");
        list53.add("java.lang.String#java.util.HashMap");
        list53.add("0=path");
        list53.add("1=params");
        map.put("/ga", list53);
        ArrayList<String> list54 = new ArrayList<>();
        list54.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list54.add("handleShareDo");
        // This string splits into 14 types. Tracing a few: position 0 "type" is int, 5 "mediaType"
        // is int, 7 "no_status_bar" is boolean, and 12 and 13 are ints. The rest are
        // java.lang.String, matching entries 388 to 401.
        list54.add("int#java.lang.String#java.lang.String#java.lang.String#java.lang.String#int#java.lang.String#boolean#int#java.lang.String#java.lang.String#java.lang.String#int#int");
        list54.add("0=type");
        list54.add("1=title");
        list54.add("2=content");
        list54.add("3=imageURL");
        list54.add("4=fromURL");
        list54.add("5=mediaType");
        list54.add("6=moduleId");
        list54.add("7=no_status_bar");
        list54.add("8=moment");
        list54.add("9=momentURI");
        list54.add("10=miniProgramUserName");
        list54.add("11=miniProgramPath");
        list54.add("12=miniProgramType");
        list54.add("13=copylink");
        map.put("/share/do", list54);
        ArrayList<String> list55 = new ArrayList<>();
        list55.add("com.quasalia.middleware.EcoBCImp");
        list55.add("handleTaeSTOpen");
        list55.add("java.lang.String");
        list55.add("0=uri-call-all");
        map.put("/tae/stopen", list55);
        ArrayList<String> list56 = new ArrayList<>();
        list56.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list56.add("handleUserBirthday");
        list56.add("java.lang.String");
        list56.add("0=birthday");
        map.put("/user/birthday", list56);
        ArrayList<String> list57 = new ArrayList<>();
        list57.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list57.add("handleYoubiRecord");
        list57.add("");
        map.put("/youbi/record", list57);
        ArrayList<String> list58 = new ArrayList<>();
        list58.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list58.add("handleWeb");
        // This list has the same class, type string and 14 name entries as "/web/cool", so only
        // the method name (handleWeb against handleWebCool) tells the two entries apart.
        list58.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo#java.lang.String#int#com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics#int#int#int#int#java.lang.String#int#java.lang.String#int#int");
        list58.add("0=url");
        list58.add("1=sharePageInfo");
        list58.add("2=navBarStyle");
        list58.add("3=hideNavBarBottomLine");
        list58.add("4=adStatistics");
        list58.add("5=noback");
        list58.add("6=noAutoPlay");
        list58.add("7=isdownloadapk");
        list58.add("8=immersive");
        list58.add("9=uri-call-all");
        list58.add("10=isThirdUrl");
        list58.add("11=statusBarColor");
        list58.add("12=statusBarAlpha");
        list58.add("13=hideBottomNavigationBar");
        map.put("/web", list58);
        ArrayList<String> list59 = new ArrayList<>();
        list59.add("com.oblatia.ecobase.interaction.EcoProtocolHelper");
        list59.add("handleEBWebTrade");
        // The two types, String and SharePageInfo, match positions 0 and 1 of the "/web" entries,
        // but this entry names EcoProtocolHelper rather than ProtocolWebViewImp.
        list59.add("java.lang.String#com.oblatia.framework.ui.webview.protocol.model.SharePageInfo");
        list59.add("0=url");
        list59.add("1=sharePageInfo");
        map.put("/ebweb/trade", list59);
        ArrayList<String> list60 = new ArrayList<>();
        list60.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list60.add("handleOblatiaPay");
        list60.add("int#java.lang.String");
        list60.add("0=channel");
        list60.add("1=sign");
        // This key has a leading slash and is different from the "oblatia/isPaying" key above. The
        // two entries both take an int named channel at position 0, and this one adds a String
        // "sign" at position 1.
        map.put("/oblatia/pay", list60);
        ArrayList<String> list61 = new ArrayList<>();
        list61.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list61.add("handleYoubiTask");
        list61.add("");
        map.put("/youbi/task", list61);
        ArrayList<String> list62 = new ArrayList<>();
        list62.add("com.oblatia.ecobase.interaction.EcoProtocolHelper");
        list62.add("handleEBWebNoPath");
        list62.add("java.lang.String");
        list62.add("0=uri-call-all");
        map.put("/ebweb/nopath", list62);
        ArrayList<String> list63 = new ArrayList<>();
        list63.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list63.add("handleUserInfoGet");
        list63.add("java.lang.Object");
        list63.add("0=callback");
        // "/userInfo/get" uses a capital I, while the "/userinfo/youbi/..." keys do not. Since
        // keys are case-sensitive, each must be looked up with its own exact case.
        map.put("/userInfo/get", list63);
        ArrayList<String> list64 = new ArrayList<>();
        list64.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list64.add("handleAppSetting");
        list64.add("");
        map.put("/app/setting", list64);
        ArrayList<String> list65 = new ArrayList<>();
        list65.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list65.add("handleShareHideTopRightButton");
        list65.add("");
        map.put("/share/hidden/topRightButton", list65);
        ArrayList<String> list66 = new ArrayList<>();
        list66.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list66.add("handleGallery");
        list66.add("int#java.lang.String");
        list66.add("0=index");
        list66.add("1=images");
        map.put("/gallery", list66);
        ArrayList<String> list67 = new ArrayList<>();
        list67.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list67.add("handlePushSystem");
        list67.add("");
        map.put("/push/system", list67);
        ArrayList<String> list68 = new ArrayList<>();
        list68.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list68.add("handlePullRefreshClose");
        list68.add("");
        map.put("/pullRefresh/close", list68);
        ArrayList<String> list69 = new ArrayList<>();
        list69.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list69.add("handleCreateQrcode");
        // The type string splits into three: text as String at position 0, then width and height
        // as ints at 1 and 2.
        list69.add("java.lang.String#int#int");
        list69.add("0=text");
        list69.add("1=width");
        list69.add("2=height");
        map.put("/qrcode/create", list69);
        ArrayList<String> list70 = new ArrayList<>();
        list70.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list70.add("handleUserInfoYouBiRefresh");
        list70.add("");
        map.put("/userinfo/youbi/refresh", list70);
        ArrayList<String> list71 = new ArrayList<>();
        list71.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list71.add("handleAlbumSave");
        list71.add("java.lang.String");
        list71.add("0=images");
        map.put("/album/save", list71);
        ArrayList<String> list72 = new ArrayList<>();
        list72.add("com.quasalia.middleware.EcoBCImp");
        list72.add("handleTaeCouponInner");
        list72.add("java.lang.String");
        list72.add("0=uri-call-all");
        map.put("/tae/coupon/inner", list72);
        ArrayList<String> list73 = new ArrayList<>();
        list73.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list73.add("handleWebPureChangeLoadingState");
        list73.add("int");
        list73.add("0=state");
        map.put("/web/pure/changeLoadingState", list73);
        ArrayList<String> list74 = new ArrayList<>();
        // This class comes from a package unlike the other handlers, and its method name does not
        // start with "handle". The entry still follows the same layout, with one String parameter
        // named data.
        list74.add("com.velmefen.seeyou.account.safe.control.DnaH5CallBack");
        list74.add("dnaVerifySuccess");
        list74.add("java.lang.String");
        list74.add("0=data");
        map.put("/account/DNAVerify/login", list74);
        ArrayList<String> list75 = new ArrayList<>();
        list75.add("com.quasalia.middleware.EcoBCImp");
        list75.add("handleTaeItemDetail");
        list75.add("java.lang.String");
        list75.add("0=uri-call-all");
        map.put("/tae/item/detail", list75);
        ArrayList<String> list76 = new ArrayList<>();
        list76.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list76.add("handleGoback");
        list76.add("int");
        list76.add("0=count");
        map.put("/goback", list76);
        ArrayList<String> list77 = new ArrayList<>();
        list77.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list77.add("handleShowRightTopLayer");
        list77.add("");
        map.put("/topbar/showrighttopLayer", list77);
        ArrayList<String> list78 = new ArrayList<>();
        list78.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list78.add("handleAudioResume");
        list78.add("");
        map.put("/audio/resume", list78);
        ArrayList<String> list79 = new ArrayList<>();
        list79.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list79.add("handlePayInstallAlipay");
        list79.add("");
        map.put("/pay/install/alipay", list79);
        ArrayList<String> list80 = new ArrayList<>();
        list80.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list80.add("handleToastHide");
        list80.add("");
        map.put("/toast/hide", list80);
        ArrayList<String> list81 = new ArrayList<>();
        list81.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list81.add("handleMaskViewAlpha");
        // "double" is the only use of that primitive in the table. It pairs with the single name
        // entry "0=value".
        list81.add("double");
        list81.add("0=value");
        map.put("/maskView/alpha", list81);
        ArrayList<String> list82 = new ArrayList<>();
        list82.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list82.add("handleOnShared");
        list82.add("");
        map.put("/onshared", list82);
        ArrayList<String> list83 = new ArrayList<>();
        list83.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list83.add("handlePayInstallWechat");
        list83.add("");
        map.put("/pay/install/wechat", list83);
        ArrayList<String> list84 = new ArrayList<>();
        list84.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list84.add("handleTopbarTitle");
        list84.add("java.lang.String");
        list84.add("0=title");
        map.put("/topbar/title", list84);
        ArrayList<String> list85 = new ArrayList<>();
        list85.add("com.oblatia.framework.ui.protocol.ProtocolWebViewImp");
        list85.add("handleTopbarRightButtonList");
        list85.add("");
        // This is the last put. When the static block finishes, the map holds 86 entries, one per
        // list0 to list85.
        map.put("/topbar/rightButton/list", list85);
    }

    /**
     * Returns the static map itself, not a copy, so every instance gives back the same object.
     * Changes made through the result are seen by all other users of the class.
     */
    public HashMap<String, ArrayList<String>> getMap() {
        return map;
    }
}
