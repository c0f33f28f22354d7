package com.oblatia.app.common.manager;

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
}
