/*
 * Adapts an AbsListView-based refreshable view to the pull-to-refresh superclass. wrapAdapterView
 * puts the list inside a FrameLayout that takes the remaining height, and the same frame later
 * holds any empty view. Each constructor makes this object the list's scroll listener. The two
 * scroll callbacks forward to the listener given to setOnScrollListener, so callers must register
 * there and not on the list itself. isReadyForPullStart and isReadyForPullEnd tell the superclass
 * whether the list is scrolled fully to its top or bottom. Patched methods return early, or return
 * the PatchProxy result, when it reports isSupported.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.widgets.pulltorefreshview.EmptyViewAccessor;

public abstract class PullToRefreshAnimationAdapterView<T extends AbsListView> extends PullToRefreshAnimationBase<T> implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * When null, scroll events from the list are dropped.
     */
    private OnScrollListener scrollListener;
    /**
     * Created in wrapAdapterView. setEmptyView adds into it, and if it is still null the resulting
     * exception is caught there.
     */
    private FrameLayout container;

    /**
     * Each constructor overwrites any scroll listener already set on the list with this object.
     */
    public PullToRefreshAnimationAdapterView(Context context) {
        super(context);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAnimationAdapterView(Context context, int mode) {
        super(context, mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAnimationAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }


    // ===========================================================
    // Methods from SDK
    // ===========================================================
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwards only when the proxy does not handle the call and a listener is set.
        if (!PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 17694, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported
                && null != scrollListener) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(state)}, this, patchRedirect, false, 17695, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported
                && null != scrollListener) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * A null view adds nothing to the frame but is still passed on, which clears the list's empty
     * view.
     */
    public final void setEmptyView(View newEmptyView) {
        if (PatchProxy.proxy(new Object[]{newEmptyView}, this, patchRedirect, false, 17696, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (newEmptyView != null) {
                // A view can have only one parent, and adding one that is still attached throws,
                // so it is detached first.
                ViewParent newEmptyViewParent = newEmptyView.getParent();
                if (newEmptyViewParent != null && newEmptyViewParent instanceof ViewGroup) {
                    ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
                }
                // The empty view fills the frame and is stacked over the list.
                container.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Lists that implement EmptyViewAccessor take the view through setEmptyViewInternal.
            // Any other list uses the standard AbsListView.setEmptyView.
            if (refreshableView instanceof EmptyViewAccessor) {
                EmptyViewAccessor accessor = (EmptyViewAccessor) refreshableView;
                accessor.setEmptyViewInternal(newEmptyView);
            } else {
                ((AbsListView) refreshableView).setEmptyView(newEmptyView);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the empty view may be left unset without the
            // caller knowing.
            e.printStackTrace();
        }
    }

    public final void setOnScrollListener(OnScrollListener listener) {
        // This is not routed through the proxy. Passing null stops the forwarding.
        this.scrollListener = listener;
    }

    @Override
    public void wrapAdapterView(Context context, T adapterView) {
        if (PatchProxy.proxy(new Object[]{context, adapterView}, this, patchRedirect, false, 17697, new Class[]{Context.class, AbsListView.class}, Void.TYPE).isSupported) {
            return;
        }
        container = new FrameLayout(context);
        container.addView(adapterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // In a vertical LinearLayout, height 0 with weight 1 gives the frame all the space that
        // the other children leave.
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
    }

    @Override
    public boolean isReadyForPullStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17698, new Class[0], Boolean.TYPE);
        // A pull from the top is allowed only when the first item is fully shown.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isFirstItemVisible();
    }

    @Override
    public boolean isReadyForPullEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17699, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isLastItemVisible();
    }

    /**
     * 列表顶部可见
     */
    private boolean isFirstItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17700, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty list counts as being at both ends, so pulls in either direction are allowed.
        if (((AbsListView) refreshableView).getCount() == 0) {
            return true;
        } else {
            if (((AbsListView) refreshableView).getFirstVisiblePosition() == 0) {
                // Child 0 is the first item here, because the first visible position is 0. If it
                // is not laid out yet, the result is false.
                final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
                if (firstVisibleChild != null) {
                    // The child's top is in the list's coordinates. For example, a first child
                    // partly scrolled off, with top -5, gives false.
                    return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
                }
            }
        }
        return false;
    }

    /**
     * 列表底部可见
     */
    private boolean isLastItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17701, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int count = ((AbsListView) refreshableView).getCount();
        int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
        // As at the top, an empty list counts as scrolled to the end.
        if (count == 0) {
            return true;
        } else {
            int lastItemPosition = count - 1;
            if (lastVisiblePosition == lastItemPosition) {
                // Converts the adapter position to a child index. For example, with positions 10
                // to 14 visible, the last child is index 4.
                final int childIndex = lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition();
                final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // The last item must end at or above the list's bottom edge, which means it is
                    // fully shown.
                    return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
                }
            }
        }
        // Any other case means the list is not at its end, including a missing child.
        return false;
    }
}
