package com.quasalia.entity;

import java.io.Serializable;

/** A request a page asks the app to make: method type (get/post), url and parameters. */
public class JSConfig implements Serializable {
    private String type;
    private String url;
    private String params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
