/*
 * Builds a bottom dialog that lists menu rows, each a tappable text view in one vertical
 * container, with an optional cancel row at the end. parseArgs copies the given items into the
 * items list. initViews then hides the title, content and line views, clears the container, adds
 * one row per item and then the cancel row. A row tap calls each listener that is set, in the
 * order item, value, action, and then closes the dialog through slideIn. setTitle, setContent and
 * show use views found in initViews, so initViews must run before them.
 */
package com.oblatia.framework.ui.widgets.dialog.bottom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单弹窗
 */
@SuppressLint("ResourceAsColor")
public class BottomMenuDialog extends BaseBottomDialog {
    /**
     * Rows to render; parseArgs replaces the contents of this list in place rather than assigning
     * a new list.
     */
    protected List<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * Vertical layout that receives the rows and dividers; it is found and emptied in initViews.
     */
    protected LinearLayout container;
    protected TextView titleView;
    protected TextView contentTextView;
    protected View lineView;
    /**
     * The three listeners are optional; a null one is skipped when a row is tapped.
     */
    public OnMenuItemClickListener onMenuItemClickListener;
    public OnValueClickListener onValueClickListener;
    public OnActionListener onActionListener;

    public interface OnMenuItemClickListener {
        /**
         * which is the row index counted from 0, or -1 with an empty name for the cancel row.
         */
        public void onItemSelected(int which, String name);
    }

    /**
     * 点击后执行逻辑
     */
    public interface OnActionListener {
        /**
         * which is the row index; the cancel row never calls this listener.
         */
        public void onEvent(int which);
    }

    /**
     * 选中后执行逻辑
     */
    public interface OnValueClickListener {
        /**
         * value is the MenuItem.value of the tapped row; the cancel row reports -1 for both which
         * and value.
         */
        public void onValueSelected(int which, int value);
    }

    /**
     * @param showCancel 是否显示取消按钮
     */
    public BottomMenuDialog(Activity context, List<MenuItem> items, boolean showCancel) {
        super(context, items, showCancel);
    }

    /**
     * Always passes true as the cancel flag, together with the two gravities.
     */
    public BottomMenuDialog(Activity context, List<MenuItem> items, int titleGravity, int contentGravity) {
        super(context, items, true, titleGravity, contentGravity);
    }


    public BottomMenuDialog(Activity context, List<MenuItem> items) {
        // Defaults to showing the cancel row.
        this(context, items, true);
    }

    @Override
    public void parseArgs(Object... args) {
        try {
            // Unchecked cast; a non-List value or an empty args array throws, and the catch below
            // leaves items unchanged.
            List<MenuItem> items = (List<MenuItem>) args[0];
            if (items != null) {
                // Recreated if the list is null, so the copy below always has a target.
                if (this.items == null) {
                    this.items = new ArrayList<MenuItem>();
                }
                // Clearing and then adding makes the list mirror the argument; a null argument
                // keeps the old items.
                this.items.clear();
                this.items.addAll(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }


    public void setOnValueClickListener(OnValueClickListener onValueClickListener) {
        this.onValueClickListener = onValueClickListener;
    }

    /**
     * Empty or null titles are ignored and leave the title as it was. This needs initViews to have
     * run first, since titleView is assigned there.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setTitle: empty or null text is ignored, and the divider line is shown along with
     * either view.
     */
    public void setContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentTextView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            contentTextView.setText(text);
        }
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.onActionListener = actionListener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(Object... args) {
        // This layout may be absent, so it is skinned only when found.
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.ll_content);
        if (mLinearLayout != null) {
            SkinManager.getInstance().setBackground(mLinearLayout, R.drawable.apk_all_white);
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentTextView = (TextView) findViewById(R.id.tv_content);
        lineView = findViewById(R.id.lineView);
        // Title, content and divider start hidden; setTitle and setContent reveal them.
        titleView.setVisibility(View.GONE);
        titleView.setGravity(titleGravity);
        // 8 dp converted to pixels for the current screen density.
        int padding = DeviceUtils2.dipToPx(context.getApplicationContext(), 8);
        titleView.setPadding(padding, 0, padding, 0);
        contentTextView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        container = (LinearLayout) findViewById(R.id.linearContainer);
        // Emptied first so that running initViews again does not duplicate rows.
        container.removeAllViews();
        // With null items, neither menu rows nor the cancel row are added.
        if (items != null) {
            addMenuItems();
            // A Boolean second argument decides whether the cancel row is added; any other value
            // there adds it.
            if (args[1] instanceof Boolean) {
                if ((Boolean) args[1]) {
                    addCancelButton();
                }
            } else {
                addCancelButton();
            }
        }
    }

    private void addMenuItems() {
        // Builds one skinned, 18 sp text row per item, in list order.
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            TextView textView = new TextView(context);
            SkinManager.getInstance().setBackground((View) textView, R.drawable.apk_all_white_selector);
            textView.setGravity(messageGravity);
            textView.setText(item.text);
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            textView.setTextSize(18);
            int padding = DeviceUtils2.dipToPx(context.getApplicationContext(), 8);
            textView.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Fixes the row height at 48 dp, replacing the WRAP_CONTENT given just above.
            params.height=DeviceUtils2.dipToPx(getContext(),48);
            // Copied into final locals so each click handler keeps its own row's text, value and
            // index.
            final String name = item.text;
            final int value = item.value;
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onItemSelected(index, name);
                    }
                    if (onValueClickListener != null) {
                        onValueClickListener.onValueSelected(index, value);
                    }
                    if (onActionListener != null) {
                        onActionListener.onEvent(index);
                    }
                    slideIn();
                }
            });
            // A 1-pixel divider goes before every row except the first, so n rows get n-1
            // dividers; for example, 3 items give 2 dividers.
            if (i != 0) {
                addDivider(container, R.color.black_e, 1);
            }
            container.addView(textView, params);
            // The row is attached first and then passed to applyPrimaryStyle.
            applyPrimaryStyle(textView);
        }
    }


    /**
     * Built like a menu row but centred with fixed text; the divider before it is 10 dp tall
     * instead of 1 pixel.
     */
    private void addCancelButton() {
        TextView textView = new TextView(context);
        SkinManager.getInstance().setBackground((View) textView, R.drawable.apk_all_white_selector);
        textView.setGravity(Gravity.CENTER);
        textView.setText("取消");
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        textView.setTextSize(18);
        int padding = DeviceUtils2.dipToPx(context.getApplicationContext(), 8);
        textView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height=DeviceUtils2.dipToPx(getContext(),48);
        // Reports -1 to the item and value listeners before closing the dialog.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemSelected(-1, "");
                }
                if (onValueClickListener != null) {
                    onValueClickListener.onValueSelected(-1, -1);
                }
                slideIn();
            }
        });
        addDivider(container, R.color.black_e, DeviceUtils2.dipToPx(context.getApplicationContext(), 10));
        container.addView(textView, params);
        applySecondaryStyle(textView);
    }

    /**
     * color is used as the divider's background resource through SkinManager; height is in pixels.
     */
    private void addDivider(LinearLayout layout, int color, int height) {
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        View divider = new View(context);
        SkinManager.getInstance().setBackground(divider, color);
        layout.addView(divider, params);
    }

    /**
     * Collects a background attribute and then a text-colour attribute, and hands them with the
     * view to addRuntimeView; menu rows use btn_red_selector and white_a.
     */
    private void applyPrimaryStyle(TextView btn) {
        MutableAttr attrTextColor = createMutableAttr(MutableAttr.TYPE.TEXT_COLOR.getRealName(), R.color.white_a);
        MutableAttr attrBg = createMutableAttr(MutableAttr.TYPE.BACKGROUND.getRealName(), R.drawable.btn_red_selector);
        ArrayList<MutableAttr> mAttrs = new ArrayList<MutableAttr>();
        mAttrs.add(attrBg);
        mAttrs.add(attrTextColor);
        addRuntimeView(btn, mAttrs);
    }

    /**
     * Same steps as applyPrimaryStyle, using the cancel row's colour and drawable resources.
     */
    private void applySecondaryStyle(TextView btn) {
        MutableAttr attrTextColor = createMutableAttr(MutableAttr.TYPE.TEXT_COLOR.getRealName(), R.color.btn_red_to_white_color_selector);
        MutableAttr attrBg = createMutableAttr(MutableAttr.TYPE.BACKGROUND.getRealName(), R.drawable.btn_transparent_reb_selector);
        ArrayList<MutableAttr> mAttrs = new ArrayList<MutableAttr>();
        mAttrs.add(attrBg);
        mAttrs.add(attrTextColor);
        addRuntimeView(btn, mAttrs);
    }

    /**
     * Closes the dialog; any exception from dismiss is printed and swallowed, so the click
     * handlers that call this do not throw.
     */
    public void slideIn() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bottom_menu_dialog_new;
    }

    @Override
    public void show() {
        // Matches title visibility to its text just before showing, so a title changed directly
        // through getTitleView still shows or hides correctly.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    @Override
    public View getContentView() {
        // rootView from the layout is returned as the dialog's content view.
        return findViewById(R.id.rootView);
    }

    /**
     * Gives callers direct access to the title; it stays null until initViews has run.
     */
    public TextView getTitleView() {
        return titleView;
    }
}
