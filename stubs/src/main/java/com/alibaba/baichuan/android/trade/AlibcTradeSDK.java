// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): SDK init.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * Plain stand-in: the trade SDK (and its security component) is not present, so init reports
 * failure. The application context is still kept for the auth context, and the channel is kept.
 */
public class AlibcTradeSDK {
    public static final int INIT_FAILED = -1;
    private static volatile String channelType;
    private static volatile String channelName;

    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (application != null) {
            KernelContext.context = application.getApplicationContext();
        }
        if (callback != null) {
            callback.onFailure(INIT_FAILED, "Alibc trade SDK is not available in this build");
        }
    }

    public static boolean setChannel(String type, String name) {
        channelType = type;
        channelName = name;
        return true;
    }

    public static String getChannelType() {
        return channelType;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void destory() {
        channelType = null;
        channelName = null;
    }
}
