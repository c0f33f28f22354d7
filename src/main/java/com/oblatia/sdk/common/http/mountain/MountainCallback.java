/*
 * Receives an asynchronous call's outcome: a failure with its throwable, or the parsed result.
 */
package com.oblatia.sdk.common.http.mountain;

public interface MountainCallback<T> {
    void onFailure(MountainCall mountainCall, Throwable th);

    void onResponse(MountainCall mountainCall, MountainResult<T> mountainResult);
}
