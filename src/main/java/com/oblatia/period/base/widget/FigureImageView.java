package com.oblatia.period.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.oblatia.sdk.common.image.ImageOptions;

import java.util.List;

/**
 * 九宫格图片：按列数排成若干行，每格按给定宽高显示一张网络图片
 */
public class FigureImageView extends LinearLayout {

    public static class DisplayImageModel {
        public String imageUrl;
    }

    public FigureImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FigureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void displayImage(List<DisplayImageModel> images, int width, int height, int columns, ImageOptions options) {
        removeAllViews();
        if (images == null || images.isEmpty()) {
            return;
        }
        int perRow = columns > 0 ? columns : 3;
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(imageView, new LayoutParams(width, height));
            Glide.with(getContext()).load(images.get(i).imageUrl).into(imageView);
        }
    }
}
