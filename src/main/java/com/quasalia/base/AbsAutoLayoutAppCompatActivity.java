/*
 * onCreate requests content transitions on API 21 and above before super.onCreate and the hooks.
 * onPause updates the Session share and sign-dialog flags, and pause and resume both report to
 * analytics. One progress dialog is built lazily and reused until recycleProgress drops it, and a
 * touch outside a focused EditText hides the soft keyboard.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.view.autolayout.AutoLayoutActivity;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.LauncherHelper;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wbtech.ums.UmsAgent;

/**
 * Base for screens built on AutoLayoutActivity, with no search popup or clipboard check. onCreate
 * calls setContentView, prepareData, initializeViews and initializeData in that order. Each
 * instance is registered with QuasaliaApplication before super.onCreate and removed in onDestroy.
 */
public abstract class AbsAutoLayoutAppCompatActivity extends AutoLayoutActivity {
    /**
     * Each PatchProxy.proxy call reads this; when its result is supported, that result is used and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused by startProgress until recycleProgress sets it back to null.
     */
    public Dialog mProgressLoading;
    protected Context mContext;
    protected Activity mActivity;
    public abstract void setContentView();

    public abstract void prepareData();

    public abstract void initializeViews();

    public abstract void initializeData();

    /**
     * Empty body without a super call, so this class writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,742,new Class[]{Bundle.class},Void.TYPE).isSupported){
            mContext = this;
            mActivity = this;
            QuasaliaApplication.getInstance().addActivity(this);
            // requestWindowFeature must run before content is set, so it comes ahead of
            // super.onCreate and setContentView; FEATURE_CONTENT_TRANSITIONS exists only from API
            // 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            }
            super.onCreate(savedInstanceState);
            setContentView();
            prepareData();
            initializeViews();
            initializeData();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,743,new Class[0],Void.TYPE).isSupported){
            super.onPause();
            AnalyticsUtil.onActivityPauseStat(this);
            UmsAgent.d(this);
            // With the share flag unset, the sign-dialog flag follows whether LauncherHelper
            // reports the app process running; with it set, the share flag is reset and the
            // sign-dialog flag untouched. This class keeps no Session field, so each access goes
            // through Session.newInstance.
            if(!Session.newInstance(this).isShareThirdPlatform()){
                if(LauncherHelper.isAppProcessRunning(this)){
                    Session.newInstance(this).setIsNeedJumpSignDialog(true);
                }
                else{
                    Session.newInstance(this).setIsNeedJumpSignDialog(false);
                }
            }
            else{
                Session.newInstance(this).setIsShareThirdPlatform(false);
            }
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,744,new Class[0],Void.TYPE).isSupported){
            super.onStop();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,745,new Class[0],Void.TYPE).isSupported){
            // Only analytics runs on resume; there is no clipboard check in this base.
            super.onResume();
            AnalyticsUtil.onActivityResumeStat(this);
            UmsAgent.c(this, this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,746,new Class[0],Void.TYPE).isSupported){
            super.onDestroy();
            // The dialog is released before the activity is unregistered.
            recycleProgress();
            QuasaliaApplication.getInstance().removeActivity(this);
        }
    }

    /**
     * openProgress
     */
    public void startProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,747,new Class[0],Void.TYPE).isSupported){
            // Created once and kept; a dialog set up by setProgressTip is reused with its message.
            if (mProgressLoading == null) {
                mProgressLoading = DialogUtil.showProgressDialog(this, this.getString(R.string.loading), true);
            }
            // Not shown while the activity is finishing.
            if (!this.isFinishing()) {
                mProgressLoading.show();
            }
        }
    }

    /**
     * set progress tip
     */
    public void setProgressTip(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,748,new Class[]{String.class},Void.TYPE).isSupported){
            // The old dialog is dismissed before the field is replaced, so it is not left on
            // screen.
            stopProgress();
            mProgressLoading = DialogUtil.showProgressDialog(this, msg, true);
        }
    }

    /**
     * stopProgress
     */
    public void stopProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,749,new Class[0],Void.TYPE).isSupported){
            // Dismisses without clearing, so the same dialog can be shown again.
            if (mProgressLoading != null && mProgressLoading.isShowing()) {
                mProgressLoading.dismiss();
            }
        }
    }

    /**
     * recycle dialog
     */
    public void recycleProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,750,new Class[0],Void.TYPE).isSupported){
            stopProgress();
            // After this, startProgress builds a new dialog with the default loading text.
            mProgressLoading = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,751,new Class[0],Void.TYPE).isSupported){
            // The dialog is released before super.onBackPressed, which may finish the activity.
            recycleProgress();
            super.onBackPressed();
        }
    }

    /**
     * 当点击特定区域之外的view是否需要隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,752,new Class[]{MotionEvent.class},boolean.class);
        if (result.isSupported){
            return (Boolean) result.result;
        }else {
            // On ACTION_DOWN only; the event is passed to super whether or not the keyboard is
            // hidden.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = this.getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    // v is non-null here because isShouldHideKeyboard returns false for null.
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v,ev},this,changeQuickRedirect,false,753,new Class[]{View.class,MotionEvent.class},boolean.class);
        if (result.isSupported){
            return (Boolean) result.result;
        }else {
            // Example: an EditText at (0, 100) sized 500 by 60 spans x 0 to 500 and y 100 to 160;
            // a touch at (250, 130) is inside, so this returns false and the keyboard stays.
            if (v != null && (v instanceof EditText)) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + v.getHeight(),
                        right = left + v.getWidth();
                return !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
            }
            // 如果焦点不是EditText则忽略
            return false;
        }
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideKeyboard(IBinder token) {
        if (!PatchProxy.proxy(new Object[]{token},this,changeQuickRedirect,false,754,new Class[]{IBinder.class},Void.TYPE).isSupported){
            // A null token, from a view with no window, is ignored.
            if (token != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
