package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUrlUtils;
import com.oblatia.framework.imageuploader.UploadCallback;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.PhotoSelectListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoSelectConfig;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.jssdk.IJsMethodCallBack;
import com.oblatia.framework.ui.webview.jssdk.JssdkModel;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class WebViewJs extends WebViewJsBase {

    private static final String TAG = "WebViewJs";

    private Activity mActivity;

    private CustomWebView mWebView;

    /**
     * Set from the page through getInfo(boolean) or natively through setIsFinishActivity; it is
     * only stored here and read back by isFinishActivity().
     */
    private boolean isFinishActivity = false;

    /**
     * Page-supplied URL; getInfo(String) and getUri both overwrite it, so the last call from
     * either one wins.
     */
    private String mUrl;

    /**
     * Script for the page that defines runURIAction(path, params): it wraps both arguments as
     * {path, params}, serialises them and calls callURIBridge on an object the page reaches as
     * tlsj, so the script only works when this interface is exposed under that name.
     */
    public static final String JSCODE = "function runURIAction" +
            "(path, params) { var data = new Object(); data['path'] = path; data['params'] = params; tlsj.callURIBridge(JSON.stringify" +
            "(data)); };";


    public WebViewJs(Activity activity, CustomWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @JavascriptInterface
    public void getInfo(boolean isFinishActivity) {
        Logger.log(TAG, "--isFinishActivity:" + isFinishActivity);
        this.isFinishActivity = isFinishActivity;
        mBackCount = 0;
    }

    @JavascriptInterface
    public void getBackCount(int count) {
        Logger.log(TAG, "--getBackCount:" + count);
        this.mBackCount = count;
    }

    @JavascriptInterface
    public void getInfo(String info) {
        this.mUrl=info;
    }

    @JavascriptInterface
    public void getUri(String uri) {
        this.mUrl=uri;
    }


    @JavascriptInterface
    public void getChooseImage() {
        handleChooseImage();
    }

    @JavascriptInterface
    public void getResult(String result) {
    }

    public boolean isFinishActivity() {
        return isFinishActivity;
    }

    public void setIsFinishActivity(boolean b) {
        this.isFinishActivity = b;
    }

    /**
     * Starts at -1 until the page sets a count or calls getInfo(boolean), which sets 0; the value
     * is only stored and returned here.
     */
    private int mBackCount = -1;

    public int getBackCount() {
        return mBackCount;
    }

    @JavascriptInterface
    public void setBackCount(int n) {
        this.mBackCount = n;
    }

    /**
     * Cancel flag for the current upload, cleared when an upload starts and set by the loading
     * dialog's cancel listener. The upload keeps running; the flag only stops the success result
     * from reaching the page.
     */
    private boolean mIsCancle = false;

    /**
     * 处理选择图片
     */
    private void handleChooseImage() {
        // Opens the photo picker with no preselected photos. Only onResultSelectCompressPath acts:
        // it uploads the first compressed path and ignores any others, while a null or empty list
        // and a cancel do nothing beyond logging.
        PhotoActivity.enterActivity(mActivity.getApplicationContext(), new ArrayList<PhotoModel>(), new PhotoSelectConfig
                (1, false, 0L), new PhotoSelectListener() {

            @Override
            public void onCancel() {
                Logger.log(TAG, "openFileChooser cancle or fail,the cancle flag is:isCancle");
            }

            @Override
            public void onResultSelect(List<PhotoModel> photoModels) {

            }

            @Override
            public void onResultSelectCompressPath(List<String> paths) {
                if (paths != null && paths.size() > 0) {
                    String path = paths.get(0);
                    handleUploadImage(path);
                }
            }
        });
    }


    /**
     * 处理图片上传操作
     */
    private void handleUploadImage(String strFilePathName) {
        // Reset first so a cancel from an earlier upload does not hide this upload's result.
        mIsCancle = false;
        ProgressDialogManager.showLoadingDialog(mActivity, "正在上传", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //终止上传
                mIsCancle = true;
            }
        });
        UnUploadPicModel model = new UnUploadPicModel();
        model.strFilePathName = strFilePathName;
        model.strFileName = FileUtils.getFileName(strFilePathName);
        // The dialog is dismissed on success and on failure, including after a cancel, because the
        // success branch only skips the page update.
        ImageUploadManager.getInstance().uploadModel(model, null, new UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                if (!mIsCancle) {
                    String fileName = FileUtils.getFileName(filePath);
                    String imageUrl = ImageUrlUtils.getImageUrl(fileName);
                    // Hands the public URL of the uploaded file to the page's showChooseImage
                    // function; % is rewritten as %25 so a literal percent sign survives the
                    // percent-decoding a javascript: URL goes through. A null URL becomes the text
                    // null through String.valueOf.
                    mWebView.loadUrl("javascript: showChooseImage('" + String.valueOf(imageUrl).replace("%", "%25") + "')");
                    ToastUtils.showToast(mActivity.getApplicationContext(), "上传成功");
                    Logger.log(TAG, "图片上传成功，文件名：" + fileName + "->地址：" + imageUrl);
                }
                ProgressDialogManager.dismissDialog(mActivity);
            }

            @Override
            public void onProcess(String filePath, int progress) {

            }

            @Override
            public void onFail(String errMsg, String exceeptionCode, String filePath) {
                ProgressDialogManager.dismissDialog(mActivity);
                // Shows the local path and error message to the user; the page itself is not told
                // about the failure.
                ToastUtils.showToast(mActivity.getApplicationContext(), "上传失败：" + filePath + "-" + errMsg);
            }
        });
    }

    @JavascriptInterface
    public void callURIBridge(final String json) {

        //切换到主线程执行
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    Log.d(TAG, "callURIBridge:" + json);
                    if (null != json) {
                        JSONObject e = new JSONObject(json);
                        String path = e.optString("path");
                        // A path registered as a JS SDK method goes to handleProtocol with
                        // callback id 0 and the whole {path, params} object as its data, not just
                        // params.
                        if (mWebView != null && null != mWebView.getJsSdkHelper().getJssdkModelByMethodName(path)) {
                            handleProtocol(path, 0, e);
                        } else {
                            String uri = "oblatia:///" + path + "?params=" + WebViewUrlUitl.base64UrlEncode(e.optString
                                    ("params"));
                            UiInterpreter.getInstance().dispatch(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @JavascriptInterface
    @Deprecated
    public void checkJsApi(final String apijson) {
        //切换到主线程执行
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    JSONObject payload = getPayload(apijson);
                    Logger.log(TAG, "checkJsApi:" + apijson + "==>payload:" + payload);
                    handleJsBack(mWebView, apijson, "nativeData", 200, "sucess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 单个js事件派发
     *
     * @param strJsonData
     */
    private boolean handlePostMessage(String strJsonData) {
        // Handles only messages that can go straight to UiInterpreter. It returns true when the
        // routed name is /request or data.Concurrent is true, and false in every other case,
        // including null or unparsable input, so postMessage knows to use its fallback.
        if (strJsonData != null) {
            try {
                JSONObject object = new JSONObject(strJsonData);
                String methodName = object.optString("methodName");
                String eventName = object.optString("eventName");
                int callback_id = object.optInt("callback_id", 0);
                JSONObject data = object.optJSONObject("data");
                if (data == null) {
                    data = new JSONObject();
                }
                // Names are given a leading /; when both are present, the event name replaces the
                // method name for routing, but both reply paths stay enabled.
                if (!StringUtils2.isEmpty(methodName) || !StringUtils2.isEmpty(eventName)) {
                    boolean isMethodImp = false;
                    if (!StringUtils2.isEmpty(methodName)) {
                        if (!methodName.startsWith("/")) {
                            methodName = "/" + methodName;
                        }
                        isMethodImp = true;
                    }
                    boolean isEventImp = false;
                    if (!StringUtils2.isEmpty(eventName)) {
                        if (!eventName.startsWith("/")) {
                            eventName = "/" + eventName;
                        }
                        //注册事件，等待native触发
                        ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
                        // Hands the whole message to the bridge utility so the event is registered
                        // before the route is dispatched below.
                        OblaTiaJSBridgeUtil.getInstance().handleMessageFromNativeForReceiveEvent(mWebView, object);
                        methodName = eventName;
                        isEventImp = true;
                    }
                    //直接触发方法
                    if (methodName.equals("/request") || data.optBoolean("Concurrent")) {
                        String path = "oblatia://" + methodName + "?params="
                                + new String(com.oblatia.framework.util.Base64Codec.encode(data.toString().getBytes()));
                        HashMap<String, Object> proMap = new HashMap<String, Object>();
                        // The activity is added only while still reachable; the map receives the
                        // field itself, not the referent.
                        SoftReference<Activity> softReference = new SoftReference<Activity>(mActivity);
                        if (softReference != null && softReference.get() != null) {
                            proMap.put("activity", mActivity);
                        }
                        // Copied into finals so the anonymous callback can capture them.
                        final String finalPath = methodName;
                        final boolean finalIsMethodImp = isMethodImp;
                        final boolean finalIsEventImp = isEventImp;
                        final int finalCallback_id = callback_id;
                        // Callback passed to the route: it turns a String, org.json or fastjson
                        // result into text and parses it into a JSONObject, which stays empty when
                        // the text is blank, of another type or unparsable. It replies with the
                        // name stripped of its leading /, so /request becomes request.
                        proMap.put("callback", new com.oblatia.app.common.callback.ResultCallback() {
                            @Override
                            public void onResult(Object result) {

                                try {
                                    String resultString = "";
                                    if (result != null && (result instanceof String)) {
                                        resultString = (String) result;
                                    }
                                    if (result != null && (result instanceof JSONObject)) {
                                        resultString = result.toString();
                                    }
                                    if (result != null && (result instanceof com.alibaba.fastjson.JSONObject)) {
                                        resultString = result.toString();
                                    }
                                    String tempPath = finalPath;
                                    if (finalPath.startsWith("/")) {
                                        tempPath = finalPath.substring(finalPath.indexOf("/") + 1);
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    if (!StringUtils2.isEmpty(resultString)) {
                                        try {
                                            jsonObject = new JSONObject(resultString);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A method reply carries the page's callback_id (0 when
                                    // absent); an event reply is dispatched by name. When both
                                    // names were set, both replies run, using the event name.
                                    if (finalIsMethodImp) {
                                        OblaTiaJSBridgeUtil.getInstance().handleMessageFromNative(mWebView,
                                                tempPath, finalCallback_id, jsonObject);
                                    }
                                    if (finalIsEventImp) {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchEvent
                                                (mWebView, tempPath, jsonObject);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
                        // No query map is passed; the activity and the callback travel in proMap.
                        UiInterpreter.getInstance().dispatch(path, (HashMap<String, Object>) null, proMap);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @JavascriptInterface
    public void postMessage(final String strJsonData) {
        try {
            Logger.log(TAG, "postMessage:" + strJsonData + "==>currentThread:" + Thread.currentThread());
            //切换到主线程执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (!handlePostMessage(strJsonData)) {
                            JSONObject object = new JSONObject(strJsonData);
                            String methodName = object.optString("methodName");
                            String eventName = object.optString("eventName");
                            int callback_id = object.optInt("callback_id", 0);
                            JSONObject data = object.optJSONObject("data");
                            if (data == null) {
                                data = new JSONObject();
                            }
                            String uri = "oblatia://" + (methodName.startsWith("/") ? methodName : "/" + methodName);
                            // A name with no JS SDK model that is a registered UiInterpreter route
                            // first gets a routing handler, so handleProtocol below finds a
                            // callback; the model lookup uses the name as sent, the route check
                            // the /-prefixed form.
                            if ((mWebView == null || null == mWebView.getJsSdkHelper().getJssdkModelByMethodName
                                    (methodName)) && UiInterpreter.getInstance().isRegistered(uri)) {
                                registerUriIfNoRegister(methodName);
                            }
                            // The event name is registered for routing unconditionally, even when
                            // empty; registerUriIfNoRegister catches and prints any exception.
                            registerUriIfNoRegister(eventName);
                            // Method and event are handled independently with the same callback_id
                            // and data, so a message naming both triggers two handlers.
                            if (!StringUtils2.isEmpty(methodName)) {
                                handleProtocol(methodName, callback_id, data);
                            }
                            if (!StringUtils2.isEmpty(eventName)) {
                                handleProtocol(eventName, callback_id, data);
                                //注册事件，等待native触发
                                OblaTiaJSBridgeUtil.getInstance().handleMessageFromNativeForReceiveEvent(mWebView,
                                        object);
                                Logger.log(TAG, "H5注册事件名：" + eventName);
                                if (mWebView != null) {
                                    // Also records the event and its original message in the web
                                    // view's JS SDK helper.
                                    mWebView.getJsSdkHelper().registerEvent(eventName, object);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the JS SDK callback registered for methodName: the matching model, if any, receives
     * callback_id and the send-protocol web view is set before the callback runs. A name with no
     * callback is only logged, and nothing happens without a web view.
     */
    private void handleProtocol(String methodName, int callback_id, JSONObject data) {
        if (mWebView == null) {
            return;
        }
        IJsMethodCallBack jsMethodCallBack = mWebView.getJsSdkHelper().getJsMethodCallBack(methodName);
        if (jsMethodCallBack != null) {
            JssdkModel jssdkModel = mWebView.getJsSdkHelper().getJssdkModelByMethodName(methodName);
            if (jssdkModel != null) {
                jssdkModel.setCallbackId(callback_id);
            }
            ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
            jsMethodCallBack.onResult(data);
        } else {
            Logger.log(TAG, "客户端没有注册：" + methodName);
        }
    }


    /**
     * 为方法名注册走路由跳转的处理
     *
     * @param methodName
     */
    private void registerUriIfNoRegister(String methodName) {
        // Registers without checking for an existing handler; each call creates a new
        // TYPE_DILUTION routing callback holding a soft reference to the activity. Any failure,
        // such as a null web view, is printed and ignored.
        try {
            mWebView.getJsSdkHelper().registerMethodHandler(methodName, new WebViewJsMethodCallBack(new SoftReference<Activity>(mActivity), WebViewJsMethodCallBack.TYPE_DILUTION, methodName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class WebViewJsMethodCallBack implements IJsMethodCallBack {
        private int jumpType;

        private String path;

        public static final int TYPE_JUMP = 1;

        public static final int TYPE_DILUTION = 2;

        /**
         * Leaves the soft reference null, so dispatches from an instance built this way never
         * carry an activity.
         */
        public WebViewJsMethodCallBack(int type, String act) {
            jumpType = type;
            path = act;
        }

        private SoftReference<Activity> mActivitySoft;

        public WebViewJsMethodCallBack(SoftReference<Activity> activity, int type, String act) {
            jumpType = type;
            path = act;
            this.mActivitySoft = activity;
        }

        @Override
        public JSONObject onResult(JSONObject data) {
            try {
                // Marks the data in place, so the caller's object gains isFromWebView=1 and the
                // flag is part of the encoded params.
                data.put("isFromWebView", 1);
                if (jumpType == TYPE_JUMP) {
                    Logger.log(TAG, "执行方法跳转：" + path + "==>:" + data.toString());
                    String encodeStr = new String(com.oblatia.framework.util.Base64Codec.encode(data.toString().getBytes()));
                    // The /-prefixed form is written back to the field, so later calls reuse it
                    // unchanged.
                    path = path.startsWith("/") ? path : "/" + path;
                    String pathStr = "oblatia://" + path + "?params=" + encodeStr;
                    HashMap<String, Object> proMap = new HashMap<String, Object>();
                    if (mActivitySoft != null && mActivitySoft.get() != null) {
                        proMap.put("activity", mActivity);
                    }
                    UiInterpreter.getInstance().dispatch(pathStr, (HashMap<String, Object>) null, proMap);
                } else {
                    Logger.log(TAG, "执行Dilution跳转：" + path + "==>:" + data.toString());
                    String encodeStr = new String(com.oblatia.framework.util.Base64Codec.encode(data.toString().getBytes()));
                    path = path.startsWith("/") ? path : "/" + path;
                    String dis = "oblatia://" + path + "?params=" + encodeStr;
                    HashMap<String, Object> proMap = new HashMap<String, Object>();
                    if (mActivitySoft != null && mActivitySoft.get() != null) {
                        proMap.put("activity", mActivity);
                    }
                    UiInterpreter.getInstance().dispatch(dis, (HashMap<String, Object>) null, proMap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null after both success and failure.
            return null;
        }
    }

}
