/*
 * Shows a coin reward prompt in a full-height, centered dialog. A shared flag in
 * UcoinPromptManager lets only one such prompt be open at a time. Callers set the type and params,
 * then call show(), which checks and sets that flag, picks statistics codes from the type and
 * fills the labels and rows from params. Either button sends a statistics event tagged with the
 * page code and dismisses the dialog; the right button also dispatches a route chosen by type.
 * onDismiss clears the shared flag and pops the statistics source.
 */
package com.oblatia.ecobase.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.manager.UcoinPromptManager;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优币/赠币奖励提示弹窗
 */
public class OrderUcoinBonusDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {


    //优币
    public static final int TYPE_YOUBI = 1;
    //赠币
    public static final int TYPE_PRESENT_COIN = 2;

    /**
     * Keys read from params by refreshContent: two String button labels and an ArrayList<String>
     * of content rows.
     */
    public static final String LEFT_LABEL_KEY = "left_label";
    public static final String RIGHT_LABEL_KEY = "right_label";
    public static final String LIST_CONTENT_KEY = "list_content";

    private TextView leftButton;
    private TextView rightButton;
    private TextView contentsText;
    private LinearLayout contentsContainer;
    private String title;
    private String contents;
    private String extraContents;
    private Map<String, Object> params;

    /**
     * Read by show() to pick the statistics codes and by onClick to pick the route, so it must be
     * set before show(); any value other than TYPE_PRESENT_COIN gets the codes of the youbi
     * branch.
     */
    private int type;   //1:优币，2:赠币

    private String fullCode;

    private String pageCode;

    /**
     * True only once show() has passed the shared prompt gate; onDismiss pops the statistics
     * source only when it is set.
     */
    private boolean hasShown;

    public OrderUcoinBonusDialog(@NonNull Context context) {
        super(context);
        this.params = new HashMap<>();
        this.title = "";
        this.contents = "";
        this.extraContents = "";
        initViews();
    }

    public OrderUcoinBonusDialog(@NonNull Context context, String title, String contents) {
        super(context);
        this.params = new HashMap<>();
        this.title = title;
        this.contents = contents;
        this.extraContents = "";
        initViews();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Entries are copied into the dialog's own map, so later changes to the caller's map have no
     * effect; null keeps the previous entries. The values are used at the next show().
     */
    public void setParams(Map<String, Object> params) {
        if (params != null) {
            this.params.clear();
            this.params.putAll(params);
        }
    }

    /**
     * Can be called any time after construction because initViews has already set the content
     * view; a null or empty value leaves the current extra line unchanged.
     */
    public void setExtraContents(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            this.extraContents = extra;
            TextView contentsExtText = findViewById(R.id.tv_contents_extra);
            contentsExtText.setVisibility(View.VISIBLE);
            contentsExtText.setText(extraContents);
        }
    }

    private void initViews() {
        setOnDismissListener(this);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_order_ucoin_bonus);

        contentsContainer = findViewById(R.id.ll_custom_contents);

        contentsText = findViewById(R.id.tv_contents);
        contentsText.setText(contents);
        final TextView contentsExtText = findViewById(R.id.tv_contents_extra);
        // Both constructors set extraContents to "" before calling this, so the extra line always
        // starts hidden until setExtraContents shows it.
        if (!TextUtils.isEmpty(this.extraContents)) {
            contentsExtText.setVisibility(View.VISIBLE);
            contentsExtText.setText(extraContents);
        } else {
            contentsExtText.setVisibility(View.GONE);
        }
        leftButton = findViewById(R.id.tv_left_btn);
        rightButton = findViewById(R.id.tv_right_btn);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window takes the full screen height with centered gravity, so the transparent area
        // around the card fills the screen and a touch there cancels the dialog.
        attributes.height = DeviceUtils2.getScreenHeight(getContext());
        window.setAttributes(attributes);
    }

    private void refreshContent() {
        String leftText;
        String rightText;
        // With no params, the layout's default button labels and the single contents text stay as
        // they are.
        if (params == null || params.size() <= 0) {
            return;
        }
        leftText = (String) params.get(LEFT_LABEL_KEY);
        rightText = (String) params.get(RIGHT_LABEL_KEY);
        leftButton.setText(nullToEmpty(leftText));
        rightButton.setText(nullToEmpty(rightText));

        // The value must be an ArrayList or absent, otherwise the cast throws ClassCastException;
        // the two labels must likewise be Strings.
        List<String> arrs = (ArrayList<String>)params.get(LIST_CONTENT_KEY);
        if (arrs != null && arrs.size() > 0) {
            contentsText.setVisibility(View.GONE);
            contentsContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from piling up when the same dialog is shown again.
            contentsContainer.removeAllViews();
            addContentViews(arrs);
        } else {
            contentsText.setVisibility(View.VISIBLE);
            contentsContainer.setVisibility(View.GONE);
        }

    }

    private void addContentViews(List<String> arrs){
        if(arrs == null || arrs.size() <= 0){
            return;
        }
        for(String str : arrs){
            // Null entries are skipped, and each other string gets its own inflated row in list
            // order.
            if(str != null){
                View line = ViewUtils.getLayoutInflater(getContext())
                        .inflate(R.layout.item_present_ucoin_prompt, null);
                TextView contents = (TextView)line.findViewById(R.id.tv_contents);
                contents.setText(str);
                contentsContainer.addView(line);
            }
        }
    }

    private String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public void show() {
        // While another prompt holds the shared flag, this call does nothing: the dialog is not
        // shown and hasShown stays false.
        if (UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).isPromptShowing()) {
            return;
        }

        UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).setPromptShowing(true);
        hasShown = true;
        // Example: with type TYPE_PRESENT_COIN, pageCode becomes "051", so a left tap later sends
        // event "001000" on page "051".
        if (type == TYPE_PRESENT_COIN) {
            fullCode = "051000000";
            pageCode = "051";
        } else {
            fullCode = "052000000";
            pageCode = "052";
        }
        // Content is rebuilt from the current params before super.show(), so params set after
        // show() only appear on the next show().
        refreshContent();
        UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).reconcileShowingState();

        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_left_btn == id) {
            EcoStatisticsManager.getInstance().switchToSource(pageCode);
            EcoStatisticsManager.getInstance().sendEventAndFlush(
                    pageCode,
                    "001000",
                    0,
                    EcoStatisticsManager.getInstance().createParams()
            );
            dismiss();
        } else if (R.id.tv_right_btn == id) {
            EcoStatisticsManager.getInstance().switchToSource(pageCode);
            EcoStatisticsManager.getInstance().sendEventAndFlush(
                    pageCode,
                    "002000",
                    0,
                    EcoStatisticsManager.getInstance().createParams()
            );
            dismiss();
            // The route is dispatched after dismissing; a type other than 1 or 2 only dismisses.
            if (1 == type) {
                UiInterpreter.getInstance().dispatch("oblatia:///youbi");
            } else if (2 == type) {
                UiInterpreter.getInstance().dispatch("oblatia:///present/coin");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared only if it is still set; if it is already clear, the statistics pop
        // is skipped as well.
        if (UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).isPromptShowing()) {
            UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).setPromptShowing(false);
        } else {
            return;
        }

        if (hasShown) {
            EcoStatisticsManager.getInstance().popModelForSource(pageCode);
        }
    }
}
