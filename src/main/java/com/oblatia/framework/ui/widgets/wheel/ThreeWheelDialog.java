/*
 * Shows a bottom dialog with three scrolling WheelView columns bound to a WheelModel, and reports
 * the chosen positions through optional callbacks. initViews binds the title and buttons first,
 * then each wheel, reading items, start indices and cyclic flags from the model. Every wheel
 * change writes its index back to the model, so the model is the shared record of the selection
 * that every callback reads. When the model has a value-change listener, a left change reloads the
 * center and right wheels and a center change reloads the right one. The OK and cancel clicks set
 * the confirmed flag, dismiss the dialog and fire whichever index-based and text-based callbacks
 * are set.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

/**
 * 三列滚轮选择对话框
 */
public class ThreeWheelDialog extends BaseBottomDialog implements
        View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call's result reports
     * isSupported, the method returns early, or returns result.result where it has a return value,
     * instead of running its own body. The anonymous listeners below each declare their own such
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared selection state: the wheel handlers write indices into it, and confirm and the scroll
     * handlers read them back from it rather than from the wheels.
     */
    private WheelModel model;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private WheelView leftWheel;
    private WheelView centerWheel;
    private WheelView rightWheel;

    /**
     * Index-based callbacks: on OK, okCallback gets the three model indices; on cancel,
     * cancelCallback gets only onCancel.
     */
    private OnWheelSelectedListener okCallback;
    private OnWheelSelectedListener cancelCallback;
    /**
     * Called after every item change on any wheel with the three indices, once the model has been
     * updated.
     */
    private OnWheelChangeListener changeListener;
    /**
     * Text-based callbacks; on OK, okTextCallback gets the strings from each column's values array
     * at the model indices, not the displayed items.
     */
    private OnWheelTextSelectedListener okTextCallback;
    private OnWheelTextSelectedListener cancelTextCallback;
    /**
     * One callback shared by all three wheels, called when any of them stops scrolling, with that
     * wheel's current item in its own slot and the model indices in the other two.
     */
    private OnWheelSelectedListener scrollCallback;

    /**
     * Set true by the show listener and by OK, set false by cancel; slideIn returns it and it is
     * false before the first show.
     */
    private boolean confirmed;


    public ThreeWheelDialog(Context context, WheelModel model) {
        super(context,model);
    }

    public boolean slideIn() {
        return confirmed;
    }

    public ThreeWheelDialog(Context context, int layoutId, WheelModel model) {
        super(layoutId,context,model);

    }

    @Override
    public int getLayoutId() {
        // The layout must hold the rootView, title, both button ids and the three pop_wv_ wheels,
        // and the wheels' parent must be a PercentRelativeLayout for setColumnWidthRatios to cast
        // their LayoutParams.
        return R.layout.dialog_layout_wheel_3;
    }

    @Override
    public void initViews(Object... objects) {
        if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 17877, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Both bind steps read model, so it has to be set before initViews runs.
        bindTitleAndButtons();
        bindWheels();
        // Each time the dialog is shown, confirmed becomes true, so slideIn reads true from then
        // until a cancel click clears it.
        setOnShowListener(new OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(DialogInterface dialog) {
                if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 17890, new Class[]{DialogInterface.class},
                        Void.TYPE).isSupported) {
                    confirmed = true;
                }
            }
        });
    }


    /**
     * 按比例设置三列宽度
     *
     * @param leftWidthRatio   左列比例
     * @param centerWidthRatio 中列比例
     * @param rightWidthRatio  右列比例
     */
    public void setColumnWidthRatios(float leftWidthRatio, float centerWidthRatio, float rightWidthRatio) {
        if (PatchProxy.proxy(new Object[]{new Float(leftWidthRatio), new Float(centerWidthRatio), new Float(rightWidthRatio)}, this, changeQuickRedirect, false, 17878, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //得到PercentRelativeLayout.LayoutParams对象
        float sum = leftWidthRatio + centerWidthRatio + rightWidthRatio;
        // Each ratio is divided by the sum so the three percents add to 1: ratios 1, 2, 1 give a
        // sum of 4 and widths 0.25, 0.5 and 0.25. Ratios that sum to zero make the float division
        // yield NaN or infinite percents. The wheels must already be bound by initViews.
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) leftWheel.getLayoutParams();
        //修改width百分比
        PercentLayoutHelper.PercentLayoutInfo info = params.getPercentLayoutInfo();
        // The percent info is edited in place on the same LayoutParams object, which is then set
        // back on the view so the change is applied.
        info.widthPercent = leftWidthRatio / sum;
        //重新设置
        leftWheel.setLayoutParams(params);

        params = (PercentRelativeLayout.LayoutParams) centerWheel.getLayoutParams();
        info = params.getPercentLayoutInfo();
        info.widthPercent = centerWidthRatio / sum;
        centerWheel.setLayoutParams(params);

        params = (PercentRelativeLayout.LayoutParams) rightWheel.getLayoutParams();
        info = params.getPercentLayoutInfo();
        info.widthPercent = rightWidthRatio / sum;
        rightWheel.setLayoutParams(params);

        leftWheel.requestLayout();
        centerWheel.requestLayout();
        rightWheel.requestLayout();
    }

    @Override
    public void parseArgs(Object... objects) {
        // Takes the first argument as the model; an empty array throws
        // ArrayIndexOutOfBoundsException and a non-WheelModel first argument throws
        // ClassCastException.
        this.model = (WheelModel) objects[0];
    }

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17879, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unless the PatchProxy result supplies a view, the content view is the layout's rootView.
        return findViewById(R.id.rootView);
    }

    private void bindTitleAndButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog itself is the click listener for both buttons; onClick tells them apart by
        // view id.
        okButton = (TextView) findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dialog_title);
        // The title is made visible even when the model's title is the empty default.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(model.getTitle());
    }

    private void bindWheels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17881, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        leftWheel = (WheelView) findViewById(R.id.pop_wv_left);
        // Each wheel gets the same selected-text color from SkinManager, then its items, start
        // index and cyclic flag from the model, with the index set after the adapter is given.
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        leftWheel.setAdapter(model.getLeftItems());
        leftWheel.setCurrentItem(model.getLeftIndex());
        leftWheel.setCyclic(model.isLeftCyclic());
        // 监听滚轮滚动结束
        leftWheel
                .setOnScrollListener(new WheelView.OnScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onScrollingStarted(WheelView wheel) {

                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        if (PatchProxy.proxy(new Object[]{wheel}, this, changeQuickRedirect, false, 17891, new Class[]{WheelView.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Nothing is reported without a scroll callback. Only the left slot comes
                        // from the wheel itself; the center and right slots come from the model.
                        if (scrollCallback == null)
                            return;
                        int newValue = wheel.getCurrentItem();
                        int centerIndex = model.getCenterIndex();
                        int rightIndex = model.getRightIndex();
                        scrollCallback.onSelected(newValue, centerIndex,
                                rightIndex);
                    }

                });
        // 监听滚轮选中项变化
        leftWheel.addOnItemChangedListener(new WheelView.OnItemChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 17892,
                        new Class[]{WheelView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The model's left index is written first, so the value-change listener and
                // changeListener both see the new selection.
                model.setLeftIndex(newValue);
                OnWheelValueChangeListener valueChangeListener = model
                        .getListener();
                // Only when the model has a value-change listener are the center and right wheels
                // reloaded. The listener gets the values at the current indices, and any change it
                // makes to the model's center or right items or indices is then shown, because
                // both adapters and indices are read again after the call. Each values array must
                // be long enough for its index, or the lookup throws.
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChanged(
                            model.getLeftValues()[newValue],
                            model.getCenterValues()[model
                                    .getCenterIndex()],
                            model.getRightValues()[model
                                    .getRightIndex()]);
                    centerWheel.setAdapter(model.getCenterItems());
                    centerWheel.setCurrentItem(model
                            .getCenterIndex());
                    rightWheel.setAdapter(model.getRightItems());
                    rightWheel.setCurrentItem(model.getRightIndex());
                }
                // changeListener runs whether or not a value-change listener exists, and reads the
                // center and right indices from the model after any reload above.
                if (changeListener != null) {
                    changeListener.onChanged(newValue, model.getCenterIndex(),
                            model.getRightIndex());
                }
            }
        });

        // Set up like the left wheel, but its change handler reloads only the right wheel.
        centerWheel = (WheelView) findViewById(R.id.pop_wv_center);
        centerWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        centerWheel.setAdapter(model.getCenterItems());
        centerWheel.setCurrentItem(model.getCenterIndex());
        centerWheel.setCyclic(model.isCenterCyclic());
        // 监听滚轮滚动结束
        centerWheel
                .setOnScrollListener(new WheelView.OnScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onScrollingStarted(WheelView wheel) {

                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        if (PatchProxy.proxy(new Object[]{wheel}, this, changeQuickRedirect, false, 17893, new Class[]{WheelView.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Same as the left scroll handler, with this wheel's current item in the
                        // center slot and the model's left and right indices around it.
                        if (scrollCallback == null)
                            return;
                        int leftIndex = model.getLeftIndex();
                        int newValue = wheel.getCurrentItem();
                        int rightIndex = model.getRightIndex();
                        scrollCallback.onSelected(leftIndex, newValue,
                                rightIndex);
                    }

                });
        // 监听滚轮选中项变化
        centerWheel
                .addOnItemChangedListener(new WheelView.OnItemChangedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {
                        if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 17894,
                                new Class[]{WheelView.class, int.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The center index is written to the model before either listener runs;
                        // with a value-change listener present, only the right wheel is reloaded
                        // afterwards and the left wheel is left as it is.
                        model.setCenterIndex(newValue);
                        OnWheelValueChangeListener valueChangeListener = model
                                .getListener();
                        if (valueChangeListener != null) {
                            valueChangeListener.onValueChanged(
                                    model.getLeftValues()[model
                                            .getLeftIndex()],
                                    model.getCenterValues()[newValue],
                                    model.getRightValues()[model
                                            .getRightIndex()]);
                            rightWheel.setAdapter(model.getRightItems());
                            rightWheel.setCurrentItem(model
                                    .getRightIndex());
                        }
                        if (changeListener != null) {
                            changeListener.onChanged(
                                    model.getLeftIndex(), newValue,
                                    model.getRightIndex());
                        }
                    }
                });

        // The right wheel ends the cascade: its change handler updates the model and notifies
        // listeners but reloads no other wheel.
        rightWheel = (WheelView) findViewById(R.id.pop_wv_right);
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        rightWheel.setAdapter(model.getRightItems());
        rightWheel.setCurrentItem(model.getRightIndex());
        rightWheel.setCyclic(model.isRightCyclic());
        // 监听滚轮滚动结束
        rightWheel
                .setOnScrollListener(new WheelView.OnScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onScrollingStarted(WheelView wheel) {

                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        if (PatchProxy.proxy(new Object[]{wheel}, this, changeQuickRedirect, false, 17895, new Class[]{WheelView.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (scrollCallback == null)
                            return;
                        // Reports the model's left and center indices with this wheel's current
                        // item in the right slot.
                        int leftIndex = model.getLeftIndex();
                        int centerIndex = model.getCenterIndex();
                        int newValue = wheel.getCurrentItem();
                        scrollCallback.onSelected(leftIndex, centerIndex,
                                newValue);
                    }

                });
        // 监听滚轮选中项变化
        rightWheel
                .addOnItemChangedListener(new WheelView.OnItemChangedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {
                        if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 17896,
                                new Class[]{WheelView.class, int.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The right index is written to the model before either listener is
                        // called.
                        model.setRightIndex(newValue);
                        OnWheelValueChangeListener valueChangeListener = model.getListener();
                        if (valueChangeListener != null) {
                            valueChangeListener.onValueChanged(
                                    model.getLeftValues()[model
                                            .getLeftIndex()],
                                    model.getCenterValues()[model
                                            .getCenterIndex()],
                                    model.getRightValues()[newValue]);
                        }
                        if (changeListener != null) {
                            changeListener.onChanged(
                                    model.getLeftIndex(),
                                    model.getCenterIndex(), newValue);
                        }
                    }

                });
    }

    public void setCurrentItems(int leftIndex, int centerIndex, int rightIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftIndex), new Integer(centerIndex), new Integer(rightIndex)}, this, changeQuickRedirect, false, 17882, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The null checks make this a no-op before initViews binds the wheels. The wheels are set
        // in the order left, center, right.
        if (leftWheel != null) {
            leftWheel.setCurrentItem(leftIndex);
        }
        if (centerWheel != null) {
            centerWheel.setCurrentItem(centerIndex);
        }
        if (rightWheel != null) {
            rightWheel.setCurrentItem(rightIndex);
        }
    }

    /**
     * Both caption overloads need okButton, which bindTitleAndButtons sets during initViews;
     * calling earlier throws NullPointerException. This one replaces the index-based OK callback,
     * while a text-based OK callback set elsewhere stays and also fires on OK.
     */
    public void setOkButton(String caption, OnWheelSelectedListener listener) {
        if (PatchProxy.proxy(new Object[]{caption, listener}, this, changeQuickRedirect, false, 17883, new Class[]{String.class, OnWheelSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        okButton.setText(caption);
        this.okCallback = listener;
    }

    /**
     * Sets the index-based OK callback without touching the caption, so it does not depend on the
     * buttons being bound.
     */
    public void setOkCallback(OnWheelSelectedListener listener) {
        this.okCallback = listener;
    }

    public void setCancelCallback(OnWheelSelectedListener listener) {
        this.cancelCallback = listener;
    }

    /**
     * Needs cancelButton bound by initViews, as setOkButton needs okButton; replaces only the
     * index-based cancel callback.
     */
    public void setCancelButton(String caption, OnWheelSelectedListener listener) {
        if (PatchProxy.proxy(new Object[]{caption, listener}, this, changeQuickRedirect, false, 17884, new Class[]{String.class, OnWheelSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelButton.setText(caption);
        this.cancelCallback = listener;
    }

    public void setChangeListener(OnWheelChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Text-based overload: its callback receives strings from the columns' values arrays instead
     * of indices, and it also replaces the button caption.
     */
    public void setOkButton(String caption,
                            OnWheelTextSelectedListener listener) {
        if (PatchProxy.proxy(new Object[]{caption, listener}, this, changeQuickRedirect, false, 17885, new Class[]{String.class, OnWheelTextSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        okButton.setText(caption);
        this.okTextCallback = listener;
    }

    public void setOkTextCallback(OnWheelTextSelectedListener listener) {
        this.okTextCallback = listener;
    }

    public void setCancelTextCallback(OnWheelTextSelectedListener listener) {
        this.cancelTextCallback = listener;
    }

    public void setCancelButton(String caption,
                                OnWheelTextSelectedListener listener) {
        if (PatchProxy.proxy(new Object[]{caption, listener}, this, changeQuickRedirect, false, 17886, new Class[]{String.class, OnWheelTextSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelButton.setText(caption);
        this.cancelTextCallback = listener;
    }

    /**
     * Replaces the single scroll callback used by all three wheels; null stops scroll reports.
     */
    public void setScrollCallback(OnWheelSelectedListener listener) {
        this.scrollCallback = listener;
    }


    @Override
    public void onClick(View view) {
        // When AnnaReceiver.onMethodEnter returns true, onIntercept is called and the click is not
        // handled; otherwise onMethodExit is called on each path out, including the PatchProxy
        // early return.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17887, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        // A click from any view other than the two buttons falls through with no action.
        if (R.id.dialog_btnOk == view.getId()) {
            confirm();
        } else if (R.id.dialog_btnCancel == view.getId()) {
            onCancelClick();
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                new Object[]{view}, "V");
    }

    private void confirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // confirmed is set before dismiss, and the callbacks run after dismiss, reading the
        // selection from the model rather than from the wheels.
        confirmed = true;
        this.dismiss();
        if (okCallback != null) {
            okCallback.onSelected(model.getLeftIndex(), model.getCenterIndex(),
                    model.getRightIndex());
        }
        if (okTextCallback != null) {
            // The text lookup indexes each column's values array by the model index: with indices
            // 2, 0, 1 it passes values[2] of the left column, values[0] of the center and
            // values[1] of the right.
            String leftValue = model.getLeftColumn().getValues()[model
                    .getLeftIndex()];
            String centerValue = model.getCenterColumn().getValues()[model
                    .getCenterIndex()];
            String rightValue = model.getRightColumn().getValues()[model
                    .getRightIndex()];
            okTextCallback.onSelected(leftValue, centerValue, rightValue);
        }
    }

    private void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel clears confirmed, dismisses, then calls onCancel on each cancel callback that is
        // set; no indices or values are passed.
        confirmed = false;
        this.dismiss();
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        if (cancelTextCallback != null) {
            cancelTextCallback.onCancel();
        }
    }
}
