/*
 * Contract for starting a load; CacheVersionLoader starts its network fetch here.
 */
package com.quasalia.net;

public interface Loader {
    void load();
}
