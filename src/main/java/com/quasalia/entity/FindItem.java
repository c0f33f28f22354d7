package com.quasalia.entity;

import java.io.Serializable;

/** One entry of the find tab: name, icons, copy texts and its red-dot/read state. */
public class FindItem implements Serializable {
    private int id;
    private String name;
    private String iconUrl;
    private String imgUrl;
    private String linkUrl;
    private String defaultCopy;
    private String activityCopy;
    private int findingType;
    private int redDot;
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDefaultCopy() {
        return defaultCopy;
    }

    public void setDefaultCopy(String defaultCopy) {
        this.defaultCopy = defaultCopy;
    }

    public String getActivityCopy() {
        return activityCopy;
    }

    public void setActivityCopy(String activityCopy) {
        this.activityCopy = activityCopy;
    }

    public int getFindingType() {
        return findingType;
    }

    public void setFindingType(int findingType) {
        this.findingType = findingType;
    }

    public int getRedDot() {
        return redDot;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
