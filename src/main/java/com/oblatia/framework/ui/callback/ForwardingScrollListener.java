/*
 * Wraps another AbsListView.OnScrollListener and passes both scroll events to it with their
 * arguments unchanged, so the list holds this object while the real handling stays in the wrapped
 * listener. A null wrapped listener turns both events into no-ops. Both scroll callbacks first
 * consult the Robust PatchProxy hook and return early when a patch handles the call. The caller
 * can attach any tag object for its own bookkeeping.
 */
package com.oblatia.framework.ui.callback;

import android.content.Context;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 事件转发器
 *
 */
public class ForwardingScrollListener implements AbsListView.OnScrollListener {
    /**
     * Robust hook read by every PatchProxy.proxy call in this class; when a loaded patch reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object tag;
    /**
     * May be null; each event is then simply dropped.
     */
    private AbsListView.OnScrollListener scrollListener = null;
    private Context context;

    public ForwardingScrollListener(Context context, AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        this.context = context;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 14532, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 14533, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
        if (scrollListener != null) {
            // Forwarded after the local state check, with the same view and state value.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
