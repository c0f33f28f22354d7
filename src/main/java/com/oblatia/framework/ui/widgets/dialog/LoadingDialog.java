/*
 * A full-screen, transparent-background loading dialog that shows an optional tip text and icon
 * from its own layout in place of the standard progress view. Constructors only store the message
 * and icon resource. The views exist only after onCreate runs, and there init inflates the layout,
 * sets up the window, looks up the icon and tip views, and applies the stored values. show starts
 * the icon when it is an AnimationDrawable and dismiss stops it. setMessage can be called at any
 * time: it stores the text and pushes it to the view once the view exists.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;

/**
 * progress loading,支持背景透明,自定义icon和消息
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Patch hook: in each method below, when PatchProxy reports the call as supported, the method
     * returns at once and its normal body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String message;
    private ImageView icon;
    private TextView tipsView;
    /**
     * Drawable resource for the icon; 0 means the image given by the layout is kept.
     */
    private int iconRes;

    /**
     * Package-private, so instances come from ProgressDialogFactory in this package; with no
     * message the tip view ends up hidden.
     */
    LoadingDialog(Activity context) {
        super(context);
    }

    LoadingDialog(Activity context, String message) {
        super(context);
        this.message = message;
    }

    LoadingDialog(Activity context, String message, int icon) {
        super(context);
        this.message = message;
        this.iconRes = icon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16907, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setIndeterminate(true);
        // The layout must be set before findViews, because the view lookups return null until it
        // is inflated.
        setContentView(R.layout.dialog_indeterminate_progress);
        initWindow();
        findViews();
        updateMessage();
    }

    /**
     * 初始化dialog宽高等属性
     */
    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fills the whole screen with a transparent background and a dim amount of 0, so the
        // activity underneath stays visible and undarkened; on API 19 and later the status bar is
        // made translucent too.
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0);
        }
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        icon = (ImageView) findViewById(R.id.iv_loading);
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * 更新消息，null或者“”都Gone消息项
     */
    private void updateMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: a message of null or "" hides the tip view, while "Loading" shows it with that
        // text.
        if (TextUtils.isEmpty(message)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(message);
        }
        // With iconRes 0 the layout's own image stays, and show may still animate it.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show runs onCreate on the first show, so icon is assigned before its drawable is
        // read here.
        super.show();
        Drawable drawable = icon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from dismissing or stopping the animation is printed and swallowed, so
        // callers never see it.
        try {
            super.dismiss();
            // icon is still null if the dialog was never shown, since findViews runs only from
            // onCreate.
            if (icon != null) {
                Drawable drawable = icon.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so style requests such as STYLE_SPINNER leave this dialog's own layout
     * unchanged.
     */
    @Override
    public void setProgressStyle(int style) {

    }

    @Override
    public void setMessage(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16914, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass is not called, so the text only reaches tipsView; before onCreate
        // tipsView is null and init applies the stored text later.
        this.message = message == null ? null : message.toString();
        if (tipsView != null) {
            updateMessage();
        }
    }
}
