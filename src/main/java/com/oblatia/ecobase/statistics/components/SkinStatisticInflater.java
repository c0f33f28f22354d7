/*
 * Installs a layout-inflater factory, built once per instance from a page key, on the
 * LayoutInflater of any context passed in. It then clears the inflater's private factory-set flag
 * by reflection so that later code can still set a factory.
 */
package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.statistics.skin.StatisticComponents;
import com.oblatia.ecobase.utils.ReflectClassUtils;

public class SkinStatisticInflater {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = SkinStatisticInflater.class.getSimpleName();
    private String pageKey;

    private LayoutInflaterFactory skinFactory;

    public SkinStatisticInflater(String pageKey) {
        this.pageKey = pageKey;
        // The factory is built under the fixed key and this page key, and every installFactory
        // call reuses it.
        skinFactory = StatisticComponents.ComponentInstantiator.createComponent("statistic_with_skin", this.pageKey);
    }

    public void installFactory(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8552, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // A factory that is already set is kept, so installing after another factory leaves that
        // one in place.
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory(inflater, skinFactory);
        }
        // 重置mFactorySet，使之后仍可再设置Factory
        ReflectClassUtils.setFieldValue(inflater, "android.view.LayoutInflater", "mFactorySet", false);
    }

}
