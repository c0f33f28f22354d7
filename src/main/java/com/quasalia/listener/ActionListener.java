/*
 * Callback for an action that reports either an error message or cancellation.
 */
package com.quasalia.listener;

public interface ActionListener {

	public void onError(String errormessage);
	public void onCancel();
}
