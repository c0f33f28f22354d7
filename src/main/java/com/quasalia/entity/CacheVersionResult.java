/*
 * Holds a long Version and a ShowTime string from a cache-version reply; Version defaults to 0 and
 * ShowTime to null until set.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class CacheVersionResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long Version;

    public long getVersion() {
        return Version;
    }

    public void setVersion(long version) {
        Version = version;
    }

    private String ShowTime;
    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

}
