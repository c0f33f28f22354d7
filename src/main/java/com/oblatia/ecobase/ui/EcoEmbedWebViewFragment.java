package com.oblatia.ecobase.ui;

import android.os.Bundle;

import com.oblatia.framework.ui.webview.WebViewFragment;

/**
 * Web page shown inside a sale tab (routes "/ebweb", "/webview", "/web"); the bundle carries the
 * "url" and the web page flags.
 */
public class EcoEmbedWebViewFragment extends WebViewFragment {

    public static EcoEmbedWebViewFragment newInstance(Bundle bundle) {
        EcoEmbedWebViewFragment fragment = new EcoEmbedWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
