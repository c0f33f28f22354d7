package com.oblatia.framework.http;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblatia.framework.common.UIAction;

/**
 * Opens the login page the app registered (HttpActionRegistry, an Intent under this class).
 */
public class ToLoginAction implements UIAction {
    private static final long serialVersionUID = 1L;

    @Override
    public void fire(Context context, View view) {
        Object target = HttpActionRegistry.getActions().get(ToLoginAction.class);
        if (context == null || !(target instanceof Intent)) {
            return;
        }
        Intent intent = new Intent((Intent) target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
