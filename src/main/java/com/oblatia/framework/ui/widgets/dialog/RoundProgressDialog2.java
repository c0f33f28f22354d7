/*
 * Shows a modal progress dialog built from a fixed round-progress layout, with an optional message
 * line and a switch for whether a touch outside cancels it. Each constructor passes its arguments
 * to BaseDialog and then runs setup, which stores the activity, sets the content layout, caches
 * the message TextView and turns off outside-touch cancelling. The setters return the dialog so
 * calls can be chained before it is shown.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.sdk.core.StringUtils2;

public class RoundProgressDialog2 extends BaseDialog {
    // Hot-patch redirect consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity activity;
    protected TextView messageView;

    public RoundProgressDialog2(Activity activity) {
        // Uses the round-progress dialog style as the default theme.
        this(activity, R.style.Progress_Round_Dialog);
        setup(activity);
    }

    public RoundProgressDialog2(Activity activity, int themeResId) {
        super(activity, themeResId);
        setup(activity);
    }

    public RoundProgressDialog2(Activity activity, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(activity, cancelable, onCancelListener);
        setup(activity);
    }

    private void setup(Activity activity) {
        // When the patch proxy reports it handled the call, the method returns at once and leaves
        // the fields and content view unset.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16968, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        setContentView(R.layout.layout_dialog_progress_round);
        // setMessage writes to this view directly, so it must be looked up here after the layout
        // is set; until then its visibility is whatever the layout gives it.
        this.messageView = (TextView) findViewById(R.id.tvContent);
        // Outside touches do not cancel by default; setCancelableOutside can turn this back on.
        setCanceledOnTouchOutside(false);
    }

    public RoundProgressDialog2 setMessage(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16969, new Class[]{String.class}, RoundProgressDialog2.class);
        if (proxy.isSupported) {
            return (RoundProgressDialog2) proxy.result;
        }
        // If StringUtils2.isEmpty reports the message as empty, nothing changes: the old text and
        // visibility stay, so this method can show the message line but never hide it.
        if (!StringUtils2.isEmpty(message)) {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RoundProgressDialog2 setCancelableOutside(boolean cancel) {
        // The boolean is passed to the proxy as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16970, new Class[]{Boolean.TYPE}, RoundProgressDialog2.class);
        if (proxy.isSupported) {
            return (RoundProgressDialog2) proxy.result;
        }
        setCanceledOnTouchOutside(cancel);
        return this;
    }
}
