package com.quavolix.media.player.client.ui;

import android.view.Surface;

/**
 * A view a player draws its video on.
 */
public interface QuavolixPlayerView {

    /**
     * The surface to draw on, or null while the view has none.
     */
    Surface getSurface();

    /**
     * Replaces the surface; null drops the current one so the next getSurface makes a new one.
     */
    void setSurface(Surface surface);

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);
}
