/*
 * Uploads local files to Alibaba Cloud OSS with temporary credentials fetched for each upload.
 * Each upload call checks the model, defaults the media type, then calls fetchToken. fetchToken
 * requests a token through the lazily created shared OSSManager and calls the caller's onFinish
 * only when the response carries data; onFinish turns the OSSTokenResult into an
 * OSSFederationToken. checkExistedFile skips the transfer when the token already lists the file
 * name. Otherwise a resumable, plain or callback upload runs, and ProgressCallback and
 * CompletedCallback pass progress and outcome to the UploadListener. Failures are reported through
 * onFail with enabled false, and results are matched to files by the local path stored as
 * signature.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.imageuploader.oss.OSSManager;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.List;

/**
 * 阿里云OSS图片上传
 */
public class OssImageUploader extends ImageUploader {
    private static final String TAG = "OSSImageUploader";
    private Context context;
    /**
     * Client protocol parameters taken from the UploadConfig; every OSSManager this class creates
     * is built from these and the stored context.
     */
    private ProtocolParams config;
    /**
     * Cached manager used for token requests and for async puts; it is assigned only inside
     * getOssManager's null check, so once created it is never replaced.
     */
    private OSSManager ossManager;

    public OssImageUploader(Context context, UploadConfig uploadConfig) {
        // Both arguments are required; a null stops construction with a RuntimeException instead
        // of failing later inside an upload.
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        if (uploadConfig == null) {
            throw new RuntimeException("ImageUploaderConfig can not be null");
        }
        // Keeps the application context rather than the caller's, so holding it in this uploader
        // does not keep a short-lived context such as an Activity alive.
        this.context = context.getApplicationContext();
        this.config = uploadConfig.getClient();
    }


    /**
     * 获取OSSManager，保证每个对象都只有一个
     */
    private OSSManager getOssManager() {
        // Created on the first call and reused afterwards, so every token request goes through the
        // same manager instance.
        if (ossManager == null) {
            ossManager = new OSSManager(context, config);
        }
        return ossManager;
    }

    @Override
    public void uploadAsync(final UnUploadPicModel unUploadPicModel, final UploadParams uploadParams, final UploadListener uploadListener) {
        // A missing model, file name or file path fails at once with no network call: the listener
        // gets onFail with the message as token and session id "0". With a null listener the call
        // simply returns.
        if (unUploadPicModel == null || StringUtils2.isEmpty(unUploadPicModel.getStrFileName())
                || StringUtils2.isEmpty(unUploadPicModel.getStrFilePathName())) {
            Logger.d(TAG, "uploadFile params can not be null");
            if (uploadListener != null) {
                com.oblatia.framework.imageuploader.result.UploadResult result = new com.oblatia.framework.imageuploader.result.UploadResult();
                result.setEnabled(false);
                result.setToken("uploadFile params can not be null");
                result.setSessionId("0");
                uploadListener.onFail(result);
            }
            return;
        }
        // 未指定MediaType时默认为图片
        if (uploadParams.getMediaType() == null && uploadParams.getRetryCount() == 0) {
            uploadParams.setMediaType(ImageUploaderMediaType.IMAGE);
        }
        // The onExcute of this anonymous callback is never called; fetchToken uses only onFinish,
        // and only after the token response has passed its checks.
        fetchToken(uploadParams, unUploadPicModel, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return null;
            }

            @Override
            public void onFinish(Object result) {
                try {
                    // The unchecked casts rely on fetchToken having already confirmed a successful
                    // HttpResult with non-null data. A ClassCastException or NullPointerException
                    // here lands in the catch below and is reported as a failure.
                    LingganDataWrapper<OSSTokenResult> dataWrapper = (LingganDataWrapper<OSSTokenResult>) ((HttpResult) result).getResult();
                    OSSTokenResult tokenResult = dataWrapper.data;
                    String accessKey = tokenResult.getAccessKeyId();
                    String secretKey = tokenResult.getAccessKeySecret();
                    String token = tokenResult.getSecurityToken();
                    String timeStr = tokenResult.getExpiration();
                    //判定云上是否已存在该图片。
                    if (!checkExistedFile(tokenResult, unUploadPicModel, uploadListener)) {
                        // A new manager is bound to this token's endpoint, so each upload can
                        // target the endpoint the server returned without changing the cached
                        // manager.
                        OSSManager ossManager = new OSSManager(context, config);
                        ossManager.initClient(tokenResult.getEndpoint());
                        // The token fields are passed in the order key id, secret, security token,
                        // expiration, which is the parameter order of OSSFederationToken's
                        // constructor.
                        OSSFederationToken ossFederationToken = new OSSFederationToken(accessKey, secretKey, token, timeStr);
                        String fileName = unUploadPicModel.getStrFileName();

                        // uploadAsync always takes the resumable path and passes the numeric media
                        // type from getMediaTypeValue rather than the UploadParams object.
                        ossManager.resumableUpload(fileName, unUploadPicModel.getStrFilePathName(), getMediaTypeValue(uploadParams),
                                tokenResult.getBucketName(), ossFederationToken,
                                new ProgressCallback(unUploadPicModel, uploadListener),
                                new CompletedCallback(unUploadPicModel, uploadListener, tokenResult)
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure carries the file path as signature so the listener can tell
                    // which file failed; the token text is a fixed prefix plus the exception
                    // message.
                    if (uploadListener != null) {
                        com.oblatia.framework.imageuploader.result.UploadResult uploadResult = new com.oblatia.framework.imageuploader.result.UploadResult();
                        uploadResult.setEnabled(false);
                        uploadResult.setSignature(unUploadPicModel.getStrFilePathName());
                        uploadResult.setToken("oss_ssts部分异常：" + (e != null ? e.getMessage() : ""));
                        uploadResult.setSessionId("0");

                        uploadListener.onFail(uploadResult);
                    }
                }
            }
        }, uploadListener);
    }


    @Override
    public void upload(final UnUploadPicModel unUploadPicModel, final UploadParams uploadParams, final UploadListener uploadListener) {
        // Unlike uploadAsync, this entry point also rejects a null uploadParams, since isAsync and
        // getMediaType are read from it below.
        if (unUploadPicModel == null || StringUtils2.isEmpty(unUploadPicModel.getStrFileName())
                || StringUtils2.isEmpty(unUploadPicModel.getStrFilePathName()) || uploadParams == null) {
            Logger.d(TAG, "uploadFile params can not be null");
            if (uploadListener != null) {
                com.oblatia.framework.imageuploader.result.UploadResult result = new com.oblatia.framework.imageuploader.result.UploadResult();
                result.setEnabled(false);
                result.setToken("uploadFile params can not be null");
                result.setSessionId("0");
                uploadListener.onFail(result);
            }
            return;
        }

        // 未指定MediaType时默认为图片
        if (uploadParams.getMediaType() == null && uploadParams.getRetryCount() == 0) {
            uploadParams.setMediaType(ImageUploaderMediaType.IMAGE);
        }

        fetchToken(uploadParams, unUploadPicModel, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return null;
            }

            @Override
            public void onFinish(Object result) {
                try {
                    LingganDataWrapper<OSSTokenResult> dataWrapper = (LingganDataWrapper<OSSTokenResult>) ((HttpResult) result).getResult();
                    OSSTokenResult tokenResult = dataWrapper.data;
                    String accessKey = tokenResult.getAccessKeyId();
                    String secretKey = tokenResult.getAccessKeySecret();
                    String token = tokenResult.getSecurityToken();
                    String timeStr = tokenResult.getExpiration();
                    //判定云上是否已存在该图片。
                    if (!checkExistedFile(tokenResult, unUploadPicModel, uploadListener)) {
                        OSSManager ossManager = new OSSManager(context, config);
                        ossManager.initClient(tokenResult.getEndpoint());
                        OSSFederationToken ossFederationToken = new OSSFederationToken(accessKey, secretKey, token, timeStr);
                        String fileName = unUploadPicModel.getStrFileName();
                        // With async set, the cached manager's putObjectForUser receives the whole
                        // UploadParams. Otherwise the endpoint-bound manager's
                        // putObjectWithCallback also forwards the token's ossCallback value.
                        if (uploadParams.isAsync()) {
                            getOssManager().putObjectForUser(fileName, unUploadPicModel.getStrFilePathName(),
                                    uploadParams, tokenResult.getBucketName(), ossFederationToken,
                                    new ProgressCallback(unUploadPicModel, uploadListener),
                                    new CompletedCallback(unUploadPicModel, uploadListener, tokenResult));
                        } else {
                            ossManager.putObjectWithCallback(fileName, unUploadPicModel.getStrFilePathName(),
                                    getMediaTypeValue(uploadParams), tokenResult.getBucketName(), ossFederationToken, tokenResult.getOssCallback(),
                                    new ProgressCallback(unUploadPicModel, uploadListener),
                                    new CompletedCallback(unUploadPicModel, uploadListener, tokenResult));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same reporting as in uploadAsync: path as signature, prefixed exception
                    // message as token, session id "0".
                    if (uploadListener != null) {
                        com.oblatia.framework.imageuploader.result.UploadResult uploadResult = new com.oblatia.framework.imageuploader.result.UploadResult();
                        uploadResult.setEnabled(false);
                        uploadResult.setSignature(unUploadPicModel.getStrFilePathName());
                        uploadResult.setToken("oss_ssts部分异常:" + (e != null ? e.getMessage() : ""));
                        uploadResult.setSessionId("0");
                        uploadListener.onFail(uploadResult);
                    }
                }
            }
        }, uploadListener);
    }


    /**
     * 判定云上是是否已经存在过该图片。
     */
    private boolean checkExistedFile(OSSTokenResult tokenResult, UnUploadPicModel model, UploadListener uploadListener) {
        // Returns true only when an entry of the token's existedFiles equals the model's file name
        // exactly. Any exception is swallowed and gives false, so the upload then goes ahead as if
        // the file were absent.
        try {
            if (tokenResult != null && tokenResult.getExistedFiles() != null && model != null && model.getStrFileName() != null) {
                String[] existedFiles = tokenResult.getExistedFiles();
                for (String existedFile : existedFiles) {
                    if (existedFile.equals(model.getStrFileName())) {
                        // A match returns true even when the listener is null, so such a file is
                        // skipped with no notification at all.
                        if (uploadListener != null) {
                            // Progress is set to 100 before success, so listeners that track
                            // percentages see the file completed.
                            uploadListener.onProcess(model.getStrFilePathName(), 100);

                            com.oblatia.framework.imageuploader.result.UploadResult uploadResult = new com.oblatia.framework.imageuploader.result.UploadResult();
                            // The result fields are filled from the token the same way as in
                            // CompletedCallback.onSuccess: domain into bucket, bucket name into
                            // path, endpoint into host, and the avatar and OSS callbacks into
                            // scheme and query.
                            uploadResult.setEnabled(true);
                            uploadResult.setBucket(tokenResult.getDomain());
                            uploadResult.setPath(tokenResult.getBucketName());
                            uploadResult.setHost(tokenResult.getEndpoint());
                            uploadResult.setScheme(tokenResult.getAvatarCallback());
                            uploadResult.setQuery(tokenResult.getOssCallback());
                            uploadResult.setSignature(model.getStrFilePathName());
                            // The public address uses domain if present, else endpoint, with
                            // exactly one slash added when missing. For example, domain "files"
                            // and file name "a.jpg" give extra "files/a.jpg".
                            String domain = "";
                            if (tokenResult.getDomain() != null) {
                                domain = tokenResult.getDomain();
                            } else {
                                domain = tokenResult.getEndpoint();
                            }
                            if (!domain.endsWith("/")) {
                                domain += "/";
                            }
                            uploadResult.setExtra(domain + model.getStrFileName());
                            uploadListener.onSuccess(uploadResult);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes OSS transfer progress to the listener as a whole-number percentage keyed by the local
     * file path.
     */
    private class ProgressCallback implements OSSProgressCallback {
        private UploadListener listener;
        private UnUploadPicModel model;

        public ProgressCallback(UnUploadPicModel model, UploadListener listener) {
            this.listener = listener;
            this.model = model;
        }

        @Override
        public void onProgress(Object request, long currentSize, long totalSize) {
            // The percentage is computed in float and truncated. For example, 512 of 2048 bytes
            // gives 0.25 * 100 = 25, and 2047 of 2048 gives 99, so 100 is reported only when
            // currentSize equals totalSize.
            if (listener != null) {
                listener.onProcess(model.getStrFilePathName(),
                        (int) (((currentSize / ((float) totalSize * 1.0f)) * 100.0f)));
            }
        }
    }

    /**
     * Keeps the token so a success result can describe where the object went; failures are handed
     * to the outer class's notifyFailure.
     */
    private class CompletedCallback implements OSSCompletedCallback {
        private UploadListener listener;
        private UnUploadPicModel model;
        private OSSTokenResult tokenResult;

        public CompletedCallback(UnUploadPicModel model, UploadListener listener, OSSTokenResult tokenResult) {
            this.listener = listener;
            this.model = model;
            this.tokenResult = tokenResult;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            // Without a listener a completed upload is dropped, since building the result is only
            // useful for delivery.
            if (listener == null) {
                return;
            }
            com.oblatia.framework.imageuploader.result.UploadResult uploadResult = new com.oblatia.framework.imageuploader.result.UploadResult();
            uploadResult.setEnabled(true);
            uploadResult.setBucket(tokenResult.getDomain());
            uploadResult.setPath(tokenResult.getBucketName());
            uploadResult.setHost(tokenResult.getEndpoint());
            uploadResult.setScheme(tokenResult.getAvatarCallback());
            uploadResult.setQuery(tokenResult.getOssCallback());
            uploadResult.setSignature(model.getStrFilePathName());
            // Builds the same domain-or-endpoint address with a trailing slash as
            // checkExistedFile, so skipped and uploaded files report extra in one format.
            String domain = "";
            if (tokenResult.getDomain() != null) {
                domain = tokenResult.getDomain();
            } else {
                domain = tokenResult.getEndpoint();
            }
            if (!domain.endsWith("/")) {
                domain += "/";
            }
            uploadResult.setExtra(domain + model.getStrFileName());
            listener.onSuccess(uploadResult);
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // Both exception arguments may be null; notifyFailure handles each combination.
            notifyFailure(listener, model, request, clientExcepion, serviceException);
        }
    }

    /**
     * Precedence: an explicit media type's value first, then a non-zero retryCount returned as is,
     * then IMAGE; a null params also gives IMAGE. For example, mediaType null and retryCount 3
     * yield 3.
     */
    private int getMediaTypeValue(UploadParams uploadParams) {
        // 默认为普通图片,
        if (uploadParams == null) {
            return ImageUploaderMediaType.IMAGE.value();
        }
        int mediaType = ImageUploaderMediaType.IMAGE.value();
        if (uploadParams.getMediaType() != null) {
            mediaType = uploadParams.getMediaType().value();
        } else if (uploadParams.getRetryCount() != 0) {
            mediaType = uploadParams.getRetryCount();
        }
        return mediaType;
    }

    private void fetchToken(final UploadParams uploadParams, final UnUploadPicModel model,
                            final TaskDispatcher.TaskCallback callback, final UploadListener listener) {
        // The token request runs in onExcute on the cached manager, keyed by file name and media
        // type. A null response is replaced by an empty HttpResult, so the value onExcute returns
        // is never null.
        TaskDispatcher.addTask(ApplicationHolder.getContext(), new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                Object result = getOssManager().requestUploadToken(new HttpHelper(), model.getStrFileName(),
                        getMediaTypeValue(uploadParams));
                if (result == null) {
                    result = new HttpResult();
                }
                return result;
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                // A failed status, a missing body or a body with null data each count as token
                // failure. The listener then gets onFail with token "getTokenFail", and the
                // caller's callback is never invoked.
                if (httpResult == null || !httpResult.isSuccess() || httpResult.getResult() == null ||
                        ((LingganDataWrapper) (httpResult.getResult())).data == null) {
                    if (listener != null) {
                        com.oblatia.framework.imageuploader.result.UploadResult uploadResult = new com.oblatia.framework.imageuploader.result.UploadResult();
                        uploadResult.setEnabled(false);
                        uploadResult.setToken("getTokenFail");
                        uploadResult.setSessionId("0");

                        uploadResult.setSignature(model != null ? model.getStrFilePathName() : "");
                        listener.onFail(uploadResult);
                    }
                    Logger.a(TAG, "请求token失败");
                } else {
                    if (callback != null) {
                        callback.onFinish(httpResult);
                    }
                }
            }
        });
    }

    @Override
    public void uploadAll(List<UnUploadPicModel> unUploadPicModels, UploadParams uploadParams, final UploadListener uploadListener) {
        // A null list is only logged and the listener hears nothing; an empty list does nothing.
        if (unUploadPicModels == null) {
            Logger.d(TAG, "uploadFileList params can not be null");
            return;
        } else {
            // Each model goes through upload on its own, so the shared listener gets a separate
            // onSuccess or onFail per file. An invalid entry only produces its own onFail and does
            // not stop the rest.
            for (UnUploadPicModel unUploadPicModel : unUploadPicModels) {
                upload(unUploadPicModel, uploadParams, uploadListener);
            }
        }
    }

    /**
     * A client exception alone gives its message, for example "timeout", with session id "0". A
     * service exception appends ":" plus its message, so a null client exception and service
     * message "denied" give ":denied", and the session id becomes errorCode:requestId. With both
     * null the text is "unknown error".
     */
    private void notifyFailure(UploadListener listener, UnUploadPicModel model, OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
        try {
            if (listener == null) {
                return;
            }
            com.oblatia.framework.imageuploader.result.UploadResult result = new com.oblatia.framework.imageuploader.result.UploadResult();
            result.setEnabled(false);
            result.setSignature(model.getStrFilePathName());
            String errorString = "";
            if (clientExcepion != null) {
                errorString = "" + clientExcepion.getMessage();
            }
            if (serviceException != null) {
                result.setSessionId(serviceException.getErrorCode() + ":" + serviceException.getRequestId());
                errorString += ":" + serviceException.getMessage();
                Logger.d(TAG, "ErrorCode:" + serviceException.getErrorCode());//错误码
                Logger.d(TAG, "RequestId:" + serviceException.getRequestId());//请求ID
                Logger.d(TAG, "HostId:" + serviceException.getHostId());//主机ID
                Logger.d(TAG, "RawMessage:" + serviceException.getRawMessage());//完整的原始报文
                serviceException.printStackTrace();//堆栈打印
            } else {
                result.setSessionId("0");
            }

            if (StringUtils2.isEmpty(errorString)) {
                errorString = "unknown error";
            }
            result.setToken(errorString);
            listener.onFail(result);
        } catch (Exception e) {
            // Any exception while building or delivering the failure is swallowed here, so a
            // throwing listener does not propagate back into the OSS SDK callback.
            e.printStackTrace();
        }
    }

}
