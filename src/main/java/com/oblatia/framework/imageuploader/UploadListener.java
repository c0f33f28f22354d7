package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.result.UploadParams;

/**
 * Progress and outcome of one picture's upload. The result carries the local path (signature),
 * the picture's url (extra) on success, and the error text (token) on failure.
 */
public interface UploadListener {
    void onProcess(String filePath, int progress);

    void onSuccess(UploadParams result);

    void onFail(UploadParams result);
}
