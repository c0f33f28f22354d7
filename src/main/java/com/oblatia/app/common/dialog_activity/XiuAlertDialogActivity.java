/*
 * Shows a modal alert dialog inside its own activity, so a dialog can be raised from any Context,
 * including one that is not an activity. showDialog stores the callback in a static field, packs
 * the texts into Intent extras and starts the activity in a new task. onCreate turns off the title
 * and the transition animation, reads the extras and builds the dialog. Each button forwards to
 * the captured callback and then finishes the activity; onDestroy clears the static field.
 */
package com.oblatia.app.common.dialog_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

public class XiuAlertDialogActivity extends VelmefenActivity {

    private static final String TITLE_KEY = "title_key";
    private static final String CONTENT_KEY = "content_key";
    private static final String CANCEL_KEY = "cancle_key";
    private static final String OK_KEY = "ok_key";

    /**
     * Kept static because a callback cannot travel in the Intent. Each showDialog call replaces
     * it; each activity keeps the one it was started for, and clears it when it finishes.
     */
    private static XiuAlertDialog.ClickCallback sListener;
    /**
     * Set by the field initializer when the instance is constructed. It therefore holds whatever
     * callback showDialog last stored before this activity was created.
     */
    private final XiuAlertDialog.ClickCallback listener = sListener;

    private String title;
    private String content;
    private String cancelText;
    private String okText;

    private XiuAlertDialog dialog;

    /**
     * Passes null labels, and showAlertDialog skips empty labels, so the dialog keeps its own
     * default button texts.
     */
    public static void showDialog(Context mContext, String title, String content, XiuAlertDialog.ClickCallback listener) {
        showDialog(mContext, title, content, null, null, listener);
    }

    public static void showDialog(Context mContext, String title, String content, String okText,
                                  String cancelText, XiuAlertDialog.ClickCallback listener) {
        // Must be stored before startActivity, because the new instance picks it up through its
        // field initializer.
        sListener = listener;
        Intent intent = new Intent(mContext, XiuAlertDialogActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra(OK_KEY, okText);
        intent.putExtra(CANCEL_KEY, cancelText);
        // Needed when mContext is not an activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Comes before super.onCreate, since a window feature has to be requested before any
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The API level must be above 4, the level this check treats as the floor for
        // overridePendingTransition. The override below forces both animations to 0 anyway.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
        }
        titleBarCommon.setCustomTitleBar(-1);
        loadIntentExtras();
        showAlertDialog();
    }

    private void loadIntentExtras() {
        title = getIntent().getStringExtra(TITLE_KEY);
        content = getIntent().getStringExtra(CONTENT_KEY);
        cancelText = getIntent().getStringExtra(CANCEL_KEY);
        okText = getIntent().getStringExtra(OK_KEY);
    }

    private void showAlertDialog() {
        dialog = null;
        dialog = new XiuAlertDialog(this, title, content);
        // Touching outside the dialog does not close it, so only a button or the back key ends the
        // activity.
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty label leaves the dialog's default text; the same check applies to okText
        // below.
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            dialog.setOkText(okText);
        }
        // Each button finishes the activity after notifying the caller, so the host activity does
        // not stay open once the dialog closes.
        dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
            @Override
            public void onOk() {
                if (listener != null) listener.onOk();
                finish();
            }

            @Override
            public void onCancle() {
                if (listener != null) listener.onCancle();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations and always passes 0, 0, so every transition routed
        // through here has no animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, and the back press is reported to the
        // caller as a cancel.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rotation keeps the listener for the recreated activity, and a newer dialog's stays.
        if (isFinishing() && sListener == listener) sListener = null;
    }
}
