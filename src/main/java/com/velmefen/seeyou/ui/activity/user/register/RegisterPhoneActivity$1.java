/*
 * Click listener that holds a RegisterPhoneActivity and opens the email registration screen from
 * that activity's activity field. This happens only when AnnaReceiver.onMethodEnter does not ask
 * for interception, and onMethodExit is reported afterwards.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;

public class RegisterPhoneActivity$1 implements View.OnClickListener {
    final RegisterPhoneActivity activity;

    /**
     * Keeps the given activity, so the listener is tied to that one screen.
     */
    RegisterPhoneActivity$1(RegisterPhoneActivity phoneActivity) {
        super();
        activity = phoneActivity;
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$1", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$1", this,
                    "onClick", new Object[]{v}, "V");
        } else {
            // This uses the public activity field, which must already have been set in
            // onCreate when the click happens.
            RegisterActivity.start(activity.activity);
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$1", this,
                    "onClick", new Object[]{v}, "V");
        }
    }
}
