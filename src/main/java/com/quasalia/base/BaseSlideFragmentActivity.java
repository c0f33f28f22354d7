/*
 * Base activity that runs a fixed setup sequence and manages a loading dialog. onCreate registers
 * the activity with QuasaliaApplication and then calls the subclass hooks setContentView,
 * initializeData and initializeViews in that order. Resume and pause report to AnalyticsUtil and
 * UmsAgent, and pause also updates the Session flags for the sign dialog. startProgress,
 * setProgressTip, stopProgress and recycleProgress share mProgressLoading, and both onDestroy and
 * onBackPressed recycle it. Each lifecycle override and progress helper first lets PatchProxy take
 * the call and skips its body when it does.
 */
package com.quasalia.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.view.BottomMenuDialog;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.UmsAgent;

public abstract class BaseSlideFragmentActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so subclasses can set it; onDestroy releases it and clears the reference.
     */
    public BottomMenuDialog bottomMenuDialog;
    /**
     * Created lazily by startProgress or replaced by setProgressTip; recycleProgress sets it to
     * null, so the next startProgress builds a new dialog.
     */
    public Dialog mProgressLoading;
    /**
     * Public so subclasses can set it; onDestroy dismisses it if still showing and drops the
     * reference.
     */
    public Dialog singleDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 834, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window features must be requested before super.onCreate and before any content is set;
        // content transitions are requested only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);
        // Registered before the hooks run; onDestroy removes it from the same list.
        QuasaliaApplication.getInstance().addActivity(this);
        setContentView();
        initializeData();
        initializeViews();

    }

    public abstract void setContentView();

    public abstract void initializeData();

    public abstract void initializeViews();

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        AnalyticsUtil.onActivityPauseStat(this);
        com.wbtech.ums.UmsAgent.d(this);
        // Trace: if the share flag is clear, need-jump-sign-dialog is set to whether
        // LauncherHelper reports the app process running; if the share flag is set, it is only
        // cleared and need-jump-sign-dialog keeps its earlier value for this pause.
        if(!Session.newInstance(this).isShareThirdPlatform()){
            if (LauncherHelper.isAppProcessRunning(this)) {
                Session.newInstance(this).setIsNeedJumpSignDialog(true);
            } else {
                Session.newInstance(this).setIsNeedJumpSignDialog(false);
            }
        }else{
            Session.newInstance(this).setIsShareThirdPlatform(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        AnalyticsUtil.onActivityResumeStat(this);
        // Reports the fully qualified class name, while BaseFragment and BaseTabActivity pass the
        // simple name.
        UmsAgent.c(this, getClass().getName());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(this);
        if (this.bottomMenuDialog != null) {
            this.bottomMenuDialog.release();
            this.bottomMenuDialog = null;
        }

        if (this.singleDialog != null) {
            // dismiss is called only while the dialog is showing; the reference is cleared either
            // way.
            if (this.singleDialog.isShowing()) {
                this.singleDialog.dismiss();
            }

            this.singleDialog = null;
        }
    }

    public void startProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 839, new Class[0], Void.TYPE).isSupported) {
            // Built once and then reused; stopProgress keeps the instance, so a later
            // startProgress shows the same dialog again.
            if (this.mProgressLoading == null) {
                this.mProgressLoading = DialogUtil.showProgressDialog(this, this.getString(R.string.loading), true);
            }

            // A finishing activity gets no show call, though the dialog may already have been
            // created above.
            if (!this.isFinishing()) {
                this.mProgressLoading.show();
            }

        }
    }

    public void setProgressTip(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 840, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The current dialog is dismissed and the field replaced, so a later startProgress
            // shows this message instead of the loading text.
            this.stopProgress();
            this.mProgressLoading = DialogUtil.showProgressDialog(this, message, true);
        }
    }

    public void stopProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 841, new Class[0], Void.TYPE).isSupported) {
            // Does nothing when no dialog exists or it is already hidden.
            if (this.mProgressLoading != null && this.mProgressLoading.isShowing()) {
                this.mProgressLoading.dismiss();
            }

        }
    }

    public void recycleProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0], Void.TYPE).isSupported) {
            this.stopProgress();
            this.mProgressLoading = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is recycled before the default back handling, which may finish the activity.
        this.recycleProgress();
        super.onBackPressed();
    }
}
