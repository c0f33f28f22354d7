package com.oblatia.ecobase.ui;

import android.os.Bundle;

import com.oblatia.framework.ui.base.VelmefenActivity;

/**
 * Base of the sale activities: shows the layout the subclass names.
 */
public abstract class EcoBaseActivity extends VelmefenActivity {

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
