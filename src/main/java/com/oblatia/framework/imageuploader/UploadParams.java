/*
 * Holds the options for one upload; instances can only be created through builder(), whose
 * UploadParamsBuilder collects values that the private constructor copies over. After build,
 * instances can still be changed through public setters, so an uploader can adjust them;
 * OssImageUploader, for example, writes IMAGE into mediaType. Builder fields left unset keep Java
 * defaults (false, 0, null), except uploaderType, which starts at the OSS type value.
 */
package com.oblatia.framework.imageuploader;

/**
 * 上传接口的参数, 使用builder强制定制
 */
public class UploadParams {
    private static final String TAG = "UploadParams";
    // 上传库的类型
    private int uploaderType = ImageupLoaderType.OSS.value();
    // 上传前需要压缩，默认false
    private boolean needCompress;
    // 上传后覆盖原文件，默认false
    private boolean overwrite;
    // 上传时保留原文件
    private boolean keepOriginal = false;
    // 使用异步方式上传
    private boolean async = false;
    // 文件大小
    private long fileSize;
    // 显示进度条
    private boolean showProgress = false;
    // 远端路径
    private String remotePath;
    // Oss上传资源类型
    private ImageUploaderMediaType mediaType;
    // 上传重试次数
    private int retryCount = 0;
    // 强制上传
    private boolean forceUpload;

    /**
     * Besides counting retries, OssImageUploader treats a non-zero value here as the numeric media
     * type when mediaType is null, and defaults mediaType to IMAGE only while this is 0.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    /**
     * Every builder field is copied. useFileName is assigned directly because UploadParams has no
     * setter for it, so it cannot change after build.
     */
    private UploadParams(UploadParamsBuilder builder) {
        setOverwrite(builder.overwrite);
        setNeedCompress(builder.needCompress);
        setUploaderType(builder.uploaderType);
        setKeepOriginal(builder.keepOriginal);
        setAsync(builder.async);
        setFileSize(builder.fileSize);
        setShowProgress(builder.showProgress);
        setRemotePath(builder.remotePath);
        // Still set even though the setter is deprecated, because OssImageUploader reads this
        // value to choose the media type.
        setMediaType(builder.mediaType);
        setRetryCount(builder.retryCount);
        setForceUpload(builder.forceUpload);
        this.useFileName = builder.useFileName;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public ImageUploaderMediaType getMediaType() {
        return mediaType;
    }

    @Deprecated // 此属性已经废弃，不要使用这个
    public void setMediaType(ImageUploaderMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    /**
     * The only way to get an instance, since both the UploadParams and the builder constructors
     * are private.
     */
    public static UploadParamsBuilder builder() {
        return new UploadParamsBuilder();
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }

    /**
     * OssImageUploader.upload uses this to choose putObjectForUser on its cached manager over
     * putObjectWithCallback.
     */
    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    /**
     * Each setter returns the builder for chaining. build can be called more than once, and each
     * call creates a new UploadParams from the builder's current values.
     */
    public static final class UploadParamsBuilder {
        // 上传库的类型
        private int uploaderType = ImageupLoaderType.OSS.value();
        // 上传前需要压缩，默认false
        private boolean needCompress;
        // 上传后覆盖原文件，默认false
        private boolean overwrite;
        // 上传时保留原文件
        private boolean keepOriginal;
        // 使用异步方式上传
        private boolean async;
        // 文件大小
        private long fileSize;
        // 显示进度条
        private boolean showProgress;
        // 远端路径
        private String remotePath;
        // Oss上传资源类型
        private ImageUploaderMediaType mediaType;
        // 上传重试次数, 默认为0次
        private int retryCount;
        // 强制上传
        private boolean forceUpload;

        private UploadParamsBuilder() {
        }

        public UploadParamsBuilder setNeedCompress(boolean needCompress) {
            this.needCompress = needCompress;
            return this;
        }

        public UploadParamsBuilder setUploaderType(int uploaderType) {
            this.uploaderType = uploaderType;
            return this;
        }

        public UploadParamsBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public UploadParams build() {
            return new UploadParams(this);
        }

        public UploadParamsBuilder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public UploadParamsBuilder setKeepOriginal(boolean keepOriginal) {
            this.keepOriginal = keepOriginal;
            return this;
        }

        public UploadParamsBuilder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public UploadParamsBuilder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public UploadParamsBuilder setRemotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        /**
         * 已废弃，请不要使用。
         */
        @Deprecated
        public UploadParamsBuilder setMediaType(ImageUploaderMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * 设置重试次数
         */
        public UploadParamsBuilder setRetryCount(int retryCount) {
            // A non-zero value also stops OssImageUploader from defaulting mediaType to IMAGE and
            // is used as the media type when none is set.
            this.retryCount = retryCount;
            return this;
        }

        public UploadParamsBuilder setForceUpload(boolean forceUpload) {
            this.forceUpload = forceUpload;
            return this;
        }

        // 以本地文件名作为远端文件名
        private boolean useFileName;

        /**
         * The field is declared after the other setters, which Java allows; it stays false unless
         * set here.
         */
        public UploadParamsBuilder setUseFileName(boolean useFileName) {
            this.useFileName = useFileName;
            return this;
        }

    }

    private boolean useFileName;

    /**
     * Whether the remote file keeps the local file's name.
     */
    public boolean isUseFileName() {
        return useFileName;
    }
}
