/*
 * Runs an edit-and-share screen whose behaviour comes from a ShareWithEditViewController, which is
 * looked up in ShareControllerRegistry under a string key carried by the launching intent. start
 * builds that intent. onCreate and onNewIntent both copy the key into controllerKey and then call
 * initViews. initViews inflates the layout, hands the title bar, edit text and count view to the
 * controller, and registers this activity as one of its listeners. A successful share closes the
 * screen and a failure shows the message as a toast. finish then tells every listener still
 * reachable that the edit view is gone.
 */
package com.oblatia.framework.share.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.controller.ShareWithEditViewController;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;

import java.lang.ref.SoftReference;

public class ShareActivity extends VelmefenActivity implements ShareEventListener {
    /**
     * Robust hot-patch hook: when PatchProxy reports a call as supported, a patch has handled it
     * and the original body below the check is skipped; every guarded method here follows this
     * pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText shareEditText;
    private TextView shareCountView;
    /**
     * Key into ShareControllerRegistry; it is reread from the current intent before each view
     * setup.
     */
    private String controllerKey;

    public static void start(Context context, String controllerKey) {
        if (PatchProxy.proxy(new Object[]{context, controllerKey}, null, changeQuickRedirect, true, 13828, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        // The caller may pass a non-Activity context such as the application context, and Android
        // refuses to start an activity from one without FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 以activity形式跑起来要加上这句
        intent.putExtra("controllerKey", controllerKey);
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13829, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Without setIntent, getIntent in loadControllerKey would still return the first intent
        // and the old key would be reused.
        setIntent(intent);
        loadControllerKey();
        // Calls setContentView again, replacing the previous view tree, and adds this activity to
        // the controller's listeners once more.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13830, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        loadControllerKey();
        initViews();
    }

    private void loadControllerKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controllerKey = getIntent().getStringExtra("controllerKey");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.layout_share);
        shareEditText = (EditText) findViewById(R.id.share_et_main);
        shareCountView = (TextView) findViewById(R.id.share_tv_count);
        // The views are passed by position with the title bar first; titleBarCommon is inherited
        // from VelmefenActivity.
        View[] views = new View[]{titleBarCommon, shareEditText, shareCountView};
        // The cast requires the controller registered for this key to be a
        // ShareWithEditViewController, otherwise a ClassCastException is thrown.
        ShareWithEditViewController controller = (ShareWithEditViewController) ShareControllerRegistry.getController(controllerKey);
        controller.addShareListener(this);
        controller.setup(this, views);
    }

    @Override
    public void onStart(ShareType type) {

    }

    @Override
    public void onSuccess(ShareType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 13833, new Class[]{ShareType.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onFailed(ShareType type, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(code), msg}, this, changeQuickRedirect, false, 13834, new Class[]{ShareType.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showLongToast(ShareActivity.this, msg);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        DeviceUtils2.hideKeyboard(this);
        ShareWithEditViewController controller = (ShareWithEditViewController) ShareControllerRegistry.getController(controllerKey);
        // Listeners are held as SoftReferences, so collected ones yield null and are skipped; this
        // activity's own handler does nothing.
        for (SoftReference<ShareEventListener> shareEvent : controller.getShareListeners()) {
            ShareEventListener listener = shareEvent.get();
            if (listener != null) {
                listener.onEditViewDisappear(controller.getShareType());
            }

        }
    }

    @Override
    public void onEditViewDisappear(ShareType type) {

    }
}
