/*
 * Serializable pair of text fields, title and info, for one scrolling notice entry.
 */
package com.quasalia.view.autoScrollUp;

import java.io.Serializable;

/**
 * @func:公告广告对象
 */
public class AdvertisementObject implements Serializable {
    public String title;
    public String info;
}
