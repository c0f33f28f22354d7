/*
 * Measures how long hooked methods run on the main thread and logs calls over 30 ms before passing
 * control to the IAnnaReceiver base. Each enter pushes a timestamp onto a stack and each exit pops
 * the newest one, so calls nested inside one another are timed separately.
 */
package com.quasalia.ui.usopp;

import android.os.Looper;

import java.util.ArrayDeque;

import com.library.util.Logger;
import com.quavolix.anna.client.impl.IAnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsoppJsEventReceiver extends IAnnaReceiver{

	public static ChangeQuickRedirect changeQuickRedirect;
	private String argClassName;
	private long enterTime = 0;
	/**
	 * Pending start times, pushed and popped on the main thread only, newest first; when it is
	 * empty, enterTime is used instead.
	 */
	private final ArrayDeque<Long> enterTimes = new ArrayDeque<Long>();
    private final static String TAG = "UsoppReceiver";

	public UsoppJsEventReceiver() {
		
	}
	
	@Override
	public boolean onMethodEnter(String clsName, Object thiz, String methodName, Object[] args, String desc) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clsName, thiz, methodName, args, desc}, this, changeQuickRedirect, false, 4152, new Class[]{String.class, Object.class, String.class, Object[].class, String.class}, Boolean.TYPE);
		// A Robust patch that handles this hook supplies the return value, and the timing step is
		// skipped.
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		if( Thread.currentThread() == Looper.getMainLooper().getThread() ){
			enterTime = System.currentTimeMillis() ;
			enterTimes.push(enterTime);
			if( args != null && args.length > 0 && args[0] != null ){
				// Replaced on every main-thread enter, so the exit log shows the argument class of
				// the latest call entered.
				argClassName = args[0].getClass().getName() ;
			}
		}
		return super.onMethodEnter(clsName, thiz, methodName, args, desc);
	}

	@Override
	public void onMethodExit(String clsName, Object thiz, String methodName, Object[] args, String desc) {
		if (PatchProxy.proxy(new Object[]{clsName, thiz, methodName, args, desc}, this, changeQuickRedirect, false, 4153, new Class[]{String.class, Object.class, String.class, Object[].class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if( Thread.currentThread() == Looper.getMainLooper().getThread() ){
			long start = enterTimes.isEmpty() ? enterTime : enterTimes.pop();
			long cost = System.currentTimeMillis() - start ;
			// A call entered at 2000 ms that exits at 2031 ms gives 31 and is logged; one that
			// exits at 2030 ms is not.
			if( cost > 30){
				Logger.debug(TAG+":Usopp QuavolixCost Method:==> " + clsName + ":" + methodName + "(" + argClassName + ")" + "==>Cost::" + cost + "ms");
			}
		}
		super.onMethodExit(clsName, thiz, methodName, args, desc);
	}
}
