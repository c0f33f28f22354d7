package com.oblatia.framework.http.api;

import java.util.Map;

/**
 * The hosts of each server environment: the hosts every environment has (www), and the sets of
 * the release (product), test and pre-release (yf) environments. HostConfig fills its map with the
 * common hosts, then the set of the current environment, then any extras.
 */
public interface HostConfigSource {
    void addWwwHosts(Map<String, String> hosts);

    void addReleaseHosts(Map<String, String> hosts);

    void addTestHosts(Map<String, String> hosts);

    void addYfHosts(Map<String, String> hosts);

    default void addDefaults(Map<String, String> hosts) {
        addWwwHosts(hosts);
    }

    default void addProduct(Map<String, String> hosts) {
        addReleaseHosts(hosts);
    }

    default void addTest(Map<String, String> hosts) {
        addTestHosts(hosts);
    }

    default void addPreProduct(Map<String, String> hosts) {
        addYfHosts(hosts);
        addHelpUrl(hosts);
    }

    /** Extra hosts of the pre-product (yf) environment. */
    default void addHelpUrl(Map<String, String> hosts) {
    }

    /**
     * Hosts added after the environment's set; none unless a source adds some.
     */
    default void addExtras(Map<String, String> hosts) {
    }
}
