/*
 * Groups home-screen configuration: background, search copy, a put-down image, skin, an animation
 * switch, image settings, a mall icon domain, maintenance url and status, a time bar and two
 * category bars. It only stores the references it is given, with no copying or defaults. toString
 * joins all twelve fields into one line.
 */
package com.quasalia.entity;

public class HomeConfigInfo {
    private BackgroundsettingEntity backgroundsetting;
    private SearchingCopy searchingCopy;
    private String putDownImg;
    private SkinConfig skinConfig;
    /**
     * An int rather than a boolean, it reads 0 until set, and the class gives no meaning to other
     * values.
     */
    private int stopAnimation;
    private ImgConfigEntity imgConfig;
    private String mallIconDomain;
    private String maintenanceUrl;
    /**
     * Kept as a String beside maintenanceUrl, so unlike the int stopAnimation it is null until
     * set.
     */
    private String maintenanceStatus;
    private TimeBarConfig timeBar;//限时活动条配置
    private CategoryBarConfig categoryBar;//分类条配置
    /**
     * Shares the CategoryBarConfig type with categoryBar but is a separate reference, so setting
     * one leaves the other unchanged.
     */
    private CategoryBarConfig jiuJiuCategoryBar;//九块九兜底分仓配置

    public BackgroundsettingEntity getBackgroundsetting() {
        return backgroundsetting;
    }

    /**
     * Stores the reference itself, so later changes to the passed object show through
     * getBackgroundsetting.
     */
    public void setBackgroundsetting(BackgroundsettingEntity backgroundsetting) {
        this.backgroundsetting = backgroundsetting;
    }

    public SearchingCopy getSearchingCopy() {
        return searchingCopy;
    }

    public void setSearchingCopy(SearchingCopy searchingCopy) {
        this.searchingCopy = searchingCopy;
    }

    public String getPutDownImg() {
        return putDownImg;
    }

    public void setPutDownImg(String putDownImg) {
        this.putDownImg = putDownImg;
    }

    public SkinConfig getSkinConfig() {
        return skinConfig;
    }

    public void setSkinConfig(SkinConfig skinConfig) {
        this.skinConfig = skinConfig;
    }

    public int getStopAnimation() {
        return stopAnimation;
    }

    public void setStopAnimation(int stopAnimation) {
        this.stopAnimation = stopAnimation;
    }

    public ImgConfigEntity getImgConfig() {
        return imgConfig;
    }

    public void setImgConfig(ImgConfigEntity imgConfig) {
        this.imgConfig = imgConfig;
    }

    public String getMallIconDomain() {
        return mallIconDomain;
    }

    public void setMallIconDomain(String mallIconDomain) {
        this.mallIconDomain = mallIconDomain;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public TimeBarConfig getTimeBar() {
        return timeBar;
    }

    /**
     * Holds the time-bar config object by reference, and it is null until set.
     */
    public void setTimeBar(TimeBarConfig timeBar) {
        this.timeBar = timeBar;
    }

    public CategoryBarConfig getCategoryBar() {
        return categoryBar;
    }

    public void setCategoryBar(CategoryBarConfig categoryBar) {
        this.categoryBar = categoryBar;
    }

    public CategoryBarConfig getJiuJiuCategoryBar() {
        return jiuJiuCategoryBar;
    }

    public void setJiuJiuCategoryBar(CategoryBarConfig jiuJiuCategoryBar) {
        this.jiuJiuCategoryBar = jiuJiuCategoryBar;
    }

    @Override
    public String toString() {
        // Appends fields in declaration order. Nested configs print through their own toString,
        // null fields print as null, and the String fields are wrapped in single quotes.
        return "HomeConfigInfo{" +
                "backgroundsetting=" + backgroundsetting +
                ", searchingCopy=" + searchingCopy +
                ", putDownImg='" + putDownImg + '\'' +
                ", skinConfig=" + skinConfig +
                ", stopAnimation=" + stopAnimation +
                ", imgConfig=" + imgConfig +
                ", mallIconDomain='" + mallIconDomain + '\'' +
                ", maintenanceUrl='" + maintenanceUrl + '\'' +
                ", maintenanceStatus='" + maintenanceStatus + '\'' +
                ", timeBar=" + timeBar +
                "', categoryBar=" + categoryBar +
                "', jiuJiuCategoryBar=" + jiuJiuCategoryBar +
                '}';
    }
}
