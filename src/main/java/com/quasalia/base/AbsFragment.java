/*
 * Base fragment that inflates its layout once, reuses it across view recreations, and ties
 * lifecycle callbacks to analytics, session flags and a shared progress dialog. Subclasses supply
 * setContentView and initializeViews, which run together the first time onCreateView runs. They
 * also supply initializeData, which runs from onActivityCreated after the view exists. Every
 * method first hands its arguments and a fixed index to the Robust PatchProxy; when
 * changeQuickRedirect reports the call supported, the proxied result is used and the body is
 * skipped. A touch helper hides the soft keyboard when a press lands outside the focused EditText,
 * acting on the host activity.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public abstract class AbsFragment extends Fragment {

	/**
	 * While this is null, the PatchProxy checks fall through and the normal method bodies run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	protected abstract View setContentView(LayoutInflater inflater, ViewGroup container);

	protected abstract void initializeViews(View view);

	private Context mContext;

	private Activity mActivity;

	/**
	 * Created lazily by startProgress and reused until recycleProgress clears it.
	 */
	public Dialog mProgressLoading;
	/**
	 * Not created in this class; whatever sets it gets it dismissed and cleared in onDestroy.
	 */
	public Dialog singleDialog;

	private View contentView;

	public AbsFragment()
	{
	}

	@Override
	public void onAttach(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 755, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 756, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(activity);
		mActivity = activity;
	}

	protected abstract void initializeData();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 757, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// Runs only after onCreateView, so initializeData can rely on views prepared by
		// initializeViews.
		initializeData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 758, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		} else {
			// The layout is built once per fragment instance; later calls, such as when the
			// fragment comes back from the back stack, reuse the cached view and do not rerun
			// initializeViews.
			if (null == contentView) {
				contentView = setContentView(inflater, container);
				initializeViews(contentView);
			}

			// A view can have only one parent, so the cached view is detached from its old
			// container before the framework attaches it again; adding it while still attached
			// would throw IllegalStateException.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (null != parent) {
				parent.removeView(contentView);
			}
			return contentView;
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 759, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		if (getActivity() != null) {
			AnalyticsUtil.onActivityPauseStat(getActivity());
			UmsAgent.d(getActivity());
		}
		// When the share flag is not set, the jump-sign-dialog flag is set to whether the app
		// process is running; when it is set, it is cleared once and the jump flag is left as it
		// was.
		if (!Session.newInstance(getActivity()).isShareThirdPlatform())
		{
			if(LauncherHelper.isAppProcessRunning(getActivity())) {
				Session.newInstance(getActivity()).setIsNeedJumpSignDialog(true);
			}else {
				Session.newInstance(getActivity()).setIsNeedJumpSignDialog(false);
			}
		}else
		{
			Session.newInstance(getActivity()).setIsShareThirdPlatform(false);
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 760, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		if (getActivity() != null) {
			AnalyticsUtil.onActivityResumeStat(getActivity());
			UmsAgent.c(getActivity(), getClass().getSimpleName());
		}
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 761, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 762, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		recycleProgress();
		// The host activity is removed from the application's list only when it is finishing, not
		// when only the fragment is torn down.
		if (getActivity() != null && getActivity().isFinishing()) {
			QuasaliaApplication.getInstance().removeActivity(getActivity());
		}
		if (null != singleDialog) {
			if (singleDialog.isShowing()) {
				singleDialog.dismiss();
			}
			singleDialog = null;
		}
	}

	public void startProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The dialog is built once, so repeated calls reuse the same instance and its text.
		if (null == mProgressLoading) {
			mProgressLoading = DialogUtil.showProgressDialog(getActivity(), getString(R.string.loading), true);
		}
		// Avoids showing a dialog on an activity that is already going away.
		if (!getActivity().isFinishing())
			mProgressLoading.show();
	}

	public void setProgressTip(String tip){
		if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 764, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Replaces the dialog with a new one carrying the given text; the old one is dismissed
		// first and then dropped.
		stopProgress();
		mProgressLoading = DialogUtil.showProgressDialog(getActivity(), tip, true);
	}

	public void stopProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 765, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (null != mProgressLoading && mProgressLoading.isShowing()) {
			mProgressLoading.dismiss();
		}
	}

	public void recycleProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		stopProgress();
		// Clearing the field makes the next startProgress build a fresh dialog with the default
		// loading text.
		mProgressLoading = null;
	}

	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		recycleProgress();
		getActivity().onBackPressed();
	}


	/**
	 * Not an override of any Fragment method, so it takes effect only if something routes touch
	 * events here; each event is then handed on to the host activity's dispatch.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/*
		 * 点击输入框以外的区域时隐藏软键盘
		 */
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 768, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// Only the initial press is checked, so drags and releases never hide the keyboard.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				//获取当前获得焦点的view
				View v = getActivity().getCurrentFocus();
				if (isShouldHideKeyboard(v, ev)) {
					hideKeyboard(v.getWindowToken());
				}
			}
			return getActivity().dispatchTouchEvent(ev);
		}
	}


	/*
      * \u6839\u636E\u7126\u70B9\u7684view \u53CA\u81EA\u8EAB\u5BBD\u9AD8 \u5224\u65AD\u662F\u5426\u53D6\u6D88\u7126\u70B9
      * return true\u4E3A\u9700\u8981\u53D6\u6D88\u7126\u70B9
      */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 769, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// Only a focused EditText counts; with no focused view or another view type the
			// keyboard is left alone.
			if (v != null && (v instanceof EditText)) {
				int[] leftTop = {0, 0};
				//\u83B7\u53D6\u8F93\u5165\u6846\u5F53\u524Dleft,top \u7684\u503C
				v.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				// Worked example: an EditText at window position (100, 200) sized 300 by 80 gives
				// right 400 and bottom 280; a press at (150, 250) is inside and returns false,
				// while a press at (50, 250) returns true.
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				// The comparisons are strict, so a press exactly on an edge counts as outside and
				// hides the keyboard.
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
	public void hideKeyboard(IBinder token) {
		if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 770, new Class[]{android.os.IBinder.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null token, as from a view not attached to a window, does nothing.
		if (null != token) {
			InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
