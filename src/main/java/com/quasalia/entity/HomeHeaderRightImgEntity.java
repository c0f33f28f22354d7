/*
 * Pairs an image URL with a target URL in a serializable bean whose getters and setters store and
 * return the strings unchanged.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HomeHeaderRightImgEntity implements Serializable {
    private static final long serialVersionUID = -4085838914500707210L;

    private String TargetUrl;
    private String ImgUrl;

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
