/*
 * Shows a bottom dialog with two wheels for picking a height as a whole number plus one decimal
 * digit, then reports the choice through listeners. parseArgs stores the height, range, label and
 * title and builds the wheel arrays. initViews then binds the buttons, title and wheels, so
 * parseArgs must run first: setupWheels reads leftValues, rightValues, minHeight and maxHeight.
 * The wheel listeners keep leftValue and rightValue current, the getters expose them, and the OK
 * and Cancel buttons dismiss the dialog before calling the stored listeners. Many methods first
 * ask PatchProxy whether a patch handles the call and return at once if it does.
 */
package com.oblatia.framework.ui.widgets.dialog.bottom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

public class HeightDialog extends BaseBottomDialog implements View.OnClickListener {


    /**
     * Handed to each PatchProxy.proxy call in this class so that a loaded patch can take over that
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WheelView leftWheel;
    private WheelView rightWheel;

    /**
     * leftValues holds each whole number from minHeight to maxHeight. rightValues holds the digits
     * after the point, either "0" to "9" or just "0" when the maximum is selected.
     */
    private String[] leftValues;
    private String[] rightValues;

    /**
     * Current selections as strings, first set by setupWheels and then by the wheel listeners.
     */
    private String leftValue;
    private String rightValue;

    private TextView okButton;
    private TextView cancelButton;
    private TextView titleTextView;
    private TextView promotionView;

    private String title;
    private String promotionText;


    private String label;

    private Float height;
    private Integer minHeight;
    private Integer maxHeight;

    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener okListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_2;
    }

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16997, new Class[0], View.class);
        return result.isSupported ? (View) result.result : findViewById(R.id.rootView);
    }

    @Override
    public void initViews(Object... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16998, new Class[]{Object[].class}, void.class).isSupported) {
            return;
        }
        setupViews();
    }

    @Override
    public void parseArgs(Object... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16999, new Class[]{Object[].class}, void.class).isSupported) {
            return;
        }
        // The casts assume params[0] is a Float and, in the five-argument case, Integer, Integer,
        // String, String in that order; an empty array or other types throw here.
        height = (Float) params[0];
        // Exactly five arguments select a custom range, in the same order as the trailing
        // parameters of the six-argument constructor. Any other count falls back to 60 to 250 with
        // an empty label and the default title.
        if (params.length == 5) {
            minHeight = (Integer) params[1];
            maxHeight = (Integer) params[2];
            label = (String) params[3];
            title = (String) params[4];
        } else {
            minHeight = 60;
            maxHeight = 250;
            label = "";
            title = "身高";
        }
        // Must follow the assignments above, because it sizes both arrays from minHeight,
        // maxHeight and height.
        initWheelData();

    }

    public HeightDialog(Activity activity, Float height) {
        super(activity, height);
    }


    public HeightDialog(Activity activity, Float height, Integer minHeight, Integer maxHeight, String label, String title) {
        super(activity, height, minHeight, maxHeight, label, title);
        // Assigns title again once the superclass constructor has returned, so the field ends up
        // holding the constructor argument.
        this.title = title;
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17000, new Class[0], void.class).isSupported) {
            return;
        }

        promotionView = (TextView) findViewById(R.id.tvPromotion);
        promotionView.setVisibility(View.GONE);

        okButton = (TextView) findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        cancelButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.dialog_title);
        // title must be non-null here; an empty title falls back to the default text.
        if (!title.equals("")) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("身高");
        }
        titleTextView.setVisibility(View.VISIBLE);

        // Runs after promotionView is found, because setupWheels writes promotionText into it.
        setupWheels();

    }

    /**
     * Splits the height into its integer and decimal parts and binds them to the two wheels.
     */
    private void setupWheels() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17001, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Example: 172.5f gives "172.5", which splits into "172" and "5". With the default
            // range both parts pass the checks, so leftValue is "172" and rightValue is "5".
            String heightStr = String.valueOf(height);
            if (heightStr.contains(".")) {
                String[] heightArr = heightStr.split("\\.");
                String leftHeightStr = heightArr[0];
                String rightHeightStr = heightArr[1];
                // An integer part outside the range keeps the full string, such as "300.0", which
                // matches no wheel entry, so indexOf later centres the left wheel.
                if (leftHeightStr == null || leftHeightStr.equals("")
                        || Float.valueOf(leftHeightStr) < minHeight || Float.valueOf(leftHeightStr) > maxHeight) {
                    leftValue = String.valueOf(height);
                } else {
                    leftValue = leftHeightStr;
                }
                // Only one digit fits the right wheel. For 172.75f the part "75" is above 9, so
                // the decimal resets to "0".
                if (rightHeightStr == null || rightHeightStr.equals("")
                        || Float.valueOf(rightHeightStr) < 0 || Float.valueOf(rightHeightStr) > 9) {
                    rightValue = "0";
                } else {
                    rightValue = rightHeightStr;
                }
            } else {
                // No decimal point means the decimal wheel starts at "0".
                leftValue = heightStr;
                rightValue = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            leftValue = String.valueOf(height);
            rightValue = "0";
        }

        promotionView.setText(promotionText);

        leftWheel = ((WheelView) findViewById(R.id.pop_wv_left));
        rightWheel = ((WheelView) findViewById(R.id.pop_wv_right));
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));

        leftWheel.setAdapter(leftValues);
        // Falls back to the middle entry when leftValue is not among leftValues.
        leftWheel.setCurrentItem(indexOf(leftValue, leftValues));
        leftWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 17009, new Class[]{WheelView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                leftValue = leftValues[newValue];
                // The maximum height has no decimal part, so the right wheel only offers "0"
                if (newValue == leftValues.length - 1) {
                    rightValues = new String[1];
                    rightValues[0] = "0";
                    rightWheel.setCyclic(false);
                    rightWheel.setAdapter(rightValues);
                    rightWheel.setCurrentItem(0);
                } else {
                    // The ten digits only need rebuilding when leaving the maximum. Moves between
                    // other values keep the current right adapter and its selection.
                    if (oldValue == leftValues.length - 1) {
                        rightValues = new String[10];
                        for (int i = 0; i < rightValues.length; i++) {
                            rightValues[i] = String.valueOf(i);
                        }
                        rightWheel.setCyclic(true);
                        rightWheel.setAdapter(rightValues);
                    }
                }
            }
        });

        rightWheel.setAdapter(rightValues);
        rightWheel.setCurrentItem(indexOf(rightValue, rightValues));
        // A single "0" entry must not scroll around, so the right wheel is cyclic only when it has
        // all ten digits.
        rightWheel.setCyclic(rightValues.length != 1);
        rightWheel.setFistLabel(".");
        rightWheel.setFistLabelTextSize(20);
        rightWheel.setLabel(label);
        rightWheel.setLabelSpace(0);
        rightWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 17010, new Class[]{WheelView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                rightValue = rightValues[newValue];
            }
        });
    }

    private void initWheelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17002, new Class[0], void.class).isSupported) {
            return;
        }
        // Inclusive range: 60 to 250 gives 191 entries, "60" to "250".
        leftValues = new String[maxHeight - minHeight + 1];
        for (int i = 0; i < leftValues.length; i++) {
            leftValues[i] = String.valueOf(minHeight + i);
        }
        // Starting exactly at the maximum, for example 250.0 with a maximum of 250, leaves only
        // "0" as a decimal, matching what the left listener sets when the last entry is picked.
        if(maxHeight.floatValue() == height.floatValue()){
            rightValues = new String[1];
        }else{
            rightValues = new String[10];
        }
        for (int i = 0; i < rightValues.length; i++) {
            rightValues[i] = String.valueOf(i);
        }
    }


    private int indexOf(String age, String[] adapters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{age, adapters}, this, changeQuickRedirect, false, 17003, new Class[]{String.class, String[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Empty or missing values and values not found both give the middle index. For ten digits
        // that is 5, so the wheel shows "5".
        if (age == null || age.equals("")) {
            return adapters.length / 2;
        }
        for (int i = 0; i < adapters.length; i++) {
            if (age.equals(adapters[i])) {
                return i;
            }
        }
        return adapters.length / 2;
    }


    /**
     * Returns the whole-number part as shown on the left wheel.
     */
    public String getLeftValue() {
        return leftValue;
    }

    /**
     * Returns the decimal digit as shown on the right wheel, including any suffix added by
     * appendUnit.
     */
    public String getRightValue() {
        return rightValue;
    }

    public void appendUnit(String unit) {
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 17004, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Needs setupWheels to have run, since rightWheel is used below. The suffix is written
        // into each entry, so a later selection reads back as, for example, "5cm".
        for (int i = 0; i < rightValues.length; i++) {
            rightValues[i] = rightValues[i] + unit;
        }

        rightWheel.setAdapter(rightValues);

    }

    /**
     * 底部按钮文字设置
     *
     * @param okText
     * @param onClickListener
     */
    public void setOkButton(String okText, DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{okText, onClickListener}, this, changeQuickRedirect, false, 17005, new Class[]{String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The text is applied only once the views exist, but the listener is always stored.
        if (okButton != null) {
            okButton.setText(okText);
        }
        okListener = onClickListener;
    }

    public void setCancelListener(DialogInterface.OnClickListener okListener) {
        this.cancelListener = okListener;
    }

    public void setOkListener(DialogInterface.OnClickListener cancelListener) {
        this.okListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept is called and the click is not handled.
        // Otherwise onMethodExit is reported on each remaining return path.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.dialog.bottomdialog.HeightDialog", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.dialog.bottomdialog.HeightDialog", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17006, new Class[]{View.class}, void.class).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.bottomdialog.HeightDialog", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        int id = v.getId();
        // Clicks on other views do nothing apart from the exit report.
        if (id == R.id.dialog_btnOk) {
            onOk();
        } else if (id == R.id.dialog_btnCancel) {
            onCancel();
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.bottomdialog.HeightDialog", this,
                "onClick", new Object[]{v}, "V");
    }


    private void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17007, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog is dismissed before the listener runs. The listener gets this dialog and 0 as
        // the button argument.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(HeightDialog.this, 0);
        }
    }

    private void onOk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17008, new Class[0], void.class).isSupported) {
            return;
        }
        // As with cancel, the dialog closes first. The listener can then read getLeftValue and
        // getRightValue, which still hold the last selection.
        dismiss();
        if (okListener != null) {
            okListener.onClick(HeightDialog.this, 0);
        }
    }
}
