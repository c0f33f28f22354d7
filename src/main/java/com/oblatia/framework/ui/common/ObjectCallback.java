/*
 * Single-method callback that delivers a result as an untyped Object.
 */
package com.oblatia.framework.ui.common;

public interface ObjectCallback {
	void onResult(Object o);
}
