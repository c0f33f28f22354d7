/*
 * Uploads files through one QiniuManager built from the UploadConfig client parameters, passing
 * each file to it as a single-element list together with the listener. UploadParams are accepted
 * but never read, and async uploads take the same path.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.oblatia.framework.imageuploader.qiniu.QiniuManager;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 七牛图片上传
 */
public class QiniuImageUploader extends ImageUploader {
    private static final String TAG = "QiniuImageUploader";
    private QiniuManager qiniuManager;

    public QiniuImageUploader(Context context, UploadConfig uploadConfig) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        if (uploadConfig == null) {
            throw new RuntimeException("ImageUploaderConfig can not be null");
        }
        qiniuManager = new QiniuManager(context, uploadConfig.getClient());
    }

    @Override
    public void upload(UnUploadPicModel unUploadPicModel, UploadParams uploadParams, UploadListener uploadListener) {
        // One model per manager call, so uploadAll makes one call per file rather than one batch;
        // a null model is put into the list as is.
        List<UnUploadPicModel> datas = new ArrayList<>();
        datas.add(unUploadPicModel);
        qiniuManager.uploadFile(datas, uploadListener);
    }

    @Override
    public void uploadAll(List<UnUploadPicModel> unUploadPicModels, UploadParams uploadParams, final UploadListener uploadListener) {
        // A null or empty list returns without notifying the listener.
        if (unUploadPicModels == null || unUploadPicModels.size() == 0) {
            return;
        }
        for (UnUploadPicModel unUploadPicModel : unUploadPicModels) {
            upload(unUploadPicModel, uploadParams, uploadListener);
        }
    }

    @Override
    public void uploadAsync(UnUploadPicModel unUploadPicModel, UploadParams uploadParams, UploadListener uploadListener) {
        // 异步上传同样走普通上传
        upload(unUploadPicModel, uploadParams, uploadListener);
    }
}
