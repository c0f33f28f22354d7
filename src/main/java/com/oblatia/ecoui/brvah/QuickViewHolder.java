package com.oblatia.ecoui.brvah;

import android.view.View;

/**
 * Holder type of the multi-item search rows.
 */
public class QuickViewHolder extends BaseViewHolder {

    public QuickViewHolder(View view) {
        super(view);
    }
}
