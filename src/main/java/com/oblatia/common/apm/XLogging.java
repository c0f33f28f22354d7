/*
 * Adds network logging and a wrapped DNS resolver to an OkHttpClient. All four attachLogging
 * overloads funnel into the (client, level) form: builder variants build a client first, and
 * variants without a level use BASIC. That form returns the client untouched if a
 * LoggingInterceptor is already among its network interceptors. Otherwise it derives a new client
 * via newBuilder and leaves the argument itself unmodified.
 */
package com.oblatia.common.apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.device.ApmLog;
import com.oblatia.common.apm.okhttp.LoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class XLogging {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Detail levels passed to LoggingInterceptor; their effect is decided there.
     */
    public enum Level {
        BASIC, HEADERS, BODY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    public static OkHttpClient attachLogging(OkHttpClient.Builder builder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7077, new Class[]{OkHttpClient.Builder.class}, OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        return attachLogging(builder.build());
    }

    public static OkHttpClient attachLogging(OkHttpClient.Builder builder, Level level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, level}, null, changeQuickRedirect, true, 7078, new Class[]{OkHttpClient.Builder.class, Level.class}, OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        return attachLogging(builder.build(), level);
    }

    public static OkHttpClient attachLogging(OkHttpClient client) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{client}, null, changeQuickRedirect, true, 7079, new Class[]{OkHttpClient.class}, OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        return attachLogging(client, Level.BASIC);
    }

    public static OkHttpClient attachLogging(OkHttpClient client, Level level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{client, level}, null, changeQuickRedirect, true, 7080, new Class[]{OkHttpClient.class, Level.class}, OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        // The check keeps repeated calls from stacking interceptors or wrapping the DNS twice. It
        // also means the level argument is ignored for a client that already logs, so that client
        // keeps its old level.
        if (hasLoggingInterceptor(client)) {
            ApmLog.log(new Object[]{});
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        // Added as a network interceptor, not an application one; this is also the only list
        // hasLoggingInterceptor searches.
        builder.addNetworkInterceptor(new LoggingInterceptor(level));
        // XDns receives the client's current resolver, which is wrapped rather than discarded.
        builder.dns(new XDns(client.dns()));
        return builder.build();
    }

    private static boolean hasLoggingInterceptor(OkHttpClient client) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{client}, null, changeQuickRedirect, true, 7081, new Class[]{OkHttpClient.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only network interceptors are searched and matched by instanceof, so a
        // LoggingInterceptor subclass counts, while one added with addInterceptor does not.
        List<Interceptor> interceptors = client.networkInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor instanceof LoggingInterceptor) {
                    return true;
                }
            }
        }
        return false;
    }
}
