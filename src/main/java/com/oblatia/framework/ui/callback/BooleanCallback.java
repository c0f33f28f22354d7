/*
 * Reports a single on or off state through onToggle.
 */
package com.oblatia.framework.ui.callback;

public interface BooleanCallback {
	public void onToggle(boolean isOpen);
}
