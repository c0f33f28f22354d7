package com.oblatia.framework.ui.photo.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Makes saved pictures show up in the gallery.
 */
public final class PhotoMediaUtils {
    private PhotoMediaUtils() {
    }

    /** Asks the media scanner to index the file (no-op for null / missing files). */
    public static void notifyMediaScan(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        try {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            // Older way, when the scanner service cannot be reached.
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception ignored) {
            }
        }
    }

    public static void notifyMediaScan(Context context, String path) {
        if (path != null) {
            notifyMediaScan(context, new File(path));
        }
    }
}
