/*
 * Shows a bottom dialog with two WheelView columns whose items, starting positions, cyclic flags
 * and title come from a WheelDialogData2. parseArgs keeps that data object, and initViews then
 * looks up the buttons and title and configures both wheels from it. Each wheel's change listener
 * writes the new position back into the same object. The OK button reports those stored positions
 * to okListener, the cancel button calls cancelListener.onCancel, and finishing a scroll on either
 * wheel reports both wheels' current positions to changeListener.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

public class TwoWheelDialog extends BaseBottomDialog implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    private TextView titleView;

    private WheelView leftWheel;

    private WheelView rightWheel;

    /**
     * Holds the selection state: the change listeners write wheel positions here and onOkClicked
     * reads them back, so parseArgs must have set it before initViews runs.
     */
    WheelDialogData2 options;

    private TextView okButton;

    private TextView cancelButton;

    private OnWheelSelectedListener okListener;

    private OnWheelSelectedListener cancelListener;

    /**
     * Called when a scroll on either wheel ends, with both wheels' current positions; while it is
     * null, scrolling reports nothing.
     */
    private OnWheelSelectedListener changeListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_2;
    }

    @Override
    public void initViews(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, quickRedirect, false, 17921, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // All view setup happens here, so okButton, cancelButton and both wheels stay null until
        // initViews has run.
        slideIn();
    }

    @Override
    public void parseArgs(Object... args) {
        // Takes the first argument unchecked: with no arguments this throws
        // ArrayIndexOutOfBoundsException, and with another type it throws ClassCastException.
        options = (WheelDialogData2) args[0];
    }

    @Override
    public View getContentView() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17922, new Class[0], View.class);
        if (patchRedirect.isSupported) {
            return (View) patchRedirect.result;
        }
        return findViewById(R.id.rootView);
    }

    public TwoWheelDialog(Context context, WheelDialogData2 options) {
        super(context, options);
    }


    public TwoWheelDialog(Context context, int res, WheelDialogData2 options) {
        super(res, context, options);
    }

    /**
     * Wires both buttons to this dialog's onClick and shows the title from options; a null options
     * throws NullPointerException here.
     */
    private void slideIn() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        okButton = (TextView) findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(options.getTitle());
        initWheels();
    }

    private void initWheels() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        leftWheel = (WheelView) findViewById(R.id.pop_wv_left);
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        leftWheel.setAdapter(options.getLeftItems());

        // The starting position is the data's left index, which is 0 unless the caller set
        // another.
        leftWheel.setCurrentItem(options.getLeftIndex());
        leftWheel.setCyclic(options.isLeftCyclic());
        leftWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrollingStarted(WheelView view) {
            }

            @Override
            public void onScrollingFinished(WheelView view) {
                // Reports the left wheel's settled position with the right wheel's current one,
                // e.g. left stopping on 2 while right sits on 5 gives onSelected(2, 5).
                if (!PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 17931, new Class[]{WheelView.class}, Void.TYPE).isSupported && changeListener != null) {
                    changeListener.onSelected(view.getCurrentItem(), rightWheel.getCurrentItem());
                }
            }
        });
        leftWheel.addChangedListener(new WheelView.OnWheelChangedListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!PatchProxy.proxy(new Object[]{wheel, oldValue, newValue}, this, quickRedirect, false, 17932, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Keeps options in step with the wheel, so OK reports this position without
                    // asking the wheel; e.g. moving the left wheel from 0 to 3 stores 3, and OK
                    // then reports (3, right index).
                    options.setLeftIndex(newValue);
                }
            }
        });

        rightWheel = (WheelView) findViewById(R.id.pop_wv_right);
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        rightWheel.setAdapter(options.getRightItems());

        rightWheel.setCurrentItem(options.getRightIndex());
        rightWheel.setCyclic(options.isRightCyclic());
        rightWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrollingStarted(WheelView view) {

            }

            @Override
            public void onScrollingFinished(WheelView view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 17933, new Class[]{WheelView.class}, Void.TYPE).isSupported && changeListener != null) {
                    // Same report as the left wheel's listener, with the positions still in left,
                    // right order.
                    changeListener.onSelected(leftWheel.getCurrentItem(), view.getCurrentItem());
                }
            }
        });

        rightWheel.addChangedListener(new WheelView.OnWheelChangedListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!PatchProxy.proxy(new Object[]{wheel, oldValue, newValue}, this, quickRedirect, false, 17934, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Stores the right wheel's new position for onOkClicked.
                    options.setRightIndex(newValue);
                }
            }
        });
    }

    /**
     * 设置显示的当前选中项
     *
     * @param left
     * @param right
     */
    public void setCurrentItems(int left, int right) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(right)}, this, quickRedirect, false, 17925, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before initViews the wheels do not exist yet, so these null checks make the call do
        // nothing instead of throwing.
        if (leftWheel != null) {
            leftWheel.setCurrentItem(left);
        }
        if (rightWheel != null) {
            rightWheel.setCurrentItem(right);
        }
    }

    /**
     * Uses okButton directly, so this must follow initViews or it throws NullPointerException;
     * setOkListener alone can be called at any time.
     */
    public void setOkButton(String text, OnWheelSelectedListener listener) {
        if (!PatchProxy.proxy(new Object[]{text, listener}, this, quickRedirect, false, 17926, new Class[]{String.class, OnWheelSelectedListener.class}, Void.TYPE).isSupported) {
            okButton.setText(text);
            okListener = listener;
        }
    }

    /**
     * 设置确定监听器
     *
     * @param listener
     */
    public void setOkListener(OnWheelSelectedListener listener) {
        okListener = listener;
    }

    public void setCancelListener(OnWheelSelectedListener listener) {
        cancelListener = listener;
    }

    /**
     * Like setOkButton, this needs cancelButton from initViews, while setCancelListener has no
     * such order.
     */
    public void setCancelButton(String text, OnWheelSelectedListener cancelListener) {
        if (PatchProxy.proxy(new Object[]{text, cancelListener}, this, quickRedirect, false, 17927, new Class[]{String.class, OnWheelSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelButton.setText(text);
        this.cancelListener = cancelListener;
    }

    public void setChangeListener(OnWheelSelectedListener listener) {
        changeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // When AnnaReceiver.onMethodEnter returns true, onIntercept runs instead of the click
        // handling; the other two paths end with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 17928, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick", new Object[]{v}, "V");
        } else {
            // Clicks from views other than the two buttons fall through with no action.
            if (R.id.dialog_btnOk == v.getId()) {
                onOkClicked();
            } else if (R.id.dialog_btnCancel == v.getId()) {
                onCancelClicked();
            }
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick", new Object[]{v}, "V");
        }
    }

    private void onOkClicked() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17929, new Class[0], Void.TYPE).isSupported) {
            // The dialog is dismissed before the listener runs, and the indices reported are the
            // ones last stored in options by the change listeners.
            dismiss();
            if (okListener != null) {
                okListener.onSelected(options.getLeftIndex(), options.getRightIndex());
            }
        }
    }

    private void onCancelClicked() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        // Cancel reports no positions; with a null cancelListener it just closes the dialog.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

}
