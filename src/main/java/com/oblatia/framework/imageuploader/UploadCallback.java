/*
 * Receives an upload's failure details, its success id and its progress size updates.
 */
package com.oblatia.framework.imageuploader;

public interface UploadCallback {
    void onFail(String errorCode, String userTag, String errorMsg);

    void onSuccess(String id);

    void onProcess(String id, int currentSize);
}
