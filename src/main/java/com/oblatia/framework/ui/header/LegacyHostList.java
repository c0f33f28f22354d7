/*
 * Keeps a deprecated static list of service hosts, each written as "//" followed by the host, with
 * no scheme. The list starts empty and is filled only by populateHostList, which appends all 22
 * path constants in a fixed order. getHostList hands out the list object itself, so callers see
 * entries added later and any change they make. Like the other classes here, populateHostList
 * first offers its call to PatchProxy and does nothing else when a patch handles it.
 */
package com.oblatia.framework.ui.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LegacyHostList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BABY_PATH = "//baby.service.example";
    private static final String CIRCLE_PATH = "//circle.service.example";
    private static final String COIN_PATH = "//coin.service.example";
    private static final String DATA_PATH = "//data.service.example";
    private static final String DIARIES_PATH = "//diaries.service.example";
    private static final String FRIENDS_PATH = "//friends.service.example";
    private static final String GA_PATH = "//ga.service.example";
    private static final String GRAVIDITY_PATH = "//gravidity.service.example";
    private static final String H5_PATH = "//h5.m.portal.example";
    private static final String HAWKEYE_PATH = "//hawkeye.service.example";
    /**
     * Nothing in this class clears the list, so calling populateHostList twice leaves every host
     * in it twice.
     */
    private static final List<String> HOST_WHITELIST = new ArrayList();
    private static final String HOME_PATH = "//www.portal.example";
    private static final String MP_PATH = "//mp.portal.example";
    private static final String NEWS_NODE_PATH = "//news-node.service.example";
    private static final String NEWS_PATH = "//news.service.example";
    private static final String PAY_PATH = "//pay.service.example";
    private static final String SEARCH_PATH = "//s.service.example";
    private static final String TOOLS_NODE_PATH = "//tools-node.service.example";
    private static final String TOOLS_PATH = "//tools.service.example";
    private static final String TRY_PATH = "//try.service.example";
    private static final String USERS_PATH = "//users.service.example";
    private static final String VIEW_PATH = "//view.service.example";
    private static final String AD_PATH = "//ad.service.example";

    /**
     * Returns an empty list until populateHostList has run.
     */
    public static List<String> getHostList() {
        return HOST_WHITELIST;
    }

    public static void populateHostList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14482, new Class[0], void.class).isSupported)
            return;
        // The order of the adds is the order of the list: index 0 is the diaries host and index 21
        // is the pay host.
        HOST_WHITELIST.add(DIARIES_PATH);
        HOST_WHITELIST.add(USERS_PATH);
        HOST_WHITELIST.add(NEWS_PATH);
        HOST_WHITELIST.add(DATA_PATH);
        HOST_WHITELIST.add(CIRCLE_PATH);
        HOST_WHITELIST.add(SEARCH_PATH);
        HOST_WHITELIST.add(COIN_PATH);
        HOST_WHITELIST.add(FRIENDS_PATH);
        HOST_WHITELIST.add(VIEW_PATH);
        HOST_WHITELIST.add(HOME_PATH);
        HOST_WHITELIST.add(H5_PATH);
        HOST_WHITELIST.add(GA_PATH);
        HOST_WHITELIST.add(HAWKEYE_PATH);
        HOST_WHITELIST.add(NEWS_NODE_PATH);
        HOST_WHITELIST.add(AD_PATH);
        HOST_WHITELIST.add(TOOLS_PATH);
        HOST_WHITELIST.add(TOOLS_NODE_PATH);
        HOST_WHITELIST.add(MP_PATH);
        HOST_WHITELIST.add(GRAVIDITY_PATH);
        HOST_WHITELIST.add(TRY_PATH);
        HOST_WHITELIST.add(BABY_PATH);
        HOST_WHITELIST.add(PAY_PATH);
    }
}
