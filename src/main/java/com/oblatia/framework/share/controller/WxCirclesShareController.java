/*
 * Shares to WeChat Moments with immediate sharing inherited from the base controllers.
 * createShareObject fills a ShareContent with the info's title, content and URL, then adds a
 * thumbnail. isAvailable layers a check that WeChat is installed on top of the parent's result.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareParams;

/**
 * 微信朋友圈分享
 *
 */
public class WxCirclesShareController extends ThumbnailShareController {
    public static ChangeQuickRedirect patchRedirect;

    public WxCirclesShareController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.WX_CIRCLES;
    }

    @Override
    public ShareContent createShareObject() {
        // A Robust patch that handles this call supplies the content instead of the steps below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13461, new Class[0], ShareContent.class);
        ShareContent shareContent;
        if (proxyResult.isSupported) {
            shareContent = (ShareContent) proxyResult.result;
        } else {
            shareContent = new ShareContent(new ShareParams());
            shareContent.setTitle(info.getTitle());
            shareContent.setText(info.getContent());
            shareContent.setTargetUrl(info.getUrl());
            attachThumbnail(shareContent);
        }

        return shareContent;
    }

    @Override
    public ResultHolder<Boolean> isAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13462, new Class[0],
                ResultHolder.class);
        ResultHolder<Boolean> result;
        if (proxyResult.isSupported) {
            result = (ResultHolder) proxyResult.result;
        } else {
            // The parent's holder is reused: when WeChat is installed it is returned unchanged;
            // otherwise it is turned into a failure with code 400 and a message saying WeChat is
            // not installed.
            result = super.isAvailable();
            if (!SocialService.getInstance().getWechatInstalled(activity)) {
                result.setSuccess(false);
                result.setMessage("未安装微信");
                result.setCode(400);
            }
        }
        return result;
    }
}
