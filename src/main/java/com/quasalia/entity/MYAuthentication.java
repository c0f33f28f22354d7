/*
 * Carries a MYAuthenticationData payload plus two strings, nickreset and headpic, on top of what
 * BaseMYEntry provides. Each is a plain field with a matching getter and setter.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 花海认证表
 */
public class MYAuthentication extends BaseMYEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nested record holding the tokens and ids; stays null until setData is called.
     */
    private MYAuthenticationData data;
    private String nickreset;
    private String headpic;

    public MYAuthenticationData getData() {
        return data;
    }

    public void setData(MYAuthenticationData data) {
        this.data = data;
    }

    public String getNickreset() {
        return nickreset;
    }

    public void setNickreset(String nickreset) {
        this.nickreset = nickreset;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
}
