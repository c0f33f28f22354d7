package com.quasalia.init;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.quasalia.receiver.MiPushManager;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Init module of the push part ("PushInit" in the app's module list): registers with MiPush
 * (its messages reach MiMessageReceiver and MiPushManager), keeps it paused when the user has
 * stopped push, and names the device by the signed-in user ("push-v1-" + user id).
 */
@Usopp(PushInit.TAG)
public class PushInit {
    public static final String TAG = "PushInit";
    private final Context mContext;

    public PushInit() {
        mContext = ApplicationHolder.getContext();
    }

    /** Runs on the main thread: MiPushManager's handlers need its Looper. */
    @AppApplication
    public void init() {
        if (mContext == null) {
            return;
        }
        Session session = Session.newInstance(mContext);
        MiPushManager pushManager = MiPushManager.getInstance(mContext);
        pushManager.enablePush();
        if (session.getStopPush()) {
            pushManager.pausePush();
        }
        String userId = session.getUserId();
        if (PriceUtil.isValidString(userId)) {
            MiPushClient.setAlias(mContext, "push-v1-" + userId, null);
        }
    }
}
