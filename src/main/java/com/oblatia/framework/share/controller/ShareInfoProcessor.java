package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * 分享信息处理器
 * <br>
 * 允许在分享流程中，修改需要分享内容<br>
 * 改处理器允许在线程中使用
 *
 */
public abstract class ShareInfoProcessor {


    /**
     * 重新处理分享结果
     */
    public abstract BaseShareInfo processResult(ShareType type, BaseShareInfo info, ShareResult result);

    /**
     * 重新处理分享信息<br>
     * <br>
     * 允许在分享事件中修改需要分享的内容
     */
    public abstract BaseShareInfo processInfo(Activity currentActivity, ShareType type, BaseShareInfo info);
}
