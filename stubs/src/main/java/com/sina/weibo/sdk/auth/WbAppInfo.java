// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): the installed Weibo client.
package com.sina.weibo.sdk.auth;

public class WbAppInfo {
    private final String packageName;
    private final int supportVersion;

    public WbAppInfo(String packageName, int supportVersion) {
        this.packageName = packageName;
        this.supportVersion = supportVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public boolean isLegal() {
        return packageName != null && packageName.length() > 0;
    }
}
