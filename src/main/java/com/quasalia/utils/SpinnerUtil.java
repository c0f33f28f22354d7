/*
 * Shows a screen-wide list popup under an anchor view and passes the tapped position back through
 * OnSelectListener. Items come from a string-array resource; the popup is shown first, its list is
 * filled afterwards, and a tap notifies the listener and then dismisses the popup. The PopupWindow
 * is returned so the caller can dismiss it.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quasalia.R;

public class SpinnerUtil {
    /**
     * 自定义下拉框的ListView弹出框   pop 的 window
     *
     * @param anchorView : 弹出框 依赖的父View
     * @param arrayId    : 下面list items array的ID
     */
    public static PopupWindow showSpinnerPopup(final Activity context, View anchorView, int arrayId, final SpinnerUtil.OnSelectListener listener) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_listview, null);

        int mScreenWidthB = DisplayUtils2.getScreenWidth(context);//屏幕宽度，用于设置PopupWindow宽度

        // Width is the full screen width and height a fixed 800dp; the final true makes the popup
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(view, mScreenWidthB, DisplayUtils.dpToPx(context, 800), true);

        // A non-null background is set before showing, which older platform versions need before
        // outside touches and back dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dropped 10dp below the anchor with no horizontal offset.
        popupWindow.showAsDropDown(anchorView, 0, DisplayUtils.dpToPx(context, 10));

        ListView listView = (ListView) view.findViewById(R.id.lv_spinner);

        String[] texts = context.getResources().getStringArray(arrayId);

        listView.setAdapter(new ArrayAdapter(context, R.layout.spinner_orderlist_item, R.id.spinner_tv, texts));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is notified before dismissal and may be null.
                if (listener != null) listener.onSelected(position);
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);

        return popupWindow;
    }

    public interface OnSelectListener {
        public void onSelected(int position);
    }
}
