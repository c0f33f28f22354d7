/*
 * Base for fragment activities. In onCreate it registers the activity with the application and
 * then calls setContentView, initializeViews and initializeData in that order, and in onDestroy it
 * removes the activity again. Pause and resume report to analytics, and onPause also updates
 * session flags that depend on whether the app process is running. A single progress dialog is
 * created on demand and shared by startProgress, setProgressTip, stopProgress and recycleProgress.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wbtech.ums.UmsAgent;

/**
 * FragmentActivity的抽象基类
 */
public abstract class absFragmentLoginActivity extends FragmentActivity {
    /**
     * Static and read by each PatchProxy.proxy guard in this class; a guard reporting isSupported
     * makes that method return at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Created on demand by startProgress or setProgressTip and reused until recycleProgress sets
     * it back to null.
     */
    public Dialog mProgressLoading;//进度条

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 870, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        QuasaliaApplication.getInstance().addActivity(this);
        // The window feature has to be requested before any content is set, which is why this
        // comes before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上开启内容转场
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // Both fields are set before the three setup hooks run, so subclasses can use them inside
        // those hooks.
        mContext = this;
        mActivity = this;
        setContentView();
        initializeViews();
        initializeData();

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        AnalyticsUtil.onActivityPauseStat(this);
        UmsAgent.d(this);
        KeplerUtil.getInstance().dismissDialog();
        // When the share flag is off, the sign-dialog flag is set to whether the app process is
        // running; when it is on, the flag is only cleared, so it affects just one pause.
        if (!Session.newInstance(absFragmentLoginActivity.this).isShareThirdPlatform()) {
            if (LauncherHelper.isAppProcessRunning(absFragmentLoginActivity.this)) {
                Session.newInstance(absFragmentLoginActivity.this).setIsNeedJumpSignDialog(true);
            } else {
                Session.newInstance(absFragmentLoginActivity.this).setIsNeedJumpSignDialog(false);
            }
        } else {
            Session.newInstance(absFragmentLoginActivity.this).setIsShareThirdPlatform(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        AnalyticsUtil.onActivityResumeStat(this);
        UmsAgent.c(this, getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialog is dismissed and released before the activity is removed from the
        // application's list.
        recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(this);
    }

    /**
     * 设置xml布局 R.layout.xxxxx
     */
    public abstract void setContentView();

    /**
     * 初始化控件
     */
    public abstract void initializeViews();

    /**
     * 初始化数据
     */
    public abstract void initializeData();

    /**
     * 开始进度
     */
    public void startProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built only once and then reused; it is not shown while the activity is
        // finishing.
        if (mProgressLoading == null) {
            mProgressLoading = DialogUtil.showProgressDialog(this, getString(R.string.loading), true);
        }
        if (!this.isFinishing()) {
            mProgressLoading.show();
        }

    }

    public void setProgressTip(String progressTip) {
        if (PatchProxy.proxy(new Object[]{progressTip}, this, changeQuickRedirect, false, 876, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current dialog is dismissed and replaced by one with the new text, and later
        // startProgress calls reuse that one because the field is no longer null.
        stopProgress();
        mProgressLoading = DialogUtil.showProgressDialog(this, progressTip, true);
    }

    /**
     * 停止进度条
     */
    public void stopProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Safe to call before any dialog exists; the reference is kept, so startProgress can show
        // the same dialog again.
        if (null == mProgressLoading) {
            return;
        }
        if (mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }
    }

    public void recycleProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the field to null makes the next startProgress build a new dialog with the
        // default loading text.
        stopProgress();
        mProgressLoading = null;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is released before the default back handling runs.
        recycleProgress();
        super.onBackPressed();
    }

    /**
     * 点击空白区域隐藏软键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 880, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};// 得到输入框在窗口中上下左右的位置
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 881, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
