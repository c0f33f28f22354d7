package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblatia.framework.ui.views.HorizontalListView;

/**
 * Horizontal goods list of a sale channel row; it reports how far it is scrolled (getCurrentX) so the
 * row can restore the position on the next bind.
 */
public class EcoHorizontalListView extends HorizontalListView {

    public EcoHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
