package com.quasalia.ndk.needlib;

import com.talvotix.utils.BaseMD5Util;

/**
 * Request signatures. The salt the native library added is read from the system property
 * "quasalia.sign.salt" (empty when not set).
 */
public class MD5Utils {
    /** Signature of a cart track report: MD5 of "unid&channel&productId" plus the salt. */
    public static String getTrackCartSign(String text) {
        return BaseMD5Util.getMD5((text == null ? "" : text) + System.getProperty("quasalia.sign.salt", ""));
    }
}
