/*
 * Produces a session id from the current time on the first getId and returns the same id until
 * reset. reset clears it and notifies the one registered listener, so the next getId starts a new
 * session. Both methods lock the instance, which is created lazily with double-checked locking.
 */
package com.oblatia.framework.statistics.apm.helper;

import com.oblatia.sdk.core.Logger;

/**
 * 用户session id生成
 */
public class SessionCreator {

	/**
	 * volatile makes the double-checked creation publish a fully built instance to other threads.
	 */
	private static volatile SessionCreator instance;
	private long sessionId;
	private ResetListener listener;

	public static SessionCreator getInstance() {
		if (instance == null) {
			synchronized (SessionCreator.class) {
				if (instance == null) {
					instance = new SessionCreator();
				}
			}
		}
		return instance;
	}


	public synchronized String getId() {
	 // 取前后台无关的时间戳做sessionId
		long before = sessionId;
		// Zero marks "no session", so the first call after creation or reset stamps a new id.
		if (sessionId == 0) {
			sessionId = System.currentTimeMillis();
		}
		Logger.debug("SessionCreator", "getId:" + sessionId + "==>before id:" + before);
		return "" + sessionId ;
	}


	/**
	 * The listener runs while the lock is held, so a getId call from another thread waits until
	 * onReset returns.
	 */
	public synchronized void reset() {
		sessionId = 0;
		Logger.debug("SessionCreator", "session Id  reset");
		if (listener != null)
			listener.onReset();
	}

	/**
	 * Only one listener is kept; a new call replaces the previous one.
	 */
	public void setListener(ResetListener listener) {
		this.listener = listener;
	}

	public interface ResetListener {

		public void onReset();
	}
}
