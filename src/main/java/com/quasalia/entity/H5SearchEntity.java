package com.quasalia.entity;

import java.io.Serializable;

/** A search keyword sent by a page, with the JS callback to answer. */
public class H5SearchEntity implements Serializable {
    private String keyword;
    private String callback;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
