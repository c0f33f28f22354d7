/*
 * Handles a broadcast by re-reading availability, Wi-Fi state and network type from NetworkUtil
 * and logging them. It then pushes all three into the shared NetworkStatus cache, replacing
 * whatever its getters had stored.
 */
package com.oblatia.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

/**
 * 网络变化事件
 */
public class QuavolixNetworkReceiver extends BroadcastReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "QuavolixNetworkReceiver";

	public void onReceive(Context context, Intent intent) {
		if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 13113, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 13113, new Class[]{Context.class, Intent.class}, Void.TYPE);
			return;
		}
		// Reads come straight from NetworkUtil with the broadcast context, not through
		// NetworkStatus getters, which would return the old cached values.
		boolean status = NetworkUtil.isNetworkAvailable(context);
		boolean isWifi = NetworkUtil.isWifi(context);

		int netType = NetworkUtil.getNetworkType(context);

		Logger.info(TAG, "network is change.is wifi = " + isWifi + ", networkStatus=" + status + ",type=" + netType);

		// Each setter overwrites unconditionally; a network type of -1 is stored raw and makes the
		// type getter query again.
		NetworkStatus.getInstance().setWifi(isWifi);
		NetworkStatus.getInstance().setNetworkAvailable(status);
		NetworkStatus.getInstance().setNetworkType(netType);
	}
}
