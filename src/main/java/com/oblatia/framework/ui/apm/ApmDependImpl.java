/*
 * Gives APM code the application context, a numeric user id, the distribution channel and a way to
 * upload a file. postZip passes the file to the shared ImageUploadManager and turns the uploader's
 * callback into success or failure calls on the APM callback. The three getters read
 * application-wide holders on every call and keep nothing, unless a patch supplies the result
 * instead.
 */
package com.oblatia.framework.ui.apm;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.UploadCallback;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.ChannelUtil;

import java.io.File;

@Protocol("IApmDepend_Key")
public class ApmDependImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The file must be non-null because its name and path are read before the upload starts. The
     * name is held in a final local so the anonymous callback can still report it when the upload
     * ends.
     */
    public void postZip(File file, final com.oblatia.common.apm.upload2.UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{file, uploadCallback}, this, changeQuickRedirect, false, 14291, new Class[]{File.class, com.oblatia.common.apm.upload2.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
        final String name = file.getName();
        unUploadPicModel.strFileName = file.getName();
        unUploadPicModel.strFilePathName = file.getAbsolutePath();
        // Upload options are the OSS uploader type, the DB media type and setUseFileName(true).
        // Progress reports from onProcess are dropped.
        ImageUploadManager.getInstance().uploadModel(unUploadPicModel, UploadParams.builder().setUploaderType(ImageupLoaderType.OSS.value()).setMediaType(ImageUploaderMediaType.DB).setUseFileName(true).build(), new UploadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onProcess(String id, int currentSize) {
            }

            public void onSuccess(String id) {
                // reports the local file name, not the value handed back by the uploader
                if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 14295, new Class[]{String.class}, Void.TYPE).isSupported && uploadCallback != null) {
                    uploadCallback.onSuccess(name);
                }
            }

            // Only errorCode reaches the APM callback, and userTag and errorMsg are discarded.
            // When uploadCallback is null, neither success nor failure is reported anywhere.
            public void onFail(String errorCode, String userTag, String errorMsg) {
                if (!PatchProxy.proxy(new Object[]{errorCode, userTag, errorMsg}, this, changeQuickRedirect, false, 14296, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && uploadCallback != null) {
                    uploadCallback.onFailure(errorCode);
                }
            }
        });
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14292, new Class[0], Context.class);
        // If a patch handles the call, its result is returned. Otherwise the context comes from
        // ApplicationHolder.
        return result.isSupported ? (Context) result.result : ApplicationHolder.getContext();
    }

    public int getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14293, new Class[0], Integer.TYPE);
        // The uid is the user id (BizHelper.getTokenTime returns it) cast to int. A value above
        // Integer.MAX_VALUE wraps.
        return result.isSupported ? ((Integer) result.result).intValue() : (int) BizHelper.getInstance3().getTokenTime();
    }

    public String getClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14294, new Class[0], String.class);
        // The channel is looked up from the application context on each call rather than cached.
        return result.isSupported ? (String) result.result : ChannelUtil.getChannel(ApplicationHolder.getContext());
    }
}
