/*
 * Reuses the double-card binding as-is, but takes a span of four instead of three.
 */
package com.oblatia.ecomain.ui.adapter;

import android.view.View;

/**
 * Its constructor runs after the parent's, so setSpanSize(4) replaces the 3 set there; everything
 * else is inherited.
 */
public class ChannelBrandDoubleAltHolder extends ChannelBrandDoubleHolder {

    public ChannelBrandDoubleAltHolder(View view) {
        super(view);
        setSpanSize(4);
    }


}
