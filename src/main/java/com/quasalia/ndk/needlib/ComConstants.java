package com.quasalia.ndk.needlib;

import java.nio.charset.StandardCharsets;

/**
 * Keys of the app's local file encryption. The original build kept them in a native library;
 * here they come from the system properties "quasalia.file.iv" and "quasalia.file.key"
 * (empty when not set, and callers then skip the encrypted data).
 */
public class ComConstants {
    public static byte[] getFileIv() {
        return System.getProperty("quasalia.file.iv", "").getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getFileSecKey() {
        return System.getProperty("quasalia.file.key", "").getBytes(StandardCharsets.UTF_8);
    }
}
