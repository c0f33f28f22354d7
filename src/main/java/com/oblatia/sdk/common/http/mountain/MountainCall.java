package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;

/**
 * One prepared mountain request (MountainCallImpl); it executes once.
 */
public interface MountainCall {
    HttpRequest getRequestSpec() throws IOException;

    MountainResult execute() throws Exception;

    /**
     * Executes and parses the body (or a "/v2/" answer's "data") into the given type.
     */
    <R> MountainResult<R> executeAs(Class<R> type) throws Exception;

    /**
     * Runs the call in the background and reports on the main thread.
     */
    void enqueue(MountainCallback callback);

    void enqueueTagged(String tag, MountainCallback callback);

    <R> void enqueueAs(Class<R> type, MountainCallback<R> callback);

    <R> void enqueueTaggedAs(String tag, Class<R> type, MountainCallback<R> callback);

    void cancel();
}
