/*
 * Runs a single prebuilt HTTP request and turns the reply into a MountainResult. getRequestSpec,
 * createCall and parseResponse are the hooks that the inherited call machinery uses to build and
 * read the okhttp call. getRawResponse guards the inherited executed, rawCall and creationFailure
 * state, so each instance runs at most once. execute keeps the body as text and takes code and
 * message either from the HTTP status or, for URLs containing "/v2/", from the JSON body;
 * executeAs also deserializes the payload into a given class. The enqueue methods submit execute
 * or executeAs to the MountainMaker set on MountainClient, keyed by a tag, and post the outcome to
 * the main thread.
 */
package com.oblatia.sdk.common.http.mountain;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class MountainCallImpl extends AbstractMountainCall implements MountainCall {
    /**
     * Every PatchProxy.proxy check in this class reads this hook: when a patch claims the method,
     * its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final Handler mainHandler;
    private final HttpRequest requestSpec;
    protected final String tag;
    private final okhttp3.Call.Factory callFactory;

    MountainCallImpl(okhttp3.Call.Factory callFactory, HttpRequest requestSpec, CallExecutor callExecutor) {
        // Creating the Handler with the main looper lets the constructor run on any thread,
        // including one without a looper of its own, while callbacks still land on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The default tag for enqueue and enqueueAs is the simple class name followed by a random
        // double, such as "MountainCallImpl0.4127...", so separate instances rarely share a tag.
        this.tag = getClass().getSimpleName() + Math.random();
        this.requestSpec = requestSpec;
        this.callExecutor = callExecutor;
        this.callFactory = callFactory;
    }

    @Override
    public HttpRequest getRequestSpec() throws IOException {
        return this.requestSpec;
    }

    @Override
    public okhttp3.Call createCall(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, patchRedirect, false, 18894, new Class[]{Request.class}, okhttp3.Call.class);
        if (!result.isSupported) {
            // When no patch applies, the request goes straight to the okhttp factory given to the
            // constructor.
            return this.callFactory.newCall(request);
        }
        return (okhttp3.Call) result.result;
    }

    @Override
    public HttpResponse parseResponse(ResponseBodyWrapper body, Response rawResponse) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, rawResponse}, this, patchRedirect, false, 18895, new Class[]{ResponseBodyWrapper.class, Response.class}, HttpResponse.class);
        if (!result.isSupported) {
            // The whole body is read into a string here, so the text is taken from the stream
            // once, before the response is handed on.
            return HttpResponse.create((Object) body, rawResponse, body.string());
        }
        return (HttpResponse) result.result;
    }

    @Override
    public <R> void enqueueAs(final Class<R> type, final MountainCallback<R> callback) {
        if (!PatchProxy.proxy(new Object[]{type, callback}, this, patchRedirect, false, 18896, new Class[]{Class.class, MountainCallback.class}, Void.TYPE).isSupported) {
            // Uses the instance's random tag from the constructor.
            enqueueTaggedAs(this.tag, type, callback);
        }
    }

    @Override
    public void enqueue(final MountainCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 18897, new Class[]{MountainCallback.class}, Void.TYPE).isSupported) {
            enqueueTagged(this.tag, callback);
        }
    }

    @Override
    public void enqueueTagged(String tag, final MountainCallback callback) {
        if (!PatchProxy.proxy(new Object[]{tag, callback}, this, patchRedirect, false, 18898, new Class[]{String.class, MountainCallback.class}, Void.TYPE).isSupported) {
            // A null callback fails here on the caller's thread, before any work is submitted.
            CheckUtils.checkNotNull(callback, "callback == null");
            // runs the request in the background and reports the outcome on the main thread
            MountainClient.getMountainMaker().submit(tag, this.taskOption, new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18903, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // The whole blocking request, including reading the body and parsing
                            // the JSON, runs on the submitted task and not on the main thread.
                            final MountainResult response = MountainCallImpl.this.execute();
                            MountainCallImpl.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18904, new Class[0], Void.TYPE).isSupported) {
                                        callback.onResponse(MountainCallImpl.this, response);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            // Any Exception from execute is printed and then posted to onFailure:
                            // the Already executed state error, a rethrown creation failure or an
                            // I/O error; Errors are not caught.
                            e.printStackTrace();
                            MountainCallImpl.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18905, new Class[0], Void.TYPE).isSupported) {
                                        callback.onFailure(MountainCallImpl.this, e);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public <R> void enqueueTaggedAs(String tag, final Class<R> type, final MountainCallback<R> callback) {
        if (!PatchProxy.proxy(new Object[]{tag, type, callback}, this, patchRedirect, false, 18899, new Class[]{String.class, Class.class, MountainCallback.class}, Void.TYPE).isSupported) {
            CheckUtils.checkNotNull(callback, "callback == null");
            MountainClient.getMountainMaker().submit(tag, this.taskOption, new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18906, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // The flow is the same as enqueueTagged, but the result carries data
                            // deserialized into type, so a "/v2/" body that fails to parse also
                            // ends in onFailure.
                            final MountainResult response = MountainCallImpl.this.executeAs(type);
                            MountainCallImpl.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18907, new Class[0], Void.TYPE).isSupported) {
                                        callback.onResponse(MountainCallImpl.this, response);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            e.printStackTrace();
                            MountainCallImpl.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18908, new Class[0], Void.TYPE).isSupported) {
                                        callback.onFailure(MountainCallImpl.this, e);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * execute and executeAs share this step: it marks the call as used under the instance lock,
     * reuses or creates the okhttp call, and then runs it outside the lock.
     */
    private HttpResponse getRawResponse() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18900, new Class[0], HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        okhttp3.Call call;
        synchronized (this) {
            // Each instance runs at most once, so a second execute, executeAs or enqueue of the
            // same call fails here.
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
            // A failure already recorded in creationFailure is rethrown instead of building the
            // request; an IOException keeps its type and anything else is cast to
            // RuntimeException.
            if (this.creationFailure != null) {
                if (this.creationFailure instanceof IOException) {
                    throw ((IOException) this.creationFailure);
                }
                throw ((RuntimeException) this.creationFailure);
            }
            call = this.rawCall;
            if (call == null) {
                try {
                    call = createRawCall();
                    this.rawCall = call;
                } catch (IOException | RuntimeException e) {
                    this.creationFailure = e;
                    throw e;
                }
            }
        }
        // canceled is read outside the lock, so a cancel that arrived before this point cancels
        // the okhttp call before it runs.
        if (this.canceled) {
            call.cancel();
        }
        return executeCall(call);
    }

    @Override
    public MountainResult execute() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18901, new Class[0], MountainResult.class);
        if (result.isSupported) {
            return (MountainResult) result.result;
        }
        // Whatever getRawResponse throws propagates unchanged, and nothing below runs for a failed
        // request.
        HttpResponse raw = getRawResponse();
        MountainResult<JSON> mountainWork = new MountainResult<>();
        mountainWork.setHttpResponse(raw);
        JSONObject jsonObject = null;
        mountainWork.setBodyString(raw.bodyString());
        // "/v2/" endpoints carry code and message inside the JSON body
        if (StringUtils2.isNull(raw.bodyString()) || !raw.raw().request().url().toString().contains("/v2/")) {
            mountainWork.setCode(raw.code());
            mountainWork.setMessage(raw.message());
        } else {
            try {
                jsonObject = JSON.parseObject(raw.bodyString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                // getIntValue yields 0 when "code" is missing, so a "/v2/" body without that field
                // reads as code 0.
                mountainWork.setCode(jsonObject.getIntValue("code"));
                mountainWork.setMessage(jsonObject.getString("message"));
            }
        }
        return mountainWork;
    }

    @Override
    public <R> MountainResult<R> executeAs(Class<R> type) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, 18902, new Class[]{Class.class}, MountainResult.class);
        if (result.isSupported) {
            return (MountainResult) result.result;
        }
        HttpResponse raw = getRawResponse();
        MountainResult<R> mountainWork = new MountainResult<>();
        mountainWork.setHttpResponse(raw);
        mountainWork.setBodyString(raw.bodyString());
        // Unlike execute, the body check alone chooses the HTTP-status case here, and data stays
        // unset for such a body even on a "/v2/" URL.
        if (StringUtils2.isNull(raw.bodyString())) {
            mountainWork.setCode(raw.code());
            mountainWork.setMessage(raw.message());
        } else if (raw.raw().request().url().toString().contains("/v2/")) {
            // "/v2/" endpoints wrap the payload in a "data" field
            JSONObject jsonObject = JSON.parseObject(raw.bodyString());
            mountainWork.setCode(jsonObject.getIntValue("code"));
            mountainWork.setMessage(jsonObject.getString("message"));
            // Example: {"code":0,"message":"ok","data":{"id":5}} gives code 0, message "ok" and
            // data parsed into type from {"id":5}. The data object is turned back into text first
            // because JSON.parseObject takes a string. A missing "data" leaves data unset.
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                mountainWork.setData(JSON.parseObject(data.toJSONString(), type));
            }
        } else {
            // Outside "/v2/" the whole body is the payload, while code and message come from the
            // HTTP status line.
            mountainWork.setData(JSON.parseObject(raw.bodyString(), type));
            mountainWork.setCode(raw.code());
            mountainWork.setMessage(raw.message());
        }
        return mountainWork;
    }
}
