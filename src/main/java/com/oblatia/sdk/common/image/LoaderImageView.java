/*
 * A Fresco image view that also holds a source string, stored by setSource and returned unchanged
 * by getSource; HeifImageLoader checks for this type when setting a decoded drawable.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.quavolix.frescopainter.FrescoImageView;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 记录原始图片地址
 */
public class LoaderImageView extends FrescoImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constructor passes its arguments straight to FrescoImageView.
     */
    public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoaderImageView(Context context) {
        super(context);
    }

    public LoaderImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Null until setSource is called.
     */
    private String source;


    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }
}
