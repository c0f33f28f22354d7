/*
 * Builds an SMS share from the info's title, content and URL, appending the URL to the message
 * text when one is present, since the text is what an SMS carries.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 短信 分享<br>
 */
public class SmsController extends BaseShareController {

    public SmsController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.SMS;
    }

    @Override
    public ShareContent buildShareContent() {
        ShareContent content = new ShareContent(new com.oblatia.framework.share.sdk.ShareParams());
        content.setTitle(info.getTitle());
        content.setText(info.getContent());
        content.setTargetUrl(info.getUrl());
        // 有链接时把链接拼接到短信正文
        if (!StringUtils2.isEmpty(content.getTargetUrl()))
            content.setText(StringUtils2.concat(content.getText(), content.getTargetUrl()));
        // This runs after the URL is appended, so completeShareContent sees the combined text.
        completeShareContent(content);
        return content;
    }

}
