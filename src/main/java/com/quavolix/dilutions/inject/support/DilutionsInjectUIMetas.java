/*
 * Holds a static table from route paths to the fully qualified class names of the Activity
 * registered under each path. The static initializer fills it once, when the class loads. Each of
 * the fifteen routes maps to a one-element list, and getMap returns the shared map rather than a
 * copy.
 */
package com.quavolix.dilutions.inject.support;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路由路径与 Activity 类名列表的映射
 */
public class DilutionsInjectUIMetas {

    /**
     * HashMap lookup matches keys as exact strings, so case and slashes must agree. Values are
     * lists, although every entry built below holds one class name.
     */
    public static HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();


    static {


        ArrayList<String> array_1 = new ArrayList<String>();
        array_1.add("com.quasalia.ui.AboutQuasaliaActivity");
        // Some routes carry a prefix such as /ui or /web while others are bare names; the prefix
        // is simply part of the key string.
        map.put("/ui/about",array_1);

        ArrayList<String> array_2 = new ArrayList<String>();
        array_2.add("com.quavolix.android.react.ui.ReactActivity");
        map.put("/reactnative",array_2);

        ArrayList<String> array_3 = new ArrayList<String>();
        array_3.add("com.quasalia.ui.NativeTabNinePointNineActivity");
        map.put("/NativeTabNinePointNineActivity",array_3);

        ArrayList<String> array_4 = new ArrayList<String>();
        array_4.add("com.quasalia.ui.account.activity.LoginActivity");
        map.put("/login",array_4);

        ArrayList<String> array_5 = new ArrayList<String>();
        array_5.add("com.quasalia.ui.MainActivity");
        map.put("/MainActivity",array_5);

        ArrayList<String> array_6 = new ArrayList<String>();
        array_6.add("com.dalvatia.MallDetailActivity");
        map.put("/web/MallDetailActivity",array_6);

        ArrayList<String> array_7 = new ArrayList<String>();
        array_7.add("com.dalvatia.SearchTaobaoResultActivity");
        map.put("/SearchTaobaoResultActivity",array_7);

        ArrayList<String> array_8 = new ArrayList<String>();
        array_8.add("com.quasalia.ui.TestSettingActivity");
        map.put("/ui/testSetting",array_8);

        ArrayList<String> array_9 = new ArrayList<String>();
        array_9.add("com.dalvatia.BrowerActivity");
        map.put("/web/BrowerActivity",array_9);

        ArrayList<String> array_10 = new ArrayList<String>();
        array_10.add("com.quasalia.ui.account.activity.UserInfoActivity");
        map.put("/ui/userInfo",array_10);

        ArrayList<String> array_11 = new ArrayList<String>();
        array_11.add("com.velmefen.seeyou.ui.activity.user.NicknameActivity");
        // This key has no leading slash, so a lookup must use exactly "user/nickname";
        // "/user/nickname" finds nothing.
        map.put("user/nickname",array_11);

        ArrayList<String> array_12 = new ArrayList<String>();
        array_12.add("com.quasalia.ui.ProtocalActivity");
        map.put("/ui/protocol",array_12);

        ArrayList<String> array_13 = new ArrayList<String>();
        array_13.add("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity");
        map.put("/NativeSearchResultCategoryActivity",array_13);

        ArrayList<String> array_14 = new ArrayList<String>();
        array_14.add("com.dalvatia.ChaoGaoFanBrandActivity");
        map.put("/web/ChaoGaoFanBrandActivity",array_14);

        ArrayList<String> array_15 = new ArrayList<String>();
        array_15.add("com.quavolix.wukong.ui.WuKongViewModeActivity");
        map.put("/syncpage",array_15);

    }

    /**
     * Instance accessor returning the static map itself, so changes made through it affect every
     * other reader.
     */
    public HashMap<String, ArrayList<String>> getMap(){
        return map;
    }
}
