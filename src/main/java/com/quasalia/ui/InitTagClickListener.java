/*
 * Connects tag clicks in a TagFlowLayout to SearchTaobaoActivity.onHistoryTagClick. create
 * captures the activity and a list, and each click passes that same list with the view, position
 * and parent. A Robust patch checked through PatchProxy can replace either the construction or the
 * click handling. When a patch handles the click, its boxed boolean is returned instead.
 */
package com.quasalia.ui;

import android.view.View;

import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public final class InitTagClickListener implements TagFlowLayout.OnTagClickListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchTaobaoActivity activity;
    /**
     * Raw ArrayList stored by reference, so later changes by the caller are seen on the next
     * click.
     */
    private final ArrayList list;

    private InitTagClickListener(SearchTaobaoActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public static TagFlowLayout.OnTagClickListener create(SearchTaobaoActivity activity, ArrayList list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, list}, null, changeQuickRedirect, true, 2170,
                new Class[]{SearchTaobaoActivity.class, ArrayList.class}, TagFlowLayout.OnTagClickListener.class);
        // With no patch, a new listener is built on each call.
        return result.isSupported ? (TagFlowLayout.OnTagClickListener) result.result
                : new InitTagClickListener(activity, list);
    }

    private static TagFlowLayout.OnTagClickListener getLambda(SearchTaobaoActivity activity, ArrayList list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, list}, null, changeQuickRedirect, true, 2168,
                new Class[]{SearchTaobaoActivity.class, ArrayList.class}, TagFlowLayout.OnTagClickListener.class);
        return result.isSupported ? (TagFlowLayout.OnTagClickListener) result.result
                : new InitTagClickListener(activity, list);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position is boxed to fit the Object[] that PatchProxy passes to a patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this,
                changeQuickRedirect, false, 2169,
                new Class[]{View.class, int.class, FlowLayout.class}, boolean.class);
        // The boolean goes back to TagFlowLayout unchanged, whether it comes from the patch or
        // from onHistoryTagClick.
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : activity.onHistoryTagClick(list, view, position, parent);
    }
}
