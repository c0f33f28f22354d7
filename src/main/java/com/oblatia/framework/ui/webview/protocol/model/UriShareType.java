/*
 * Enum of share targets, from the bottom list to single channels and clipboard copy; the constants
 * carry no data, so their declaration order fixes their ordinal values.
 */
package com.oblatia.framework.ui.webview.protocol.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum UriShareType {
    /** 底部列表 */
    share_bottom,
    /** 新浪微博*/
    share_weibo,
    /** 微信朋友*/
    share_weixin_friend,
    /** 微信朋友圈*/
    share_weixin_circle,
    /** QQ空间*/
    share_qq_zone,
    /** QQ*/
    share_qq,
    /** 短信*/
    share_sms,
    /** 复制到粘贴板*/
    share_copy_to_clipbroad;

    public static ChangeQuickRedirect changeQuickRedirect;
}
