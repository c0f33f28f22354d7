/*
 * Shows a horizontal strip with one tab per LocationItem and gives each tab an equal share of the
 * width. The selected tab uses the selected color, the large text size and a visible icon.
 * setLocationItems rebuilds the tabs and selects tab 0. setOnLocationSelectListener binds clicks
 * only to tabs that already exist, so call it after setLocationItems. Selection moves when a tab
 * is clicked or when updateSelection is called directly, for example by LocationScrollHelper, and
 * each move is reported to the listener.
 */
package com.oblatia.ecobase.widget.locationlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;

import java.util.ArrayList;
import java.util.List;

public class EcoLocationLayout extends LinearLayout {
    private List<LocationItem> locationItems = new ArrayList<>();
    /**
     * Index of the highlighted tab. setLocationItems resets it to 0, and clicks and
     * updateSelection change it.
     */
    private int selectedIndex = 0;
    private OnLocationSelectListener listener;
    /**
     * Read as integers with a default of 0 and passed to TextView.setTextSize(float), which treats
     * them as sp.
     */
    private float normalTextSize, largeTextSize;
    private int defaultTextColor, selectedTextColor;
    /**
     * Created by the first tab's icon, with its width set to that tab's text width. Every tab's
     * icon is then given this same object, so all icons share one size.
     */
    private ViewGroup.LayoutParams layoutParams;

    public EcoLocationLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the styled attributes. The one-argument constructor leaves both
     * sizes and both colors at 0.
     */
    public EcoLocationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EcoLocationLayout);
        normalTextSize = typedArray.getInteger(R.styleable.EcoLocationLayout_locationTextSize, 0);
        largeTextSize = typedArray.getInteger(R.styleable.EcoLocationLayout_locationLargeTextSize, 0);
        defaultTextColor = typedArray.getColor(R.styleable.EcoLocationLayout_defaultLocationTextColor, Color.BLACK);
        selectedTextColor = typedArray.getColor(R.styleable.EcoLocationLayout_selectLocationTextColor, Color.BLACK);

        // The TypedArray must be recycled once read, and values are copied into fields before
        // that.
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Before the normal measure pass, gives each child an equal share of the width: a 1080 px
        // width with 4 items gives 270 px each. The loop is skipped when there are no items, and
        // the item count stands in for the child count because setLocationItems keeps the two
        // equal.
        if (locationItems.size() != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = (int) (width * (1.0f / locationItems.size()));
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the tabs. removeAllViews
     * also drops the old click listeners, so setOnLocationSelectListener must be called again
     * afterwards.
     */
    public void setLocationItems(List<LocationItem> locationItems) {
        this.locationItems.clear();
        this.locationItems.addAll(locationItems);

        removeAllViews();
        selectedIndex = 0;

        if (this.locationItems.size() != 0) {
            addItemViews();
        }
    }

    private void addItemViews() {
        for (int i = 0; i < locationItems.size(); i++) {
            LocationItem item = locationItems.get(i);
            // Each item's position is set to its list index, which updateSelection relies on to
            // find the target item again.
            item.setPosition(i);
            addItemView(item);
        }
    }

    private void addItemView(LocationItem item) {
        LocationTabView view = new LocationTabView(getContext());
        view.textView.setText(item.getText());

        // Tab 0 starts selected, matching selectedIndex = 0. The other tabs keep the inflated
        // layout's text size until updateSelection deselects them.
        if (item.getPosition() == 0) {
            view.iconView.setVisibility(View.VISIBLE);
            view.textView.setTextColor(selectedTextColor);
            view.textView.setTextSize(largeTextSize);
            layoutParams = view.iconView.getLayoutParams();

            //测量文本长度
            view.textView.measure(0, 0);
            layoutParams.width = view.textView.getMeasuredWidth();
        } else {
            view.iconView.setVisibility(View.GONE);
            view.textView.setTextColor(defaultTextColor);
        }

        view.iconView.setLayoutParams(layoutParams);
        item.setTabView(view);
        addView(view);
    }

    /**
     * Binds only the child views that exist now.
     */
    public void setOnLocationSelectListener(OnLocationSelectListener listener) {
        this.listener = listener;
        bindClickListeners();
    }

    private void bindClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the tab that is already selected reports onItemClick. Tapping
                    // another tab goes through updateSelection, which reports onItemChanged with
                    // needScrollTo true.
                    if (selectedIndex == position) {
                        onIndexChanged(position);
                        if (listener != null) {
                            listener.onItemClick(locationItems.get(position));
                        }
                    } else {
                        updateSelection(selectedIndex, position, true);
                    }
                    selectedIndex = position;
                }
            });
        }
    }

    /**
     * Ignores an index at or past the item count; callers must pass indexes that are not negative.
     * The current tab is restyled first and the target second, so when both indexes are equal that
     * tab ends up selected. The method then notifies onItemChanged and stores upToIndex as the
     * selection.
     */
    public void updateSelection(int currentIndex, int upToIndex, boolean needScrollTo) {
        if (currentIndex >= locationItems.size() || upToIndex >= locationItems.size()) {
            return;
        }

        LocationItem currentItem = locationItems.get(currentIndex);
        LocationItem targetItem = locationItems.get(upToIndex);

        //  设置没被选中的样式
        if (currentItem != null) {
            currentItem.getTabView().textView.setTextColor(defaultTextColor);
            currentItem.getTabView().textView.setTextSize(normalTextSize);
            currentItem.getTabView().iconView.setVisibility(View.GONE);
        }

        // 设置被选中的样式
        if (targetItem != null) {
            targetItem.getTabView().textView.setTextColor(selectedTextColor);
            targetItem.getTabView().textView.setTextSize(largeTextSize);
            targetItem.getTabView().iconView.setVisibility(View.VISIBLE);
        }

        if (listener != null) {
            // The target's position equals its index, so this lookup returns targetItem itself.
            listener.onItemChanged(locationItems.get(targetItem.getPosition()), needScrollTo);
        }

        selectedIndex = upToIndex;
    }

    /**
     * Inflates eco_location_view into itself and keeps the text and icon views for restyling.
     */
    class LocationTabView extends LinearLayout {
        TextView textView;
        ImageView iconView;

        public LocationTabView(Context context) {
            this(context, null);
        }

        public LocationTabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.eco_location_view, this);

            textView = (TextView) view.findViewById(R.id.tab_text);
            iconView = (ImageView) view.findViewById(R.id.tab_icon);
        }
    }

    private void onIndexChanged(int selectedIndex) {

    }

    /**
     * onItemClick fires when the selected tab is tapped again. onItemChanged fires when the
     * selection moves, with needScrollTo true for clicks and false when the move comes from
     * scrolling.
     */
    public interface OnLocationSelectListener {
        void onItemClick(LocationItem item);

        void onItemChanged(LocationItem item, boolean needScrollTo);
    }
}
