/*
 * Base lifecycle for AppCompat screens: window and status bar setup is placed around
 * super.onCreate, the four hooks run, and a bottom search popup helper is built unless
 * isHistoryPrice finds a price-query link. No flag is stored; isHistoryPrice reads the intent's
 * web_link each time it is called, in onCreate and on every resume. onResume runs the helper's
 * clipboard check once each time the static LauncherHelper.isAppRunning flag is set. A single
 * progress dialog is built lazily and reused until recycleProgress drops it, and a touch outside a
 * focused EditText hides the soft keyboard.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wbtech.ums.UmsAgent;

/**
 * Base for AppCompat screens. onCreate calls setContentView, prepareData, initializeViews and
 * initializeData in that order. Unlike AbsActivity, views are built before initializeData runs.
 * Each instance is added to QuasaliaApplication in onCreate and removed in onDestroy.
 */
public abstract class AbsAppCompatActivity extends AppCompatActivity {
    /**
     * Consulted by each PatchProxy.proxy call; a supported result replaces the method body, which
     * then does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until startProgress or setProgressTip builds it, and again after recycleProgress.
     */
    public Dialog mProgressLoading;
    protected Context mContext;
    protected Activity mActivity;
    protected Session mSession;
    /**
     * Stays null unless onCreate builds it; every use below checks for null first.
     */
    protected BottomSearchPopUpsUtil bottomSearchPopUpsUtil;
    public abstract void setContentView();

    public abstract void prepareData();

    public abstract void initializeViews();

    public abstract void initializeData();

    /**
     * The body is empty and super is not called, so this class writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 727, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Cutout mode is applied only on API 28 and above, while prepareWindow runs on every
            // version; both come before super.onCreate and before any content is set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StatusBarUtil.applyCutoutMode(this);
            }
            StatusBarUtil.prepareWindow(this);
            super.onCreate(savedInstanceState);
            // Unlike AbsActivity, these fields are set after super.onCreate, but still before any
            // hook runs.
            mContext = this;
            mActivity = this;
            mSession = Session.getInstance();
            QuasaliaApplication.getInstance().addActivity(this);
            // Status bar setup runs before the layout hook.
            StatusBarUtil.setupStatusBar(this);
            setContentView();
            prepareData();
            initializeViews();
            initializeData();
            //判断是否是显示搜索子导流的标记，是的话就不需要弹搜索弹窗
            int isHistoryPriceType = isHistoryPrice();
            // Example: web_link "a/quasalia/pricequeryres?id=1" makes isHistoryPrice return 1, so
            // the helper is not built and bottomSearchPopUpsUtil stays null.
            if ((isHistoryPriceType == 0)){
                if (BottomSearchPopUpsUtil.checkNeedSearchPopUpsPage(this)) {
                    bottomSearchPopUpsUtil = new BottomSearchPopUpsUtil(this);
                }
            }


        }
    }

    @Override
    public void onPause() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            AnalyticsUtil.onActivityPauseStat(this);
            UmsAgent.d(this);
            KeplerUtil.getInstance().dismissDialog();
            // If the share flag is unset, the sign-dialog flag is set from whether LauncherHelper
            // sees the app process running; if it is set, only the share flag is reset to false.
            if (!Session.newInstance(this).isShareThirdPlatform()) {
                if (LauncherHelper.isAppProcessRunning(this)) {
                    Session.newInstance(this).setIsNeedJumpSignDialog(true);
                } else {
                    Session.newInstance(this).setIsNeedJumpSignDialog(false);
                }
            } else {
                Session.newInstance(this).setIsShareThirdPlatform(false);
            }
        }
    }

    /**
     * 子类不需检测剪切板重写此方法就ok
     */
    public boolean isCheckClipboradSearchKeyword() {
        return true;
    }

    @Override
    public void onStop() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            LauncherHelper.isAppProcessRunning(this);
        }
    }

    @Override
    public void onResume() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            AnalyticsUtil.onActivityResumeStat(this);
            UmsAgent.c(this, this.getClass().getSimpleName());
            //搜索弹窗：1.app处于启动状态 2.是子类需检测剪切板 3.有搜索弹窗且不是史低页面
            if (LauncherHelper.isAppRunning && isCheckClipboradSearchKeyword() && bottomSearchPopUpsUtil != null && (isHistoryPrice() == 0)) {
                // isHistoryPrice is checked again here rather than cached from onCreate; clearing
                // the shared static flag next keeps the clipboard check to one resume, across all
                // activities, until the flag becomes true again.
                bottomSearchPopUpsUtil.checkClipboradSearchKeyword();
                LauncherHelper.isAppRunning = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // The progress dialog is released and the helper's dialog recycled so neither stays
            // open after destruction.
            recycleProgress();
            QuasaliaApplication.getInstance().removeActivity(this);
            if (bottomSearchPopUpsUtil != null){
                bottomSearchPopUpsUtil.recycleDialog();
            }
            KeplerUtil.getInstance().dismissDialog();
        }
    }

    /**
     * openProgress
     */
    public void startProgress() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732, new Class[0], Void.TYPE).isSupported) {
            // Built once; later calls reuse and reshow it, so any tip set by setProgressTip is
            // kept.
            if (mProgressLoading == null) {
                mProgressLoading = DialogUtil.showProgressDialog(this, this.getString(R.string.loading), true);
            }
            // Showing is skipped while the activity is finishing.
            if (!this.isFinishing()) {
                mProgressLoading.show();
            }
        }
    }

    /**
     * set progress tip
     */
    public void setProgressTip(String msg) {
        if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 733, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Replaces the dialog with one showing msg; the old one is dismissed first so it is
            // not left on screen.
            stopProgress();
            mProgressLoading = DialogUtil.showProgressDialog(this, msg, true);
        }
    }

    /**
     * stopProgress
     */
    public void stopProgress() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], Void.TYPE).isSupported) {
            // Only dismisses; the dialog stays in the field for the next startProgress.
            if (mProgressLoading != null && mProgressLoading.isShowing()) {
                mProgressLoading.dismiss();
            }
        }
    }

    /**
     * recycle dialog
     */
    public void recycleProgress() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735, new Class[0], Void.TYPE).isSupported) {
            stopProgress();
            // Clearing the field means the next startProgress builds a fresh dialog with the
            // loading text.
            mProgressLoading = null;
        }
    }

    @Override
    public void onBackPressed() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Void.TYPE).isSupported) {
            // Released before super.onBackPressed, which may finish the activity.
            recycleProgress();
            super.onBackPressed();
        }
    }

    /**
     * 当点击特定区域之外的view是否需要隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 737, new Class[]{MotionEvent.class}, boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else{
            // Checked only on ACTION_DOWN; the event still reaches super either way.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = this.getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    // v cannot be null here, since isShouldHideKeyboard returns false for null.
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, ev}, this, changeQuickRedirect, false, 738, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else{
            // Returns true only for a focused EditText touched outside its window bounds. Example:
            // left 20, top 50, width 200, height 40 gives right 220 and bottom 90; a touch at
            // (230, 60) fails x < 220, so it returns true.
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
        if(!PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 739, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            // A null token, as from a detached view, is skipped.
            if (token != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 740, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarded to the search helper only when onCreate built it.
            if (null != bottomSearchPopUpsUtil){
                bottomSearchPopUpsUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 判断是否是史低
     * webLink 不为null，且不为空，
     * 且包含 quasalia/pricequery? 或者 quasalia/pricequeryres? 则返回1
     */
    private int isHistoryPrice(){
        // Returns 1 when web_link contains "quasalia/pricequery?" or "quasalia/pricequeryres?".
        // Otherwise it returns 0, including when there is no intent or no web_link. The second
        // substring is not covered by the first, because "pricequeryres?" has no "?" right after
        // "pricequery".
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,741,new Class[0],Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }else {
            Intent intent = getIntent();
            if (intent!=null){
                String webLink = intent.getStringExtra("web_link");
                if (PriceUtil.isValidString(webLink)){
                    if (webLink.contains("quasalia/pricequery?") || webLink.contains("quasalia/pricequeryres?")){
                        return 1;
                    }

                }
            }
        }
        return 0;
    }
}
