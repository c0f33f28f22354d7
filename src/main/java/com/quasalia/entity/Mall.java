package com.quasalia.entity;

import java.io.Serializable;

/** One mall of the rebate assistant's mall list (JSON keys as the server sends them). */
public class Mall implements Serializable {
    private String Id;
    private String BusinessName;
    private String IdentityCode;
    private String LinkUrl;
    private String RoughlyFh;
    private String Icon;
    private String AppIcon;
    private String ImgUrl;
    private int Status;
    private int OpenAppType;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String BusinessName) {
        this.BusinessName = BusinessName;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String IdentityCode) {
        this.IdentityCode = IdentityCode;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getRoughlyFh() {
        return RoughlyFh;
    }

    public void setRoughlyFh(String RoughlyFh) {
        this.RoughlyFh = RoughlyFh;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String AppIcon) {
        this.AppIcon = AppIcon;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getOpenAppType() {
        return OpenAppType;
    }

    public void setOpenAppType(int OpenAppType) {
        this.OpenAppType = OpenAppType;
    }
}
