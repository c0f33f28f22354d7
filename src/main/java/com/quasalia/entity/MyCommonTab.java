/*
 * Extends MyTab with a Name, an Icon and two int fields, ScreenSwitch and SkipStatus, all set and
 * read through plain accessors.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 自定义我的通用item实体
 */
public class MyCommonTab extends MyTab {
    /**
     * Declares no serialVersionUID of its own, so Java computes one from this class's shape and
     * any field change alters it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String Name;
    private String Icon;
    /**
     * ScreenSwitch and SkipStatus default to 0 and are stored without range checks.
     */
    private int ScreenSwitch;
    private int SkipStatus;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getScreenSwitch() {
        return ScreenSwitch;
    }

    public void setScreenSwitch(int screenSwitch) {
        ScreenSwitch = screenSwitch;
    }

    public int getSkipStatus() {
        return SkipStatus;
    }

    public void setSkipStatus(int skipStatus) {
        SkipStatus = skipStatus;
    }
}
