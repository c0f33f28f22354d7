package com.oblatia.app.common.util;

/**
 * Host names by which urls of the shop are recognised (substring match).
 */
public class UrlConstants {
    /**
     * Pages of the shop that get the user's ids (myuid, tbuid) added.
     */
    public static final String UID_HOST = "shop.example";
    /**
     * Pages of the eco (shop) module.
     */
    public static final String ECO_HOST = "shop.example";
}
