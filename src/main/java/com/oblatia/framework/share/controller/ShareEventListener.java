package com.oblatia.framework.share.controller;

import com.oblatia.framework.share.ShareType;

/**
 * 分享事件监听
 *
 */
public interface ShareEventListener {

    /**
     * 编辑视图消失时<br>
     *
     * @param type 分享类型
     */
    public void onEditViewDisappear(ShareType type);

    /**
     * 开始发送
     *
     * @param type 分享类型
     */
    public void onStart(ShareType type);

    /**
     * 分享成功
     *
     * @param type 分享类型
     */
    public void onSuccess(ShareType type);

    /**
     * 分享失败
     *
     * @param type   分享类型
     * @param reason 原因码
     * @param msg    信息
     */
    public void onFailed(ShareType type, int reason, String msg);
}
