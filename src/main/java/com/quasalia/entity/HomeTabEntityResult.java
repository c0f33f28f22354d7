/*
 * Holds a list of tab details, a tab-bar setting and two plans that share the
 * HomeTabEntityResultHomePlan type, with plain accessors.
 */
package com.quasalia.entity;

import java.util.ArrayList;

public class HomeTabEntityResult  {
    private ArrayList<TabDetailedInfo> TabInfo;
    private TabBarSetting TabBarSetting;
    private HomeTabEntityResultHomePlan HomeSearchABCPlan;
    private HomeTabEntityResultHomePlan GoodsNewsABPlan;
    public TabBarSetting getTabBarSetting() {
        return TabBarSetting;
    }

    public void setTabBarSetting(TabBarSetting tabBarSetting) {
        TabBarSetting = tabBarSetting;
    }
    public ArrayList<TabDetailedInfo> getTabInfo() {
        return TabInfo;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show here.
     */
    public void setTabInfo(ArrayList<TabDetailedInfo> tabInfo) {
        TabInfo = tabInfo;
    }

    /**
     * getHomePlan and setHomePlan work on the HomeSearchABCPlan field, so binding by field name
     * uses that name, not HomePlan.
     */
    public HomeTabEntityResultHomePlan getHomePlan() {
        return HomeSearchABCPlan;
    }

    public void setHomePlan(HomeTabEntityResultHomePlan homePlan) {
        HomeSearchABCPlan = homePlan;
    }

    public HomeTabEntityResultHomePlan getGoodsNewsABPlan() {
        return GoodsNewsABPlan;
    }

    public void setGoodsNewsABPlan(HomeTabEntityResultHomePlan goodsNewsABPlan) {
        GoodsNewsABPlan = goodsNewsABPlan;
    }

}
