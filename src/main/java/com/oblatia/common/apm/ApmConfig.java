/*
 * Shared constants for the APM module: label strings, one of which getLabel picks by Config.debug,
 * and two interval lengths of 1000 ms and 60 * 1000 = 60000 ms.
 */
package com.oblatia.common.apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.common.apm.controller.Config;

public class ApmConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String PREFIX = "";

    public final static String SUFFIX = "";

    private final static String KEY_PREFIX = "";

    private final static String KEY_SUFFIX = "";

    public static String getLabel() {
        return Config.debug ? KEY_PREFIX : KEY_SUFFIX;
    }

    public final static int SHORT_INTERVAL_MS = 1000;

    public final static int LONG_INTERVAL_MS = 60 * 1000;
}
