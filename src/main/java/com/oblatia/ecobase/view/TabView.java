package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * Tab of the sale channel bar: an optional icon (a web picture) and the channel title.
 */
public class TabView extends LinearLayout {
    private final LoaderImageView iconView;
    private final TextView titleView;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new LoaderImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Colour as "#rrggbb"; an empty or bad value keeps the current colour.
     */
    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            titleView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keeps the current colour
        }
    }

    /**
     * Shows the picture as icon, iconWidthToHeight times as wide as the title is high; with
     * hideTitle the title is hidden while the icon shows.
     */
    public void setIcon(String url, float iconWidthToHeight, boolean hideTitle) {
        int height = (int) (titleView.getTextSize() * 1.5f);
        int width = (int) (height * (iconWidthToHeight > 0 ? iconWidthToHeight : 1f));
        iconView.setLayoutParams(new LayoutParams(width, height));
        iconView.setVisibility(View.VISIBLE);
        ImageOptions options = new ImageOptions();
        options.width = width;
        options.height = height;
        ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), iconView, url, options, null);
        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }
}
