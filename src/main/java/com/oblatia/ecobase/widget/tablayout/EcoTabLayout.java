package com.oblatia.ecobase.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equal tabs built from TabItems. The selected tab takes the selected colour; a sortable
 * tab clicked again flips between up (icon 1) and down (icon 2).
 */
public class EcoTabLayout extends LinearLayout {
    private int normalColor;
    private int selectedColor;
    private int selectedIndex;
    private int sortState;
    private List<TabItem> items;
    private OnTabClickListener onTabClickListener;

    public EcoTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public EcoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Colours as color resource ids.
     */
    public void setColors(int normalColorRes, int selectedColorRes) {
        this.normalColor = getResources().getColor(normalColorRes);
        this.selectedColor = getResources().getColor(selectedColorRes);
        refresh();
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setItems(List<TabItem> items) {
        this.items = items;
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final TabItem item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.title);
            if (item.viewId != 0) {
                tab.setId(item.viewId);
            }
            tab.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state;
                    if (item.sortable) {
                        state = (selectedIndex == index && sortState == 1) ? 2 : 1;
                    } else {
                        state = 0;
                    }
                    if (item.type != 2) {
                        selectedIndex = index;
                        sortState = state;
                    }
                    refresh();
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(index, item, state);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refresh();
    }

    private void refresh() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            TextView tab = (TextView) getChildAt(i);
            TabItem item = items.get(i);
            boolean selected = i == selectedIndex && item.type != 2;
            if (normalColor != 0 || selectedColor != 0) {
                tab.setTextColor(selected ? selectedColor : normalColor);
            }
            if (item.icon != null) {
                int state = selected && item.sortable ? sortState : 0;
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.icon.get(state), 0);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index, TabItem item, int sortState);
    }
}
