/*
 * Thin subclass of SessionRequestHelper whose constructor only passes the context to the
 * superclass, adding no behavior of its own.
 */
package com.oblatia.app.common.http;

import android.content.Context;

import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.SessionRequestHelper;

@SuppressWarnings({ "UnusedDeclaration", "unused" })
public class AppHttpClient extends SessionRequestHelper {
	ProtocolParams httpHandler;
	private Context context;

	public AppHttpClient(Context context) {
		super(context);
	}
}
