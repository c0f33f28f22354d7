/*
 * A list that cycles through its items by scrolling up one row at a time. setData copies the items
 * and attaches an adapter. With more than one item, that adapter reports Integer.MAX_VALUE rows
 * and maps each row to the item at position % itemCount, so scrolling has no practical end.
 * startAutoScroll posts a runnable that calls scrollNext and reposts itself every timerInterval ms
 * until stopAutoScroll removes it. Subclasses supply the row height and, through ItemTextProvider,
 * the title and info text, and a row click reports the item index to the listener.
 */
package com.quasalia.view.autoScrollUp;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * @func:自动上下滚动的文字广告组件
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView implements ItemTextProvider<T> {
    public static ChangeQuickRedirect patchRedirect;
    private OnItemClickListener itemClickListener;

    private ArrayList<T> items;
    private float textSize;
    private int scrollDistance;
    private int adHeightPx;
    /**
     * Row index used by the next scroll step. At -1 no step has run yet, so the first step scrolls
     * by 0.
     */
    private int position = -1;
    /**
     * Copied from the list size in setData; the adapter divides by it to wrap row positions back
     * into the list.
     */
    private int itemCount;
    private BaseAutoScrollUpTextView<T>.AutoScrollAdapter adapter;
    private Context context;
    /**
     * Delay in ms between scroll steps; the first step instead waits the fixed 1000 ms set in
     * startAutoScroll.
     */
    private long timerInterval = 1000;
    /**
     * Bound to the looper of the thread that builds the view; both scrollRunnable posts and their
     * removal go through it.
     */
    private Handler handler = new Handler();

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        items = new ArrayList<>();
        textSize = 16;
        adapter = new AutoScrollAdapter();
        this.context = context;
        // Converted once here for scroll distances, while getView converts the same height again
        // on every bind.
        adHeightPx = dpToPx(getAdertisementHeight());
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5807, new Class[0], Void.TYPE).isSupported) {
            // With no divider, nothing adds height between rows.
            setDivider(null);
            setFastScrollEnabled(false);
            this.setDividerHeight(0);
            setEnabled(false);
        }
    }

    private int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, patchRedirect, false, 5808, new Class[]{Float.TYPE}, Integer.TYPE);
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.
        return result.isSupported ? ((Integer) result.result).intValue() : (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private void scrollNext() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5809, new Class[0], Void.TYPE).isSupported) {
            // The first call scrolls by 0 and selects -1. Each later call scrolls by one row
            // height over 2000 ms, then sets the selection to the current index before advancing
            // it.
            if (position == -1) {
                scrollDistance = 0;
            } else {
                scrollDistance = adHeightPx;
            }
            smoothScrollBy(scrollDistance, 2 * 1000);
            setSelection(position);
            position++;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches go on to the rows and their click listeners.
        return false;
    }

    public void setData(ArrayList<T> dataList) {
        if (!PatchProxy.proxy(new Object[]{dataList}, this, patchRedirect, false, 5810, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            items.clear();
            // Copies into the internal list, so later changes to dataList are not seen until
            // setData runs again. dataList must not be null, because addAll would throw.
            items.addAll(dataList);
            itemCount = items != null ? items.size() : 0;
            setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTextSize(float size) {
        // Applied only when getView next binds a row; rows already shown keep the old size.
        textSize = size;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;

    }

    public void setTimer(long timer) {
        // Read each time scrollRunnable reposts, so a change applies from the next step.
        timerInterval = timer;
    }

    public void startAutoScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5811, new Class[0], Void.TYPE).isSupported) {
            // Each call posts another copy of the runnable; stopAutoScroll removes every pending
            // copy at once.
            handler.postDelayed(scrollRunnable, 1000L);
        }
    }

    public void stopAutoScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5812, new Class[0], Void.TYPE).isSupported) {
            handler.removeCallbacks(scrollRunnable);
        }
    }

    Runnable scrollRunnable = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
                scrollNext();
                // Reposting after each step keeps the loop alive until removeCallbacks cancels the
                // pending post.
                handler.postDelayed(this, timerInterval);
            }
        }
    };


    private class AutoScrollAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;

        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5814, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            int count = (items == null) ? 0 : items.size();
            // With 0 or 1 items the real count is returned, so a single item is not repeated. With
            // 2 or more items the list is effectively endless.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 5815, new Class[]{Integer.TYPE}, Object.class);
            // Wraps the row index: with 3 items, row 7 maps to item 1.
            return result.isSupported ? result.result : items.get(position % itemCount);
        }

        public long getItemId(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 5816, new Class[]{Integer.TYPE}, Long.TYPE);
            return result.isSupported ? ((Long) result.result).longValue() : (long) (position % itemCount);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 5817, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Inflates only when no recycled view is offered; a recycled row carries its
            // ViewHolder in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.auto_scroll_up_item_layout, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final T item = items.get(position % itemCount);
            // The title height is set on every bind to the subclass row height, converted to
            // pixels.
            viewHolder.titleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(getAdertisementHeight())));
            viewHolder.titleView.setTextSize(textSize);
            viewHolder.infoView.setTextSize(textSize);
            viewHolder.titleView.setText(getTitle(item));
            viewHolder.infoView.setText(getInfo(item));
            // A fresh listener is set on every bind, so the captured position matches the item now
            // shown in the recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void onClick(View v) {
                    // When AnnaReceiver.onMethodEnter returns true, onIntercept runs in place of
                    // the body. Otherwise onMethodExit follows either the patched path or the
                    // listener call.
                    if (AnnaReceiver.onMethodEnter("com.quasalia.view.autoScrollUp.BaseAutoScrollUpTextView$AutoScrollAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.view.autoScrollUp.BaseAutoScrollUpTextView$AutoScrollAdapter$1", this, "onClick", new Object[]{v}, "V");
                    } else if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5818, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.view.autoScrollUp.BaseAutoScrollUpTextView$AutoScrollAdapter$1", this, "onClick", new Object[]{v}, "V");
                    } else {
                        // Reports the wrapped item index, not the raw row position.
                        itemClickListener.onItemClick(position % itemCount);
                        AnnaReceiver.onMethodExit("com.quasalia.view.autoScrollUp.BaseAutoScrollUpTextView$AutoScrollAdapter$1", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        TextView titleView; //文字
        TextView infoView; //内容
    }


    /**
     * Row height in dp; called from the constructor and on every getView.
     */
    public abstract int getAdertisementHeight();

    public interface OnItemClickListener {

        /**
         * Receives an index into the data list, from 0 to itemCount - 1.
         */
        void onItemClick(int position);
    }
}
