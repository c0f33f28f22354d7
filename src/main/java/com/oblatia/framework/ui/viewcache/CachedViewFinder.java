/*
 * Looks up a child view by id once and caches it on the parent view, so repeated lookups on the
 * same parent skip findViewById.
 */
package com.oblatia.framework.ui.viewcache;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CachedViewFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(id)}, null, changeQuickRedirect, true, 14471, new Class[]{View.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // child views are cached in a SparseArray kept as the parent's tag
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing child caches null, so get keeps returning null and findViewById is retried on
        // each call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
