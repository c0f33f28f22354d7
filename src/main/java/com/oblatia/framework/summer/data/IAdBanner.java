package com.oblatia.framework.summer.data;

public class IAdBanner {
    /**
     * The protocol key that this shadow interface is served under.
     */
    public static String value = "AdBannerFunction";
}
