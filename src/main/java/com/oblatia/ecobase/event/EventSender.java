package com.oblatia.ecobase.event;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.ecobase.manager.RouteDispatcher;

/**
 * Opens the link of a clicked sale element (protocol "oblatia:///..." or web url) through the
 * route dispatcher. Empty links are ignored.
 */
public class EventSender {

    public static void send(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        RouteDispatcher.dispatchRoute(context, url);
    }

    public static void sendUrl(Context context, String url) {
        send(context, url);
    }

    public static void redirect(Context context, String url) {
        send(context, url);
    }

    public static void open(Context context, String url) {
        send(context, url);
    }

    public static void handleUrl(Context context, String url) {
        send(context, url);
    }

    public static void openUrl(Context context, String url) {
        send(context, url);
    }

    public static void jumpToUrl(Context context, String url) {
        send(context, url);
    }

    public static void handleRedirect(Context context, String url) {
        send(context, url);
    }
}
