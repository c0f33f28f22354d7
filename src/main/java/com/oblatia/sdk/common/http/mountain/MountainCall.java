package com.oblatia.sdk.common.http.mountain;

/**
 * One prepared mountain request.
 */
public interface MountainCall {
    HttpRequest getRequest();

    MountainResult execute() throws Exception;

    /**
     * Runs the call in the background and reports on the main thread.
     */
    void enqueue(MountainCallback callback);

    void cancel();
}
