/*
 * Fetches a drawable by resource id and applies one as a view background, choosing per Android
 * version between the newer and older framework calls. Each method first lets PatchProxy return a
 * patched result. The logic matches ResourceDrawableHelper but uses its own patch method numbers.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewBackgroundHelper {
    public static ChangeQuickRedirect redirect;

    /**
     * 按系统版本选择 getDrawable 的方式
     */
    public static Drawable loadDrawable(Context context, int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(drawableId)}, null, redirect, true, 19937, new Class[]{Context.class, int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Context.getDrawable only exists from API 21; below that, the Resources lookup is the
        // available route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableId);
        } else {
            return context.getResources().getDrawable(drawableId);
        }
    }

    /**
     * 按系统版本选择设置背景的方式
     */
    public static void setViewBackground(Context context, View v, int backgroundResId) {
        // A supported patch replaces the whole call, so this method leaves the background
        // untouched.
        if (PatchProxy.proxy(new Object[]{context, v, new Integer(backgroundResId)}, null, redirect, true, 19938, new Class[]{Context.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        // setBackground arrived in API 16; older releases still use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(context.getResources().getDrawable(backgroundResId));
        } else {
            v.setBackgroundDrawable(context.getResources().getDrawable(backgroundResId));
        }
    }
}
