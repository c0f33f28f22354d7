package com.quasalia.entity;

/** Login state handed to a page's JS callback. */
public class LoginH5Entity extends BaseH5Entity {
    private String userid;
    private String token;
    private String basic;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBasic() {
        return basic;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }
}
