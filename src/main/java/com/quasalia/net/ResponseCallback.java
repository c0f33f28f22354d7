/*
 * Receives the text of a successful response, or a bare failure signal.
 */
package com.quasalia.net;

public interface ResponseCallback {
	void onSuccess(String result);

	void onFailure();
}
