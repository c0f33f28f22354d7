package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a style resource to a view that is already inflated: the style's background goes to the
 * view, its text colour to the view (if a TextView) or to every TextView inside it.
 */
public class StyleUtil {
    // attributes in ascending id order, as obtainStyledAttributes requires
    private static final int[] ATTRS = new int[]{android.R.attr.textColor, android.R.attr.background};

    public static void applyStyle(Activity activity, View view, int styleId) {
        if (activity == null || view == null || styleId == 0) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(styleId, ATTRS);
        try {
            ColorStateList textColor = a.getColorStateList(0);
            Drawable background = a.getDrawable(1);
            if (background != null) {
                view.setBackground(background);
            }
            if (textColor != null) {
                applyTextColor(view, textColor);
            }
        } finally {
            a.recycle();
        }
    }

    private static void applyTextColor(View view, ColorStateList color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextColor(group.getChildAt(i), color);
            }
        }
    }
}
