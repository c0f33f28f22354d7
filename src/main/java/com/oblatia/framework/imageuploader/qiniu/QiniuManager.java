/*
 * Uploads a list of pictures to Qiniu storage and reports each outcome to an UploadListener.
 * uploadFile runs a token step through TaskDispatcher. If any picture lacks a token, fillPicToken
 * fetches tokens from the server and writes them into the pictures' strToken fields. onFinish
 * receives that step's Boolean result and then either starts uploadFileReally for each named
 * picture or fails them all. Qiniu's completion callback passes through handleUploadImageResult to
 * the listener, and every result is keyed by the picture's local path.
 */
package com.oblatia.framework.imageuploader.qiniu;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.imageuploader.UploadListener;
import com.oblatia.framework.imageuploader.result.UploadParams;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method first offers the call to PatchProxy; when the result reports isSupported, that
 * result is returned and the body below is skipped.
 */
public class QiniuManager {
    private static final String TAG = "QiniuManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private UploadManager mUploadManager;
    private Context mContext;
    /**
     * Request protocol for the token call; when it is null, fillPicToken returns false and every
     * picture is reported as failed.
     */
    private HttpBizProtocol protocol;

    public QiniuManager(Context context, HttpBizProtocol protocol) {
        this.mContext = context;
        this.protocol = protocol;
        mUploadManager = new UploadManager();
    }

    /**
     * Returns at once. Tokens are fetched and uploads started later, and results arrive for each
     * picture through listener, which may be null.
     */
    public void uploadFile(final List<UnUploadPicModel> listUploadImage, final UploadListener listener) {
        if (PatchProxy.proxy(new Object[]{listUploadImage, listener}, this, changeQuickRedirect, false, 12894, new Class[]{List.class, UploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskDispatcher.addIoMsgTask(this.mContext, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Object onExcute() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12899, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                Logger.debug(QiniuManager.TAG, "开始获取token");
                // The server is asked only when some picture lacks a token. If every picture
                // already has one, or the list is empty, the step succeeds without a request.
                if (!QiniuManager.this.hasToken(listUploadImage)) {
                    return QiniuManager.this.fillPicToken(listUploadImage) ? true : Boolean.valueOf(false);
                }
                return true;
            }

            public void onFinish(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12900, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // On true, each picture with a file name is uploaded; a picture with an empty
                    // name gets no callback at all.
                    if (((Boolean) result).booleanValue()) {
                        Logger.debug(QiniuManager.TAG, "获取token成功,开始上传图片");
                        for (int i = 0; i < listUploadImage.size(); i++) {
                            Logger.debug(QiniuManager.TAG, "上传文件名:" + listUploadImage.get(i).strFileName + "-->文件状态:" + listUploadImage.get(i).status + "-->文件路径:" + listUploadImage.get(i).strFilePathName);
                            if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                                QiniuManager.this.uploadFileReally(listUploadImage.get(i), listener);
                            }
                        }
                        return;
                    }
                    Logger.debug(QiniuManager.TAG, "获取token失败");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        // When the token step fails, each picture with a path gets onFail; the
                        // token field holds a fixed message and the session id is "0", since no
                        // upload status exists.
                        if (!TextUtils.isEmpty(listUploadImage.get(i).strFilePathName) && listener != null) {
                            UploadParams params = new UploadParams();
                            params.setEnabled(false);
                            params.setSignature(listUploadImage.get(i).strFilePathName);
                            params.setToken("获取token失败");
                            params.setSessionId("0");
                            listener.onFail(params);
                        }
                    }
                }
            }
        });
    }

    private void uploadFileReally(final UnUploadPicModel model, final UploadListener listener) {
        if (!PatchProxy.proxy(new Object[]{model, listener}, this, changeQuickRedirect, false, 12895, new Class[]{UnUploadPicModel.class, UploadListener.class}, Void.TYPE).isSupported) {
            // An exception thrown while starting the upload is only printed, so that picture then
            // never reaches the listener.
            try {
                if (this.mUploadManager == null) {
                    this.mUploadManager = new UploadManager();
                }
                // The local path is the file, strFileName is the storage key and strToken is the
                // token filled in earlier; the options set only a progress handler.
                this.mUploadManager.put(model.getStrFilePathName(), model.strFileName, model.strToken, new UpCompletionHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (!PatchProxy.proxy(new Object[]{key, info, response}, this, changeQuickRedirect, false, 12901, new Class[]{String.class, ResponseInfo.class, JSONObject.class}, Void.TYPE).isSupported) {
                            QiniuManager.this.handleUploadImageResult(key, info, response, model, listener);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Reports progress as a whole percent, truncated, and drops 0: percent 0.375
                    // gives (int) 37.5 = 37.
                    public void progress(String key, double percent) {
                        if (!PatchProxy.proxy(new Object[]{key, new Double(percent)}, this, changeQuickRedirect, false, 12902, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported && listener != null && percent != 0.0d) {
                            listener.onProcess(model.strFilePathName, (int) (100.0d * percent));
                        }
                    }
                }, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns Qiniu's response into a single listener call. A failure reuses UploadParams fields:
     * token holds the error text and sessionId holds the status code as a string. A null info
     * counts as a failure and gives sessionId "0" with an empty token.
     */
    private void handleUploadImageResult(String key, ResponseInfo info, JSONObject response, UnUploadPicModel model, UploadListener listener) {
        int status = 0;
        String error = "";
        if (!PatchProxy.proxy(new Object[]{key, info, response, model, listener}, this, changeQuickRedirect, false, 12896, new Class[]{String.class, ResponseInfo.class, JSONObject.class, UnUploadPicModel.class, UploadListener.class}, Void.TYPE).isSupported) {
            try {
                Logger.info(TAG, key + ",\r\n " + info + ",\r\n " + response);
                if (info == null || !info.isOK()) {
                    if (info != null) {
                        status = info.statusCode;
                    }
                    if (info != null) {
                        error = info.error;
                    }
                    if (listener != null) {
                        UploadParams params = new UploadParams();
                        params.setEnabled(false);
                        params.setSignature(model.strFilePathName);
                        params.setToken(error);
                        params.setSessionId(status + "");
                        listener.onFail(params);
                        return;
                    }
                    return;
                }
                Logger.debug(TAG, "上传图片成功：" + model.strFilePathName + "-->statusCode:" + info.statusCode);
                // Success sets only enabled and the signature; token and sessionId are left unset.
                if (listener != null) {
                    UploadParams params = new UploadParams();
                    params.setEnabled(true);
                    params.setSignature(model.strFilePathName);
                    listener.onSuccess(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null list or when any picture lacks a token; an empty list counts as having tokens.
     */
    private boolean hasToken(List<UnUploadPicModel> picData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picData}, this, changeQuickRedirect, false, 12897, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (picData != null) {
            if (picData != null && picData.size() > 0) {
                for (UnUploadPicModel m : picData) {
                    if (TextUtils.isEmpty(m.strToken)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests tokens for all named pictures in one call and stores them in the models. Returns
     * true exactly when the HTTP result reports success; a null protocol or any exception gives
     * false.
     */
    private boolean fillPicToken(List<UnUploadPicModel> picData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picData}, this, changeQuickRedirect, false, 12898, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean flag = false;
        try {
            Logger.debug(TAG, "填充token");
            // The scope is the non-empty names, each followed by a comma: names "a.jpg", "" and
            // "b.jpg" give "a.jpg,b.jpg,".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < picData.size(); i++) {
                if (!TextUtils.isEmpty(picData.get(i).strFileName)) {
                    builder.append(picData.get(i).strFileName).append(",");
                }
            }
            if (this.protocol != null) {
                try {
                    String url = API.QINIU_TOKEN_GET.getUrl() + "?scope=" + builder;
                    // execute returns the finished result, so the token task waits here until the
                    // server answers.
                    HttpResult mHttpResult = new HttpHelper().execute(url, 0, this.protocol, null);
                    if (mHttpResult.isSuccess()) {
                        if (mHttpResult.getResult() != null) {
                            // The body must parse as a JSON array of token strings. Anything else
                            // throws before flag is set, so the method returns false.
                            JSONArray json = new JSONArray(mHttpResult.getResult().toString());
                            if (json.length() > 0) {
                                // Tokens are assigned by position: array entry j goes to the
                                // j-th named picture in the list.
                                for (int i = 0, j = 0; i < picData.size() && j < json.length(); i++) {
                                    // Unnamed pictures use up no token: names "a", "" and "b" with
                                    // ["t1","t2"] give a=t1 and b=t2, and any extra tokens are
                                    // ignored.
                                    if (!TextUtils.isEmpty(picData.get(i).strFileName)) {
                                        Logger.debug(TAG, j + "获取token成功");
                                        picData.get(i).strToken = json.getString(j++);
                                    }
                                }
                            }
                        }
                        // Set on any successful response, even when the array is empty or shorter
                        // than the named pictures, so some tokens can stay empty for the uploads.
                        flag = true;
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
