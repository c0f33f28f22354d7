/*
 * Holds one flake's position, size, speeds and scaled bitmap. create() builds a new randomized
 * flake from a source image and shares scaled bitmaps through a soft-reference cache keyed by
 * width.
 */
package com.oblatia.framework.ui.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class Snowflake {

    public float x;
    public float y;
    public int width;
    public int height;
    public float fallSpeed;  // 垂直速度
    public float rotation;
    public float spinSpeed;  // 转圈速度
    public Bitmap bitmap;
    /**
     * The cache belongs to the instance whose create() is called, so only flakes made through the
     * same factory share bitmaps.
     */
    public HashMap<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap();

    public Snowflake create(float areaWidth, Bitmap bitmap) {
        Snowflake flake = new Snowflake();
        try {
            // The width is 50 to 99 px.
            flake.width = (int) ((Math.random() * 50) + 50);
            // The height keeps the source's aspect ratio: a 100x200 source at width 60 gives 120.
            flake.height = (int) (((float) bitmap.getHeight() / bitmap.getWidth()) * flake.width);
            flake.x = (float) (Math.random() * (areaWidth - flake.width));
            // A flake starts between one and two of its heights above the top edge.
            flake.y = 0 - (flake.height + (float) (Math.random() * flake.height));
            // Fall speed is 50 to 350 px per second, the starting rotation is -90 to 90 degrees,
            // and the spin is -45 to 45 degrees per second.
            flake.fallSpeed = (float) (Math.random() * 300) + 50;
            flake.rotation = (float) (Math.random() * 180) - 90;  // random initial rotation direction
            flake.spinSpeed = (float) (Math.random() * 90) - 45;  // random spin direction and speed
            // 在缓存中寻找相同宽度的雪花位图
            SoftReference<Bitmap> ref = bitmapCache.get(flake.width);
            if (ref != null) {
                flake.bitmap = ref.get();
            }
            // The cache holds soft references, so a collected bitmap is rescaled and stored again.
            if (flake.bitmap == null) {
                flake.bitmap = Bitmap.createScaledBitmap(bitmap, flake.width, flake.height, true);
                bitmapCache.put(flake.width, new SoftReference(flake.bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flake;
    }
}
