/*
 * Sends clicks on hot-search tags to SearchTaobaoActivity.onHotTagClick, together with the list
 * captured at creation. create stores the activity and the list. onTagClick first asks PatchProxy
 * whether a Robust patch handles the click and returns the patch's boolean if so. Otherwise it
 * returns the activity's answer.
 */
package com.quasalia.ui;

import android.view.View;

import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public final class UpdateHotSearchTagListener implements TagFlowLayout.OnTagClickListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchTaobaoActivity activity;
    /**
     * Raw ArrayList kept by reference rather than copied, so each click sees the list's current
     * contents.
     */
    private final ArrayList list;

    private UpdateHotSearchTagListener(SearchTaobaoActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public static TagFlowLayout.OnTagClickListener create(SearchTaobaoActivity activity, ArrayList list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, list}, null, changeQuickRedirect, true, 2173,
                new Class[]{SearchTaobaoActivity.class, ArrayList.class}, TagFlowLayout.OnTagClickListener.class);
        // With no patch, a new listener is built on each call.
        return result.isSupported ? (TagFlowLayout.OnTagClickListener) result.result
                : new UpdateHotSearchTagListener(activity, list);
    }

    private static TagFlowLayout.OnTagClickListener getLambda(SearchTaobaoActivity activity, ArrayList list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, list}, null, changeQuickRedirect, true, 2171,
                new Class[]{SearchTaobaoActivity.class, ArrayList.class}, TagFlowLayout.OnTagClickListener.class);
        return result.isSupported ? (TagFlowLayout.OnTagClickListener) result.result
                : new UpdateHotSearchTagListener(activity, list);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position is boxed so it can travel in the Object[] passed to a patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this,
                changeQuickRedirect, false, 2172,
                new Class[]{View.class, int.class, FlowLayout.class}, boolean.class);
        // The activity's boolean is returned to TagFlowLayout unchanged.
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : activity.onHotTagClick(list, view, position, parent);
    }
}
