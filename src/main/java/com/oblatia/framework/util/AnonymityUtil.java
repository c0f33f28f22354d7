/*
 * Hides a short byte string in the lowest bit of the red channel of an image's pixels and reads it
 * back. enforceSignature uses that to check the app's signing certificate against a value stored
 * this way in a drawable resource. embedText and extractText share one layout: the first 8 pixels
 * carry the length, most significant bit first, and each following group of 8 pixels carries one
 * byte, with toPixelData splitting ARGB pixels into channel arrays for both. getManifestDigest
 * reads a per-entry digest from the installed APK's manifest, and the native methods come from a
 * library loaded when the class initializes.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.R;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class AnonymityUtil {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Used both as the header width and as the bits per stored byte, so one byte occupies 8
     * pixels.
     */
    final static int headerBits = 8; // 表长度部分的bit数
    /**
     * Largest length the 8-bit header can hold: (1 << 8) - 1 = 255 bytes.
     */
    final static int maxLength = (1 << headerBits) -1;

    static {
       // Runs once at class initialization; the native methods below depend on it, and if the
       // library cannot be loaded the class fails to initialize.
       System.loadLibrary("anonymous-g");
    }

    /**
     * Equal-length arrays in row-major order: the packed ARGB value and its red, green and blue
     * components, each 0 to 255.
     */
    private static class PixelData{
        public int[] pixels;
        public int[] red;
        public int[] green;
        public int[] blue;
    }

    private static PixelData toPixelData(Bitmap map){
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{map}, null, quickRedirect, true, 18023, new Class[]{Bitmap.class}, PixelData.class);
        if (patchRedirect.isSupported) {
            return (PixelData) patchRedirect.result;
        }

        PixelData pixelData = new PixelData();

        int width = map.getWidth();
        int height = map.getHeight();
        int[] pixels = new int[width * height];
        int[] red;
        int[] green;
        int[] blue;
        // Reads all pixels row by row with stride width, so pixel (row i, column j) lands at i *
        // width + j; alpha is not split out.
        map.getPixels(pixels, 0, width, 0, 0, width, height);

        red = new int[pixels.length];
        green = new int[pixels.length];
        blue = new int[pixels.length];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int ptr = i * width + j;
                red[ptr] = (pixels[ptr] >> 16) & 0xff;
                green[ptr] = (pixels[ptr] >> 8) & 0xff;
                blue[ptr] = pixels[ptr] & 0xff;
            }
        }

        pixelData.pixels = pixels;
        pixelData.red = red;
        pixelData.green = green;
        pixelData.blue = blue;

        return pixelData;
    }

    /**
     * 从指定文件中抽取出匿名信息
     * @param filePath
     * @return
     */
    public static String extractTextFromFile(String filePath){
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{filePath}, null, quickRedirect, true, 18024, new Class[]{String.class}, String.class);
        if (patchRedirect.isSupported) {
            return (String) patchRedirect.result;
        }

        return extractText(BitmapFactory.decodeFile(filePath));
    }

    /**
     * 从指定Uri中抽取出匿名信息
     * @param context
     * @param uri
     * @return
     */
    public static String extractTextFromUri(Context context, Uri uri){
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{context, uri}, null, quickRedirect, true, 18025, new Class[]{Context.class, Uri.class}, String.class);
        if (patchRedirect.isSupported) {
            return (String) patchRedirect.result;
        }

        // try-with-resources closes the stream even when decoding fails; only IOException is
        // caught and yields an empty string, while a null bitmap still throws from extractText.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return extractText(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 从图片中抽取匿名信息
     * @param bmp
     * @return
     */
    public static String extractText(Bitmap bmp) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{bmp}, null, quickRedirect, true, 18026, new Class[]{Bitmap.class}, String.class);
        if (patchRedirect.isSupported) {
            return (String) patchRedirect.result;
        }

        // A failed decode reaches here as null, so extractTextFromFile throws this
        // RuntimeException for an unreadable file.
        if (bmp == null)
            throw new RuntimeException("no bitmap");

        PixelData pixelData = toPixelData(bmp);
        // The caller's bitmap is recycled here and must not be used afterwards.
        bmp.recycle();

        int length = 0;
        for (int i = 0; i < headerBits; i++) {
            // Header bit i sits in pixel i, most significant first: lowest bits 0,0,0,0,0,0,1,1 in
            // pixels 0 to 7 give a length of 3.
            length = length | ((pixelData.red[i] & 1) << (headerBits - 1 - i));  // 解析字符串长度
        }
        char[] toDecrypt = new char[length];

        // 解析字符串
        for (int ptr = 0, i = 0; i < length; i++) {
            int temp = 0;
            for (int k = 0; k < headerBits; k++) {
                // Byte i starts after the 8 header pixels, at pixel 8 + 8*i; e.g. the second byte
                // (i = 1) uses pixels 16 to 23.
                int n = headerBits + (headerBits * i) + k;
                temp |= (pixelData.red[n] & 1) << (headerBits - 1 - k);
            }
            // Each byte becomes one char with the same value, 0 to 255, with no charset decoding.
            toDecrypt[ptr++] = (char) temp;
        }

        return String.valueOf(toDecrypt);
    }

    /**
     * 生成一张包含了匿名内容的图片并保存到指定路径
     * @param text
     * @param srcPath
     * @param dstPath
     */
    public static void embedText(String text, String srcPath, String dstPath) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{text, srcPath, dstPath}, null, quickRedirect, true, 18027, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchRedirect.isSupported) {
            return;
        }

        // The length is counted in bytes of the platform default charset, not in characters.
        byte[] bytes = text.getBytes();
        int length = bytes.length;

        if (length > maxLength) throw new RuntimeException("too long string!!");

        int[] bits = new int[headerBits]; //长度用8bit表示
        for (int i = 0; i < headerBits; i++) {
            // Stores the length most significant bit first: length 3 gives bits {0,0,0,0,0,0,1,1}.
            bits[headerBits - 1 - i] = (length >> i) & 1;
        }

        Bitmap bmp = BitmapFactory.decodeFile(srcPath);

        if (bmp == null)
            throw new RuntimeException("no bitmap");

        PixelData pixelData = toPixelData(bmp);

        // 字符串长度编码到图片头
        for (int i = 0; i < headerBits; i++) {
            // Clears the lowest red bit with a shift right then left and ORs in the header bit,
            // e.g. red 200 (11001000) with bit 1 becomes 201.
            pixelData.red[i] = ((pixelData.red[i] >> 1) << 1) | bits[i];
        }

        // 字符串编码到图片
        for (int i = 0; i < text.getBytes().length; i++) {
            int value = text.getBytes()[i];
            for (int k = 0; k < headerBits; k++) {
                int n = headerBits + (headerBits * i) + k;
                // Shifting the byte and masking with 1 keeps only its 8 low bits, so negative byte
                // values store their bit pattern; e.g. 'A' (0x41) writes 0,1,0,0,0,0,0,1 into
                // pixels 8 to 15.
                pixelData.red[n] = ((pixelData.red[n] >> 1) << 1) | ((value >> (headerBits - 1 - k)) & 1);
            }
        }

        for (int i = 0; i < pixelData.pixels.length; i++) {
            // Repacks every pixel with alpha forced to 0xFF, so transparent source pixels come out
            // opaque; green and blue are unchanged.
            pixelData.pixels[i] = 0xFF000000 | (pixelData.red[i] << 16) | (pixelData.green[i] << 8) | (pixelData.blue[i]);
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        bmp.recycle();

        bmp = Bitmap.createBitmap(pixelData.pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);

        saveBitmap(bmp, dstPath);

    }

    private static boolean saveBitmap(Bitmap bmp, String filename) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{bmp, filename}, null, quickRedirect, true, 18028, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (patchRedirect.isSupported) {
            return ((Boolean) patchRedirect.result).booleanValue();
        }

        boolean success = true;
        FileOutputStream fOut = null;
        // Removes any existing file before writing it anew.
        new File(filename).delete();

        try {
            fOut = new FileOutputStream(filename);
            // PNG is lossless, so the lowest red bits written by embedText survive the save.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);           //压缩为png
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();                                                                       //缓存写到文件
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    public static void enforceSignature(final Context context){
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 18029, new Class[]{Context.class}, Void.TYPE);
        if (patchRedirect.isSupported) {
            return;
        }

        // The check runs on a new background thread, so enforceSignature returns at once.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 18031, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                PackageInfo packageInfo = PackageUtil.getPackageInfo(context);
                // The value compared is the hashCode of the first signing certificate, written as
                // a decimal string.
                String signature = String.valueOf(packageInfo.signatures[0].hashCode()); //当前包在当前平台签名的哈希值
                Resources resources = context.getResources();
                Uri sigUri =  Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.apk_all_danger_en_bg) + '/' +
                        resources.getResourceTypeName(R.drawable.apk_all_danger_en_bg) + '/' + resources.getResourceEntryName(R.drawable.apk_all_danger_en_bg));
                String _signature = extractTextFromUri(context, sigUri); //保存在图片中的签名哈希值

                if (!StringUtils2.isEqual(signature, _signature)){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void run() {
                            while (true); // 签名不一致时卡住主线程
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Implemented in the library loaded by the static initializer.
     */
    public static native void init(Context context);

    public native static String getEncptKey(String[] arr);

    public native static String getKey2(Context context);

    public native static String getKey3(Context context);

    public native static boolean notBusiness(String packageName);

    public static String getManifestDigest(Context context, String manifastKey){
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{context, manifastKey}, null, quickRedirect, true, 18030, new Class[]{Context.class, String.class}, String.class);
        if (patchRedirect.isSupported) {
            return (String) patchRedirect.result;
        }

        // sourceDir is the path of the installed APK, which JarFile opens as a ZIP archive to read
        // its manifest.
        String dir = context.getApplicationInfo().sourceDir;
        JarFile jarFile = null;

        try {
            jarFile = new JarFile(dir);
            Manifest mf = jarFile.getManifest();
            Attributes attributes = mf.getEntries().get(manifastKey);
            jarFile.close();

            // Returns the SHA1-Digest attribute of the named entry's section, or an empty string
            // when the manifest has no section for that name; any exception while opening or
            // reading gives null instead.
            return attributes == null ? "" : attributes.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
            if (jarFile != null){
                try {
                    jarFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }
    }

}
