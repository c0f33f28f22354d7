/*
 * The zoomable counterpart of LoaderImageView: a FrescoZoomView holding a source string through
 * setSource and getSource, which HeifImageLoader checks for when setting a decoded drawable.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.quavolix.frescopainter.FrescoZoomView;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 记录原始图片地址
 */
public class LoaderZoomView extends FrescoZoomView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoaderZoomView(Context context) {
        super(context);
    }

    public LoaderZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoaderZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until setSource is called; stored as given.
     */
    private String source;


    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }
}
