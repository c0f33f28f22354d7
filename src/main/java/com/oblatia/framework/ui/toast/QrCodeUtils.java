/*
 * Encodes a non-empty string as a QR code and renders it as an ARGB_8888 bitmap with one pixel per
 * matrix cell, black where a cell is set and white elsewhere; empty content yields null and
 * encoding failures propagate as WriterException.
 */
package com.oblatia.framework.ui.toast;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 二维码的色值
     */
    private static final int COLOR_BLACK = 0xff000000;

    /**
     * 二维码生成
     *
     * @param content 二维码扫描后显示的内容
     * @param width   生成的二维码的宽
     * @param height  生成的二维码的高
     * @return 二维码图片，内容为空时返回null
     * @throws WriterException 编码失败时抛出
     */
    public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
        // PatchProxy.proxy is consulted before any work, and when it reports isSupported its
        // result replaces the whole body, including the empty-content and encoding paths.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 15083, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        } else if (StringUtils2.isEmpty(content)) {
            return null;
        } else {
            Map<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The size is read back from the returned matrix rather than reusing width and height,
            // because the encoder can return a matrix of another size than requested.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int tempWidth = matrix.getWidth();
            int tempHeight = matrix.getHeight();
            // Pixels are packed row by row, so with a 200-wide matrix the cell at x=5, y=2 lands
            // at index 2*200+5 = 405.
            int[] pixels = new int[tempWidth * tempHeight];
            for (int i = 0; i < tempHeight; ++i) {
                for (int j = 0; j < tempWidth; ++j) {
                    // BitMatrix.get takes (x, y), so the column index j comes first.
                    if (matrix.get(j, i)) {
                        pixels[i * tempWidth + j] = COLOR_BLACK;
                    } else {
                        // 0xff000000 ^ 0xffffff gives 0xffffffff, which is opaque white.
                        pixels[i * tempWidth + j] = COLOR_BLACK ^ 0xffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.ARGB_8888);
            // The stride equals tempWidth because the array holds rows with no padding between
            // them.
            bitmap.setPixels(pixels, 0, tempWidth, 0, 0, tempWidth, tempHeight);
            return bitmap;
        }
    }

}
