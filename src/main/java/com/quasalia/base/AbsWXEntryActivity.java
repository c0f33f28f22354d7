/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity. A non-null message sent from
 * WeChat relaunches the app through its launcher intent, and a shown message carrying a
 * WXAppExtendObject produces a short toast.
 */
package com.quasalia.base;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.talvotix.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理微信授权及分享的回调
 */
public class AbsWXEntryActivity extends WechatHandlerActivity {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 789, new Class[]{WXMediaMessage.class}, Void.TYPE).isSupported) {
			return;
		}
		if (msg != null) {
			// The launcher intent for this package brings the app to its entry point; the message
			// content itself is not read.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	/**
	 * 微信客户端向第三方应用发送一条WXMediaMessage内容，
	 * 第三方应用对该内容进行处理,处理完成后可通过sendResp方法给微信客户端发送一个GetMessageFromWX.Resp，
	 * 显示处理后的内容(微信客户端界面会切换到第三方应用界面)
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 790, new Class[]{WXMediaMessage.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any other media type, or a null message, is ignored.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			ToastUtil.getInstance(this).showShort("微信授权被拒绝");
		}
	}
}
