/*
 * Reports progress as a single int through onProgress.
 */
package com.oblatia.framework.ui.callback;

public interface IntValueCallback {
	public void onProgress(int precent);
}
