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
    /**
     * Action1 that forwards a like click to HomeFeedsAdapter.onLikeClicked with the view, item and
     * position captured when it was created. While patchRedirect is null, every method runs its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final HomeFeedsAdapter hybridView;

    private final View itemView;

    private final HyBridRecommand recommend;

    /**
     * Fixed at creation, so if the list shifts later the callback still reports the old position.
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
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = value;
        Class[] arrayOfClass = new Class[1];
        arrayOfClass[0] = Object.class;
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = false;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, localChangeQuickRedirect, bool, 3718, arrayOfClass, Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;
        // The emitted item is cast to Void, so any non-null value throws ClassCastException. Only
        // null reaches onLikeClicked.
        hybridView.onLikeClicked(itemView, recommend, position, ((Void) value));
    }

    /**
     * Static factory and the only public way to build the action, since the constructor is
     * private.
     */
    public static rx.functions.Action1 create(HomeFeedsAdapter hybridView, View itemView, HyBridRecommand recommend, int position) {
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = hybridView;
        arrayOfObject[1] = itemView;
        arrayOfObject[2] = recommend;
        int i = position;
        arrayOfObject[3] = i;
        Class[] arrayOfClass = new Class[4];
        arrayOfClass[0] = HomeFeedsAdapter.class;
        arrayOfClass[1] = View.class;
        arrayOfClass[2] = HyBridRecommand.class;
        arrayOfClass[3] = Integer.TYPE;
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = true;
        // Static methods pass null as the instance to PatchProxy because there is no receiver.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, null, localChangeQuickRedirect, bool, 3719, arrayOfClass, rx.functions.Action1.class);
        if (localPatchProxyResult.isSupported)
            return ((rx.functions.Action1) localPatchProxyResult.result);
        return new RecommendClickAction(hybridView, itemView, recommend, position);
    }

    /**
     * Builds the same action as create.
     */
    private static rx.functions.Action1 createInstance(HomeFeedsAdapter hybridView, View itemView, HyBridRecommand recommend, int position) {
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = hybridView;
        arrayOfObject[1] = itemView;
        arrayOfObject[2] = recommend;
        int i = position;
        arrayOfObject[3] = i;
        Class[] arrayOfClass = new Class[4];
        arrayOfClass[0] = HomeFeedsAdapter.class;
        arrayOfClass[1] = View.class;
        arrayOfClass[2] = HyBridRecommand.class;
        arrayOfClass[3] = Integer.TYPE;
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = true;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, null, localChangeQuickRedirect, bool, 3717, arrayOfClass, rx.functions.Action1.class);
        if (localPatchProxyResult.isSupported)
            return ((rx.functions.Action1) localPatchProxyResult.result);
        return new RecommendClickAction(hybridView, itemView, recommend, position);
    }
}
