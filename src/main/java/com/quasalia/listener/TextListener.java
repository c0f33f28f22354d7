/*
 * Callback that receives a single text string through onText.
 */
package com.quasalia.listener;

public interface TextListener {

	public void onText(String text);
}
