/*
 * Loads drawable resources with explicit bounds and writes bitmaps to files as JPEG.
 * getDrawableWithBounds sizes a drawable to its own minimum size, and getDrawableWithDpBounds
 * converts dp to pixels through DisplayUtils. The saveBitmap overloads create the file, compress
 * into memory, write the bytes and then notify an optional listener. saveBitmapSafely adds quality
 * 100 and swallows IOException.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bit 操作实用工具类
 */

public class BitmapFileUtils {
    public interface OnSaveListener {
        void onSaved();
    }

    public static Drawable getDrawableWithBounds(Context context,int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // Bounds must be set before drawing. A drawable with no intrinsic size gets 0x0 bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static Drawable getDrawableWithDpBounds(Context context,int id,int dpWidth, int dpHeight) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(context,(float) dpWidth),DisplayUtils.dpToPx(context,(float) dpHeight));
        return drawable;
    }

    public static void saveBitmap(String filename, Bitmap bitmap,
                                  OnSaveListener listener) throws IOException {
        saveBitmap(filename, bitmap, 100, listener);
    }

    public static void saveBitmap(String filename, Bitmap bitmap,
                                  int quality, OnSaveListener listener) throws IOException {
        File file = new File(filename);
        if (!file.exists()) {
            // The file is created even when bitmap is null, so a null bitmap leaves an empty or
            // unchanged file and no listener call.
            file.createNewFile();
        }

        if (bitmap != null) {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
                // JPEG is written whatever the filename extension is. The whole image is buffered
                // in memory and then written at once.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOut);
                fos.write(byteOut.toByteArray());
            } finally {
                // The stream closes even if compress or write throws, and the exception still
                // propagates past the listener.
                fos.close();
            }

            if (listener != null) {
                listener.onSaved();
            }
        }
    }

    public static void saveBitmapSafely(String filename, Bitmap bitmap,
                                        OnSaveListener listener) {
        try {
            saveBitmap(filename,bitmap,listener);
        }catch (IOException e){
            // Failure is only printed, so callers can tell it apart only by the listener not
            // firing.
            e.printStackTrace();
        }
    }
}
