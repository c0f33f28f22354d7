package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame over the camera preview of the QR scanner (NewCaptureActivity): a square in the
 * middle of the view, the rest dimmed, with corner marks and a moving scan line. The scanner
 * decodes only the part of the camera image under the frame (getScanImageRect).
 */
public class FinderView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private static final int CORNER_COLOR = 0xFF2DB6F7;
    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanLineTop;

    public FinderView(Context context) {
        super(context);
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The frame in view coordinates: a square of 2/3 of the width, centred. */
    private Rect getFrameRect() {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * The frame in the camera image. width and height are the preview size turned upright (the
     * caller passes the preview's height, then its width). The camera image itself lies sideways:
     * its x runs along the view's y. The answer is laid out for Image.setCrop(top, left, bottom,
     * right), which takes x, y, width and height of that sideways image: left and top are the
     * frame's upright left and top, right its upright width and bottom its upright height.
     */
    public Rect getScanImageRect(int width, int height) {
        Rect frame = getFrameRect();
        float scaleX = (float) width / Math.max(getWidth(), 1);
        float scaleY = (float) height / Math.max(getHeight(), 1);
        int left = (int) (frame.left * scaleX);
        int top = (int) (frame.top * scaleY);
        int frameWidth = (int) (frame.width() * scaleX);
        int frameHeight = (int) (frame.height() * scaleY);
        if (frameWidth <= 0 || frameHeight <= 0) {
            // Not laid out yet: the whole image.
            return new Rect(0, 0, width, height);
        }
        return new Rect(left, top, frameWidth, frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrameRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        int corner = Math.max(frame.width() / 10, 1);
        int thick = Math.max(corner / 5, 1);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The scan line runs down the frame and starts again at the top.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        paint.setColor(Color.argb(200, 45, 182, 247));
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick, paint);
        scanLineTop += Math.max(frame.height() / 100, 1);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
