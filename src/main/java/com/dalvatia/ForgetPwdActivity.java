/*
 * Hosts the password-reset web page in the shared browser activity and closes itself once a
 * navigation reaches a URL containing /resetpasswordsuccess. initializeViews installs a
 * ForgetPwdWebViewClient, first reporting the call to AspectWebView through a join point that
 * preClinit builds at class load, and then loads webLink. The back, finish and top-right handlers
 * decide how the screen leaves and what the top bar does.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseBrowerActivity {
	static {
		// Runs at class load and fills setWebViewClientJoinPoint; because that field is declared
		// later with no initializer, nothing resets the value afterwards.
		preClinit();
	}

	private class ForgetPwdWebViewClient extends BaseWebViewClient {

		public ForgetPwdWebViewClient(Activity context, ArrayList<WebAdJsInfo> javaScriptList) {
			super(context, javaScriptList, ForgetPwdActivity.this.mLoadingView);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (url.contains("/resetpasswordsuccess")) {
				finish();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The success check closes the activity but still lets the base client decide how the
			// WebView handles the URL.
			if (url.contains("/resetpasswordsuccess")) {
				finish();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	// Join point for the woven setWebViewClient call
	private static void preClinit() {
		Factory factory = new Factory("ForgetPwdActivity.java", ForgetPwdActivity.class);
		setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView",
				"android.webkit.WebViewClient", "client", "", "void"), 53);
	}


	@Override
	public void back() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}

	}

	@Override
	public void closeClick() {

	}

	private static JoinPoint.StaticPart setWebViewClientJoinPoint;

	@Override
	protected void initializeViews() {
		super.initializeViews();
		mTopBarRight.setVisibility(View.INVISIBLE);
		// The client is installed before the load below so the success-URL checks apply from the
		// first navigation.
		mWebViewClient = new ForgetPwdWebViewClient(this, javaScriptList);
		JoinPoint joinPoint1 = Factory
				.makeJP(setWebViewClientJoinPoint, this, mWebView, mWebViewClient);
		com.oblatia.common.apm.aspect.AspectWebView.getInstance().beforeSetWebViewClient(joinPoint1);
		mWebView.setWebViewClient(mWebViewClient);
		if (PriceUtil.isValidString(webLink)) {
			if (webviewWithAuthorization) {
				loadUrlWithToken(webLink);
			} else {
				loadUrl(webLink);
			}
		}
	}

	@Override
	protected void prepareData() {}

	@Override
	public void topRightClick() {
		// Does nothing without a bottom menu dialog; in refresh mode it reloads, otherwise it
		// opens the share menu for webLink.
		if (bottomMenuDialog != null) {
			if (bottomMenuDialog.isRefreshMode()) {
				refresh();
			} else {
				bottomMenuDialog.showShareMenu(null, null, mWebViewClient, webLink);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the bottom-out exit animation replaces the default one.
		overridePendingTransition(0, R.anim.push_bottom_out);
		KeyboardUtil.hideKeyboard(this);
	}

}
