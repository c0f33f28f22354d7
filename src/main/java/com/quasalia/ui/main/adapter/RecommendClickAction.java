/*
 * Wraps a call to HomeFeedsAdapter.onLikeClicked as an RxJava Action1 that holds the adapter, an
 * item view, its HyBridRecommand and its position, and forwards all four when the action fires.
 * Instances come only from the static factories, because the constructor is private. Each method
 * first offers its call to PatchProxy and returns the patched result when one is supported.
 */
package com.quasalia.ui.main.adapter;

import android.view.View;

import com.quasalia.entity.HyBridRecommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * auto-generated
 */
@SuppressWarnings("all")
public final class RecommendClickAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final HomeFeedsAdapter hybridView;

    private final View itemView;

    private final HyBridRecommand recommend;

    /**
     * Captured when the action is built and never re-read, so it is the item's position at
     * creation time.
     */
    private final int position;

    private RecommendClickAction(HomeFeedsAdapter hybridView, View itemView, HyBridRecommand recommend, int position) {
        this.hybridView = hybridView;
        this.itemView = itemView;
        this.recommend = recommend;
        this.position = position;
    }

    @Override
    public void call(Object value) {
        Object[] args = new Object[1];
        args[0] = value;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Object.class;
        ChangeQuickRedirect redirect = patchRedirect;
        boolean isStatic = false;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, redirect, isStatic, 3718, paramTypes, Void.TYPE);
        if (patchResult.isSupported)
            return;
        // The emitted value is cast to Void, so the source must emit null; any other non-null
        // object makes this cast throw ClassCastException.
        hybridView.onLikeClicked(itemView, recommend, position, ((Void) value));
    }

    /**
     * Public factory for binding one action per item; the static PatchProxy guard passes null as
     * the receiver because there is no instance yet.
     */
    public static rx.functions.Action1 create(HomeFeedsAdapter hybridView, View itemView, HyBridRecommand recommend, int position) {
        Object[] args = new Object[4];
        args[0] = hybridView;
        args[1] = itemView;
        args[2] = recommend;
        int i = position;
        args[3] = i;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = HomeFeedsAdapter.class;
        paramTypes[1] = View.class;
        paramTypes[2] = HyBridRecommand.class;
        paramTypes[3] = Integer.TYPE;
        ChangeQuickRedirect redirect = patchRedirect;
        boolean isStatic = true;
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, redirect, isStatic, 3719, paramTypes, rx.functions.Action1.class);
        if (patchResult.isSupported)
            return ((rx.functions.Action1) patchResult.result);
        return new RecommendClickAction(hybridView, itemView, recommend, position);
    }

    /**
     * Private and otherwise identical to create, differing only in the number passed to
     * PatchProxy, so a patch can replace either path on its own.
     */
    private static rx.functions.Action1 createInstance(HomeFeedsAdapter hybridView, View itemView, HyBridRecommand recommend, int position) {
        Object[] args = new Object[4];
        args[0] = hybridView;
        args[1] = itemView;
        args[2] = recommend;
        int i = position;
        args[3] = i;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = HomeFeedsAdapter.class;
        paramTypes[1] = View.class;
        paramTypes[2] = HyBridRecommand.class;
        paramTypes[3] = Integer.TYPE;
        ChangeQuickRedirect redirect = patchRedirect;
        boolean isStatic = true;
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, redirect, isStatic, 3717, paramTypes, rx.functions.Action1.class);
        if (patchResult.isSupported)
            return ((rx.functions.Action1) patchResult.result);
        return new RecommendClickAction(hybridView, itemView, recommend, position);
    }
}
