/*
 * Builds a vertical drop-down menu of icon-and-label rows from IntEntry pairs, shown in a
 * PopupWindow below an anchor view. The constructor inflates every row at once, so the rows match
 * the list at that moment. show presses the anchor and opens the window, and the dismiss listener
 * releases the press. Each row's view id is its index, so onClick reports the tapped index to the
 * listener. setItemText and setItemTextAndIcon change an existing row in place. Each method skips
 * its body when PatchProxy reports the call as supported.
 */
package com.quasalia.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.IntEntry;
import com.quasalia.utils.DisplayUtils;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PopupMenu implements View.OnClickListener {
    /**
     * An Activity is needed for its layout inflater and resources.
     */
    private Activity context;
    private OnItemClickListener listener;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private LayoutInflater inflater;
    /**
     * Each entry's key is used as an image resource, and its value as the row label.
     */
    ArrayList<IntEntry> items;
    private View anchor;
    private int xOffset;
    private int yOffset;
    private float density;
    /**
     * Row backgrounds by slot: 0 for the first row, 1 for middle rows, 2 for the last row, 3 when
     * there is only one row.
     */
    private int[] backgroundResIds = new int[]{R.drawable.btn_more_dialog_above_selector, R.drawable.btn_more_dialog_mid_selector, R.drawable.btn_more_dialog_below_selector, R.drawable.btn_more_dialog_around_selector};

    public static ChangeQuickRedirect changeQuickRedirect;

    public PopupMenu(Activity context, ArrayList<IntEntry> items, View anchor) {
        this.context = context;
        this.inflater = this.context.getLayoutInflater();
        this.anchor = anchor;
        this.items = items;
        this.density = DisplayUtils.getDensity(this.context);
        // Rows are built here, so items must be non-null. Entries added to the list later get no
        // row.
        this.buildItems();
    }

    private void buildItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], Void.TYPE).isSupported) {
            // 10 dp turned into pixels: at density 2 this gives xOffset 20 and yOffset -20, which
            // lifts the popup 20 px toward the anchor.
            this.xOffset = (int) (10.0F * this.density);
            this.yOffset = (int) (-10.0F * this.density);
            this.container = new LinearLayout(this.context);
            this.container.setOrientation(LinearLayout.VERTICAL);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            container.setLayoutParams(params);
            int size = this.items.size();

            for (int i = 0; i < size; ++i) {
                IntEntry item = this.items.get(i);
                // The row is inflated with no parent, and its LinearLayout params come at addView.
                // Its first child must be an ImageView and its second a TextView, or the casts
                // below throw.
                LinearLayout v = (LinearLayout) this.inflater.inflate(R.layout.list_popupwindow_item, null);
                // The id is the index, which onClick passes on as the position. With 3 rows the
                // ids are 0, 1 and 2.
                v.setId(i);
                if (size == 1) {
                    v.setBackgroundResource(this.backgroundResIds[3]);
                } else {
                    // With 3 rows: row 0 gets slot 0, row 1 slot 1 and row 2 slot 2.
                    v.setBackgroundResource(i == 0 ? this.backgroundResIds[0] : (i == size - 1 ? this.backgroundResIds[2] : this.backgroundResIds[1]));
                }

                ((ImageView) v.getChildAt(0)).setImageResource(item.getKey());
                ((TextView) v.getChildAt(1)).setText(item.getValue());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.rightMargin = (int) (density * 10);
                container.addView(v, layoutParams);
                v.setOnClickListener(this);
            }

            this.popupWindow = new PopupWindow(this.container, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], Void.TYPE).isSupported) {
                        // Releases the pressed state that show set on the anchor, however the
                        // window was dismissed.
                        PopupMenu.this.anchor.setPressed(false);
                    }
                }
            });
        }
    }

    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE).isSupported) {
            //展示位置
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
            // setFocusable on a window that is already showing takes effect only after update,
            // hence the call right after.
            popupWindow.setFocusable(true);
            popupWindow.update();
            anchor.setPressed(true);
        }
    }

    public void dismiss() {
        // Does nothing when the window is not showing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported && this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        // If the enter hook returns true, onIntercept runs instead and the listener is not called.
        // Every other branch ends with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.view.ListPopupWindow", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.view.ListPopupWindow", this, "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5677, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.view.ListPopupWindow", this, "onClick", new Object[]{v}, "V");
        } else {
            if (this.listener != null) {
                // The position is the row's view id set in buildItems, which is its index in
                // items.
                this.listener.onItemClick(v, v.getId());
            }

            AnnaReceiver.onMethodExit("com.quasalia.view.ListPopupWindow", this, "onClick", new Object[]{v}, "V");
        }
    }

    public void setItemText(int index, int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index), new Integer(resId)}, this, changeQuickRedirect, false, 5678, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // An icon of 0 leaves the row's current image unchanged.
            this.setItemTextAndIcon(index, resId, 0);
        }
    }

    public void setItemTextAndIcon(int index, int resId, int icon) {
        // An index outside items is ignored. A valid index maps to the container's child of the
        // same index, because buildItems added rows in list order.
        if (!PatchProxy.proxy(new Object[]{new Integer(index), new Integer(resId), new Integer(icon)}, this, changeQuickRedirect, false, 5679, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && index >= 0 && index < this.items.size()) {
            View indexView = this.container.getChildAt(index);
            if (indexView != null) {
                // Here the views are found by the ids tv_popup_item and iv_popup_item, while
                // buildItems reached them by child position.
                TextView tvIndex = (TextView) indexView.findViewById(R.id.tv_popup_item);
                if (tvIndex != null) {
                    tvIndex.setText(resId);
                }

                ImageView ivIcon = (ImageView) indexView.findViewById(R.id.iv_popup_item);
                if (ivIcon != null && icon != 0) {
                    Drawable drawable = this.context.getResources().getDrawable(icon);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ivIcon.setImageDrawable(drawable);
                    }
                }
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
