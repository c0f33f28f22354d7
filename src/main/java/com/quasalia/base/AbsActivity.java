/*
 * Base lifecycle for FragmentActivity screens: onCreate sets the shared context fields and runs
 * the three hooks, then reads the intent to decide whether a bottom search popup helper is built.
 * searchPopFlag is shared by onCreate, onResume and getSearchPopFlag. If it is 1 in onCreate, the
 * helper is not built, and once it is 1 the clipboard check is not run. onResume runs that check
 * at most once each time the static LauncherHelper.isAppRunning flag is set. One progress dialog
 * is built lazily and reused until recycleProgress drops it, and a touch outside a focused
 * EditText hides the soft keyboard.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
 * Base for screens built on FragmentActivity. onCreate calls setContentView, initializeData and
 * initializeViews in that order, so data set up in initializeData exists before views are bound.
 * Each instance is added to QuasaliaApplication in onCreate and removed in onDestroy.
 */
public abstract class AbsActivity extends FragmentActivity{
    /**
     * Each PatchProxy.proxy call below reads this; when the result reports isSupported, that
     * result stands in for the method body, which is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Dialog mProgressLoading;
    protected Context mContext;
    protected Activity mActivity;
    protected Session mSession;
    //搜索悬浮窗
    protected  BottomSearchPopUpsUtil bottomSearchPopUpsUtil;
    /**
     * 0 allows the search popup and clipboard check, 1 blocks them; getSearchPopFlag only ever
     * raises it from 0 to 1.
     */
    protected int searchPopFlag;
    /**
     * Not assigned in this class; onDestroy dismisses it if showing and clears the reference.
     */
    public Dialog singleDialog;

    public abstract void setContentView();

    public abstract void initializeData();

    public abstract void initializeViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,711,new Class[]{Bundle.class},Void.TYPE).isSupported){
            // The fields and session are set before super.onCreate and the hooks, so every hook
            // can use them.
            mContext = this;
            mActivity = this;
            mSession = Session.getInstance();
            super.onCreate(savedInstanceState);
            QuasaliaApplication.getInstance().addActivity(this);
            // Order matters: initializeViews runs last, so it can use whatever initializeData
            // prepared.
            setContentView();
            initializeData();
            initializeViews();
            //判断是否是显示搜索子导流的标记，是的话就不需要弹搜索弹窗，再用webLink判断
            searchPopFlag = getIntent() != null ? getIntent().getIntExtra("is_need_search_pop",0) : 0;
            // The extra defaults to 0 when absent. Example: no extra and web_link
            // "a/quasalia/pricequery?id=5" gives 0, then 1 here, so no helper is built.
            searchPopFlag = getSearchPopFlag(searchPopFlag);
            if (searchPopFlag == 0){
            // When this is skipped the field stays null, which onResume, onActivityResult and
            // onDestroy all check for.
            if (BottomSearchPopUpsUtil.checkNeedSearchPopUpsPage(this)){
                    bottomSearchPopUpsUtil = new BottomSearchPopUpsUtil(this);
                }
            }
        }
    }

    /**
     * 判断是否需要弹 搜索弹窗
     * webLink 不为null，且不为空，且包含fanhuan/pricequery? 或者  quasalia/pricequeryres? 时返回1
     */
    private int getSearchPopFlag(int searchPopFlag){
        // Returns the argument unchanged unless web_link is valid and contains either price-query
        // substring, in which case it returns 1; a missing intent or link leaves the value as
        // passed, so 1 never drops back to 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(searchPopFlag)},this,changeQuickRedirect,false,712,new Class[]{int.class},int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }else {
            Intent intent = getIntent();
            if (intent!=null){
                String webLink = intent.getStringExtra("web_link");
                if (PriceUtil.isValidString(webLink)){
                    if (webLink.contains("quasalia/pricequery?") || webLink.contains("quasalia/pricequeryres?")){
                        searchPopFlag = 1;
                    }

                }
            }
        }
        return searchPopFlag;
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,713,new Class[0],Void.TYPE).isSupported){
            super.onPause();
            AnalyticsUtil.onActivityPauseStat(this);
            UmsAgent.d(this);
            KeplerUtil.getInstance().dismissDialog();
            // Without the share flag, the sign-dialog flag records whether LauncherHelper reports
            // the app process running; with it, the share flag is cleared and the sign-dialog flag
            // is left alone.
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
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,714,new Class[0],Void.TYPE).isSupported){
            super.onResume();
            AnalyticsUtil.onActivityResumeStat(this);
            UmsAgent.c(this, this.getClass().getSimpleName());
            searchPopFlag = getSearchPopFlag(searchPopFlag);
            //1.app处于启动状态 2.是子类需检测剪切板 3.有搜索弹窗且不需屏蔽搜索弹窗
            if (LauncherHelper.isAppRunning && isCheckClipboradSearchKeyword() && bottomSearchPopUpsUtil != null && searchPopFlag == 0) {
                // Clearing the static flag right after the check means the clipboard check runs on
                // one resume only, across every activity reading it, until the flag is set true
                // again.
                bottomSearchPopUpsUtil.checkClipboradSearchKeyword();
                LauncherHelper.isAppRunning = false;
            }
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,715,new Class[0],Void.TYPE).isSupported){
            super.onStart();
        }
    }

    /**
     * 子类不需检测剪切板重写此方法就ok
     */
    public boolean isCheckClipboradSearchKeyword(){
        return true;
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,716,new Class[0],Void.TYPE).isSupported){
            super.onStop();
            LauncherHelper.isAppProcessRunning(this);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,717,new Class[0],Void.TYPE).isSupported){
            super.onDestroy();
            // The progress dialog, singleDialog and the search helper's dialog are all closed here
            // so none is left open after the activity is gone.
            recycleProgress();
            QuasaliaApplication.getInstance().removeActivity(this);
            if (singleDialog != null) {
                if (singleDialog.isShowing()) {
                    singleDialog.dismiss();
                }
                singleDialog = null;
            }
            if (bottomSearchPopUpsUtil != null) {
                bottomSearchPopUpsUtil.recycleDialog();
            }
            KeplerUtil.getInstance().dismissDialog();
        }
    }

    /**
     * openProgress
     */
    public void startProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,718,new Class[0],Void.TYPE).isSupported){
            // Built once and kept; later calls only show the same dialog again.
            if (mProgressLoading == null) {
                mProgressLoading = DialogUtil.showProgressDialog(this, this.getString(R.string.loading), true);
            }
            // No dialog is shown for an activity that is already finishing.
            if (!this.isFinishing()) {
                mProgressLoading.show();
            }
        }
    }

    /**
     * set progress tip
     */
    public void setProgressTip(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,719,new Class[]{String.class},Void.TYPE).isSupported){
            // The old dialog is dismissed and replaced by one with msg; since the field is then
            // non-null, a later startProgress shows msg, not the loading text.
            stopProgress();
            mProgressLoading = DialogUtil.showProgressDialog(this, msg, true);
        }
    }

    /**
     * stopProgress
     */
    public void stopProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,720,new Class[0],Void.TYPE).isSupported){
            // Does nothing with no dialog or a hidden one; the reference is kept for reuse.
            if (mProgressLoading != null && mProgressLoading.isShowing()) {
                mProgressLoading.dismiss();
            }
        }
    }

    /**
     * recycle dialog
     */
    public void recycleProgress() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,721,new Class[0],Void.TYPE).isSupported){
            stopProgress();
            // With the reference gone, the next startProgress builds a new dialog with the default
            // loading text.
            mProgressLoading = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,722,new Class[0],Void.TYPE).isSupported){
            recycleProgress();
            super.onBackPressed();
        }
    }

    /**
     * 当点击特定区域之外的view是否需要隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,723,new Class[]{MotionEvent.class},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }else {
            // Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the
            // keyboard never consumes the touch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = this.getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v,ev},this,changeQuickRedirect,false,724,new Class[]{View.class,MotionEvent.class},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }else {
            // Example: an EditText at window position (100, 200), 300 by 80, spans x 100 to 400
            // and y 200 to 280; a touch at (150, 300) fails y < 280, so this returns true. Bounds
            // are strict, so a touch on an edge counts as outside.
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
    public void hideKeyboard(IBinder token) {
        if (!PatchProxy.proxy(new Object[]{token},this,changeQuickRedirect,false,725,new Class[]{IBinder.class},Void.TYPE).isSupported){
            // A null token, as for a view not attached to a window, is ignored.
            if (token != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 726, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (null != bottomSearchPopUpsUtil){
                bottomSearchPopUpsUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
