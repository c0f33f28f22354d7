/*
 * Pushes values from native code into page scripts by loading javascript: URLs that call named
 * functions. The two-view methods send the same URL to each non-null WebView, so either view may
 * be absent. The clipboard method escapes its text first because the text lands inside a
 * double-quoted string.
 */
package com.quasalia.api;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewJsCaller {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 发送报警消息到H5。
	 */
	public static void sendAlertMessage(WebView mCouponDouhuiWebView,
			WebView mCouponJiajuquanWebView, int distance) {
		if (PatchProxy.isSupport(new Object[] { mCouponDouhuiWebView,
				mCouponJiajuquanWebView, Integer.valueOf(distance) }, null,
				changeQuickRedirect, true, 1048, new Class[] { WebView.class,
						WebView.class, int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { mCouponDouhuiWebView,
					mCouponJiajuquanWebView, Integer.valueOf(distance) }, null,
					changeQuickRedirect, true, 1048);
			return;
		}
		String baseUrl = "javascript:alertMessage(";
		// For a distance of 35 the URL is javascript:alertMessage(35); an int needs no quoting.
		String url = baseUrl + distance + ")";
		if (mCouponDouhuiWebView != null) {
			mCouponDouhuiWebView.loadUrl(url);
		}
		if (mCouponJiajuquanWebView != null) {
			mCouponJiajuquanWebView.loadUrl(url);
		}
	}

	/**
	 * 发送剪贴板的内容到H5
	 */
	public static void sendClipboardText(WebView mCouponDouhuiWebView,
			WebView mCouponJiajuquanWebView, String clipBoard) {
		if (PatchProxy.isSupport(new Object[] { mCouponDouhuiWebView,
				mCouponJiajuquanWebView, clipBoard }, null,
				changeQuickRedirect, true, 1049, new Class[] { WebView.class,
						WebView.class, String.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { mCouponDouhuiWebView,
					mCouponJiajuquanWebView, clipBoard }, null,
					changeQuickRedirect, true, 1049);
			return;
		}
		// 转义后放入JS字符串字面量，避免内容被当作脚本执行
		String escaped = String.valueOf(clipBoard).replace("\\", "\\\\")
				.replace("\"", "\\\"").replace("\n", "\\n")
				.replace("\r", "\\r").replace("%", "\\x25")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
		String baseUrl = "javascript:getClipboard(\"";
		String url = baseUrl + escaped + "\")";
		if (mCouponDouhuiWebView != null) {
			mCouponDouhuiWebView.loadUrl(url);
		}
		if (mCouponJiajuquanWebView != null) {
			mCouponJiajuquanWebView.loadUrl(url);
		}
	}

	/**
	 * 发送信息，告知H5是否需要重新加载。
	 */
	public static void sendReloadMessage(WebView mCouponWebView,
			int IsNeedReload) {
		if (PatchProxy.isSupport(new Object[] { mCouponWebView,
				Integer.valueOf(IsNeedReload) }, null, changeQuickRedirect,
				true, 1050, new Class[] { WebView.class, int.class },
				void.class)) {
			PatchProxy.accessDispatch(new Object[] { mCouponWebView,
					Integer.valueOf(IsNeedReload) }, null,
					changeQuickRedirect, true, 1050);
			return;
		}
		String baseUrl = "javascript:reloadMessage(";
		// IsNeedReload is inserted as a bare number, so 1 gives javascript:reloadMessage(1); a
		// null view means nothing is sent.
		String url = baseUrl + IsNeedReload + ")";
		if (mCouponWebView != null) {
			mCouponWebView.loadUrl(url);
		}
	}

}
