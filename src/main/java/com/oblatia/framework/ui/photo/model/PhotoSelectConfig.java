package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * How many pictures may be picked, whether the camera is offered, and for which user.
 */
public class PhotoSelectConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int maxCount;
    public final boolean showCamera;
    public final long userId;

    public PhotoSelectConfig(int maxCount, boolean showCamera, long userId) {
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.userId = userId;
    }
}
