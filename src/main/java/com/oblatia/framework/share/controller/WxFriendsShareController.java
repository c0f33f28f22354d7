/*
 * Shares to WeChat friends with the same title, text, URL and thumbnail as the Moments controller,
 * plus an optional mini program. createShareObject builds the link content first, then calls
 * attachMiniProgram. That step adds the mini program only when the info carries a path.
 * isAvailable fails the parent's result when WeChat is not installed, and sharing starts at once
 * through the inherited startShare.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;

/**
 * 微信好友分享
 *
 */
public class WxFriendsShareController extends ThumbnailShareController {
    public static ChangeQuickRedirect patchRedirect;

    public WxFriendsShareController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.WX_FRIENDS;
    }

    @Override
    public ShareContent createShareObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13466, new Class[0],
                ShareContent.class);
        ShareContent shareContent;
        if (proxyResult.isSupported) {
            shareContent = (ShareContent) proxyResult.result;
        } else {
            shareContent = new ShareContent(new ShareParams());
            shareContent.setTitle(info.getTitle());
            shareContent.setText(info.getContent());
            shareContent.setTargetUrl(info.getUrl());
            attachThumbnail(shareContent);
            // Called after the thumbnail is attached, on the same ShareContent, so a mini program
            // is added on top of the link fields rather than replacing them.
            attachMiniProgram(shareContent);
        }
        return shareContent;
    }

    /**
     * 附加小程序分享。
     */
    private void attachMiniProgram(ShareContent shareContent) {
        // Three conditions must all hold: no Robust patch handled the call, info is not null, and
        // the mini program path is not empty; the id is not checked and is copied as is.
        if (!PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, 13467, new Class[]{ShareContent.class},
                Void.TYPE).isSupported && info != null && !TextUtils.isEmpty(info.getMiniProgramPath())) {
            MiniProgramMedia miniProgramMedia = new MiniProgramMedia();
            miniProgramMedia.setMiniProgramId(info.getMiniProgramId());
            miniProgramMedia.setPath(info.getMiniProgramPath());
            // Without a path nothing is set here, and the content keeps only the title, text, URL
            // and thumbnail.
            shareContent.setMiniProgram(miniProgramMedia);
        }
    }

    @Override
    public ResultHolder<Boolean> isAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13468, new Class[0],
                ResultHolder.class);
        ResultHolder<Boolean> result;
        if (proxyResult.isSupported) {
            result = (ResultHolder<Boolean>) proxyResult.result;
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
