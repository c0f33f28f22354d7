/*
 * Builds the QQ zone share in the same way as the QQ friends share, and adds QQ-zone-specific
 * display rules. The top title from the info takes priority over a string resource. The third view
 * passed in is hidden. Content is limited to 160. Preparation checks that QQ is installed and
 * returns a failed holder when it isn't, so the base preparation never runs without QQ.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

/**
 * QQ空间 分享<br>
 */
public class QqZoneController extends BaseShareController {

    public QqZoneController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.QQ_ZONE;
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

    /**
     * Only views[2] is touched, so the array must hold at least three entries and the third must
     * be a TextView, or the cast or index throws.
     */
    @Override
    public void hideThirdView(View[] views) {
        ((TextView) views[2]).setVisibility(View.GONE);
    }

    @Override
    public String getShareTitle() {
        // A top title that is null or empty (as StringUtils2.isNull judges it) falls back to the
        // QQ zone resource string; any other value is shown as given.
        if (!StringUtils2.isNull(info.getTopTitle())) {
            return info.getTopTitle();
        } else {
            return this.activity.getResources().getString(R.string.share_title_qqzone);
        }
    }

    /**
     * Content limit for QQ zone, against 280 for the Sina controller in this package.
     */
    @Override
    int getMaxContentLength() {
        return 160;
    }

    /**
     * 未安装QQ时提示并返回失败
     */
    @Override
    public ResultHolder<String> prepareShare() {
        if (!SocialService.getInstance().getQQInstalled(activity)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.share_failed_qq_uninstalled));
            ResultHolder<String> holder = new ResultHolder<String>();
            holder.setSuccess(false);
            return holder;
        }
        return super.prepareShare();
    }

}
