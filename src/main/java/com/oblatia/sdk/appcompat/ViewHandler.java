/*
 * The default view-access strategy for PluginDispatcher. findViewById and getLayoutInflater call
 * the matching superclass method on the host unless a Robust patch returns a value, so a subclass
 * can override either method to change how views are found or layouts inflated.
 */
package com.oblatia.sdk.appcompat;

import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHandler {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The activity parameter is not read by these default bodies.
     */
    public View findViewById(AppActivity activity, ActivitySuperInvoker host, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, host, new Integer(id)}, this, patchRedirect, false, 18394, new Class[]{AppActivity.class, ActivitySuperInvoker.class, Integer.TYPE}, View.class);
        return result.isSupported ? (View) result.result : host.superFindViewById(id);
    }

    public LayoutInflater getLayoutInflater(AppActivity activity, ActivitySuperInvoker host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, host}, this, patchRedirect, false, 18395, new Class[]{AppActivity.class, ActivitySuperInvoker.class}, LayoutInflater.class);
        return result.isSupported ? (LayoutInflater) result.result : host.superGetLayoutInflater();
    }
}
