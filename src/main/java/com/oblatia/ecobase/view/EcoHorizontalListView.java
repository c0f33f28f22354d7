package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblatia.framework.ui.views.HorizontalListView;

/**
 * Horizontal list that tells how far it is scrolled, so a row can restore it on the next bind.
 */
public class EcoHorizontalListView extends HorizontalListView {

    public EcoHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentX() {
        return mCurrentX;
    }
}
