/*
 * Builds and sends the signed door request and records the timestamp the server returns.
 * requestDoor takes the common params and adds the caller's timestamp as a header. It signs the
 * request with RequestSigner and sends it through the inherited requestWithoutParse. It then
 * passes the response's "timestamp" header to DoorCommonController, whose getTimestampNewVersion
 * supplies fetchDoors' timestamp.
 */
package com.oblatia.app.common.door.controller;

import android.content.Context;

import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.app.common.door.DoorRequestConfig;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;

import java.util.Map;

public class DoorNetWokManager extends FrameworkManager {

	private Context context;
	private AppHttpClient httpProtocol;

	@Override
	public HttpBizProtocol getHttpBizProtocol() {
		// Builds fresh params on every call.
		return buildProtocol();
	}

	public DoorNetWokManager(Context context) {
		super();
		this.context = context;
		httpProtocol = new AppHttpClient(this.context);
	}

	public ProtocolParams buildProtocol() {
		return AppHttpClient.buildParams(context, httpProtocol.getCommonParams());
	}

	public HttpResult requestDoor(String timestamp) {
		ProtocolParams params = null;
		// Returned empty if building or signing throws. A null from requestWithoutParse is
		// returned as null, which DoorManager checks.
		HttpResult mResult = new HttpResult();
		try {
			params = buildProtocol();
			params.putHeader("timestamp", timestamp);
			String url = DoorRequestConfig.DOOR.getUrl();
			int method = DoorRequestConfig.DOOR.getMethod();
			Protocol2 protocol2 = RequestSigner.addCommonParams(url, null, params);
			HttpBizProtocol bizProtocol = RequestSigner.signRequest(protocol2, params, method);
			mResult = requestWithoutParse(new HttpHelper(), url, method, bizProtocol, protocol2);
			if (mResult != null && mResult.getEntry() != null) {
				Map<String, String> map = mResult.getEntry().responseHeaders;
				if (map.size() > 0) {
					// If the headers lack "timestamp", null is passed to both stores.
					String ts = map.get("timestamp");
					SharedPreferencesUtil.putString3("timestamp", ts, context);
                    DoorCommonController.getInstance().setTimestampNewVersion(context, ts);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
}
