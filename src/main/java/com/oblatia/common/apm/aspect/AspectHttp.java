/*
 * Adds monitoring hooks to every OkHttp client built in the woven code: around each call to the
 * OkHttpClient.Builder constructor, the real builder is created first and then, if HTTP monitoring
 * is on in Config, given a logging network interceptor and wrapped DNS, socket and SSL socket
 * factories. The single instance is made in the static initializer, and getInstance reports any
 * failure from that step.
 */
package com.oblatia.common.apm.aspect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.okhttp.LoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocketFactory;
import com.oblatia.common.apm.okhttp.internal.XSocketFactory;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectHttp {
    public static ChangeQuickRedirect patchRedirect;

    public static AspectHttp instance = null;

    private static Throwable initError;

    static {
        // The instance is created eagerly, and any failure is kept in initError so getInstance can
        // pass it on as the cause instead of losing it.
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    /**
     * Throws NoAspectBoundException with the stored initialization failure as its cause when the
     * instance could not be created.
     */
    public static AspectHttp getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.oblatia.common.apm.aop.AspectHttp", initError);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void initInstance() {
        instance = new AspectHttp();
    }

    /**
     * 给okhttp添加统计信息
     */
    @Around("call(okhttp3.OkHttpClient.Builder.new())")
    public Object addHttpInterceptors(final ProceedingJoinPoint joinPoint){
        // When PatchProxy reports the call as supported, its result replaces the whole advice
        // body; otherwise the body below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7084, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object object = null;
        try {
            // proceed runs the real Builder constructor, so the wrappers below are applied to the
            // caller's builder.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) joinPoint.proceed();
            // The builder is stored before any wrapping, so an exception while wrapping still
            // returns it to the caller.
            object = builder;
            if (Config.getInstance().isEnableHttp()) {
                builder.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                builder.dns(new XDns(Dns.SYSTEM));
                builder.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                // SSLContext.getDefault can throw NoSuchAlgorithmException; that is caught below,
                // and the interceptor, DNS and socket factory set just before stay in place.
                builder.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
            }
        } catch (Throwable throwable) {
            // Errors are printed and swallowed; if proceed itself threw, object is still null and
            // null is what the new Builder() expression yields.
            throwable.printStackTrace();
        }
        return object;
    }

}
