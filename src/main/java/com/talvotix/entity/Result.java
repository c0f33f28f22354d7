package com.talvotix.entity;

/** Plain server reply: rt, msg, a code and a token (also used for an uploaded file's url). */
public class Result extends BaseEntry {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
