package com.oblatia.ecobase.ui;

import android.os.Bundle;

/**
 * Embedded sale web page without its own title bar, for pages that sit under the sale title bar.
 */
public class EcoEmbedPadWebFragment extends EcoEmbedWebViewFragment {

    public static EcoEmbedPadWebFragment newInstance(Bundle bundle) {
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putBoolean(IS_SHOW_TITLE_BAR, false);
        EcoEmbedPadWebFragment fragment = new EcoEmbedPadWebFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
