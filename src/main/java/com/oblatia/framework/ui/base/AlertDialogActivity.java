/*
 * Shows a message in a dialog-styled screen only for a ToLoginAction; any other action, or none,
 * just toasts the message and finishes. handleIntent fills message, action and isCancel from the
 * intent before initViews builds the views, and onNewIntent repeats this for a running instance.
 * OK fires the stored action and finishes. Back is swallowed while isCancel holds, and the screen
 * finishes whenever it stops. Every overridePendingTransition, including the base class's, is
 * forced to zero.
 */
package com.oblatia.framework.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.Logger;

public class AlertDialogActivity extends VelmefenActivity {
    /**
     * Shared by each PatchProxy.proxy call below; a call reporting isSupported makes its method
     * return without running the rest.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView contentView;
    Button okButton;
    Button cancelButton;
    String message;
    UIAction action;
    /**
     * Set from the "isCancel" extra only for a ToLoginAction, defaulting to false; while true,
     * onBackPressed ignores back.
     */
    boolean isCancel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,14361,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        // Must precede super.onCreate, whose setup already sets the content view; the platform
        // rejects window features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // handleIntent runs first so message is ready for initViews; views are built even when
        // handleIntent has already called finish.
        handleIntent(getIntent());
        initViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,14362,new Class[]{Intent.class},Void.TYPE).isSupported){return;}
        super.onNewIntent(intent);
        handleIntent(intent);
        // Only the text view is refreshed here; handleIntent has already replaced action, and
        // isCancel too when the new action is a ToLoginAction.
        contentView.setText(message);
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14363,new Class[0],Void.TYPE).isSupported){return;}
        super.onResume();
    }

    private void handleIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,14364,new Class[]{Intent.class},Void.TYPE).isSupported){return;}
        if (intent == null)
            return;
        message = intent.getStringExtra("msg");
        // A missing extra yields null and takes the same toast-and-finish path as a non-login
        // action.
        action = (UIAction) intent.getSerializableExtra("action");
        if (action != null) {
            if (action instanceof ToLoginAction)
                isCancel = intent.getBooleanExtra("isCancel", false);
            else {
                Logger.log(VelmefenActivity.TAG, "--MSG:" + message);
                ToastUtils.showToast(getApplicationContext(), message);
                finish();
            }
        } else {
            Logger.log(VelmefenActivity.TAG, "--MSG:" + message);
            ToastUtils.showToast(getApplicationContext(), message);
            finish();
        }
    }

    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14365,new Class[0],Void.TYPE).isSupported){return;}
        titleBarCommon.setVisibility(View.GONE);
        // Goes through the base setContentView, which adds the layout below the hidden header
        // inside baseLayout instead of replacing the window content.
        setContentView(R.layout.layout_dialog_alert_pink);
        findViewById(R.id.rootView).setBackgroundResource(R.drawable.task_movicebg);
        contentView = (TextView) findViewById(R.id.tvContent);
        contentView.setText(message);
        okButton = (Button) findViewById(R.id.btnOK);
        cancelButton = (Button) findViewById(R.id.btnCancle);
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.center_line).setVisibility(View.GONE);
        SkinManager.getInstance().setDrawable((View) okButton, R.drawable.rectangle_bottom_corners_selector);
        // ----------------- 确定 ------------------
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.base.AlertDialogActivity$1", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.base.AlertDialogActivity$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14369,new Class[]{View.class},Void.TYPE).isSupported){
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.AlertDialogActivity$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // Without an action the tap only closes the screen.
                if (action != null)
                    action.fire(getApplicationContext(), view);
                finish();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.AlertDialogActivity$1", this, "onClick", new Object[]{view}, "V");
            }
        });

    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if(PatchProxy.proxy(new Object[]{new Integer(enterAnim),new Integer(exitAnim)},this,changeQuickRedirect,false,14366,new Class[]{int.class,int.class},Void.TYPE).isSupported){return;}
        // Both arguments are ignored, so the base class's transitions in onCreate and finish
        // become no animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14367,new Class[0],Void.TYPE).isSupported){return;}
        if (isCancel)
            return;
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14368,new Class[0],Void.TYPE).isSupported){return;}
        super.onStop();
        // Finishing on stop means the dialog does not survive being covered or backgrounded.
        finish();
    }
}
