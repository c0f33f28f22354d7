package com.oblatia.framework.share.sdk;

import android.app.Dialog;

/**
 * Switches of the share sdk, shared by all channels.
 */
public class ShareConfig {
    /**
     * Name of the app given to QQ; empty uses the application label.
     */
    public static String appName = "";
    /**
     * Fallback link and text when a share has none.
     */
    public static String platformName = "";
    /**
     * Weibo OAuth redirect url.
     */
    public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    /**
     * The WeChat mini program shared when a MiniProgramMedia names none.
     */
    public static String MINI_PROGRAM_USER_NAME = "";
    /**
     * QQ cflag: 1 opens QZone by default, 2 hides QZone; 0 neither.
     */
    public static int shareFlag = 0;
    /**
     * Weibo: sign in and post through the open api instead of the client.
     */
    public static boolean ssoOnly = false;
    public static boolean fallbackDisabled = false;
    /**
     * Weibo shares open the edit page first (set per share by SinaController).
     */
    public static boolean needEdit = true;
    /**
     * Set when a share list is shown from a web page.
     */
    public static boolean enabled = false;
    public static boolean showProgress = true;
    public static Dialog customProgressDialog = null;
}
