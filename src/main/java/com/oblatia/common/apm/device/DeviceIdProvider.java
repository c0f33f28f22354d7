/*
 * Gives the app a persisted device identifier. getUuid reads the "uuid" preference, and only when
 * that is empty does it build a new value from the Android ID and device info and save it, so
 * later calls return the stored string.
 */
package com.oblatia.common.apm.device;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

public class DeviceIdProvider {

    /**
     * 获取设备uuid，优先读取本地保存的值，没有则生成并保存
     */
    public static String getUuid ( Context context ) {
        //只使用UUID
        String uuid = loadUuid ( context );
        // An absent key reads back as the "" default from loadUuid, which lands here and triggers
        // generation.
        if ( TextUtils.isEmpty ( uuid ) ) {
            uuid = generateUuid ( context );
            saveUuid ( context, uuid );
        }
        return uuid;
    }


    private static String generateUuid ( Context context ) {
        String androidId = AppUtils2.getAndroidId (context);
        // 部分设备的Android ID固定为该值，此时改用随机值
        if ( "9774d56d682e549c".equals ( androidId ) ) {
            Random rnd = new Random ( );
            // Three hex strings of one to eight characters each are concatenated, so the
            // substitute varies in length.
            androidId = Integer.toHexString ( rnd.nextInt ( ) ) + Integer.toHexString ( rnd.nextInt ( ) ) + Integer
                                                                                                                 .toHexString (
                    rnd.nextInt ( ) );
        }

        String deviceInfo = AppUtils2.getDeviceInfo ( );

        // Each int hash widens to a long, so hashes 1 and 2 give
        // "00000000-0000-0001-0000-000000000002"; the upper 32 bits of each half are all zeros or
        // all ones.
        return new UUID ( androidId.hashCode ( ), deviceInfo.hashCode ( ) ).toString ( );
    }

    private static void saveUuid ( Context context, String uuid ) {
        PreferenceUtils.putValue ( context, "uuid", uuid );
    }

    @Nullable
    private static String loadUuid ( Context context ) {
        return ( String ) PreferenceUtils.getValue ( context, "uuid", "" );
    }


}
