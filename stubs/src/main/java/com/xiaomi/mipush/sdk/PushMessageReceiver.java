// Stand-in for the Xiaomi MiPush SDK (not served by any registry): base receiver the app extends.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands messages and command results carried in the intent extras "message" / "command" to the
 * callbacks. Without a push service nothing sends these intents.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "mipush_type";
    public static final int TYPE_PASS_THROUGH = 0;
    public static final int TYPE_CLICKED = 1;
    public static final int TYPE_ARRIVED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            switch (intent.getIntExtra(EXTRA_TYPE, TYPE_PASS_THROUGH)) {
                case TYPE_CLICKED:
                    onNotificationMessageClicked(context, pushMessage);
                    break;
                case TYPE_ARRIVED:
                    onNotificationMessageArrived(context, pushMessage);
                    break;
                default:
                    onReceivePassThroughMessage(context, pushMessage);
                    break;
            }
        }
        Object command = intent.getSerializableExtra("command");
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            onCommandResult(context, commandMessage);
            if ("register".equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
