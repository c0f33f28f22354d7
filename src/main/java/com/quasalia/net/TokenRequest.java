/*
 * Fetches the current user's information from the user-info URL, sending the session token with
 * the request, and hands the body text to a ResponseCallback; a null body produces no callback.
 */
package com.quasalia.net;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.Header;

public class TokenRequest {
	public static ChangeQuickRedirect patchRedirect;

	public static void fetchUserInfo(final Context context, final ResponseCallback callback) {
		if (!PatchProxy.proxy(new Object[]{context, callback}, null, patchRedirect, true, 708, new Class[]{Context.class, ResponseCallback.class}, Void.TYPE).isSupported) {
			// The token is read from the session once per call, through the application context,
			// so a token changed later does not affect a request already sent.
			String token = Session.newInstance(context.getApplicationContext()).getToken();
			// No query parameters are added, so the params object stays empty.
			RequestParams params = new RequestParams();
			HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getUserInfoUrl(), params, token, new AsyncHttpResponseHandler() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 709, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
						// A null body returns without calling either callback method.
						if (responseBody == null) {
							return;
						}

						String result = new String(responseBody);
						callback.onSuccess(result);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 710, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
						// The raw failure body is passed to PriceUtil.logBytes with a label before
						// the caller is told of the failure.
						PriceUtil.logBytes("onFailure:", responseBody);
						callback.onFailure();
					}
				}
			});
		}
	}
}
