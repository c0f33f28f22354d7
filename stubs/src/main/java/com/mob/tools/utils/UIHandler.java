// Stand-in for MobTools (ShareSDK's helper library, not served by any registry): UIHandler only.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Delivers a message to a callback on the main thread. */
public class UIHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIHandler() {
    }

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        final Message copy = Message.obtain(msg);
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleMessage(copy);
                }
                copy.recycle();
            }
        });
    }
}
