/*
 * Loads one fixed product page in a WebView while network images are blocked, then restores them
 * after the page finishes. The client unblocks network images at once and, one second later, turns
 * on automatic image loading if it is off.
 */
package com.dalvatia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quasalia.R;

public class WebViewTestActivity extends Activity {
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_test);
		webView = (WebView) findViewById(R.id.mWebView_test);
        ProgressBar webViewPb = new ProgressBar(this);

		webView.getSettings().setJavaScriptEnabled(true);//支持JS访问
		webView.getSettings().setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheMaxSize(24 * 1024 * 1024);
		webView.setWebChromeClient(new WebChromeClient()); 
		webView.setWebViewClient(new TestWebViewClient());

		// The load is posted 100 ms later through a Handler on the thread running onCreate, so it
		// runs after onCreate has returned.
		new Handler().postDelayed(new Runnable(){
			public void run() {
			webView.loadUrl("https://detail.tmall.com/item.htm?id=534027330718&ali_trackid=YOUR_ALI_TRACKID");
			}
		},100);


		
	}
	
	class TestWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The check reads the view passed in but changes the activity's webView; these are the
			// same WebView only because this client is set on that single view.
			if (view.getSettings().getBlockNetworkImage()) {
				//只有当自己控制blocknetworkimages才进行这个处理，否则不处理
				webView.getSettings().setBlockNetworkImage(false);
			}
			// 页面加载完后延迟开启图片自动加载
			new Handler().postDelayed(new Runnable(){
				public void run() {
					enableImageLoading();
				}
			}, 1000);
		}
		/**
		 * The setting is changed only when it is off; otherwise it is left as is.
		 */
		final void enableImageLoading() {
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
		
		
	}
}
