package com.oblatia.ecobase.ui;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

/**
 * Web page of the sale module ("/ebweb"): the framework web page, opened under the eco route path
 * so the eco web client can tell its pages apart.
 */
public class EcoWebViewActivity extends WebViewActivity {
    public static final String EXTRA_PATH = "eco_path";

    public static void enterActivity(Context context, WebViewParams params, String path) {
        if (params == null || params.getUrl() == null) {
            return;
        }
        Intent intent = WebViewActivity.getIntent(context, params);
        if (intent == null) {
            return;
        }
        if (intent.getComponent() != null && WebViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent.setClass(context, EcoWebViewActivity.class);
        }
        intent.putExtra(EXTRA_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
