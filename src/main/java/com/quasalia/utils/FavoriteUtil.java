/*
 * Sends a favorite add-or-cancel request. addOrCancel signs relId and title, posts them with type,
 * img and the signature to the ApiConfig URL through the shared HttpClientUtil, and returns before
 * any response arrives. The response handler only logs, so nothing is returned or stored and
 * callers cannot learn the outcome.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FavoriteUtil {

	public static void addOrCancel(Activity activity,String relId,String title,String type,String img){
		// type and img are sent but are not part of the signature; only relId, title and the
		// prefix-plus-version string are covered.
		String sign = buildSign(activity,relId,title);
		RequestParams params = new RequestParams();
		params.put("relId", relId);
		params.put("title", title);
		params.put("type", type);
		params.put("img", img);
		params.put("sign",sign);
		HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(),
				ApiConfig.getInstance().getAddOrCancelUrl(), params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(PriceUtil.hasBytes(responseBody)){
					// The bytes are decoded with the platform default charset.
					String json = new String(responseBody);
					if(PriceUtil.isValidString(json)){
						Logger.warning("addOrCancel", "onSuccess: ");
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Logger.warning("addOrCancel", "onFailure: ");
			}
		});
	}

	/**
	 * signList sorts the values before hashing, so the order in which they are added here does not
	 * affect the result.
	 */
	private static String buildSign(Activity activity,String relId,String title){
		List<String> valueList = new ArrayList<>();
		valueList.add(relId);
		valueList.add(title);
		valueList.add(SignUtil.getSignPrefix() +
				Session.newInstance(activity).getVersionName());
		return SignUtil.signList(valueList);
	}
}
