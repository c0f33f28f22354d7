/*
 * Bottom dialog with one wheel of string items, driven by a WheelDialogData passed as the only
 * constructor argument. The data's items, cyclic flag, starting index and title fill the views,
 * and each wheel change writes the new index back into that data. OK and Cancel dismiss the dialog
 * and then notify their listeners, OK with the data's current index. A separate listener hears the
 * item shown when scrolling stops.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

public class OneWheelDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView okButton;
    private OnWheelSelectedListener onConfirmListener, onCancelListener, onScrollListener;
    private TextView cancelButton;
    private TextView titleTextView;
    WheelDialogData wheelData;
    private WheelView wheelView;

    /**
     * The data becomes args[0]; with a single argument the base class keeps centered title and
     * message gravity.
     */
    public OneWheelDialog(Activity context, WheelDialogData data) {
        super(context, data);
    }

    public OneWheelDialog(Activity context, int themeId, WheelDialogData data) {
        super(themeId, context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public void parseArgs(Object... args) {
        wheelData = (WheelDialogData) args[0];
    }

    @Override
    public void initViews(Object... args) {
        cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        cancelButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.dialog_title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(wheelData.getTitle());
        // A size of 0 or less, the data's default, keeps the size set in the layout.
        if (wheelData.getTitleTextSize() > 0.0f) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, wheelData.getTitleTextSize());
        }
        setupWheel();
    }

    private void setupWheel() {

        wheelView = (WheelView) findViewById(R.id.pop_wv);
        wheelView.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        wheelView.setAdapter(wheelData.getItems());
        wheelView.setCyclic(wheelData.isCyclic());
        wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Storing every change keeps the data's current index equal to the wheel's, and
                // that index is what OK reports.
                wheelData.setCurrentIndex(newValue);
            }
        });
        wheelView.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (onScrollListener != null) {
                    onScrollListener.onSelected(wheel.getCurrentItem());
                }
            }
        });
        wheelView.setCurrentItem(wheelData.getCurrentIndex());
        ((TextView) findViewById(R.id.dialog_title)).setText(wheelData.getTitle());
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    /**
     * setOkButton writes the same field, so whichever of the two is called last decides the OK
     * listener.
     */
    public void setOnConfirmListener(OnWheelSelectedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * cancelButton is set during construction, so this can be called as soon as the dialog is
     * built.
     */
    public void setCancelButton(String text, OnWheelSelectedListener listener) {
        cancelButton.setText(text);
        this.onCancelListener = listener;
    }

    public void setOnCancelListener(OnWheelSelectedListener listener) {
        this.onCancelListener = listener;
    }

    public void setOkButton(String text, OnWheelSelectedListener listener) {
        okButton.setText(text);
        this.onConfirmListener = listener;
    }

    public void setOnWheelScrollListener(OnWheelSelectedListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (R.id.dialog_btnOk == view.getId()) {
            onOkClicked();

        } else if (R.id.dialog_btnCancel == view.getId()) {
            onCancelClicked();
        }
    }

    private void onOkClicked() {
        // Dismisses first, then reports the index held in the data rather than reading it from the
        // wheel.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onSelected(wheelData.getCurrentIndex());
        }
    }

    private void onCancelClicked() {
        dismiss();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        titleTextView.invalidate();
    }
}
