/*
 * Sends the two share-statistics requests for ShareStaticsController through the request helper
 * inherited from VelmefenManager. fetchStatics sends a location, the link and a channel code as
 * key/value pairs to the form endpoint and parses the reply into ShareStaticsModel. reportPtk
 * sends the ptk and channel as a JSON body to the JSON endpoint. Both return an empty HttpResult
 * instead of throwing when building or sending the request fails.
 */
package com.oblatia.app.common.share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.framework.http.DataParser;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ShareStaticsManager extends VelmefenManager {

    public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "HttpDnsExManager";
	private Context context;
	/**
	 * Holds the HTTP client that getHttpBizProtocol wraps on each call.
	 */
	protected AppHttpClient protocolFactory;

	public ShareStaticsManager(Context context) {
		this.context = context;
		protocolFactory = new AppHttpClient(context);
	}

	@Override
	public HttpBizProtocol getHttpBizProtocol() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6599, new Class[0], HttpBizProtocol.class);
			if (proxy.isSupported) {
				return (HttpBizProtocol) proxy.result;
			}
		}
		// A new protocol object is built on every call over the same client from protocolFactory.
		return AppHttpClient.create(context, protocolFactory.getClient());
	}

	/**
	 * 请求分享统计信息，返回ptk及url
	 *
	 * @param type
	 * @param url
	 * @param channel
	 */
	public HttpResult<LingganDataWrapper<ShareStaticsModel>> fetchStatics(String type, String url, String channel){
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, url, channel}, this, changeQuickRedirect, false, 6600, new Class[]{String.class, String.class, String.class}, HttpResult.class);
			if (proxy.isSupported) {
				return (HttpResult<LingganDataWrapper<ShareStaticsModel>>) proxy.result;
			}
		}
		// Returned as is when request throws, which is why processInfo checks isSuccess before
		// reading the data.
		HttpResult<LingganDataWrapper<ShareStaticsModel>> result = new HttpResult<>();
		try {
			// TreeMap keeps the parameters in key order: channel, module, url.
			Map<String, String> map = new TreeMap<String, String>();
			// The type argument receives the share location from processInfo, and it is sent as
			// module.
			map.put("module", type);
			map.put("url", url);
			map.put("channel", channel);
			result = request(new HttpHelper(),ShareStaticsApi.FORM_ENDPOINT.getUrl(), ShareStaticsApi.FORM_ENDPOINT.getMethod(), new Protocol2(map), new DataParser<>(ShareStaticsModel.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上报分享的ptk
	 *
	 * @param ptk
	 * @param channel
	 */
	public HttpResult<LingganDataWrapper<ShareStaticsModel>> reportPtk(String ptk,  String channel){
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ptk, channel}, this, changeQuickRedirect, false, 6601, new Class[]{String.class, String.class}, HttpResult.class);
			if (proxy.isSupported) {
				return (HttpResult<LingganDataWrapper<ShareStaticsModel>>) proxy.result;
			}
		}
		HttpResult result = new HttpResult<>();
		try {
			JSONObject jsonObject = new JSONObject();
			// Builds a JSON object with the keys ptk and channel; for example, ptk abc and channel
			// 2 give {"ptk":"abc","channel":"2"}.
			jsonObject.put("ptk",ptk);
			jsonObject.put("channel",channel);
			BodyProtocol protoc = new BodyProtocol(jsonObject.toString(), null);
			// The reply is parsed as a plain Object, and because result is a raw HttpResult, its
			// content is not checked against the declared ShareStaticsModel type.
			result = request(new HttpHelper(),ShareStaticsApi.JSON_ENDPOINT.getUrl(), ShareStaticsApi.JSON_ENDPOINT.getMethod(), protoc, new DataParser<>(Object.class));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
