/*
 * Wraps another BaseAdapter, forwarding data, ids, view types and observer registration to it, and
 * slides in newly appended rows. The constructor registers an observer on the wrapped adapter that
 * sets needAnimate on every change or invalidation. getView compares each row position with
 * lastAnimatedCount, the item count it last recorded. A row at or beyond that count, after an
 * earlier load and with the count changed, gets a translate-up animation, and the flag is then
 * cleared, so one row animates per change notification. Each overridden method except the setters
 * first asks PatchProxy whether a patch takes the call.
 */
package com.oblatia.framework.ui.animation;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.animation2.ViewResetHelper;

public class ListAnimationAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean debugEnabled = false;
    private final BaseAdapter wrappedAdapter;

    /**
     * Starts true, but the first load still does not animate because lastAnimatedCount is 0 then.
     */
    private boolean needAnimate = true;
    /**
     * Milliseconds for each slide animation.
     */
    private long duration = 300L;
    private Interpolator interpolator;

    /**
     * 已经加载的item数量
     */
    private int lastAnimatedCount;

    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }


    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }


    public ListAnimationAdapter(BaseAdapter baseAdapter) {
        wrappedAdapter = baseAdapter;
        // This observer only re-arms needAnimate and does not touch lastAnimatedCount.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14246, new Class[0], Void.TYPE).isSupported) {
                    needAnimate = true;
                }
            }

            @Override
            public void onInvalidated() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14247, new Class[0], Void.TYPE).isSupported) {
                    needAnimate = true;
                }
            }
        });
    }

    /**
     * Counts, items, ids, view types and enabled states all come straight from the wrapped
     * adapter.
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 14234, new Class[]{Integer.TYPE}, Object.class);
        return result.isSupported ? result.result : wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 14235, new Class[]{Integer.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : wrappedAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 14236, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The wrapped adapter builds or rebinds the row. The row's current height sets how far
        // below its resting place it starts, so a view not yet laid out (height 0) gets no visible
        // slide.
        View view = wrappedAdapter.getView(position, convertView, parent);
        int height = view.getHeight();
        if (debugEnabled) {
            Log.d("ListViewAnimationAdapter", "position=" + position + ",mOldCount=" + lastAnimatedCount + ",isNeedAnimate=" + needAnimate + ",height=" + height);
        }
        // Trace: a first fill of 10 rows has lastAnimatedCount 0, so every row is reset and the
        // count becomes 10. After growth to 15 and an onChanged, getView(10) passes every test (10
        // >= 10, flag set, 10 != 0, 10 != 15) and animates. getView(11) then sees
        // lastAnimatedCount 15 and resets.
        if (position < lastAnimatedCount || !needAnimate || lastAnimatedCount == 0 || lastAnimatedCount == getCount()) {
            ViewResetHelper.resetView(view);
        } else {
            ViewCompat.setTranslationY(view, (float) height);
            ViewCompat.animate(view).translationY(0.0f).setDuration(duration).setInterpolator(interpolator).start();
            // Cleared after the first animated row, so later new rows from the same change are
            // reset instead of animated.
            needAnimate = false;
        }
        // Only rows at or past the recorded count update it, so scrolling back over older rows
        // leaves it unchanged.
        if (position >= lastAnimatedCount) {
            lastAnimatedCount = getCount();
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped call reaches the internal observer that sets needAnimate and the observers
        // forwarded by registerDataSetObserver; for an ArrayAdapter that step is skipped here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14237, new Class[0], Void.TYPE).isSupported) {
            super.notifyDataSetChanged();
            if (!(wrappedAdapter instanceof ArrayAdapter)) {
                wrappedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 14238, new Class[]{Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14239, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14240, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14241, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 14242, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : wrappedAdapter.isEnabled(position);
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14243, new Class[0], Void.TYPE).isSupported) {
            // Only the wrapped adapter is invalidated; its observers include those registered
            // through this wrapper and the internal one that sets needAnimate.
            wrappedAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        // Observers of this wrapper are registered on the wrapped adapter, so they hear its change
        // notifications directly.
        if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 14244, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 14245, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}
