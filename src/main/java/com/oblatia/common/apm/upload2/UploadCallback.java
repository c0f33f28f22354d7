package com.oblatia.common.apm.upload2;

/**
 * Outcome of an APM file upload (IApmDepend.postZip): the uploaded file's name, or the error.
 */
public interface UploadCallback {

    void onSuccess(String name);

    void onFailure(String error);
}
