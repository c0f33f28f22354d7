package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A view FrescoPainter shows requests in (a Fresco drawee view).
 */
public interface PainterView {

    Context getContext();

    GenericDraweeHierarchy getHierarchy();

    DraweeController getController();

    void setController(DraweeController controller);

    /**
     * The listener the next displayed request reports to.
     */
    void setControllerListener(ControllerListener<ImageInfo> listener);

    ControllerListener<ImageInfo> getControllerListener();

    void setPadding(int left, int top, int right, int bottom);
}
