/*
 * Builds the QQ friends share from the info's title, content and URL, then passes it through
 * completeShareContent. It checks for QQ before preparing the share: if QQ is missing, it shows a
 * toast and returns a failed result instead of running the base preparation.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.ui.toast.ToastUtils;

/**
 * QQ 好友分享<br>
 */
public class QqFriendsController extends BaseShareController {
    public QqFriendsController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.QQ_FRIENDS;
    }

    @Override
    public ShareContent buildShareContent() {
        ShareContent content = new ShareContent(new com.oblatia.framework.share.sdk.ShareParams());
        content.setTitle(info.getTitle());
        content.setText(info.getContent());
        content.setTargetUrl(info.getUrl());
        completeShareContent(content);
        return content;
    }

    @Override
    public ResultHolder<String> prepareShare() {
        if (!SocialService.getInstance().getQQInstalled(activity)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.share_failed_qq_uninstalled));

            // Only success=false is set on this holder and no value is stored, so callers must
            // check success before reading the holder's content.
            ResultHolder<String> holder = new ResultHolder<String>();
            holder.setSuccess(false);
            return holder;
        }
        return super.prepareShare();
    }
}
