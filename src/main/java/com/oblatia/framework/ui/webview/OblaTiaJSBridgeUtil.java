/*
 * Routes messages between native code and the page script in a WebView, and passes the same
 * payloads to registered native callbacks. Incoming path and info pairs are normalized first: a
 * leading slash is removed and info is parsed. They are then sent either as a callback message
 * through handleMessageFromNative or as an event through dispatchEvent. Both paths finish on the
 * main thread and wrap the payload in a JSON envelope. The envelope is injected as a javascript:
 * URL when a WebView is given and loadJSBridgeFinish is true, and the payload text then goes to
 * every keyless and every keyed callback. The single shared instance holds the ready flag and both
 * callback collections, so a callback only sees dispatches made after it is registered.
 */
package com.oblatia.framework.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.common.ObjectCallback;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 协议处理分发工具类
 */
public class OblaTiaJSBridgeUtil {
    /**
     * In the methods that check PatchProxy, a call reported as supported returns at once instead
     * of running the method's own body; getInstance returns the proxy's result. This static field
     * is passed to those checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OblaTiaJSBridgeUtil";
    private static OblaTiaJSBridgeUtil instance;
    /**
     * Defaults to true. While it is false, doCallBack, dispatchEvent and the receive-event path
     * skip injecting into the page, but doCallBack and dispatchEvent still notify native
     * callbacks.
     */
    private boolean loadJSBridgeFinish = true;
    /**
     * 不区分 key 的回调列表
     */
    private List<ObjectCallback> mCallback2s = new ArrayList<>();
    /**
     * Callbacks grouped by a string key. The key matters only for registering and unregistering,
     * because invokeCallBackBeta notifies every list under every key.
     */
    private HashMap<String, List<ObjectCallback>> mHashMap = new HashMap<>();

    /**
     * Creates the instance lazily on the first call, unless PatchProxy supplies one.
     */
    public static OblaTiaJSBridgeUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16498, new Class[0], OblaTiaJSBridgeUtil.class);
        if (result.isSupported) {
            return (OblaTiaJSBridgeUtil) result.result;
        }
        if (instance == null) {
            instance = new OblaTiaJSBridgeUtil();
        }
        return instance;
    }

    public boolean isLoadJSBridgeFinish() {
        return this.loadJSBridgeFinish;
    }

    public void setLoadJSBridgeFinish(boolean loadJSBridgeFinish) {
        this.loadJSBridgeFinish = loadJSBridgeFinish;
    }

    /**
     * Parses info as a JSON object first, then as a decimal int, and forwards the result as a
     * callback message. It uses the callback id that the WebView's JS SDK helper holds for the
     * path, or 0 without a WebView. Example: "{\"a\":1}" gives a JSONObject, "42" gives Integer
     * 42, and "abc" stays a String; an empty or null info is passed on unchanged.
     */
    @Deprecated
    public void dispatchWait(CustomWebView customWebView, String addr, String info) {
        // 既不是 JSON 也不是整数时按原字符串回传
        Object data = info;
        try {
            boolean isInt;
            boolean isJson;
            JSONObject jsonObject;
            int intValue;
            Logger.log(TAG, "dispatchWait path:  " + addr + " ; info:  " + info + ";webView.hashCode:" + (customWebView != null ? customWebView.hashCode() : 0));
            // A leading slash is cut from the untrimmed addr, so "/share" becomes "share";
            // otherwise addr is only trimmed. A null addr throws here, and the outer catch drops
            // the call.
            String path = addr.trim();
            if (addr.startsWith("/")) {
                path = addr.substring(addr.indexOf("/") + 1);
            }
            if (StringUtils2.isEmpty(info)) {
                isJson = false;
                jsonObject = null;
            } else {
                try {
                    // Any text that is not a JSON object, such as an array or a bare number, fails
                    // here and falls through to the integer attempt.
                    jsonObject = new JSONObject(info);
                    isJson = true;
                } catch (Exception e) {
                    isJson = false;
                    jsonObject = null;
                }
            }
            // JSON wins: text that parses as JSON is never tried as an integer, and -1 is only a
            // placeholder while isInt is false.
            if (isJson) {
                intValue = -1;
                isInt = false;
            } else {
                try {
                    // A leading sign is accepted. Decimals, values outside the int range, and
                    // empty or null text throw and are caught.
                    intValue = Integer.parseInt(info);
                    isInt = true;
                } catch (Exception e) {
                    isInt = false;
                    intValue = -1;
                }
            }
            int jssdkCallbackId = customWebView != null ? customWebView.getJsSdkHelper().getJssdkCallbackId(path) : 0;
            if (isJson) {
                data = jsonObject;
            } else if (isInt) {
                data = Integer.valueOf(intValue);
            }
            handleMessageFromNative(customWebView, path, jssdkCallbackId, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a path and JSON text into a named event, removing a leading slash as dispatchWait
     * does. Empty info becomes an empty JSONObject. Info that is not a JSON object throws in the
     * constructor and is caught, so nothing is dispatched.
     */
    public void dispatchListener(WebView webView, final String path, final String info) {
        Class[] paramTypes = new Class[]{WebView.class, String.class, String.class};
        if (PatchProxy.proxy(new Object[]{webView, path, info}, this, changeQuickRedirect, false, 16499, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "dispatchListener path:  " + path + " ; info:  " + info + ";webView.hashCode:" + (webView != null ? webView.hashCode() : 0));
            String eventName = path.trim();
            if (path.startsWith("/")) {
                eventName = path.substring(path.indexOf("/") + 1);
            }
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils2.isEmpty(info)) {
                jsonObject = new JSONObject(info);
            }
            dispatchEvent(webView, eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs doCallBack synchronously when already on the main thread and otherwise posts it to the
     * main looper, so the message and callbacks are always handled on the main thread. In the
     * posted case this happens after this method returns.
     */
    public void handleMessageFromNative(final WebView webView, final String methodName, final int callback_id, final Object jsonData) {
        Class[] paramTypes = new Class[]{WebView.class, String.class, Integer.TYPE, Object.class};
        if (PatchProxy.proxy(new Object[]{webView, methodName, new Integer(callback_id), jsonData}, this, changeQuickRedirect, false, 16500, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                doCallBack(webView, methodName, callback_id, jsonData);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Class[] paramTypes = new Class[0];
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16512, paramTypes, Void.TYPE).isSupported) {
                            return;
                        }
                        OblaTiaJSBridgeUtil.this.doCallBack(webView, methodName, callback_id, jsonData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the envelope {type:"callback", methodName, callback_id, data}, leaving out data when
     * jsonData is null. The page receives it only when a WebView is given and the bridge flag is
     * set. The native callbacks always get jsonData's toString (JSON text, a number such as "42",
     * or the raw string), or null when there is no data.
     */
    private void doCallBack(WebView webView, String methodName, int callback_id, Object jsonData) {
        Class[] paramTypes = new Class[]{WebView.class, String.class, Integer.TYPE, Object.class};
        if (PatchProxy.proxy(new Object[]{webView, methodName, new Integer(callback_id), jsonData}, this, changeQuickRedirect, false, 16501, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("type", "callback");
            message.put("methodName", methodName);
            message.put("callback_id", callback_id);
            if (jsonData != null) {
                /*增加data可以直接接收Object*/
                message.put("data", jsonData);
            }
            if (webView != null && isLoadJSBridgeFinish()) {
                // A javascript: URL only runs with JavaScript enabled, so it is switched on before
                // the message is loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                handleMessageFromNative(webView, message);
            }
            // Keyless callbacks are notified before keyed ones.
            invokeCallBack(jsonData != null ? jsonData.toString() : null);
            invokeCallBackBeta(jsonData != null ? jsonData.toString() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the callback path, this always posts to the main looper, even on the main thread, and
     * never notifies native callbacks. It writes type "callback" into the caller's own JSONObject
     * before injecting it. A null jsonObject throws inside run and is caught.
     */
    public void handleMessageFromNativeForReceiveEvent(final WebView webView, final JSONObject jsonObject) {
        Class[] paramTypes = new Class[]{WebView.class, JSONObject.class};
        if (PatchProxy.proxy(new Object[]{webView, jsonObject}, this, changeQuickRedirect, false, 16502, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Class[] paramTypes = new Class[0];
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16513, paramTypes, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        if (webView != null && OblaTiaJSBridgeUtil.this.isLoadJSBridgeFinish()) {
                            jsonObject.put("type", "callback");
                            OblaTiaJSBridgeUtil.this.handleMessageFromNative(webView, jsonObject);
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
     * 通过 javascript: 把消息交给页面中的 OblaTiaJSBridge，
     * 桥未就绪时等待 OblaTiaJSBridgeReady 事件后再执行
     */
    public void handleMessageFromNative(WebView webView, JSONObject jsonObject) {
        // The JSON text is inlined as a script literal. setTimeout 0 defers it until the current
        // page script finishes. If OblaTiaJSBridge is not defined yet, each message adds its own
        // OblaTiaJSBridgeReady listener. webView must be non-null; the callers in this class check
        // it first.
        Class[] paramTypes = new Class[]{WebView.class, JSONObject.class};
        if (PatchProxy.proxy(new Object[]{webView, jsonObject}, this, changeQuickRedirect, false, 16503, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:");
        stringBuilder.append("setTimeout(function(){var func=function(){var result=");
        // Each % is written as %25, so that a percent-decoding of the URL turns it back into a
        // plain %. For example, 50%off is sent as 50%25off.
        stringBuilder.append(jsonObject.toString().replace("%", "%25"));
        stringBuilder.append(";");
        stringBuilder.append("OblaTiaJSBridge.handleMessageFromNative(result)");
        stringBuilder.append("};if(window.OblaTiaJSBridge){func()}else{window.addEventListener(\"OblaTiaJSBridgeReady\",func,false)}},0);");
        webView.loadUrl(stringBuilder.toString());
    }

    /**
     * C2H5 发送事件入口
     */
    public void dispatchEvent(final WebView webView, final String eventName, final JSONObject jsonObject) {
        // Always posts to the main looper, so the event is sent after this call returns, even when
        // called on the main thread.
        Class[] paramTypes = new Class[]{WebView.class, String.class, JSONObject.class};
        if (PatchProxy.proxy(new Object[]{webView, eventName, jsonObject}, this, changeQuickRedirect, false, 16504, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Class[] paramTypes = new Class[0];
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16514, paramTypes, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The envelope is {type:"event", eventName, data}; data is left out when
                        // jsonObject is null.
                        JSONObject message = new JSONObject();
                        message.put("type", "event");
                        message.put("eventName", eventName);

                        if (jsonObject != null) {
                            /*增加data可以直接接收Object*/
                            message.put("data", jsonObject);
                        }
                        if (webView != null) {
                            if (OblaTiaJSBridgeUtil.this.isLoadJSBridgeFinish()) {
                                webView.getSettings().setJavaScriptEnabled(true);
                                OblaTiaJSBridgeUtil.this.handleMessageFromNative(webView, message);
                            }
                        }

                        // jsonObject must be non-null here, or toString throws and the catch skips
                        // both callback lists. dispatchListener always passes a non-null object.
                        OblaTiaJSBridgeUtil.this.invokeCallBack(jsonObject.toString());
                        OblaTiaJSBridgeUtil.this.invokeCallBackBeta(jsonObject.toString());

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
     * @param resultCallback 回调
     */
    public void registerCallBack(ObjectCallback resultCallback) {
        Class[] paramTypes = new Class[]{ObjectCallback.class};

        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 16505, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored, and a callback already in the list (by equals) is not added again, so
        // it is notified once per dispatch.
        if (resultCallback == null) {
            return;
        }
        if (!mCallback2s.contains(resultCallback)) {
            mCallback2s.add(resultCallback);
        }
    }

    public void unRegisterCallBack(ObjectCallback resultCallback) {
        Class[] paramTypes = new Class[]{ObjectCallback.class};

        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 16506, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        if (resultCallback == null) {
            return;
        }
        // Matches by identity and returns right after removing, so the loop never continues over
        // the list it just changed. Only the first match is removed.
        for (ObjectCallback callback : mCallback2s) {
            if (callback == resultCallback) {
                mCallback2s.remove(callback);
                return;
            }
        }
    }

    /**
     * 内部方法
     */
    private void invokeCallBack(Object object) {
        Class[] paramTypes = new Class[]{Object.class};
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16507, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Iterates a copy, so a callback can register or unregister during dispatch. Each
            // callback's exception is caught so the rest still run.
            for (ObjectCallback callback : new ArrayList<>(mCallback2s)) {
                if (callback != null) {
                    try {
                        callback.onResult(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void registerCallBack(int key, final ObjectCallback resultCallback) {

        // The int key becomes its decimal text (7 becomes "7"), so it shares map entries with the
        // string overload.
        registerCallBack("" + key, resultCallback);
    }

    public void registerCallBack(String key, final ObjectCallback objectCallback) {
        Class[] paramTypes = new Class[]{String.class, ObjectCallback.class};
        if (PatchProxy.proxy(new Object[]{key, objectCallback}, this, changeQuickRedirect, false, 16508, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Empty or null keys are ignored. Unlike the keyless list, duplicates and null
            // callbacks are added as given; invokeCallBackBeta skips the nulls.
            if (!StringUtils2.isEmpty(key)) {
                if (mHashMap.containsKey(key)) {
                    mHashMap.get(key).add(objectCallback);
                } else {
                    List<ObjectCallback> list = new ArrayList<>();
                    list.add(objectCallback);
                    mHashMap.put(key, list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void unRegisterCallBack(int cid) {
        unRegisterCallBack("" + cid);
    }

    public void unRegisterCallBack(String cid) {
        Class[] paramTypes = new Class[]{String.class};
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 16509, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!StringUtils2.isEmpty(cid)) {
                if (mHashMap.containsKey(cid)) {
                    // Drops every callback under cid at once.
                    mHashMap.remove(cid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void unRegisterCallBack(int cid, ObjectCallback callback) {
        unRegisterCallBack("" + cid, callback);
    }

    public void unRegisterCallBack(String cid, ObjectCallback objectCallback) {
        Class[] paramTypes = new Class[]{String.class, ObjectCallback.class};
        if (PatchProxy.proxy(new Object[]{cid, objectCallback}, this, changeQuickRedirect, false, 16510, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Matches by hashCode rather than identity, removes only the first match, and returns
            // at once so iteration stops after the change. The key stays mapped even when its list
            // becomes empty.
            if (!StringUtils2.isEmpty(cid) && objectCallback != null) {
                if (mHashMap.containsKey(cid)) {
                    List<ObjectCallback> list = mHashMap.get(cid);
                    for (ObjectCallback callback : list) {
                        if (callback.hashCode() == objectCallback.hashCode()) {
                            list.remove(callback);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void invokeCallBackBeta(Object object) {
        Class[] paramTypes = new Class[]{Object.class};
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16511, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Copies the entries and each list so callbacks can change registrations while
            // running. Every callback under every key receives the same object, key by key in
            // HashMap order, which is unspecified.
            for (Map.Entry<String, List<ObjectCallback>> entry : new ArrayList<>(mHashMap.entrySet())) {
                for (ObjectCallback callback : new ArrayList<>(entry.getValue())) {
                    if (callback != null) {
                        try {
                            callback.onResult(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
