/*
 * Shows an alert dialog with an optional logo, title, message and tip line, plus an OK and a
 * cancel button, and reports the user's choice to a ClickCallback. Every constructor stores the
 * title and message and then calls initView. initView sets the layout from getLayoutId, caches the
 * views the setters use, hides the title or message when it is null, and routes both buttons and
 * the cancel event to the callback. The Context constructor turns the window into an overlay so it
 * can appear without an activity, and resolveContext chooses the context used to look up
 * resources. Many setters return the dialog for chaining before show or showStyled.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.sdk.core.ViewUtil;

public class XiuAlertDialog extends BaseDialog implements View.OnClickListener {
    // Hot-patch redirect consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Button cancelButton;
    /**
     * May be null; every place that calls it checks for null first.
     */
    protected ClickCallback listener;
    protected ImageView logoView;
    /**
     * message and title are read only by initView, so changing them after construction does not
     * update the views.
     */
    protected String message;
    protected Button okButton;
    protected LinearLayout topLayout;
    protected RelativeLayout contentRoot;
    /**
     * The Activity constructors set activity and the Context constructor sets context; the other
     * one stays null.
     */
    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected TextView titleView;
    protected String title;
    protected TextView contentView;
    /**
     * Its visibility comes from the layout until setTipText makes it visible.
     */
    protected TextView tipView;
    /**
     * Divider between the two buttons; showStyled hides it together with the cancel button.
     */
    protected View centerLine;

    /**
     * Returns the activity when one was given, otherwise the context from the Context constructor,
     * so resource lookups work with either kind of constructor.
     */
    public Context resolveContext() {
        return activity != null ? activity : context;
    }

    public XiuAlertDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        initView();
    }

    public XiuAlertDialog(Activity activity, int titleId, int messageId) {
        super(activity);
        this.activity = activity;
        // A resource id of -1 means no title or no message; the field then stays null and initView
        // hides that view.
        if (titleId != -1) {
            this.title = activity.getString(titleId);
        }
        if (messageId != -1) {
            this.message = activity.getString(messageId);
        }
        initView();
    }

    public XiuAlertDialog(Context context, String title, String message) {
        super(context);
        // From Android O on, apps cannot use TYPE_SYSTEM_ALERT, so TYPE_APPLICATION_OVERLAY is
        // used there; the type is set before initView builds the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        this.context = context;
        this.title = title;
        this.message = message;
        initView();
    }

    public XiuAlertDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
        // With only a title given, the message stays null and the content view is hidden.
        message = null;
        initView();
    }

    /**
     * Must run before any setter, because the setters write to the views cached here.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Android requires window features to be requested before setContentView, so this call has
        // to stay first.
        requestWindowFeature(1);
        // A subclass that overrides getLayoutId must supply every id looked up below, or the later
        // calls on the missing view throw NullPointerException.
        setContentView(getLayoutId());
        this.rootView = findViewById(R.id.rootView);
        this.rootView.setBackgroundDrawable(new ColorDrawable(65280));
        this.contentRoot = (RelativeLayout) findViewById(R.id.dialog_content_root_v);
        this.topLayout = (LinearLayout) findViewById(R.id.dialog_top);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        // Only null hides the title; an empty string keeps the view visible with no text.
        if (this.title == null) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.title);
        }
        this.contentView = (TextView) findViewById(R.id.tvContent);
        this.tipView = (TextView) findViewById(R.id.tvTip);
        this.centerLine = findViewById(R.id.center_line);
        if (this.message == null) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setText(this.message);
        }
        this.okButton = (Button) findViewById(R.id.btnOK);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.btnCancle);
        this.cancelButton.setOnClickListener(this);
        this.logoView = (ImageView) findViewById(R.id.ivLogo);
        // Cancelling without a button, such as a back press on a cancelable dialog, still reports
        // onCancle to the callback.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16967, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || XiuAlertDialog.this.listener == null) {
                    return;
                }
                XiuAlertDialog.this.listener.onCancle();
            }
        });
        Window window = getWindow();
        window.setWindowAnimations(R.style.alertDialogWindowAnimation);
        window.setBackgroundDrawable(new ColorDrawable(65280));
    }

    /**
     * Subclasses can override this to use another layout with the same view ids.
     */
    public int getLayoutId() {
        return R.layout.layout_dialog_alert_pink;
    }

    public void setLayoutPadding(int topPadding, int bottomPadding) {
        if (PatchProxy.proxy(new Object[]{new Integer(topPadding), new Integer(bottomPadding)}, this, changeQuickRedirect, false, 16947, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtil.setPadding(resolveContext(), topLayout, topPadding);
        // The bottom bar is looked up on each call rather than cached; ViewUtil.setPadding gets
        // the resolved context with each view and value.
        ViewUtil.setPadding(resolveContext(), findViewById(R.id.dialog_bottom), bottomPadding);
    }

    public XiuAlertDialog setClickCallback(ClickCallback clickCallback) {
        // Replaces any earlier callback; null turns callbacks off, since every call site checks
        // for null.
        this.listener = clickCallback;
        return this;
    }

    public void dismissSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown by dismiss is printed and swallowed, so callers never see it.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // AnnaReceiver is asked first: if onMethodEnter returns true, the call goes to onIntercept
        // and the body is skipped with no exit notice. Otherwise onMethodExit is sent on both
        // remaining paths, whether the patch proxy handled the call or the normal body ran.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16949, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog", this, "onClick", new Object[]{view}, "V");
        } else {
            // dismiss, unlike cancel, does not fire the OnCancelListener, so a press on the cancel
            // button reports onCancle only once.
            dismissSafely();
            int id = view.getId();
            if (id == R.id.btnOK) {
                if (this.listener != null) {
                    this.listener.onOk();
                }
            } else if (id == R.id.btnCancle && this.listener != null) {
                this.listener.onCancle();
            }
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog", this, "onClick", new Object[]{view}, "V");
        }
    }

    public void setLogo(int logoResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(logoResId)}, this, changeQuickRedirect, false, 16950, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 hides the logo; any other value is used as a drawable id and shows it.
        if (logoResId != -1) {
            this.logoView.setImageResource(logoResId);
            this.logoView.setVisibility(View.VISIBLE);
            return;
        }
        this.logoView.setVisibility(View.GONE);
    }

    public XiuAlertDialog setOkText(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16951, new Class[]{String.class}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.okButton.setText(text);
        return this;
    }

    public XiuAlertDialog setOkTextRes(int textResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(textResId)}, this, changeQuickRedirect, false, 16952, new Class[]{Integer.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        // Resolved through resolveContext, so it works with both the Activity and the Context
        // constructors.
        this.okButton.setText(resolveContext().getString(textResId));
        return this;
    }

    public XiuAlertDialog setCancelBackground(int backgroundResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(backgroundResId)}, this, changeQuickRedirect, false, 16953, new Class[]{Integer.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.cancelButton.setBackgroundResource(backgroundResId);
        return this;
    }

    public XiuAlertDialog setOkBackground(int backgroundResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(backgroundResId)}, this, changeQuickRedirect, false, 16954, new Class[]{Integer.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.okButton.setBackgroundResource(backgroundResId);
        return this;
    }

    public XiuAlertDialog setCancelText(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16955, new Class[]{String.class}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.cancelButton.setText(text);
        return this;
    }

    public XiuAlertDialog setCancelTextRes(int textResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(textResId)}, this, changeQuickRedirect, false, 16956, new Class[]{Integer.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.cancelButton.setText(resolveContext().getString(textResId));
        return this;
    }

    public XiuAlertDialog setCancelTextColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 16957, new Class[]{Integer.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        this.cancelButton.setTextColor(color);
        return this;
    }

    public XiuAlertDialog setContentLineSpacing(float add, float mult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(add), new Float(mult)}, this, changeQuickRedirect, false, 16958, new Class[]{Float.TYPE, Float.TYPE}, XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        // add is the extra spacing in pixels and mult the multiplier, the way
        // TextView.setLineSpacing takes them.
        this.contentView.setLineSpacing(add, mult);
        return this;
    }

    public void setTopVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16959, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            this.topLayout.setVisibility(View.VISIBLE);
        } else {
            this.topLayout.setVisibility(View.GONE);
        }
    }

    public void setContentGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 16960, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.contentView.setGravity(gravity);
    }

    public TextView getContentView() {
        return this.contentView;
    }

    public void setTipText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16961, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The tip line is made visible before its text is set; any exception is printed and
            // swallowed.
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getTipView() {
        return this.tipView;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 16962, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.contentView.setPadding(left, top, right, bottom);
    }

    public void applyContentMargins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires tvContent to sit directly inside a LinearLayout in the chosen layout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
        // Layout margins are in pixels, so these are 5 raw pixels, not scaled by density;
        // requestLayout then applies them.
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        this.contentView.requestLayout();
    }

    public RelativeLayout getContentRoot() {
        return this.contentRoot;
    }

    /**
     * Single-button mode: the cancel button and the divider are hidden, and SkinManager gives OK
     * the bottom-corners drawable before the dialog is shown. Exceptions are printed, and the
     * dialog is returned either way.
     */
    public XiuAlertDialog showStyled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16964, new Class[0], XiuAlertDialog.class);
        if (proxy.isSupported) {
            return (XiuAlertDialog) proxy.result;
        }
        try {
            this.cancelButton.setVisibility(View.GONE);
            this.centerLine.setVisibility(View.GONE);
            SkinManager.getInstance().setDrawable((View) this.okButton, R.drawable.rectangle_bottom_corners_selector);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Failures from super.show are printed, not thrown; showStyled and showCommunityPrompt
            // both show the dialog through this method.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCommunityPrompt(Activity activity) {
        // Static, so the proxy gets null as the target and true as the static flag.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16966, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a dialog with a fixed title and the community string resource and shows it in
        // single-button mode.
        new XiuAlertDialog(activity, "提示", activity.getResources().getString(R.string.community_most_circle)).showStyled();
    }

    /**
     * onCancle fires for the cancel button and for cancel events, and onOk fires only for the OK
     * button.
     */
    public interface ClickCallback {
        void onCancle();

        void onOk();
    }

    /** Same as setClickCallback. */
    public XiuAlertDialog setButtonListener(ClickCallback clickCallback) {
        // Both names set the same listener field, and neither goes through the patch proxy.
        return setClickCallback(clickCallback);
    }
}
