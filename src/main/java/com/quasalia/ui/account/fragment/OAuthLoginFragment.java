/*
 * Runs an OAuth authorization-code login against Taobao inside a WebView. onCreateView picks an
 * app key and secret, initialises TaobaoClient and loads its authorize URL. OAuthWebViewClient
 * watches each page start for the callback URL, stores the code in authCode and starts the single
 * LoginThread. That thread calls requestAccessToken, which trades the code for a token and stores
 * it through saveToken. It then either broadcasts a User locally or finishes the activity. Every
 * method first offers the call to PatchProxy and returns its result when isSupported is set.
 */
package com.quasalia.ui.account.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.R;
import com.quasalia.entity.TbConfigs;
import com.quasalia.ui.account.manager.UnionInfoManager;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.taobao.AccessToken;
import com.quasalia.ui.account.taobao.RefreshToken;
import com.quasalia.ui.account.taobao.TaobaoClient;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.api.internal.util.WebUtils;
import com.wbtech.ums.UmsAgent;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLoginFragment extends Fragment
{
	private WebView webView;
	private FragmentManager fragmentManager;
	/**
	 * Read by every PatchProxy.proxy call in this class and its inner classes; when that call
	 * yields a supported result, the method's own body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;

	private TaobaoClient taobaoClient;

	private OAuthWebViewClient webViewClient;

	/**
	 * Written on the UI thread by onPageStarted and read by LoginThread in requestAccessToken, so
	 * it must be set before the thread starts.
	 */
	private String authCode;

	private LoginThread loginThread = new LoginThread();

	/**
	 * A Thread can be started only once, so this flag keeps a second callback page from calling
	 * start() again and throwing IllegalThreadStateException.
	 */
	private boolean loginStarted = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 2887, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.taobao_login, null);
		fragmentManager = getFragmentManager();

		webView = (WebView) view.findViewById(R.id.tb_login_oauth_wv);

		WebSettings webSetting = webView.getSettings();

		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		//适应移动端屏幕
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		webView.requestFocus();

		webViewClient  = new OAuthWebViewClient();
		webView.setWebViewClient(webViewClient);
		String taobaoKey;
		String taobaoSecret;
		// Key and secret come from the session's TbConfigs only when both are valid strings;
		// otherwise both come from AppSettingUtil, so the pair is never mixed across sources.
		TbConfigs tbConfigs = TypeConvertUtil.safeTypeConvert(Session.newInstance(getContext()).getTbConfigs(), TbConfigs.class);
		if(tbConfigs != null && PriceUtil.isValidString(tbConfigs.getAndroidKey()) && PriceUtil.isValidString(tbConfigs.getAndroidSecret())) {
			taobaoKey = tbConfigs.getAndroidKey();
			taobaoSecret = tbConfigs.getAndroidSecret();
		}else {
			taobaoKey = AppSettingUtil.getInstance().getTbAppKey();
			taobaoSecret = AppSettingUtil.getInstance().getTbAppSecret();
		}
		TaobaoClient.init(this.getActivity().getApplicationContext(), taobaoKey, taobaoSecret, "");

		taobaoClient = TaobaoClient.create(taobaoKey);
		// From here the flow is driven by page-start events on this WebView, handled in
		// OAuthWebViewClient.
		webView.loadUrl(taobaoClient.getAuthorizeUrl());
		return view;
	}

	private class OAuthWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
				String url){
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 2893, new Class[]{WebView.class, String.class}, boolean.class);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
			// Keeps every navigation, including redirects to the callback URL, inside this WebView
			// so that onPageStarted sees it.
			view.loadUrl(url);
			// 记得消耗掉这个事件。给不知道的朋友再解释一下，Android中返回True的意思就是到此为止啦，接下来的事件不需要别人再管了。
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, patchRedirect, false, 2894, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
				return;
			}
			// A null url yields a null Uri, which isOAuthCallback rejects before any query
			// parameter is read.
			Uri uri = url != null ? Uri.parse(url) : null;
			if(isOAuthCallback(uri)){
				String code = uri.getQueryParameter("code");
				// Logs only whether a code arrived, never its value.
				Logger.debug("code："+(code != null ? "***" : null));
				authCode = code;
				// 开始登录请求
				if (loginThread != null && !loginThread.isAlive()){
					if (!loginStarted){
						loginThread.start();
						loginStarted = true;
					}
				}
				// Stops the callback page itself from loading; the code has already been taken
				// from its URL.
				view.stopLoading(); // 取消本次请求
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url){
			if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 2895, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onPageFinished(view, url);
		}
	}

	private static boolean isOAuthCallback(Uri uri) {
		if (uri == null || uri.isOpaque()) {
			return false;
		}
		String scheme = uri.getScheme();
		String host = uri.getHost();
		return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& "oauth.taobao.com".equalsIgnoreCase(host)
				&& "/topcontainer/oauth2_callback_wap.jsp".equals(uri.getPath());
	}

	/**
	 * Moves requestAccessToken off the UI thread, because Android does not allow its blocking HTTP
	 * post on the main thread.
	 */
	class LoginThread extends Thread {
		@Override
		public void run(){
			if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2896, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			requestAccessToken();
		}
	}

	/**
	 * Runs on LoginThread. Exchanges authCode for a token with a form post to the token endpoint,
	 * passing 30000 ms for both timeouts of WebUtils.doPost. If the post, the JSON parse or any
	 * required field fails, control lands in the catch block, which finishes the activity.
	 */
	public void requestAccessToken(){
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2888, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Map<String,String> map = new HashMap<>();
		map.put("grant_type", "authorization_code");
		map.put("code", authCode);
		String taobaoKey;
		String taobaoSecret;
		TbConfigs tbConfigs = TypeConvertUtil.safeTypeConvert(Session.newInstance(getContext()).getTbConfigs(), TbConfigs.class);
		// Same source rule as in onCreateView, but here the fallback pair is the constant strings
		// below rather than AppSettingUtil's values.
		if(tbConfigs != null && PriceUtil.isValidString(tbConfigs.getAndroidKey()) && PriceUtil.isValidString(tbConfigs.getAndroidSecret())) {
			taobaoKey = tbConfigs.getAndroidKey();
			taobaoSecret = tbConfigs.getAndroidSecret();
		}else {
			taobaoKey = "YOUR_TAOBAO_APP_KEY";
			taobaoSecret = "YOUR_TAOBAO_APP_SECRET";
		}
		map.put("client_id", taobaoKey);
		map.put("client_secret", taobaoSecret);
		map.put("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
		map.put("scope", "item");
		map.put("view", "wap");
		map.put("state", "1212");

		try{
			//取得access_token
			String jsonData = WebUtils.doPost("https://oauth.taobao.com/token", map, 30000, 30000);
			JSONObject json = new JSONObject(jsonData);
			String accessToken = json.getString("access_token");
			String url = "https://eco.taobao.com/router/rest?access_token="
					+ accessToken
					+ "&method=taobao.user.buyer.get&v=2.0&fields=user_id,nick,sex,birthday,avatar,vip_info&format=json";

			// The token is stored before the nickname and id are checked, so it is kept even when
			// the branches below finish the activity.
			saveToken(json);
			String userName = json.getString("taobao_user_nick");
			long userId = json.getLong("taobao_user_id");
			Logger.debug("userId："+userId);
			Logger.debug("userName："+userName);
			// Three outcomes: with no valid nickname, or with userId 0, the activity is finished.
			// Otherwise the nickname and id go out in a local broadcast whose action is
			// AppSettingUtil's Taobao login flag.
			if(!PriceUtil.isValidString(userName ))
			{
				//授权失败
				FragmentActivity activity = this.getActivity();
				activity.finish();
				return ;
			}
			else if(userId != 0) {
				if(PriceUtil.isValidString(userName)){
					// Percent-escapes in the nickname are decoded with the platform default
					// charset before the nickname goes into the User.
					userName = URLDecoder.decode(userName);

					User user = new User();
					user.setUserId("" + userId);
					user.setUserName(userName);

					// 广播登录成功的消息
					Intent intent = new Intent(AppSettingUtil.getInstance().getTbLoginFlag());
					intent.putExtra("user", user);
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
				}
			}
			else{
				FragmentActivity activity = this.getActivity();
				activity.finish();
				return ;
			}

		}
		catch(Exception e){
			//授权失败，关闭页面
			FragmentActivity activity = this.getActivity();
			// getActivity() returns null once the fragment is detached, and in that case finish is
			// skipped.
			if (activity != null) {
				activity.finish();
			}
		}

	}

	/**
	 * Copies the refresh-token and access-token fields of the token response into the token
	 * objects and hands the result to UnionInfoManager. A missing required field throws
	 * JSONException, which is swallowed: nothing is stored and the caller carries on. Only the
	 * nickname is read with optString, so it may be absent.
	 */
	private void saveToken(JSONObject json) {
		if (PatchProxy.proxy(new Object[]{json}, this, patchRedirect, false, 2889, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			RefreshToken rfToken = new RefreshToken();
			rfToken.setValue(json.getString("refresh_token"));
			rfToken.setReExpiresIn(json.getLong("re_expires_in"));

			AccessToken ssToken = new AccessToken();
			ssToken.setValue(json.getString("access_token"));
			ssToken.setExpiresIn(json.getLong("expires_in"));
			// Records when the token was saved on the device, not when the server issued it.
			ssToken.setStartDate(new Date());
			ssToken.setUserId(json.getLong("taobao_user_id"));
			ssToken.setUserName(json.optString("taobao_user_nick"));
			ssToken.setTokenType(json.getString("token_type"));
			ssToken.setRefreshToken(rfToken);

			// Save token
			UnionInfoManager.getInstance().setToken(ssToken);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2890, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		// Analytics hooks run only while the fragment is attached to an activity.
		if(getActivity() != null) {
			AnalyticsUtil.onActivityPauseStat(getActivity());
			UmsAgent.d(getActivity());
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2891, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		if(getActivity() != null) {
			AnalyticsUtil.onActivityResumeStat(getActivity());
			UmsAgent.c(getActivity(), getClass().getSimpleName());
		}
	}

	/**
	 * Routes the back key into the WebView's history. True means a page was popped; false means
	 * the host should handle the press itself.
	 */
	public boolean handleBackPress(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2892, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if(webView.canGoBack()){
			webView.goBack();
			return true;
		}
		else{
			return false;
		}
	}
}
