package com.talvotix.entity;

import java.io.Serializable;

/** One script ("javascript:...;") the web views run after a page loads, e.g. to hide app banners. */
public class WebAdJsInfo implements Serializable {
    public String jsFunctionInfo;
}
