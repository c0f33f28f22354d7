/*
 * Builds the login counterpart of CreditApiFactory: one shared OkHttp client, configured in the
 * static initialiser through configureBuilder, plus a lazily created ApiService bound to the login
 * base URL. Its authInterceptor adds the JSON content type, client User-Agent and session token as
 * Basic authorization, but no Cookie header. Cookies therefore reach the server only through the
 * persistent cookieJar. Its client and cookie jar are separate objects from those in
 * CreditApiFactory.
 */
package com.quasalia.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quasalia.api.ApiConfig;
import com.quasalia.persistentcookiejar.ClearableCookieJar;
import com.quasalia.persistentcookiejar.PersistentCookieJar;
import com.quasalia.persistentcookiejar.cache.SetCookieCache;
import com.quasalia.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.aspect.AspectHttp;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.okhttp.LoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocketFactory;
import com.oblatia.common.apm.okhttp.internal.XSocketFactory;
import com.oblatia.framework.core.ApplicationHolder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginApiFactory {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * OkHttp loads matching cookies from this jar for each request and stores Set-Cookie responses
     * into it.
     */
    static ClearableCookieJar cookieJar;

    /**
     * Application interceptor: it runs once per call, before OkHttp adds the body Content-Type and
     * the cookieJar cookies and before the network logging interceptor.
     */
    static Interceptor authInterceptor = new Interceptor() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, patchRedirect, false, 707, new Class[]{Chain.class}, Response.class);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            } else {
                Request original = chain.request();
                PackageManager pm = ApplicationHolder.getContext().getPackageManager();
                PackageInfo pi = null;
                try {
                    // Package info is looked up on each request, so the version in User-Agent
                    // matches the installed package at call time.
                    pi = pm.getPackageInfo(ApplicationHolder.getContext().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Example: versionName 1.4 on Android 11 gives "clientapp/1.4(Android;Android
                // 11;Scale/2.00)". header replaces any caller User-Agent, while addHeader appends,
                // so a caller's own Authorization would be sent alongside this one.
                Request request = original.newBuilder().addHeader("Content-Type", "application/json")
                        .header("User-Agent", "clientapp/" + pi.versionName + "(Android;Android " + Build.VERSION.RELEASE
                                + ";Scale/2.00)")
                        .addHeader("Authorization", "Basic " + Session.newInstance(ApplicationHolder.getContext()).getToken())
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }

        }
    };
    static OkHttpClient okHttpClient;
    private static ApiService api;
    /**
     * Must stay declared above the static block: its null initialiser runs in text order and would
     * otherwise overwrite the pointcut built there.
     */
    private static JoinPoint.StaticPart aspectPointcut = null;

    /**
     * Must run before Factory.makeJP in the static block, which reads aspectPointcut.
     */
    private static void initAspectPointcut(){
        Factory factory = new Factory
                ("LoginRequest.java", LoginApiFactory.class);
        aspectPointcut = factory.makeSJP("constructor-call",
                factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "",
                        "", ""), 58);
    }

    // Around advice for the OkHttpClient.Builder constructor call: adds the APM hooks when HTTP monitoring is enabled.
    private static final Object configureBuilder(final JoinPoint joinPoint, final AspectHttp aspectHttp, ProceedingJoinPoint pjp) {
        // If the patch hook handles the advice, its result is used as the builder as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { pjp }, aspectHttp, AspectHttp.patchRedirect, false, 7084, new Class[] { ProceedingJoinPoint.class }, Object.class);
        if (proxyResult.isSupported){
            return proxyResult.result;
        }else{
            Object result=null;
            try {
                OkHttpClient.Builder b = createBuilder(pjp);
                // Set before the monitoring setup, so if that setup throws, the builder is still
                // returned, only without the hooks.
                result = b;
                if (Config.getInstance().isEnableHttp()) {
                    b.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                    b.dns(new XDns(Dns.SYSTEM));
                    b.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                    b.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            return result;
        }

    }

    private static final OkHttpClient.Builder createBuilder(JoinPoint joinPoint){
        return new OkHttpClient.Builder();
    }
    static {
        initAspectPointcut();
        // ApplicationHolder must already hold a context when the class is first loaded.
        cookieJar = new PersistentCookieJar(
                new SetCookieCache(),
                new SharedPrefsCookiePersistor(ApplicationHolder.getContext()));

        JoinPoint joinPoint = Factory.makeJP(aspectPointcut, null, null);
        // Example: a server that accepts no connection within 1500 ms makes the call fail after
        // 1.5 s; read and write timeouts stay at OkHttp's defaults.
        okHttpClient = ((OkHttpClient.Builder) configureBuilder(joinPoint, AspectHttp.getInstance(), (ProceedingJoinPoint) joinPoint)).addInterceptor(authInterceptor)
                .connectTimeout(1500, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        api = null;
    }

    public static ApiService getApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 706, new Class[0], ApiService.class);
        if (proxyResult.isSupported) {
            return (ApiService) proxyResult.result;
        } else {
            // The login base URL is read only on the first call; later changes in ApiConfig do not
            // reach the cached instance.
            if (api == null) {
                // Retrofit needs a base URL that ends in "/".
                String baseUrl = ApiConfig.getInstance().getLoginBaseUrl();
                Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                api = retrofit.create(ApiService.class);

            }

            return api;

        }

    }
}
