package com.oblatia.ecobase.router;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

/**
 * Opens a sale link: web links ("http...") in the eco web page, protocol links
 * ("oblatia:///...") through the app's URI router.
 */
public class EcoRouter {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewParams params = WebViewParams.newBuilder().withUrl(url).withUseWebTitle(true).withIgnoreNight(true).withRefresh(!url.contains("h5refresh=0")).withShowTitleBar(true).build();
            EcoWebViewActivity.enterActivity(context, params, "/ebweb");
            return;
        }
        UiInterpreter.getInstance().dispatch(url);
    }
}
