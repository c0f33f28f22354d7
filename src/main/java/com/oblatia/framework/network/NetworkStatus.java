/*
 * Caches three network facts (whether the device is on Wi-Fi, whether any network is available,
 * and the network type) in one shared instance. Each getter asks NetworkUtil, using the
 * application context, only while its field still holds UNKNOWN. It then stores the answer and
 * returns the stored value on later calls. The package-private setters let same-package code
 * overwrite the cache when connectivity changes, so readers get fresh values without querying
 * again.
 */
package com.oblatia.framework.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.NetworkUtil;

/**
 * 网络状态
 */
public class NetworkStatus {

	/**
	 * When PatchProxy reports a replacement registered here, each method dispatches to it and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Tri-state encoding for the boolean caches: UNKNOWN means not yet queried, so the first
	 * getter call triggers a lookup.
	 */
	private static final int UNKNOWN = -1, YES = 1, NO = 0;

	/**
	 * Lazy holder: INSTANCE is built when getInstance first touches this class, and class
	 * initialization runs only once.
	 */
	static class Holder {
		public static NetworkStatus INSTANCE = new NetworkStatus();
	}

	public static NetworkStatus getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * networkType shares the UNKNOWN sentinel, so if NetworkUtil itself returns -1 the getter
	 * queries again on the next call.
	 */
	private int wifiState = UNKNOWN, networkAvailableState = UNKNOWN, networkType = UNKNOWN;

	/**
	 * 是否处于 WIFI 下
	 */
	public boolean isWifi() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Boolean.TYPE);
		}
		boolean isWifi = true;
		// Example: the first call while on Wi-Fi stores YES, and later calls return true from the
		// field until setWifi changes it.
		if (this.wifiState == UNKNOWN) {
			isWifi = NetworkUtil.isWifi(ApplicationHolder.getContext());
			this.wifiState = isWifi ? YES : NO;
		} else {
			isWifi = this.wifiState == YES ? true : false;
		}
		return isWifi;
	}

	/**
	 * 当前网络类型
	 */
	public int getNetworkType() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Integer.TYPE);
		}
		// No separate YES/NO mapping is needed here, because the raw type value is cached as-is.
		if (this.networkType == UNKNOWN) {
			this.networkType = NetworkUtil.getNetworkType(ApplicationHolder.getContext());
		}
		return this.networkType;
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkAvailable() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], Boolean.TYPE);
		}
		boolean result = false;
		if (this.networkAvailableState == UNKNOWN) {
			result = NetworkUtil.isNetworkAvailable(ApplicationHolder.getContext());
			this.networkAvailableState = result ? YES : NO;
		} else {
			result = this.networkAvailableState == YES ? true : false;
		}
		return result;
	}

	/**
	 * Package-private, so only code in this package, such as the connectivity receiver, can update
	 * the cache.
	 */
	void setWifi(boolean isWifi) {
		this.wifiState = isWifi ? YES : NO;
	}

	void setNetworkAvailable(boolean state) {
		this.networkAvailableState = state ? YES : NO;
	}

	void setNetworkType(int type) {
		this.networkType = type;
	}
}
