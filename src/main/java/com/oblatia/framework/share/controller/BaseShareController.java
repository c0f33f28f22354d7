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
     * Returns null rather than a ResultHolder, so callers must handle a null result from
     * controllers that keep this.
     */
    @Override
    public ResultHolder<String> startShare() {
        return null;
    }

    @Override
    public boolean isTextOnly() {
        return false;
    }
}
