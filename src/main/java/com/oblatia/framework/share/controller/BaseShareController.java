/*
 * Controllers of this kind share at once: startShare hands straight to prepareShare, with no edit
 * screen in between, and isTextOnly reports false, so subclasses only supply the content to share
 * and their availability checks.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * 基于基类实现的基类
 *
 */
public abstract class BaseShareController extends ShareController {
    public static ChangeQuickRedirect patchRedirect;

    public BaseShareController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    /**
     * Shares at once (no edit page).
     */
    @Override
    public ResultHolder<String> startShare() {
        return prepareShare();
    }

    @Override
    public boolean isTextOnly() {
        return false;
    }
}
