package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * One platform's sharing steps. doShare performs the share, buildShareInfo prepares content and
 * may reuse an old object, and handleResult maps a ShareResult to content.
 */
public abstract class ShareHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 执行分享
	 */
	public abstract void doShare(Activity activity, BaseShareInfo content);

	/**
	 * 处理分享结果
	 * 
	 * @param platform
	 *            要分享的平台
	 * @param content
	 *            要分享的内容
	 */
	public abstract BaseShareInfo handleResult(ShareType platform, BaseShareInfo content, ShareResult result);

	/**
	 * 创建分享内容
	 * 
	 * @param activity
	 *            必传的Activity
	 * @param platform
	 *            必传的分享平台
	 * @param oldContent
	 *            原有的分享对象，不需要传null
	 * @return newContent 新的分享对象
	 */
	public abstract BaseShareInfo buildShareInfo(Activity activity, ShareType platform, BaseShareInfo oldContent);
}
