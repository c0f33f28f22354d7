package com.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板读写
 */
public class ClipboardUtil {

    private static ClipboardManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        return (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 读取剪贴板第一条文本，没有时返回空字符串
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager manager = getManager(context);
            if (manager == null || !manager.hasPrimaryClip()) {
                return "";
            }
            ClipData clip = manager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return "";
            }
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            return text == null ? "" : text.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getText(Context context) {
        return getClipboardText(context);
    }

    public static void setClipboardText(String text, Context context) {
        try {
            ClipboardManager manager = getManager(context);
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearClipboard(Context context) {
        setClipboardText("", context);
    }
}
