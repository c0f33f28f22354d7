/*
 * Receives the parsed cache version after CacheVersionLoader's request succeeds.
 */
package com.quasalia.net;

import com.quasalia.entity.CgfCacheVersion;

public interface VersionListener {
    void onVersionLoaded(CgfCacheVersion version);
}
