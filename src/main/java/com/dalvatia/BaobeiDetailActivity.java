/*
 * Shows a product detail page in the inherited browser screen, installing its own page client and
 * then loading webLink, with the auth token when webviewWithAuthorization is set. Back steps
 * through the WebView history until none is left, then closes the screen. A history clear whenever
 * webLink itself finishes loading makes that page the first step back.
 */
package com.dalvatia;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.oblatia.common.apm.aspect.AspectWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class BaobeiDetailActivity extends BaseBrowerActivity {

	@Override
	protected void prepareData() {
	}
	
	/**
	 * 初始UI view
	 */
	@Override
	protected void initializeViews() {
		try{
		super.initializeViews();
		mTopBarRight.setVisibility(View.INVISIBLE);
		// The client gets javaScriptList and the inherited loading view, so it must be built after
		// super.initializeViews() has set those up.
		mWebViewClient = new BaobeiWebViewClient(this,javaScriptList);
		WebView mWebView2 = mWebView;
		BaseWebViewClient client = mWebViewClient;
		// 通知APM切面setWebViewClient调用
		JoinPoint joinPoint = Factory.makeJP(setWebViewClientPart, this, mWebView2, client);
		AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
		mWebView2.setWebViewClient(client);
		if (PriceUtil.isValidString(webLink)) {
			if (webviewWithAuthorization) {
				loadUrlWithToken(webLink);
			} else {
				loadUrl(webLink);
			}
		}
		}catch(Throwable e){
			throw rethrow(e);
		}
	}

	/**
	 * WebViewClient 辅助类
	 */
	private class BaobeiWebViewClient extends BaseWebViewClient {

		public BaobeiWebViewClient(Activity context,
				ArrayList<WebAdJsInfo> javaScriptList) {
			super(context, javaScriptList, mLoadingView);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.debug("url:" + url);
			// The match must be exact, so webLink with an extra query or fragment keeps its
			// history.
			if (url.equals(webLink)) {
				view.clearHistory();
			}
		}
	}
	
	/**
	 * 页面返回操作
	 */
	@Override
	public void back() {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				mTopBarClose.setVisibility(View.VISIBLE);
				//REM:隐藏键盘
				KeyboardUtil.hideKeyboard(BaobeiDetailActivity.this);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
	/**
	 * Webview页面刷新
	 */
	@Override
	public void topRightClick() {
		mWebView.reload();
	}
	
	/**
	 * 关闭当前页面
	 */
	@Override
	public void closeClick() {
		finish();
	}
	
	private static JoinPoint.StaticPart setWebViewClientPart;

	private static void initStaticParts() {
		Factory factory = new Factory("BaobeiDetailActivity.java",
				BaobeiDetailActivity.class);
		setWebViewClientPart = factory
				.makeSJP("method-call",
						factory.makeMethodSig("1", "setWebViewClient",
								"android.webkit.WebView",
								"android.webkit.WebViewClient", "client", "",
								"void"), 26);
	}

	static {
		initStaticParts();
	}

	/**
	 * Generics erasure lets any Throwable, checked or not, escape without a throws clause; the
	 * RuntimeException return type only lets callers write "throw rethrow(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
