package com.oblatia.ecobase.utils;

import android.content.Context;
import android.os.Vibrator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VibratorUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * durationMs is the duration in milliseconds. A null context throws, and the app needs the VIBRATE
     * permission or the platform rejects the call.
     */
    public static void vibrate(Context context, long durationMs) {
        if (!PatchProxy.proxy(new Object[]{context, new Long(durationMs)}, null, patchRedirect, true, 9122, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(durationMs);
        }
    }

    /**
     * pattern alternates off and on durations in milliseconds, starting with the delay before the
     * first buzz.
     */
    public static void vibratePattern(Context context, long[] pattern, boolean repeat) {
        if (!PatchProxy.proxy(new Object[]{context, pattern, new Byte(repeat ? (byte) 1 : 0)}, null, patchRedirect, true, 9123, new Class[]{Context.class, long[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // When repeating, the pattern loops from index 1; -1 plays it once.
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat ? 1 : -1);
        }
    }
}
