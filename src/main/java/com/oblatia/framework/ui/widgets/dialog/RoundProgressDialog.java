/*
 * Full-screen transparent progress dialog whose content is a RoundProgressBar from its own layout,
 * so progress shows as a ring instead of the standard bar. onCreate inflates the layout, applies
 * the window settings and looks up the bar. setProgress forwards to that bar, and dismiss resets
 * it to 0.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;

public class RoundProgressDialog extends ProgressDialog {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only by findViews during onCreate; null before the dialog is first created.
     */
    private RoundProgressBar progressBar;

    public RoundProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16940, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initLayout();
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setIndeterminate(true);
        // Must come before findViews, which looks the bar up in this layout.
        setContentView(R.layout.dialog_round_progress);
        initWindow();
        findViews();
    }

    /**
     * 初始化dialog宽高等属性
     */
    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same window setup as LoadingDialog: match-parent size, transparent background, no
        // dimming, and a translucent status bar on API 19 and later.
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
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar = (RoundProgressBar) findViewById(R.id.pb);
    }

    @Override
    public void setProgress(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, 16944, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bypasses ProgressDialog's own progress handling; the bar clamps the value to 0 to 100.
        progressBar.setProgress(value);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.dismiss();
            // Resets the ring after dismissing so the next show starts empty; an exception from
            // either step is printed and swallowed.
            setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
