/*
 * Callback for a load with start, success and failure notifications, none carrying data.
 */
package com.quasalia.listener;

public interface LoadCallback {

	public void onStart();
	public void onSuccess();
	public void onFailure();
}
