/*
 * A typed call produced from a ServiceMethod and its call arguments. The inherited call machinery
 * asks getRequestSpec to turn the arguments into a request, createCall to wrap it with the
 * method's okhttp factory, and parseResponse to convert the reply through the method's converter.
 * execute keeps the single-use guard on executed, rawCall and creationFailure, so a call runs
 * once, and copy makes a fresh one with the same method, arguments and executor. enqueue runs
 * execute on a MountainMaker task and invokes the callback on that same task.
 */
package com.oblatia.sdk.common.http.mountain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;

public final class ServiceCallImpl<T> extends AbstractMountainCall<T> implements ServiceCall<T> {
    public static ChangeQuickRedirect patchRedirect;
    protected final String tag;
    protected final ServiceMethod<T, ?> serviceMethod;

    ServiceCallImpl(ServiceMethod<T, ?> serviceMethod, @Nullable Object[] args, CallExecutor callExecutor) {
        // The default tag for enqueue is the class name plus a random double, and each copy draws
        // a new one.
        this.tag = getClass().getSimpleName() + Math.random();
        this.serviceMethod = serviceMethod;
        this.callExecutor = callExecutor;
        this.args = args;
    }

    @Override
    public HttpRequest getRequestSpec() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18919, new Class[0], HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        }
        // Rebuilds the request from the stored arguments on each call.
        return this.serviceMethod.toRequest(this.args);
    }

    @Override
    public okhttp3.Call createCall(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, patchRedirect, false, 18920, new Class[]{Request.class}, okhttp3.Call.class);
        if (!result.isSupported) {
            return this.serviceMethod.callFactory.newCall(request);
        }
        return (okhttp3.Call) result.result;
    }

    @Override
    public HttpResponse<T> parseResponse(ResponseBodyWrapper rawBody, Response rawResponse) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawBody, rawResponse}, this, patchRedirect, false, 18921, new Class[]{ResponseBodyWrapper.class, Response.class}, HttpResponse.class);
        if (!result.isSupported) {
            // ServiceCallState collects the raw body text while toResponse converts the body, so
            // the text is still available after conversion.
            ServiceCallState callState = new ServiceCallState();
            T body = this.serviceMethod.toResponse(rawBody, callState);
            // When the converted body is a MountainResult, it also receives the raw text, as
            // MountainCallImpl sets it by hand.
            if (body != null && body instanceof MountainResult) {
                ((MountainResult) body).setBodyString(callState.bodyString);
            }
            return HttpResponse.create(body, rawResponse, callState.bodyString);
        }
        return (HttpResponse) result.result;
    }

    @Override
    public ServiceCall<T> cloneCall() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public ServiceCallImpl<T> copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18922, new Class[0], ServiceCallImpl.class);
        if (result.isSupported) {
            return (ServiceCallImpl) result.result;
        }
        // The copy shares the method, argument array and executor but starts unexecuted with its
        // own tag, so it can run after this call has been used.
        return new ServiceCallImpl(this.serviceMethod, this.args, this.callExecutor);
    }

    @Override
    public void enqueueTagged(String tag, final ServiceCallback<T> callback) {
        if (!PatchProxy.proxy(new Object[]{tag, callback}, this, patchRedirect, false, 18923, new Class[]{String.class, ServiceCallback.class}, Void.TYPE).isSupported) {
            // A null callback is rejected on the caller's thread before any task is submitted.
            CheckUtils.checkNotNull(callback, "callback == null");
            // callbacks run on the background task, not on the main thread
            MountainClient.getMountainMaker().submit(tag, this.taskOption, new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18926, new Class[0], Void.TYPE).isSupported) {
                        HttpResponse<T> response;
                        try {
                            // Only failures of execute() reach onFailure.
                            response = ServiceCallImpl.this.execute();
                        } catch (Exception e) {
                            // onFailure runs before the stack trace is printed, and the return
                            // skips onResponse.
                            callback.onFailure(ServiceCallImpl.this, e);
                            e.printStackTrace();
                            return;
                        }
                        callback.onResponse(ServiceCallImpl.this, response);
                    }
                }
            });
        }
    }

    @Override
    public void enqueue(final ServiceCallback<T> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 18924, new Class[]{ServiceCallback.class}, Void.TYPE).isSupported) {
            // Uses this instance's random tag.
            enqueueTagged(this.tag, callback);
        }
    }

    @Override
    public HttpResponse<T> execute() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18925, new Class[0], HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        okhttp3.Call call;
        // This is the same single-use guard as MountainCallImpl.getRawResponse: the first run
        // marks the call executed under the lock, so a second run of this instance fails with
        // Already executed.
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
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
        // A cancel set before this point cancels the okhttp call ahead of running it; the flag is
        // read outside the lock.
        if (this.canceled) {
            call.cancel();
        }
        return executeCall(call);
    }
}
