/*
 * Single callback with no arguments, used as a click handler.
 */
package com.quasalia.listener;

public interface ClickListener {

	public void onClick();
}
