/*
 * Declares the common uploader contract: one item through upload or uploadAsync, or a list through
 * uploadAll, each taking UploadParams and an UploadListener. UploaderFactory returns concrete
 * subclasses of it.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

import java.util.List;

public abstract class ImageUploader {
    public static ChangeQuickRedirect patchRedirect;

    public abstract void upload(UnUploadPicModel item, UploadParams uploadParams, UploadListener listener);

    public abstract void uploadAsync(UnUploadPicModel item, UploadParams uploadParams, UploadListener listener);

    public abstract void uploadAll(List<UnUploadPicModel> items, UploadParams uploadParams, UploadListener listener);
}
