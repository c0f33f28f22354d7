/*
 * Carries APlanArry and BPlanArry strings, an int ChuShu, and Android and iOS version strings,
 * with plain accessors and no parsing.
 */
package com.quasalia.entity;

/**
 * home 搜索栏 abc plan
 */

public class HomeTabEntityResultHomePlan {
    /**
     * Both plan fields stay raw strings, and nothing here splits them into items.
     */
    private String APlanArry;
    private String BPlanArry;
    /**
     * Reads 0 until set, and no range is checked.
     */
    private int ChuShu;
    private String AndroidAppVersion;
    private String IOSAppVersion;


    public String getAPlanArry() {
        return APlanArry;
    }

    public void setAPlanArry(String aPlanArry) {
        APlanArry = aPlanArry;
    }

    public int getChuShu() {
        return ChuShu;
    }

    public void setChuShu(int chuShu) {
        ChuShu = chuShu;
    }

    public String getAndroidAppVersion() {
        return AndroidAppVersion;
    }

    public void setAndroidAppVersion(String androidAppVersion) {
        AndroidAppVersion = androidAppVersion;
    }

    public String getIOSAppVersion() {
        return IOSAppVersion;
    }

    /**
     * The parameter shadows the field, hence the this prefix.
     */
    public void setIOSAppVersion(String IOSAppVersion) {
        this.IOSAppVersion = IOSAppVersion;
    }

    public String getBPlanArry() {
        return BPlanArry;
    }

    public void setBPlanArry(String BPlanArry) {
        this.BPlanArry = BPlanArry;
    }
}
