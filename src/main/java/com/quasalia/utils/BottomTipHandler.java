/*
 * Builds the final link for a bottom tip and opens it. It picks the source URL by the tip's
 * data-source flag. Numeric channels rewrite the URL on the spot, either by substituting a user ID
 * or by appending a token. Other channels fetch an unid first and rewrite the URL in the callback.
 * Each path that opens a page first writes the result into both URL fields of the tip, and the
 * listener fires after opening, or on its own when the unid fetch fails.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.entity.BottomTip;
import com.quasalia.listener.ClickListener;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;

public class BottomTipHandler {
	/**
	 * Shared by every call; the asynchronous success callback writes it again later, so it holds
	 * whichever URL was set last.
	 */
	static String currentUrl = "";
	/**
	 *
	 * @param clickListener   处理结束后回调 onClick, 跳转页面写在 openTipPage 方法里
	 */
	public static void handleTip(Activity activity, BottomTip mBottomTip, ClickListener clickListener){
		String channel = mBottomTip.getChannel();
		boolean newDataSource = mBottomTip.getNewDataSource();
		if (newDataSource) {
			mBottomTip.getMallIdentifier();
			currentUrl = mBottomTip.getAppPromotionUrl();
		}else {
			mBottomTip.getSourceMall();
			currentUrl = mBottomTip.getLink();
		}
		//数字渠道不需要获取 unid
		if (StringUtils.isNumeric(channel)) {
			//含 UserID 的链接
			if (currentUrl.contains("UserID")) {
				String channelID = LabelResolver.resolveLabel(mBottomTip.getChannel(), LabelResolver.typeCode3);
				channelID = StringUtils.getQuasaliaChannelId(channelID, Session.newInstance(activity).getUserId()); //直接使用自己的id
				currentUrl = StringUtils.replaceUserId(currentUrl, channelID);
				mBottomTip.setLink(currentUrl);
				mBottomTip.setAppPromotionUrl(currentUrl);
			}else {
				//一般的添加 token
				String token = Session.newInstance(activity).getToken();
				currentUrl = StringUtils.addToken(currentUrl,token);
				mBottomTip.setLink(currentUrl);
				mBottomTip.setAppPromotionUrl(currentUrl);
			}
			openTipPage(activity, currentUrl, mBottomTip);
			clickListener.onClick();
		}else {

			// Captures the URL as it is now, because the static field may be overwritten by
			// another call before the callback runs.
			final String tipUrl = currentUrl;
			AppFileUtil.fetchUnid(activity, new EncryptyUnidCallBack() {
				@Override
				public void onSuccess(String response) {
					String channelCode = LabelResolver.resolveLabel(mBottomTip.getChannel(), LabelResolver.typeCode1);
					String channelID = StringUtils.getQuasaliaChannelId(channelCode, response);
					String url = StringUtils.replaceEncyptUserId(tipUrl, "unid", channelID, response, channelCode);
					currentUrl = url;
					// Stores the unid followed directly by the channel code, e.g. unid u1 and code
					// c2 give u1c2.
					mBottomTip.setUnidWithChannel(response + channelCode);
					mBottomTip.setLink(url);
					mBottomTip.setAppPromotionUrl(url);
					openTipPage(activity, url, mBottomTip);
					clickListener.onClick();
				}
				@Override
				public void onFail(String response) {
					clickListener.onClick();
				}
			});
		}
	}

	private static void openTipPage(Activity activity, String currentUrl, BottomTip mBottomTip) {
		// Either substring marks the tip as an AI-Taobao page and passes a fixed page title; other
		// URLs pass no title.
		if (currentUrl.contains("cashback.example/home/loading") || currentUrl.contains("ai.m.taobao.com")){
			mBottomTip.setAiTaobao(true);
			PageNavigator.openCommonProduct(activity, mBottomTip, null, "come_from_h5", null, "搜索结果-淘宝网");
		}else {
			PageNavigator.openCommonProduct(activity, mBottomTip, null, "come_from_h5", null, null);
		}
	}
}
