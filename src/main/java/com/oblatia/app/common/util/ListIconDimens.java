/*
 * Reads list icon heights from dimension resources and returns them as whole pixels. Each getter
 * first offers its call to the PatchProxy hook, then looks up one dimen resource and truncates the
 * float result. Most getters resolve through the application context. The FromContext getters and
 * getListIconHeight90 use the given context's own resources instead.
 */
package com.oblatia.app.common.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

public class ListIconDimens {

    /**
     * Hook consulted by every getter; a supported redirect returns its integer instead of reading
     * the resource.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static int getListIconHeight50(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6779, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getDimension returns pixels already scaled for screen density, and the int cast
        // truncates rather than rounds, so 131.25 px yields 131. Reading application-level
        // Resources means a configuration set only on the passed context does not apply.
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_50);
    }

    public static int getListIconHeight64(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6780, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_64);
    }

    public static int getListIconHeight40(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6781, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_40);
    }

    public static int getListIconHeight8(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6782, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Truncation matters most for small sizes: 7.875 px becomes 7.
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_8);
    }

    public static int getListIconHeight60(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6783, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_60);
    }

    public static int getListIconHeight32(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6784, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_32);
    }

    public static int getListIconHeight56(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6785, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_56);
    }

    public static int getListIconHeight35(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6786, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_35);
    }

    /**
     * Reads the same resource through the same context as getListIconHeight35, so the two return
     * equal values unless the hook redirects one of them.
     */
    public static int getListIconHeight35Alt(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6787, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_35);
    }

    public static int getListIconHeight56FromContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6788, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the passed context's Resources directly, so a configuration specific to that
        // context applies; the truncation is the same as in the other getters.
        return (int)context.getResources().getDimension(R.dimen.list_icon_height_56);
    }

    public static int getListIconHeight90FromContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6789, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getResources().getDimension(R.dimen.list_icon_height_90);
    }

    /**
     * Same resource and lookup as getListIconHeight90FromContext; only the value passed to the
     * hook differs.
     */
    public static int getListIconHeight90(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ListIconDimens.quickRedirect, true, 6790, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int)context.getResources().getDimension(R.dimen.list_icon_height_90);
    }
}
