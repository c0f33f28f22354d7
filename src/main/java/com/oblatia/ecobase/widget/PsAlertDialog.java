/*
 * Builds an alert dialog from layout_dialog_alert with a title, content text, OK and cancel
 * buttons, an optional logo and an optional close icon, and reports the user's choice to one
 * OnDialogButtonListener. Both constructors store the texts and then call initView, which looks up
 * every view into fields and wires the buttons and close icon to onClick. The setters only change
 * those views, so they rely on initView having run. A click dismisses the dialog first and then
 * calls onConfirm or onCancel. Most methods first call PatchProxy.proxy with the shared static
 * patchRedirect and return early, or return its result, when it reports isSupported.
 */
package com.oblatia.ecobase.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.StyleUtil;

public class PsAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so one redirect is shared by every instance and by the static showMostCircle. Each
     * method passes it to PatchProxy.proxy together with its own constant id.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected View rootView;
    protected TextView tvTitle;

    //可设置居中与居左
    protected TextView tvContent;

    protected Button btnCancel;
    protected Button btnOk;

    protected Activity activity;
    protected String title;
    protected String content;

    /**
     * Only one listener is kept. It may be null, and every call site checks for that before
     * calling it.
     */
    protected OnDialogButtonListener listener;

    protected ImageView ivLogo;
    protected ImageView ivClose;

    protected LinearLayout dialogTop;



    public PsAlertDialog(Activity context, String title, String content) {
        super(context);
        this.activity = context;
        this.title = title;
        this.content = content;
        initView();
    }

    /**
     * A resource id of -1 means no text, so the matching field stays null and its TextView gets
     * null text in initView.
     */
    public PsAlertDialog(Activity context, int titleRes, int contentRes) {
        super(context);
        this.activity = context;
        if (titleRes != -1)
            this.title = context.getString(titleRes);
        if (contentRes != -1)
            this.content = context.getString(contentRes);
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9603, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_alert);
        rootView = findViewById(R.id.rootView);
        // Together with the transparent window background set at the end, this keeps the dialog's
        // default window frame from showing around the layout, so only what the layout itself
        // draws is visible.
        rootView.setBackgroundResource(android.R.color.transparent);
        dialogTop = (LinearLayout) findViewById(R.id.dialog_top);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(content);

        btnOk = (Button) findViewById(R.id.btnOK);//确定
        btnOk.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancle);//取消
        btnCancel.setOnClickListener(this);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        // The layout may not contain a close icon, so it is wired only when found. The other views
        // are used without a check.
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        // Covers cancels that don't come from the buttons, such as the back key or a touch
        // outside. Buttons and the close icon go through dismiss() instead, so onCancel is not
        // reported twice.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, patchRedirect, false, 9621, new Class[]{DialogInterface.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null)
                    listener.onCancel();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * 设置标题与确认按钮的样式代码
     *
     * @param titleStyleId
     * @param okBtnStyleId
     */
    public void applyStyle(int titleStyleId, int okBtnStyleId) {
        // The bottom container has no field, so it is looked up again on each call. What each
        // style id changes depends on StyleUtil.
        if (PatchProxy.proxy(new Object[]{titleStyleId, okBtnStyleId}, this, patchRedirect, false, 9604,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StyleUtil.applyStyle(activity, dialogTop, titleStyleId);
        StyleUtil.applyStyle(activity, findViewById(R.id.dialog_bottom), okBtnStyleId);
    }

    /**
     * Returns this so it can be chained with the other setters. A second call replaces the first
     * listener.
     */
    public PsAlertDialog setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9605, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Any exception from dismiss() is printed and dropped, so onClick always goes on to call
        // the listener.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept is reported and the click is ignored.
        // Otherwise onMethodExit is reported before each later return, including the early one
        // after PatchProxy.
        if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.widget.PsAlertDialog", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.ecobase.widget.PsAlertDialog", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9606, new Class[]{View.class},
                Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.ecobase.widget.PsAlertDialog", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // Dismiss runs before the listener, so a listener that shows another dialog is not covered
        // by this one. Plain dismiss() does not fire the OnCancelListener, so the cancel branch
        // below calls onCancel itself and it fires once per click.
        dismissDialog();
        // Clicks on any view other than the three wired ones only dismiss the dialog.
        int id = v.getId();
        if (id == R.id.btnOK) {

            if (listener != null)
                listener.onConfirm();

        } else if (id == R.id.btnCancle || id == R.id.ivClose) {
            if (listener != null)
                listener.onCancel();

        }
        AnnaReceiver.onMethodExit("com.oblatia.ecobase.widget.PsAlertDialog", this, "onClick", new Object[]{v}, "V");
    }

    public void setLogo(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 9607, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // -1 hides the logo with GONE, so it takes no space. Any other id is shown as the logo
        // image.
        if (resId != -1) {
            ivLogo.setImageResource(resId);
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
    }

    public PsAlertDialog setOkText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 9608, new Class[]{String.class}, PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        // The plain-string and resource overloads of setOkText and setCancelText do the same
        // thing; the int versions resolve the text through the activity first.
        btnOk.setText(text);
        return this;
    }

    public PsAlertDialog setOkText(int textRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textRes}, this, patchRedirect, false, 9609, new Class[]{Integer.TYPE}, PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        btnOk.setText(activity.getString(textRes));
        return this;
    }

    /**
     * 修改取消键背景
     *
     * @param background
     */
    public PsAlertDialog setCancelBackground(int background) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{background}, this, patchRedirect, false, 9610, new Class[]{Integer.TYPE},
                PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        // Takes a drawable or color resource id, not a color value.
        btnCancel.setBackgroundResource(background);
        return this;
    }

    /**
     * 修改确认键背景
     *
     * @param background
     */
    public PsAlertDialog setOkBackground(int background) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{background}, this, patchRedirect, false, 9611, new Class[]{Integer.TYPE},
                PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        btnOk.setBackgroundResource(background);
        return this;
    }

    /**
     * 修改取消按钮文字
     *
     * @param cancel
     */
    public PsAlertDialog setCancelText(String cancel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cancel}, this, patchRedirect, false, 9612, new Class[]{String.class},
                PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        btnCancel.setText(cancel);
        return this;
    }

    public PsAlertDialog setCancelText(int res) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res}, this, patchRedirect, false, 9613, new Class[]{Integer.TYPE},
                PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        btnCancel.setText(activity.getString(res));
        return this;
    }

    /**
     * 是否可见
     *
     * @param visible
     */
    public void setTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9614, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Hides the whole dialog_top container, not just tvTitle, so anything else placed in that
        // block disappears too.
        if (visible)
            dialogTop.setVisibility(View.VISIBLE);
        else
            dialogTop.setVisibility(View.GONE);
    }

    public void setContentGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, patchRedirect, false, 9615, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        tvContent.setGravity(gravity);
    }

    /**
     * Returns the live TextView, so changes a caller makes to it show in the dialog at once.
     */
    public TextView getContentView() {
        return tvContent;
    }

    /**
     * 设置padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, patchRedirect, false, 9616,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values are raw pixels, as with View.setPadding.
        tvContent.setPadding(left, top, right, bottom);
    }

    /**
     * 应用margin
     */
    public void applyContentMargin() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9617, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes tvContent's parent is a LinearLayout. The margins are 5 raw pixels, and
        // requestLayout is needed because editing the params in place does not trigger a new
        // layout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        param.topMargin = 5;
        param.bottomMargin = 5;
        tvContent.requestLayout();
    }

    /**
     * 确认按钮，不可点取消
     */
    public PsAlertDialog showNoCancel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9618, new Class[0],
                PsAlertDialog.class);
        if (result.isSupported) {
            return (PsAlertDialog) result.result;
        }
        // If any step throws, the exception is printed and show() is skipped. The dialog is still
        // returned, but it is not visible.
        try {
            // Turning off cancel blocks the back key and outside touches, so the OnCancelListener
            // does not run. The OK button and the close icon, both handled in onClick, are left as
            // the ways to close the dialog.
            setCancelable(false);
            btnCancel.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            // Removing the cancel button leaves OK alone in its row. The 80-pixel margins on each
            // side keep it from spanning the full width.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
            param.leftMargin = 80;
            param.rightMargin = 80;
            btnOk.requestLayout();
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9619, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from showing the window is printed and dropped, so callers of show()
            // never see a failed show.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMostCircle(Activity activity) {
        // Passes null as the instance and true for the static flag, since there is no dialog
        // object yet.
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 9620, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // No listener is set, so the OK button and close icon only dismiss the dialog. Because
        // showNoCancel also turns cancel off, the user must use one of those two to close it.
        new PsAlertDialog(activity, "提示", activity.getResources().getString(R.string.community_most_circle)).showNoCancel();
    }

    /**
     * onConfirm fires for the OK button. onCancel fires for the cancel button, the close icon, or
     * a dialog cancel.
     */
    public interface OnDialogButtonListener {

        /**
         * Runs after the dialog has already been dismissed.
         */
        void onConfirm();

        /**
         * For cancel-button and close-icon clicks it runs after dismissal. For a back-key or
         * outside-touch cancel it runs through the OnCancelListener.
         */
        void onCancel();

    }

}
