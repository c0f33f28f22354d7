/*
 * Passes a single int count to the receiver.
 */
package com.oblatia.framework.ui.callback;

/**
 * 不带返回值的int callback
 */
public interface IntEventCallback {
	void onCount(int count);
}
