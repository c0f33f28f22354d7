/*
 * Turns activity stack callbacks into page-visibility events on the default EventBus. Each resume
 * posts an EventData flagged true and each pause one flagged false. Both carry the activity's
 * simple name and the extra map built by getExtra. Each overriding method first offers the call to
 * the PatchProxy redirect and skips its own body when the redirect reports the call as supported.
 */
package com.oblatia.framework.ui.watch;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.model.EventData;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.watcher.ActivityRecord;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UiWatcher extends ActivityStackWatcher {
public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "UiWatcher";
	private long pauseTime = 0L;
	@Override
	public void onResume(ActivityRecord record) { // Activity 前台可见
		if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 16440, new Class[]{ActivityRecord.class}, Void.TYPE).isSupported) return;
		super.onResume(record);
		long current_time = System.currentTimeMillis();
		// HttpHelper is re-initialised on every resume, so it stays bound to whichever activity
		// came to the front last.
		HttpHelper.init(getActivity(record), true, "utf-8");
		String activity = getActivitySimpleName(record);
		EventBus.getDefault().post(new EventData(true, activity, getExtra(record)));
	}

	@Override
	public void onPause(ActivityRecord record) { // Activity 前台不可见
		if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 16441, new Class[]{ActivityRecord.class}, Void.TYPE).isSupported) return;
		super.onPause(record);
		// An exception while building the name or extras, or while posting, is printed and
		// swallowed, so it does not leave onPause; onResume has no such guard.
		try {
			String activity = getActivitySimpleName(record);
			EventBus.getDefault().post(new EventData(false, activity, getExtra(record)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, without calling the base watcher's onStop.
	 */
	@Override
	public void onStop(ActivityRecord record) { // Activity已经进入了后台
	}

	@Override
	public Map<String, Method> getAllWatchedMethod() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16442, new Class[0], Map.class);
		if (result.isSupported)
			return (Map) result.result;
		return super.getAllWatchedMethod();
	}

	/**
	 * Returns an empty map unless the activity is a VelmefenActivity, whose own buildGaExtra map is
	 * then used as is.
	 */
	private HashMap<String, Object> getExtra(ActivityRecord record) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 16443, new Class[]{ActivityRecord.class}, HashMap.class);
		if (result.isSupported)
			return (HashMap) result.result;
		Activity activity = getActivity(record);
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(activity != null && activity instanceof VelmefenActivity){
			params = ((VelmefenActivity)activity).buildGaExtra();
		}
		return params;
	}
}
