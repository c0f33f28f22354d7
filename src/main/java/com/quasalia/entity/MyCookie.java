package com.quasalia.entity;

import org.apache.http.impl.cookie.BasicClientCookie;

/** A cookie restored from the JSON the old client saved (fields of BasicClientCookie). */
public class MyCookie extends BasicClientCookie {
    private static final long serialVersionUID = 1L;

    public MyCookie() {
        super("", "");
    }

    public MyCookie(String name, String value) {
        super(name, value);
    }
}
