/*
 * Draws falling, spinning snowflake bitmaps. Each size change clears the flakes, creates 48 across
 * the new width and restarts a 3000 ms animator. Its update listener moves each flake by its
 * speeds multiplied by the real elapsed seconds and then invalidates; onDraw paints each flake
 * through a rotation matrix. numFlakes bounds both loops, so it must match the list size.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.oblatia.framework.ui.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class SnowView extends View {
    long startTime;
    long lastFrameTime;
    int[] flakeResIds = new int[]{R.drawable.ff1, R.drawable.ff2, R.drawable.ff3, R.drawable.ff4, R.drawable.ff5, R.drawable.ff6, R.drawable.ff7};
    int numFlakes = 0;
    ArrayList<Snowflake> flakes = new ArrayList<Snowflake>();
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    int frameIndex = 0;
    Bitmap bitmap;
    Snowflake flakeFactory;
    Matrix matrix = new Matrix();
    Paint paint;
    String debugText = "";

    public SnowView(Context context) {
        super(context);
        try {
            flakeFactory = new Snowflake();
            // A random index from 0 to 6 picks one of the seven flake images.
            int index = (int) (Math.random() * (flakeResIds.length));
            bitmap = BitmapFactory.decodeResource(getResources(), flakeResIds[index]);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(24);
            animator.addUpdateListener(updateListener);
            animator.setDuration(3000);
            // The update listener is removed 3000 ms after construction; onSizeChanged and start()
            // register it again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    animator.removeUpdateListener(updateListener);
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getNumFlakes() {
        return numFlakes;
    }

    public void setNumFlakes(int numFlakes) {
        this.numFlakes = numFlakes;
        debugText = "numFlakes: " + this.numFlakes;
    }

    public void addFlakes(int quantity) {
        // 雪花漫天飞舞
        for (int i = 0; i < quantity; ++i) {
            // Each new flake may get a different image, decoded freshly for each flake.
            int index = (int) (Math.random() * (flakeResIds.length));
            bitmap = BitmapFactory.decodeResource(getResources(), flakeResIds[index]);
            // X positions are spread over getWidth(), so flakes should be added after the view has
            // a size.
            if (flakeFactory != null)
                flakes.add(flakeFactory.create(getWidth(), bitmap));
        }
        setNumFlakes(numFlakes + quantity);
    }

    void removeFlakes(int quantity) {
        for (int i = 0; i < quantity; ++i) {
            // Flakes are removed from the end: with 48 flakes, removing 2 drops indices 47 and 46.
            int index = numFlakes - i - 1;
            flakes.remove(index);
        }
        setNumFlakes(numFlakes - quantity);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The list and the count are cleared together so that addFlakes leaves them in agreement.
        flakes.clear();
        numFlakes = 0;
        addFlakes(48);
        animator.cancel();
        startTime = System.currentTimeMillis();
        lastFrameTime = startTime;
        frameIndex = 0;
        // The listener is removed before it is added so that it is registered exactly once,
        // whatever happened before.
        animator.removeUpdateListener(updateListener);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            try {
                long nowMs = System.currentTimeMillis();
                // This is the time since the previous frame in seconds: after 16 ms, a flake with
                // fallSpeed 200 moves 3.2 px.
                float secs = (float) (nowMs - lastFrameTime) / 1000f;
                lastFrameTime = nowMs;
                for (int i = 0; i < numFlakes; ++i) {
                    Snowflake flake = flakes.get(i);
                    flake.y += (flake.fallSpeed * secs);
                    // 雪落到屏幕以下后,转到屏幕上面
                    if (flake.y > getHeight()) {
                        // A flake that passes the bottom restarts one flake-height above the top,
                        // so it slides back into view.
                        flake.y = 0 - flake.height;
                    }
                    // rotate -- just for variety
                    flake.rotation = flake.rotation + (flake.spinSpeed * secs);
                }
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numFlakes; ++i) {
            Snowflake flake = flakes.get(i);
            matrix.setTranslate(-flake.width / 2, -flake.height / 2);  // Put rotation point in center of image
            matrix.postRotate(flake.rotation);
            // This moves the rotated image's center to the flake's center, so x and y are the
            // unrotated top-left corner.
            matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
    }

    public void stop() {
        animator.cancel();
    }

    public void start() {
        // The same remove-then-add pattern avoids a duplicate listener when start() is called
        // repeatedly.
        animator.removeUpdateListener(updateListener);
        animator.addUpdateListener(updateListener);
        animator.start();
    }
}
