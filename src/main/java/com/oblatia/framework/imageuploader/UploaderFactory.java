/*
 * Builds the uploader for a backend type, passing the same context and config to either
 * implementation.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploaderFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static ImageUploader create(Context context, ImageupLoaderType uploaderType, UploadConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uploaderType, config}, null, patchRedirect, true, 12823, new Class[]{Context.class, ImageupLoaderType.class, UploadConfig.class}, ImageUploader.class);
        if (proxyResult.isSupported) {
            return (ImageUploader) proxyResult.result;
        }
        // Chooses by code: OSS (100) gives OssImageUploader, QINIU (200) gives QiniuImageUploader
        // and any other type gives null. A null uploaderType throws NullPointerException at
        // value().
        return uploaderType.value() == ImageupLoaderType.OSS.value() ? new OssImageUploader(context, config) : uploaderType.value() == ImageupLoaderType.QINIU.value() ? new QiniuImageUploader(context, config) : null;
    }
}
