package com.oblatia.sdk.common.http.mountain;

/**
 * Maps a host key to its base url and runs background work for mountain calls.
 */
public interface MountainMaker {
    String resolveUrl(String urlKey);

    void scheduleTask(String flag, String name, Runnable command);

    /**
     * The base url for a key (null when unknown).
     */
    default String findHost(String urlKey) {
        return resolveUrl(urlKey);
    }

    /**
     * Runs a call's background request under its task group (the call's task option).
     */
    default void submit(String tag, String taskOption, Runnable task) {
        scheduleTask(taskOption, tag, task);
    }
}
