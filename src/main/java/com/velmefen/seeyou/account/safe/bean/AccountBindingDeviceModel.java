/*
 * Serializable holder for one device linked to an account: model, last login app id, IP and date,
 * openudid and is_owner, each a String with a plain getter and setter.
 */
package com.velmefen.seeyou.account.safe.bean;

import java.io.Serializable;

public class AccountBindingDeviceModel
        implements Serializable
{
    private String model;
    private String last_login_appid;
    private String last_login_ip;
    /**
     * Kept as a String with no parsing here, so its format is whatever the setter was given.
     */
    private String last_login_date;
    private String openudid;
    /**
     * A String, not a boolean, so how its value is read is left to the caller.
     */
    private String is_owner;

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLast_login_appid() {
        return this.last_login_appid;
    }

    public void setLast_login_appid(String last_login_appid) {
        this.last_login_appid = last_login_appid;
    }

    public String getLast_login_ip() {
        return this.last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_date() {
        return this.last_login_date;
    }

    public void setLast_login_date(String last_login_date) {
        this.last_login_date = last_login_date;
    }

    public String getOpenudid() {
        return this.openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public String getIs_owner() {
        return this.is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    @Override
    public String toString()
    {
        // Builds a debug string of the form AccountBindingDeviceModel{model='x', ...}; a null
        // field prints as null.
        return "AccountBindingDeviceModel{model='" + this.model + '\'' + ", last_login_appid='" + this.last_login_appid + '\'' + ", last_login_ip='" + this.last_login_ip + '\'' + ", last_login_date='" + this.last_login_date + '\'' + ", openudid='" + this.openudid + '\'' + '}';
    }
}
