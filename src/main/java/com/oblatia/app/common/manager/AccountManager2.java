package com.oblatia.app.common.manager;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;

/**
 * The same account manager as com.oblatia.app.common.account.AccountManager2, under the name this
 * package's callers use; it shares the one instance's settings.
 */
public class AccountManager2 extends com.oblatia.app.common.account.AccountManager2 {
    private static AccountManager2 instance;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    /**
     * The Sina Weibo app key the sign-in uses (set for SINA in the social service config).
     */
    public String getSINA_APPKEY() {
        String appKey = SocialService.getInstance().getConfig().getAppId(ShareType.SINA);
        return appKey == null ? "" : appKey;
    }
}
