// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): creates the API handle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

/** The handle answers from the device's package list: is the WeChat app installed. */
public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                if (context == null) {
                    return false;
                }
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            /** Without the SDK there is no API level to compare; an installed app is taken as supported. */
            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }
        };
    }
}
