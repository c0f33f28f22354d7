/*
 * Holds a few int and String settings with plain getters and setters and no logic.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class ControlByArryAndDeviceEntity implements Serializable{
    private int AllMallsCDNSetting;
    private String AllMallsServerKey;
    private String allMallsServerKey;
    private int searchMallFromAll;
    private int quanFlowStyle;

    /**
     * The int settings read 0 until set.
     */
    public int getAllMallsCDNSetting() {
        return AllMallsCDNSetting;
    }

    public void setAllMallsCDNSetting(int allMallsCDNSetting) {
        AllMallsCDNSetting = allMallsCDNSetting;
    }

    public String getAllMallsServerKey() {
        return AllMallsServerKey;
    }

    /**
     * Assigns the AllMallsServerKey field spelled with a capital A, which is the one
     * getAllMallsServerKey returns.
     */
    public void setAllMallsServerKey(String allMallsServerKey) {
        AllMallsServerKey = allMallsServerKey;
    }

    /**
     * searchMallFromAll and quanFlowStyle are stored as given with no range check.
     */
    public int getSearchMallFromAll() {
        return searchMallFromAll;
    }

    public void setSearchMallFromAll(int searchMallFromAll) {
        this.searchMallFromAll = searchMallFromAll;
    }

    public int getQuanFlowStyle() {
        return quanFlowStyle;
    }

    public void setQuanFlowStyle(int quanFlowStyle) {
        this.quanFlowStyle = quanFlowStyle;
    }
}
