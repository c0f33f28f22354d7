package com.oblatia.framework.share;

import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Changes what is shared for one platform just before sharing (e.g. a shorter text for Weibo).
 * Override either method; by default nothing changes.
 */
public abstract class ShareInfoModifier {

    public BaseShareInfo modifyShareInfo(ShareType type, BaseShareInfo info) {
        return info;
    }

    public BaseShareInfo modify(ShareType type, BaseShareInfo info) {
        return modifyShareInfo(type, info);
    }
}
