/*
 * Callback that receives a result string and, separately, a completion notice.
 */
package com.quasalia.listener;

public interface ResultListener {

	public void onResult(String result);
	public void onComplete();
}
