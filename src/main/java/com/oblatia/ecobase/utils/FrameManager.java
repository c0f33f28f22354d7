package com.oblatia.ecobase.utils;

import android.util.Log;
import android.view.Choreographer;

/**
 * Debug frame monitor (debug dialog): while started, logs every frame that took longer than
 * three frame periods.
 */
public class FrameManager implements Choreographer.FrameCallback {
    private static final String TAG = "FrameManager";
    private static final long FRAME_NANOS = 16_666_667L;
    private static final FrameManager INSTANCE = new FrameManager();
    private boolean running;
    private long lastFrameNanos;

    public static FrameManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (lastFrameNanos != 0) {
            long skipped = (frameTimeNanos - lastFrameNanos) / FRAME_NANOS - 1;
            if (skipped >= 3) {
                Log.w(TAG, "skipped " + skipped + " frames");
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
