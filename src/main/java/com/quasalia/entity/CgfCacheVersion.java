package com.quasalia.entity;

import java.io.Serializable;

/** The cache version reply (CacheVersionLoader): result holds the versions of the cached pages. */
public class CgfCacheVersion extends BaseEntry {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String Version;
        private String HomeVersion;
        private String CategoryVersion;

        public String getVersion() {
            return Version;
        }

        public String getHomeVersion() {
            return HomeVersion;
        }

        public String getCategoryVersion() {
            return CategoryVersion;
        }
    }
}
