package com.quavolix.media.player.client.ui;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Measures a video view so the video keeps its aspect ratio inside the space the parent offers.
 */
public class MeasureHelper {

    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private final WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotationDegree;
    private int measuredWidth;
    private int measuredHeight;
    private int currentAspectRatio = AR_ASPECT_FIT_PARENT;

    public MeasureHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public View getView() {
        return viewRef.get();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.videoRotationDegree = videoRotationDegree;
    }

    public void setAspectRatio(int aspectRatio) {
        this.currentAspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRotationDegree == 90 || videoRotationDegree == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (currentAspectRatio == AR_MATCH_PARENT) {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
            measuredWidth = View.MeasureSpec.getSize(width);
            measuredHeight = View.MeasureSpec.getSize(height);
            return;
        }
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            float specAspect = heightSpecSize == 0 ? 1f : (float) widthSpecSize / heightSpecSize;
            float displayAspect;
            switch (currentAspectRatio) {
                case AR_16_9_FIT_PARENT:
                    displayAspect = 16f / 9f;
                    break;
                case AR_4_3_FIT_PARENT:
                    displayAspect = 4f / 3f;
                    break;
                default:
                    displayAspect = (float) videoWidth / videoHeight;
                    if (videoSarNum > 0 && videoSarDen > 0) {
                        displayAspect = displayAspect * videoSarNum / videoSarDen;
                    }
                    break;
            }
            // A fixed ratio is the on-screen shape, so it turns with the swapped specs.
            if ((videoRotationDegree == 90 || videoRotationDegree == 270)
                    && (currentAspectRatio == AR_16_9_FIT_PARENT || currentAspectRatio == AR_4_3_FIT_PARENT)) {
                displayAspect = 1f / displayAspect;
            }
            boolean wider = displayAspect > specAspect;
            if (currentAspectRatio == AR_ASPECT_FILL_PARENT) {
                if (wider) {
                    height = heightSpecSize;
                    width = (int) (height * displayAspect);
                } else {
                    width = widthSpecSize;
                    height = (int) (width / displayAspect);
                }
            } else if (currentAspectRatio == AR_ASPECT_WRAP_CONTENT) {
                width = Math.min(videoWidth, widthSpecSize);
                height = (int) (width / displayAspect);
                if (height > heightSpecSize && heightSpecSize > 0) {
                    height = heightSpecSize;
                    width = (int) (height * displayAspect);
                }
            } else {
                if (wider) {
                    width = widthSpecSize;
                    height = (int) (width / displayAspect);
                } else {
                    height = heightSpecSize;
                    width = (int) (height * displayAspect);
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }
}
