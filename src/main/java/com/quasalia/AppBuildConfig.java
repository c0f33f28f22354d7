/*
 * Compile-time build constants: the debug, logging and test switches are all off, the build type
 * is release, and the version is code 1, name 1.0.0, alongside package, flavor, key, channel and
 * tag strings.
 */
package com.quasalia;

public final class AppBuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.lgfz.fancash";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_NAME = "fanliangkuai";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final boolean LOG_ENABLED = false;
    public static final boolean TEST_MODE_ENABLED = false;
    public static final String APP_KEY = "8e868f60";
    public static final String CHANNEL_SCOPE = "all";
    public static final String VERSION_TAG = "version1.0.0";
}
