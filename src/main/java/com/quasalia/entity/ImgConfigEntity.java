/*
 * Holds image settings: an int type, a domain, a size description, a format, two version strings
 * and three int display switches. Accessors store and return values unchanged, so ints read 0 and
 * strings null until set.
 */
package com.quasalia.entity;

public class ImgConfigEntity {

    private int ImgType;
    private String Domain;
    private String ImgSizeDes;
    /**
     * These three show fields are ints, not booleans, and nothing here limits them to particular
     * values.
     */
    private int ShowFreeShip;
    private int ShowDiscount;
    private int ShowAmortizationRate;
    private String ImgFormat;
    /**
     * VerSion and TagVersion are independent strings, so setting one leaves the other unchanged.
     */
    private String VerSion;
    private String TagVersion;

    public int getImgType() {
        return ImgType;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getImgSizeDes() {
        return ImgSizeDes;
    }

    public void setImgSizeDes(String imgSizeDes) {
        ImgSizeDes = imgSizeDes;
    }

    public int getShowFreeShip() {
        return ShowFreeShip;
    }

    public void setShowFreeShip(int showFreeShip) {
        ShowFreeShip = showFreeShip;
    }

    public int getShowDiscount() {
        return ShowDiscount;
    }

    public void setShowDiscount(int showDiscount) {
        ShowDiscount = showDiscount;
    }

    public int getShowAmortizationRate() {
        return ShowAmortizationRate;
    }

    public void setShowAmortizationRate(int showAmortizationRate) {
        ShowAmortizationRate = showAmortizationRate;
    }

    public String getImgFormat() {
        return ImgFormat;
    }

    public void setImgFormat(String imgFormat) {
        ImgFormat = imgFormat;
    }

    /**
     * The getter keeps the field's capital S, so bean property tools see the name verSion.
     */
    public String getVerSion() {
        return VerSion;
    }

    public void setVerSion(String verSion) {
        VerSion = verSion;
    }

    public String getTagVersion() {
        return TagVersion;
    }

    public void setTagVersion(String tagVersion) {
        TagVersion = tagVersion;
    }
}
