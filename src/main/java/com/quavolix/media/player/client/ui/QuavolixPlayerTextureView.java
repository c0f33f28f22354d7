package com.quavolix.media.player.client.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * TextureView a player draws its video on, measured to the video's aspect ratio.
 */
public class QuavolixPlayerTextureView extends TextureView implements QuavolixPlayerView {

    private final MeasureHelper measureHelper = new MeasureHelper(this);
    private Surface surface;

    public QuavolixPlayerTextureView(Context context) {
        super(context);
    }

    public QuavolixPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuavolixPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Surface getSurface() {
        if (surface == null) {
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) {
                surface = new Surface(texture);
            }
        }
        return surface;
    }

    @Override
    public void setSurface(Surface surface) {
        if (this.surface != null && this.surface != surface) {
            this.surface.release();
        }
        this.surface = surface;
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(sarNum, sarDen);
            requestLayout();
        }
    }

    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
