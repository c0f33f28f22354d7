package com.quasalia.ui.account.activity;

/**
 * Account login entry: the same phone/check-code login as LoginActivity. It also names the login
 * result callback that the register, check-code and password screens hand on.
 */
public class AccountLoginActivity extends LoginActivity {

    public interface ILoginResult {
        void onStart();

        /** Login done; mark is the one given when the login was asked for. */
        void onFinish(String mark);

        void onFail();
    }
}
