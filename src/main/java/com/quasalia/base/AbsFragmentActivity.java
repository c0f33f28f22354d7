/*
 * Base activity that runs a fixed creation sequence for subclasses and registers each instance
 * with the application. It also adds analytics, session flags, a shared progress dialog,
 * soft-keyboard dismissal and an optional bottom search pop-up. onCreate calls the four abstract
 * hooks along with window and status-bar setup, in an order that depends on whether the activity
 * is a browser or product page. The search pop-up helper exists only when the intent does not
 * suppress it and the helper itself agrees; onResume, onActivityResult and onDestroy forward to
 * it. Each method first offers its call to the Robust PatchProxy and skips its body when the proxy
 * supports it.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wbtech.ums.UmsAgent;
import com.dalvatia.BaseBrowerActivity;
import com.dalvatia.CommonProductActivity;

public abstract class AbsFragmentActivity extends FragmentActivity{

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context     mContext;
    /**
     * True between onResume and onPause.
     */
    protected boolean     isResume;
    protected Session     mSession;
    public Activity mActivity;

    /**
     * 0 allows the bottom search pop-up and any other value suppresses it; read from the intent
     * and forced to 1 for price-query pages.
     */
    protected int isNeedSearchPopView;
    /**
     * Null unless onCreate found the page eligible; every later use checks for null.
     */
    protected BottomSearchPopUpsUtil bottomSearchPopUpsUtil;

	public Dialog mProgressLoading;
	public Dialog singleDialog;

	protected abstract void prepareData();

	protected abstract void setContentView();

	protected abstract void initializeViews();

	protected abstract void initializeData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 771, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both context fields are set before anything else in creation runs.
		mContext = this;
		mActivity = this ;
		super.onCreate(savedInstanceState);
		// Each activity registers with the application here and unregisters in onDestroy.
		QuasaliaApplication.getInstance().addActivity(this);
		mSession = Session.getInstance();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			StatusBarUtil.adaptAndroidP(this);
		}

		setContentView();
		//判断是否是浏览器页面

		if (mContext instanceof BaseBrowerActivity || mContext instanceof CommonProductActivity)
		{
			prepareData();
			initializeData();
			setFitSystemWindows();

			StatusBarUtil.setTranslucentStatus(this,true);

			initializeViews();
		} else {
			setFitSystemWindows();

			StatusBarUtil.setTranslucentStatus(this,true);

			prepareData();

			initializeData();

			initializeViews();
		}
        // A missing intent or extra counts as 0.
        isNeedSearchPopView = getIntent() != null ? getIntent().getIntExtra("is_need_search_pop",0) : 0;
        isNeedSearchPopView = isHistoryPrice(isNeedSearchPopView);
        // The helper is created only here; later code only reads or releases it.
        if (isNeedSearchPopView == 0 && BottomSearchPopUpsUtil.checkNeedSearchPopUpsPage(this)) {
            bottomSearchPopUpsUtil = new BottomSearchPopUpsUtil(this);
        }
	}

	/**
	 * Has effect only while mIsFit is true, in which case it whitens the status bar and makes the
	 * root view fit the system windows.
	 */
	public void setFitSystemWindows(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        if (mIsFit){
            StatusBarUtil.setStatusBarColor(this, Color.WHITE, 0);
            StatusBarUtil.setRootViewFitsSystemWindows(this);
        }
	}

	/**
	 * Defaults to true. To change creation-time setup, setFit must run before onCreate reaches
	 * setFitSystemWindows, for example inside setContentView.
	 */
	private boolean mIsFit = true;

    /**
     * Price-query pages always suppress the pop-up: a web_link containing quasalia/pricequery? or
     * quasalia/pricequeryres? returns 1 whatever value came in, and any other link, or no intent,
     * returns the incoming value unchanged.
     */
    private int isHistoryPrice(int isNeedSearchPopView) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(isNeedSearchPopView)}, this, changeQuickRedirect, false, 773, new Class[]{int.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		} else {
			Intent intent = getIntent();
			if (intent != null) {
			    String webUrl = intent.getStringExtra("web_link");
			    if (PriceUtil.isValidString(webUrl) && (webUrl.contains("quasalia/pricequery?") || webUrl.contains("quasalia/pricequeryres?"))) {
                    return 1;
                }
            }
            return isNeedSearchPopView;
        }
    }

	@Override
	protected void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		isResume = false;
		AnalyticsUtil.onActivityPauseStat(this);
		UmsAgent.d(this);
		// Outside a third-party share, the jump-sign-dialog flag follows whether the app process
		// is running; after a share, only the share flag is cleared, once, and the jump flag is
		// left as it was.
		if (!Session.newInstance(this).isShareThirdPlatform())
		{
			if (LauncherHelper.isAppProcessRunning(this)) {
				Session.newInstance(this).setIsNeedJumpSignDialog(true);
			} else {
				Session.newInstance(this).setIsNeedJumpSignDialog(false);
			}
		} else
		{
			Session.newInstance(this).setIsShareThirdPlatform(false);
		}

	}


    /**
     * 是否检查剪贴板中的搜索关键词
     *
     * @return
     */
    protected boolean isCheckClipboradSearchKeyword() {
        return true;
    }

	@Override
	protected void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
		if (LauncherHelper.isAppProcessRunning(this)) {
		}
	}

	@Override
	protected void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		isResume = true;
		AnalyticsUtil.onActivityResumeStat(this);
		UmsAgent.c(this, getClass().getSimpleName());
        // Re-evaluated on each resume in case the intent now carries a price-query link; it can
        // only turn a 0 into 1.
        isNeedSearchPopView = isHistoryPrice(isNeedSearchPopView);
        // LauncherHelper.isAppRunning is a shared static flag, and clearing it after one check
        // means only the first qualifying resume after it is set inspects the clipboard, across
        // all activities.
        if (LauncherHelper.isAppRunning && isCheckClipboradSearchKeyword() && bottomSearchPopUpsUtil != null && isNeedSearchPopView == 0) {
            bottomSearchPopUpsUtil.checkClipboradSearchKeyword();
            LauncherHelper.isAppRunning = false;
        }
	}

	@Override
	protected void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		recycleProgress();
		// Unlike the fragment base, the activity unregisters on every destroy, whether finishing
		// or not.
		QuasaliaApplication.getInstance().removeActivity(this);
		if (null != singleDialog) {
			if (singleDialog.isShowing()) {
				singleDialog.dismiss();
			}
			singleDialog = null;
		}
        // Releases the pop-up's dialog; the helper field itself is kept.
        if (bottomSearchPopUpsUtil != null) {
            bottomSearchPopUpsUtil.recycleDialog();
        }
	}

	public void startProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (null == mProgressLoading) {
			mProgressLoading = DialogUtil.showProgressDialog(this, getString(R.string.loading), true);
		}
		// Avoids showing a dialog on an activity that is already going away.
		if (!isFinishing())
			mProgressLoading.show();
	}

	public void setProgressTip(String tip){
		if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 779, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Dismisses the current dialog, then replaces it with one carrying the given text.
		stopProgress();
		mProgressLoading = DialogUtil.showProgressDialog(this, tip, true);
	}

	public void stopProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (null != mProgressLoading && mProgressLoading.isShowing()) {
			mProgressLoading.dismiss();
		}
	}

	public void recycleProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 781, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		stopProgress();
		mProgressLoading = null;
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The dialog is released before the default back handling so it does not outlive the page.
		recycleProgress();
		super.onBackPressed();
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/*
		 * 点击输入框以外的区域时隐藏软键盘
		 */
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 783, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// Only ACTION_DOWN is checked, and the event is always passed on to normal dispatch
			// afterwards, so hiding the keyboard never consumes the touch.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				//获取当前获得焦点的view
				View v = getCurrentFocus();
				if (isShouldHideKeyboard(v, ev)) {
					hideKeyboard(v.getWindowToken());
				}
			}
			return super.dispatchTouchEvent(ev);
		}
	}


	/*
      * \u6839\u636E\u7126\u70B9\u7684view \u53CA\u81EA\u8EAB\u5BBD\u9AD8 \u5224\u65AD\u662F\u5426\u53D6\u6D88\u7126\u70B9
      * return true\u4E3A\u9700\u8981\u53D6\u6D88\u7126\u70B9
      */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 784, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// Bounds are strict: with left 0 and width 200, and y inside, a press at x 199 keeps
			// the keyboard while a press at x 200 counts as outside and hides it.
			if (v != null && (v instanceof EditText)) {
				int[] leftTop = {0, 0};
				//\u83B7\u53D6\u8F93\u5165\u6846\u5F53\u524Dleft,top \u7684\u503C
				v.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					return false;
				} else {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 隐藏软键盘
	 *
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 785, new Class[]{android.os.IBinder.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null token, as from a view not attached to a window, does nothing.
		if (null != token) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 786, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
        // Results reach the pop-up helper only after the framework's own handling, and only if the
        // helper was created.
        if (bottomSearchPopUpsUtil != null) {
            bottomSearchPopUpsUtil.onActivityResult(requestCode, resultCode, data);
        }
	}

	public void setNoLimitsLayout(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Delegates to StatusBarUtil; onCreate does not call this, so subclasses invoke it
		// themselves.
		StatusBarUtil.setNoLimitsLayout(this);
	}
	public void setFullScreen(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 788, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Delegates to StatusBarUtil; onCreate does not call this, so subclasses invoke it
		// themselves.
		StatusBarUtil.setFullScreen(this);
	}

	public void setFit(boolean mIsFit){
		// Affects only setFitSystemWindows calls made after this one.
		this.mIsFit = mIsFit;
	}


}
