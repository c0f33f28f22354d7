/*
 * Reuses every LoginPresenter request unchanged and also keeps the view in a field typed as
 * BasicLoginCallback.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;

import com.quasalia.ui.account.callback.BasicLoginCallback;

public class SimpleLoginPresenter extends LoginPresenter {

    private BasicLoginCallback callback;

    public SimpleLoginPresenter(BasicLoginCallback view, Activity activity) {
        super(view, activity);
        this.callback = view;
    }

}
