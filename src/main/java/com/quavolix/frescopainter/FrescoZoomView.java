package com.quavolix.frescopainter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * FrescoImageView the user can zoom (pinch, double tap) and pan when zoomed, between 1x and 3x.
 */
public class FrescoZoomView extends FrescoImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private float transX;
    private float transY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public FrescoZoomView(Context context) {
        super(context);
        init(context);
    }

    public FrescoZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrescoZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > MIN_SCALE) {
                    reset();
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                transX -= distanceX;
                transY -= distanceY;
                clampAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public float getScale() {
        return scale;
    }

    /**
     * Back to 1x, no panning.
     */
    public void reset() {
        scale = 1f;
        transX = 0;
        transY = 0;
        clampAndApply();
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        // keep the focus point where it is on screen
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        scale = newScale;
        clampAndApply();
    }

    private void clampAndApply() {
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        transX = Math.min(0, Math.max(minX, transX));
        transY = Math.min(0, Math.max(minY, transY));
        zoomMatrix.setScale(scale, scale);
        zoomMatrix.postTranslate(transX, transY);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
