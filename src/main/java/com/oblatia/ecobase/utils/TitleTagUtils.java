package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Titles with a leading mark: an icon (Tmall / Taobao / label drawable) or a short coloured text
 * tag ("今日", "淘宝" ...), followed by the title text.
 */
public class TitleTagUtils {

    /**
     * Shows icon + title; a 0 icon or a missing drawable shows the title alone. suffix is appended
     * after the title.
     */
    public static void setTitleWithIcon(Context context, TextView textView, String title, int iconRes, String suffix) {
        if (textView == null) {
            return;
        }
        String text = (title == null ? "" : title) + (suffix == null ? "" : suffix);
        Drawable icon = null;
        if (iconRes != 0 && context != null) {
            try {
                icon = context.getResources().getDrawable(iconRes);
            } catch (Exception e) {
                icon = null;
            }
        }
        if (icon == null) {
            textView.setText(text);
            return;
        }
        int size = (int) (textView.getTextSize());
        int width = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicWidth() * size / icon.getIntrinsicHeight() : size;
        icon.setBounds(0, 0, width, size);
        SpannableString spannable = new SpannableString("  " + text);
        spannable.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Shows a coloured tag text in front of the title: tag text in textColorRes on bgColorRes, at
     * a size relative to the title (tagSize / 10 of it when between 1 and 10, else 0.8).
     */
    public static void setTitleWithTag(Context context, TextView textView, String title, String tag, int textColorRes, int bgColorRes, int tagSize) {
        if (textView == null) {
            return;
        }
        String text = title == null ? "" : title;
        if (TextUtils.isEmpty(tag) || context == null) {
            textView.setText(text);
            return;
        }
        String tagText = " " + tag + " ";
        SpannableString spannable = new SpannableString(tagText + " " + text);
        try {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColorRes)), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(bgColorRes)), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // colours missing: the tag stays in the title's colours
        }
        float relative = tagSize > 0 && tagSize <= 10 ? tagSize / 10f : 0.8f;
        spannable.setSpan(new RelativeSizeSpan(relative), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
