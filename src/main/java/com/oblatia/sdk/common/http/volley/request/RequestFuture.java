/*
 * Blocking Future that receives a request's outcome through its own Listener and ErrorListener
 * callbacks. A caller obtains it from create, registers it on a request and links that request
 * with setRequest so cancel and isCancelled can reach it, then calls get. onResponse and
 * onErrorResponse store the outcome under the object's monitor and call notifyAll. That wakes the
 * thread parked in waitForResult, which reports an error before a result and throws
 * TimeoutException if neither has arrived.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response2;
import com.oblatia.sdk.common.http.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Response2.Listener<T>, Response2.ErrorListener, Future<T> {
    public static ChangeQuickRedirect patchRedirect;
    private Request<?> request;
    /**
     * Set only by onResponse; an error from onErrorResponse is tracked separately in error and
     * leaves this false.
     */
    private boolean done = false;
    private T result;
    private VolleyError error;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> create() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 19255, new Class[0], RequestFuture.class);
        // The private constructor makes this factory the only way to get an instance, with the
        // type parameter inferred at the call site.
        return (RequestFuture) (patchProxyResult.isSupported ? patchProxyResult.result : new RequestFuture());
    }

    /**
     * Without this link, cancel returns false and isCancelled reports false.
     */
    public void setRequest(Request<?> request) {
        this.request = request;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : 0)}, this, patchRedirect, false, 19256, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (this.request == null) {
            return false;
        } else {
            // Cancels the linked request only while no result, error or cancellation has been
            // seen; it does not set done or wake waiting threads.
            if (!this.isDone()) {
                this.request.cancel();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 19257, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else {
            try {
                // A null timeout means waiting without a limit, so a TimeoutException is not
                // expected here and is rethrown as AssertionError.
                return this.waitForResult((Long) null);
            } catch (TimeoutException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeout), unit}, this, patchRedirect, false, 19258, new Class[]{Long.TYPE, TimeUnit.class}, Object.class);
        // The timeout is converted to milliseconds first: get(2, TimeUnit.SECONDS) waits up to
        // 2000 ms.
        return (T) (patchProxyResult.isSupported ? patchProxyResult.result : this.waitForResult(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    private synchronized T waitForResult(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{timeoutMs}, this, patchRedirect, false, 19259, new Class[]{Long.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else if (this.error != null) {
            throw new ExecutionException(this.error);
        } else if (this.done) {
            return this.result;
        } else {
            if (timeoutMs == null) {
                // wait(0) blocks until a callback calls notifyAll, releasing the monitor meanwhile
                // so the synchronized callbacks can enter.
                this.wait(0L);
            } else if (timeoutMs > 0L) {
                this.wait(timeoutMs);
            }

            if (this.error != null) {
                throw new ExecutionException(this.error);
            } else if (!this.done) {
                // Reached when the wait ended with neither callback having stored anything.
                throw new TimeoutException();
            } else {
                return this.result;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 19260, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else {
            // Reads the linked request's own flag, so a request canceled elsewhere also counts as
            // cancelled here.
            return this.request == null ? false : this.request.isCanceled();
        }
    }

    @Override
    public synchronized boolean isDone() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 19261, new Class[0], Boolean.TYPE);
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : this.done || this.error != null || this.isCancelled();
    }

    @Override
    public synchronized void onResponse(T response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 19262, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.done = true;
            this.result = response;
            this.notifyAll();
        }
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 19263, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
            this.error = error;
            // Waiting threads wake, and waitForResult turns this error into an ExecutionException.
            this.notifyAll();
        }
    }
}
