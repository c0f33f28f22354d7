package com.quasalia.entity;

/**
 * 传给 H5 的设备与用户信息（JsInterface 以 Gson 转成 JSON 交给页面的回调）
 */
public class DeviceAndUserMsgToH5Data {
    private String deviceid;
    private String appid;
    private String sessionid;
    private String imei;
    private String mac;
    private String userid;
    private String token;
    private String devicemodel;
    private String basic;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }
}
