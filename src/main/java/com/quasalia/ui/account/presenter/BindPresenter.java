/*
 * Sends account-binding, unbinding, SMS-login and check-code requests through the shared
 * HttpClientUtil instance, using the activity inherited from LoginPresenter, and reports every
 * result on bindCallback. Each response handler turns the body bytes into a String, or an empty
 * string when PriceUtil.hasBytes rejects them, then calls one matching success or failure method
 * with the status code. unbindVerify and msgLogin drop calls made inside the fast-click window,
 * and the other three methods have no such guard. bindWeixin hands arguments to its callback that
 * it never sends to the server.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;

import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.helper.LoginRequestEncoder;
import com.quasalia.ui.account.callback.BindCallback;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wbtech.ums.g;

import org.apache.http.Header;

/**
 * Adds binding, unbinding and SMS login requests. Their results go to bindCallback, the same object
 * passed to super as view.
 */
public class BindPresenter extends LoginPresenter {

	/**
	 * Typed as BindCallback so the bind-specific result methods can be called without casting the
	 * inherited view.
	 */
	private BindCallback bindCallback;

	public BindPresenter(BindCallback view, Activity activity) {
		super(view, activity);
		this.bindCallback = view;

	}

	/**
	 * 绑定微信登录
	 */
	public void bindWeixin(final String OuterUserId, final String OuterUserName, final String UserIcon, final String UserSource,final String OpenId) {
		RequestParams params = new RequestParams();
		params.put("OuterUserId", OuterUserId);
		params.put("OuterUserName", OuterUserName);
		params.put("UserSource", UserSource);
		// Only the user id, name and source are posted to checkBeforeBindUrl. UserIcon and OpenId
		// are captured by the handler and passed unchanged to onBindWeixinSuccess with the ids.
		HttpClientUtil.getInstance().post(activity, AccountUrls.getInstance2().checkBeforeBindUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The bytes are decoded with the platform default charset, so the callback
				// receives a String rather than null even when no body arrived.
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onBindWeixinSuccess(statusCode, body, OuterUserId, OuterUserName, UserIcon,OpenId);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The raw bytes are logged before decoding, and the callback receives the status,
				// body text and the Throwable.
				PriceUtil.logBytes("onFailure:", responseBody);
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onBindWeixinFailure(statusCode, body, error);
			}

		});
	}

	/**
	 * 解绑第一步 验证手机码
	 */
	public void unbindVerify(final String phone, final String msgCheckCode, final String token) {
		// A call inside the BaseUtil.isFastClick(1000) window returns here without sending a
		// request or firing any callback, so the caller gets no signal that the call was dropped.
		if(BaseUtil.isFastClick(1000)){
			return;
		}
		RequestParams requestParams = new RequestParams();
		requestParams.add("mobile", phone);
		requestParams.add("code", msgCheckCode);
		requestParams.add("token", token);
		// type is always "2" here, and all four values go as query parameters of a GET to
		// verifyToBindUrl.
		requestParams.add("type", "2");
		HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().verifyToBindUrl(), requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				// The phone is echoed back with the result so the callback can tell which number
				// was verified.
				bindCallback.onUnbindVerifySuccess(phone, statusCode, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				PriceUtil.logBytes("onFailure:" + statusCode + ":", responseBody);
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onUnbindVerifyFailure(statusCode, body, error);
			}
		});
	}

	/**
	 * 解绑第一步之后的登录
	 */
	public void msgLogin(final String phone, final String msgCheckCode, final String Signature) {
		if(BaseUtil.isFastClick(1000)){
			return;
		}
		RequestParams params = new RequestParams();
		// If the session's device id fails PriceUtil.isValidString, the value from g.p() replaces
		// it, which is the same fallback the inherited login methods use.
		String channel = ChannelUtil.getChannel(activity);
		String DeviceId = Session.newInstance(activity).getDeviceId();
		if (!PriceUtil.isValidString(DeviceId)) {
			//如果本地为空，则从SDK中获取
			DeviceId =  g.p();
		}
		// These keys differ in spelling from loginWithPlatform's (Channel vs channel, DeviceId vs
		// deviceid), so each endpoint's names must be kept exactly as written.
		params.add("userName", phone);
		params.add("PhoneCheckCode", msgCheckCode);
		params.add("Channel", channel);
		params.add("DeviceId", DeviceId);
		params.add("Signature", Signature);
		params.add("Platform", AppSettingUtil.getInstance().getAppPlatform());
		HttpClientUtil.getInstance().post(activity, AccountUrls.getInstance2().msgLoginUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onMsgLoginSuccess(phone, statusCode, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				PriceUtil.logBytes("onFailure:" + statusCode + ":", responseBody);
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onMsgLoginFailure(statusCode, body, error);
			}
		});
	}

	/**
	 * 获取手机动态密码
	 */
	public void getMsgCheckCode(final String phone) {
		// This method has no fast-click guard, so every call sends a new request.
		RequestParams params = new RequestParams();
		// The phone is not sent as-is: LoginRequestEncoder.encodeLoginInfo turns it into the
		// single data parameter.
		params.add("data", LoginRequestEncoder.encodeLoginInfo(phone));
		HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().askLoginCodeUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onGetMsgCheckCodeSuccess(statusCode, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				// Failures are also reported to AnalyticsUtil with the Throwable before the
				// callback runs.
				AnalyticsUtil.reportTryCatchException(activity,error);
				bindCallback.onGetMsgCheckCodeFailure(statusCode, body, error);
			}

		});
	}

	/**
	 * 解绑手机之前-获取手机动态密码
	 *
	 * @param phone 手机号
	 */
	public void getUnbindMsgCheckCode(final String phone) {
		RequestParams requestParams = new RequestParams();
		// Unlike getMsgCheckCode, the phone is sent unencoded as mobile to phoneCheckCodeUrl, and
		// there is no fast-click guard.
		requestParams.add("mobile", phone);
		HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().phoneCheckCodeUrl(), requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				bindCallback.onGetUnbindMsgCheckCodeSuccess(statusCode, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
				AnalyticsUtil.reportTryCatchException(activity,error);
				bindCallback.onGetUnbindMsgCheckCodeFailure(statusCode, body, error);
			}
		});
	}

}
