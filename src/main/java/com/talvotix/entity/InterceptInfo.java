package com.talvotix.entity;

import java.io.Serializable;

/**
 * One web intercept rule from the server config: in the given area (a city or region name found
 * in the user's last location text; empty = everywhere), pages whose url holds the url keyword
 * are not opened.
 */
public class InterceptInfo implements Serializable {
    private String area;
    private String url;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
