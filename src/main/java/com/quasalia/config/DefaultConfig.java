/*
 * Provides an empty string as the default value, plus a static patch redirect slot.
 */
package com.quasalia.config;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultConfig {
    public static ChangeQuickRedirect patchRedirect;
    public static String getDefaultString() {
        return "";
    }
}
