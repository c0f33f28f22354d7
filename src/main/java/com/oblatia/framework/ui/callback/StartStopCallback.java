/*
 * Signals the start and the stop of some process, with no arguments.
 */
package com.oblatia.framework.ui.callback;

public interface StartStopCallback {
	public void onStart();
	public void onStop();
}
