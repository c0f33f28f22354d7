/*
 * Serializable holder of two strings, Device and Mobile, set and read through plain accessors; the
 * fixed serialVersionUID keeps serialized instances readable while it stays unchanged.
 */
package com.quasalia.ui.account.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DataInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8127616202395864260L;
    private String Device;
    private String Mobile;

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


}
