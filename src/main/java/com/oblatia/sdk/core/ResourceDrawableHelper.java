/*
 * Loads drawables and sets view backgrounds from resource ids, picking the framework call that
 * exists on the running Android version. Each method first lets PatchProxy supply a patched result
 * and stops there if it does.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Drawable加载工具类（解决兼容性问题）
 */
public class ResourceDrawableHelper {
    public static ChangeQuickRedirect redirect;

    /**
     * 根据系统版本进行区分，低版本直接使用Resources加载。
     * */
    public static Drawable loadDrawable(Context context,int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(drawableId)}, null, redirect, true, 19935, new Class[]{Context.class, int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Context.getDrawable is available from API 21 (Lollipop); earlier releases fall back to
        // the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableId);
        } else {
            return context.getResources().getDrawable(drawableId);
        }
    }

    /**
     * 根据系统版本进行区分，低版本使用setBackgroundDrawable()。
     * */
    public static void setViewBackground(Context context, View view, int drawableId) {
        // The void result is ignored; only isSupported decides whether the patch took over.
        if (PatchProxy.proxy(new Object[]{context, view, new Integer(drawableId)}, null, redirect, true, 19936, new Class[]{Context.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        // View.setBackground exists from Jelly Bean (API 16), and earlier releases need
        // setBackgroundDrawable. Either way the drawable comes from Resources.getDrawable, not
        // from loadDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(context.getResources().getDrawable(drawableId));
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
        }
    }
}
