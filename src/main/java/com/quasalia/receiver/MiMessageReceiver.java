/*
 * Receives MiPush SDK callbacks and forwards them to MiPushManager: pass-through messages,
 * notification clicks and notification arrivals each record the message's topic or alias and are
 * dispatched with their own code, 1, 2 and 3 respectively. Command results only update the cached
 * registration id, alias, account, accept-time window or topic, and log a localized status line.
 * Among the command callbacks, only a successful registration reaching onReceiveRegisterResult is
 * passed on, through dispatchCommand. The cached fields are only read to build log text within
 * this class.
 */
package com.quasalia.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Filled by the Robust hot-fix library; a patch stored here takes over the method it covers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last values reported by the push SDK; each is overwritten by the latest matching callback.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // If a hot patch covers this method, PatchProxy runs it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 1498, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 1498, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE);
            return;
        }
        Log.e("com.quasalia", "onReceivePassThroughMessage is called. " + message.toString());
        Log.e("com.quasalia", "Receive a passthrough message. Content is" + message.getContent());
        // A topic, when present, wins over an alias; a message with neither leaves both fields as
        // they were.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // Code 1 tells MiPushManager this is a pass-through message; clicks use 2 and arrivals use
        // 3.
        MiPushManager.getInstance(context).dispatchMessage(1, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Same hot-patch hand-over as above, for the click callback.
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 1499, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 1499, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE);
            return;
        }
        Log.e("com.quasalia", "onNotificationMessageClicked is called. " + message.toString());
        Log.e("com.quasalia", "Clicked a notification message. Content is" + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e("com.quasalia", "用户点击了通知消息");
        Log.e("com.quasalia", "通知消息是" + message.toString());
        Log.e("com.quasalia", "点击后,会进入应用");
        // Dispatched only after the logging above, with the click code 2.
        MiPushManager.getInstance(context).dispatchMessage(2, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same hot-patch hand-over as above, for the arrival callback.
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 1500, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 1500, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE);
            return;
        }
        Log.e("com.quasalia", "onNotificationMessageArrived is called. " + message.toString());
        Log.d("com.quasalia", "Arrived a notification message. Content is" + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // Arrivals use code 3, so MiPushManager can tell them apart from clicks on the same
        // message type.
        MiPushManager.getInstance(context).dispatchMessage(3, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Same hot-patch hand-over as above, for command results.
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 1501, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 1501, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE);
            return;
        }
        Log.e("com.quasalia", "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First and second command arguments, or null when the list is missing or too short; e.g.
        // a one-element list gives cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 counts as success; for the other commands a failure message is
            // formatted with the SDK's reason, while a failed registration logs a fixed string.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e("com.quasalia", "MiPush registerId = " + mRegId);
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On unset success the alias field is set to the argument, not cleared, so it
                // still holds the alias that was removed.
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // On success this branch reads no arguments and reports the topic cached by earlier
            // callbacks.
            if (message.getResultCode() == 0L) {
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Accept-time carries two arguments, start and end, and both are formatted into
                // the success message.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Commands not listed above log only the reason text from the message.
            log = message.getReason();
        }
        Log.e("com.quasalia", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Same hot-patch hand-over as above, for registration results.
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 1502, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 1502, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE);
            return;
        }
        Log.e("com.quasalia", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Only a successful registration is forwarded to MiPushManager, after the id is
                // cached; failures are logged and go no further.
                mRegId = cmdArg1;
                MiPushManager.getInstance(context).dispatchCommand(message);
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            // Any command other than register here logs just the message's reason.
            log = message.getReason();
        }
        Log.e("com.quasalia", log);
    }

}
