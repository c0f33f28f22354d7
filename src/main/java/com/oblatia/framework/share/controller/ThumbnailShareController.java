/*
 * Builds share thumbnails from drawable resources and flattens their transparency onto white.
 * createThumbMedia decodes the resource and passes it to toWhiteBackground, which rebuilds the
 * bitmap pixel by pixel through blendWithWhite. blendChannel mixes each colour channel with white
 * according to the pixel's alpha, and sharing itself still starts at once as in
 * BaseShareController.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.media.ImageMedia;

/**
 * 有缩略图的分享
 *
 */
public abstract class ThumbnailShareController extends BaseShareController {
    public static ChangeQuickRedirect patchRedirect;

    public ThumbnailShareController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ImageMedia createThumbMedia(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, patchRedirect, false, 13463, new Class[]{Integer.TYPE}, ImageMedia.class);
        if (proxyResult.isSupported) {
            return (ImageMedia) proxyResult.result;
        } else {
            // decodeResource returns null for a resource it cannot decode; toWhiteBackground then
            // returns null, and ImageMedia receives null.
            Bitmap whiteBit = BitmapFactory.decodeResource(activity.getResources(), resId);
            return new ImageMedia(activity, toWhiteBackground(whiteBit));
        }
    }

    /**
     * 将图片转为白底，主要用于分享
     */
    public static Bitmap toWhiteBackground(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, patchRedirect, true, 13464, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (bitmap == null) {
            return null;
        } else {
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            // Pixels are stored row by row: the outer loop walks y (named colIdx) and the inner
            // one walks x, matching createBitmap's row-major layout with stride w.
            int[] pixels = new int[w * h];
            int idx = 0;
            for (int colIdx = 0; colIdx < h; colIdx++) {
                for (int rowIdx = 0; rowIdx < w; rowIdx++) {
                    pixels[idx] = blendWithWhite(bitmap.getPixel(rowIdx, colIdx));
                    idx++;
                }
            }
            // The result is fully opaque, since Color.rgb in blendWithWhite sets every alpha to
            // 255.
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
    }

    private static int blendWithWhite(int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(color)}, null, patchRedirect, true, 13465, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            return Color.rgb(blendChannel(red, alpha), blendChannel(green, alpha), blendChannel(blue, alpha));
        }
    }

    private static int blendChannel(int color, int alpha) {
        // Linear mix with white: alpha 0 gives 255 and alpha 255 keeps the channel; red 200 at
        // alpha 128 gives 200*128/255 = 100 plus 127, so 227, with the result clamped to 255.
        int channel = color * alpha / 255 + 255 - alpha;
        return channel > 255 ? 255 : channel;
    }
}
