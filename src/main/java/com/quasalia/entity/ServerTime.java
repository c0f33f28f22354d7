/*
 * Holds an int named rt and a time string exactly as given, with accessors and a toString that
 * defers to PatchProxy first.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServerTime {
	private int rt;
	private String time;
	public int getRt() {
		return rt;
	}
	public void setRt(int rt) {
		this.rt = rt;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// With no supported proxy result, a fresh instance prints as ServerTime [rt=0,
			// time=null].
			return "ServerTime [rt=" + rt + ", time=" + time + "]";
		}
	}
	public static ChangeQuickRedirect changeQuickRedirect;
}
