/*
 * Holds one constant: a receive permission string scoped to the package name.
 */
package com.quasalia;

public final class PushManifestConfig {
    public static final class ReceivePermission {
        public static final String RECEIVE_PERMISSION = "com.lgfz.fancash.permission.MIPUSH_RECEIVE";
    }
}
