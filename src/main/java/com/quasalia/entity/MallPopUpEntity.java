/*
 * Holds one mall's code, icon and rate, all as Strings set and read through plain accessors.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class MallPopUpEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MallCode : 6
     * MallRate : 1.00
     */

    private String MallCode;
    private String MallIcon;
    /**
     * The rate is kept as text, so a caller doing arithmetic with it must parse it first; nothing
     * here checks its format.
     */
    private String MallRate;

    public void setMallCode(String MallCode) {
        this.MallCode = MallCode;
    }

    public void setMallIcon(String MallIcon) {
        this.MallIcon = MallIcon;
    }

    public void setMallRate(String MallRate) {
        this.MallRate = MallRate;
    }

    public String getMallCode() {
        return MallCode;
    }

    public String getMallIcon() {
        return MallIcon;
    }

    public String getMallRate() {
        return MallRate;
    }
}
