package com.quavolix.frescopainter;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Drawee view FrescoPainter shows requests in. The controller listener set here is attached to
 * the next request shown.
 */
public class FrescoImageView extends SimpleDraweeView implements PainterView {

    private ControllerListener<ImageInfo> controllerListener;

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setControllerListener(ControllerListener<ImageInfo> listener) {
        this.controllerListener = listener;
    }

    @Override
    public ControllerListener<ImageInfo> getControllerListener() {
        return controllerListener;
    }
}
