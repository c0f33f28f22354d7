package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.result.UploadParams;

import java.io.File;

/**
 * Uploads pictures with the uploader of the configured kind (OSS unless set otherwise) and tells
 * the caller's UploadCallback: onSuccess with the local path, onProcess with percent, onFail with
 * the error text.
 */
public class ImageUploadManager {
    private static volatile ImageUploadManager instance;

    private Context context;
    private UploadConfig config;
    private ImageupLoaderType uploaderType = ImageupLoaderType.OSS;
    private ImageUploader uploader;

    public static ImageUploadManager getInstance() {
        if (instance == null) {
            synchronized (ImageUploadManager.class) {
                if (instance == null) {
                    instance = new ImageUploadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, UploadConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.uploader = null;
    }

    public synchronized void setUploaderType(ImageupLoaderType type) {
        if (type != null && type != uploaderType) {
            uploaderType = type;
            uploader = null;
        }
    }

    private synchronized ImageUploader getUploader() {
        if (uploader == null && context != null) {
            uploader = UploaderFactory.create(context, uploaderType, config);
        }
        return uploader;
    }

    public void uploadModel(UnUploadPicModel model, com.oblatia.framework.imageuploader.UploadParams params,
                            final UploadCallback callback) {
        ImageUploader imageUploader = getUploader();
        if (imageUploader == null) {
            if (callback != null) {
                callback.onFail("not initialized", model == null ? "" : model.strFilePathName, "image uploader is not initialized");
            }
            return;
        }
        imageUploader.uploadAsync(model, params, new UploadListener() {
            @Override
            public void onProcess(String filePath, int progress) {
                if (callback != null) {
                    callback.onProcess(filePath, progress);
                }
            }

            @Override
            public void onSuccess(UploadParams result) {
                String path = result == null ? null : result.getSignature();
                if (result != null && !TextUtils.isEmpty(path)) {
                    ImageUrlUtils.putImageUrl(new File(path).getName(), result.getExtra());
                }
                if (callback != null) {
                    callback.onSuccess(path);
                }
            }

            @Override
            public void onFail(UploadParams result) {
                if (callback != null) {
                    callback.onFail(result == null ? "" : result.getSessionId(),
                            result == null ? "" : result.getSignature(),
                            result == null ? "" : result.getToken());
                }
            }
        });
    }

    /**
     * Uploads with the uploader's own result object: the listener gets the UploadParams result
     * (getExtra() is the remote url). A non-null config is used for this upload instead of the one
     * given to init2.
     */
    public void uploadModel(UnUploadPicModel model, com.oblatia.framework.imageuploader.UploadParams params,
                            UploadConfig uploadConfig, final UploadListener listener) {
        ImageUploader imageUploader;
        synchronized (this) {
            imageUploader = uploadConfig != null && context != null
                    ? UploaderFactory.create(context, uploaderType, uploadConfig) : getUploader();
        }
        if (imageUploader == null) {
            if (listener != null) {
                UploadParams failure = new UploadParams();
                failure.setToken("image uploader is not initialized");
                listener.onFail(failure);
            }
            return;
        }
        imageUploader.uploadAsync(model, params, new UploadListener() {
            @Override
            public void onProcess(String filePath, int progress) {
                if (listener != null) {
                    listener.onProcess(filePath, progress);
                }
            }

            @Override
            public void onSuccess(UploadParams result) {
                String path = result == null ? null : result.getSignature();
                if (result != null && !TextUtils.isEmpty(path)) {
                    ImageUrlUtils.putImageUrl(new File(path).getName(), result.getExtra());
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFail(UploadParams result) {
                if (listener != null) {
                    listener.onFail(result);
                }
            }
        });
    }
}
