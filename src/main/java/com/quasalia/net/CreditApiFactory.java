/*
 * Builds one process-wide OkHttp client and, on first use, one Retrofit ApiService bound to the
 * credit base URL. The static initialiser gets a builder from configureBuilder, which adds APM
 * logging, DNS and socket hooks when HTTP monitoring is on. It then adds authInterceptor, a
 * connect timeout and a persistent cookie jar. authInterceptor stamps each request with a JSON
 * content type, a client User-Agent, the session token as Basic authorization and the first cookie
 * from a separate loopj store. getApi wraps the shared client once and returns the cached instance
 * after that.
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
import com.loopj.android.http.PersistentCookieStore;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.cookie.Cookie;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreditApiFactory {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * OkHttp loads matching cookies from this jar for each request and saves the response's
     * Set-Cookie values into it.
     */
    static ClearableCookieJar cookieJar;

    /**
     * Runs as an application interceptor, so it sees each call once, before OkHttp's own header
     * and cookie handling and before the network logging interceptor.
     */
    static Interceptor authInterceptor = new Interceptor() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, patchRedirect, false, 705, new Class[]{Chain.class}, Response.class);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            } else {
                // A loopj store separate from cookieJar, rebuilt on every request, so it reflects
                // whatever is stored at call time.
                PersistentCookieStore persistentCookieJar = new PersistentCookieStore(ApplicationHolder.getContext());
                List<Cookie> cookies = persistentCookieJar.getCookies();
                String cookieName = "";
                String cookieValue = "";
                // Only the first stored cookie is forwarded; any others are ignored.
                if (cookies != null && cookies.size() > 0) {
                    Cookie cookie = cookies.get(0);
                    cookieName = cookie.getName();
                    cookieValue = cookie.getValue();
                }
                Request original = chain.request();
                PackageManager pm = ApplicationHolder.getContext().getPackageManager();
                PackageInfo pi = null;
                try {
                    pi = pm.getPackageInfo(ApplicationHolder.getContext().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // header replaces and addHeader appends. Example: versionName 3.2 on Android 10
                // gives "clientapp/3.2(Android;Android 10;Scale/2.00)". OkHttp later sets
                // Content-Type from the body when one exists, so "application/json" stays only on
                // bodiless requests such as the GET. It also sets Cookie from cookieJar when the
                // jar has entries for the URL, which replaces the Cookie added here.
                Request request = original.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .header("User-Agent", "clientapp/" + pi.versionName + "(Android;Android " + Build.VERSION.RELEASE
                                + ";Scale/2.00)")
                        .addHeader("Authorization", "Basic " + Session.newInstance(ApplicationHolder.getContext()).getToken())
                        .addHeader("Cookie", cookieName + "=" + cookieValue)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }

        }
    };

    static OkHttpClient okHttpClient;
    private static ApiService api;

    private static JoinPoint.StaticPart aspectPointcut = null;

    /**
     * Must run before Factory.makeJP in the static block, which reads aspectPointcut.
     */
    private static void initAspectPointcut(){
        Factory factory = new Factory
                ("CreditLevelRequest.java", CreditApiFactory.class);
        aspectPointcut = factory.makeSJP("constructor-call",
                factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "",
                        "", ""), 80);
    }

    // Around advice for the OkHttpClient.Builder constructor call: adds the APM hooks when HTTP monitoring is enabled.
    private static final Object configureBuilder(final JoinPoint joinPoint, final AspectHttp aspectHttp, ProceedingJoinPoint pjp) {
        // When the patch hook handles the advice, its result is used unchanged as the builder.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { pjp }, aspectHttp, AspectHttp.patchRedirect, false, 7084, new Class[] { ProceedingJoinPoint.class }, Object.class);
        if (proxyResult.isSupported){
            return proxyResult.result;
        }else{
            Object result=null;
            try {
                OkHttpClient.Builder b = createBuilder(pjp);
                // Assigned before the monitoring setup, so if that setup throws, for example in
                // SSLContext.getDefault, the plain builder is still returned.
                result = b;
                if (Config.getInstance().isEnableHttp()) {
                    // Network interceptors run after authInterceptor, so BODY-level logging
                    // records the final headers.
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
        // Static initialisers run in text order, so this block runs after authInterceptor is
        // assigned and after aspectPointcut is set to null. Moving the block above either would
        // leave a null interceptor or have the null overwrite the built pointcut.
        initAspectPointcut();
        // ApplicationHolder must already hold a context when this class is first loaded, because
        // the cookie persistor reads it here.
        cookieJar = new PersistentCookieJar(
                new SetCookieCache(),
                new SharedPrefsCookiePersistor(ApplicationHolder.getContext()));

        JoinPoint joinPoint = Factory.makeJP(aspectPointcut, null, null);
        // The connect timeout is 1500 ms, that is 1.5 s; read and write timeouts keep OkHttp's
        // defaults.
        okHttpClient = ((OkHttpClient.Builder) configureBuilder(joinPoint, AspectHttp.getInstance(), (ProceedingJoinPoint) joinPoint)).addInterceptor(authInterceptor)
                .connectTimeout(1500, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        api = null;
    }

    public static ApiService getApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 704, new Class[0], ApiService.class);
        if (proxyResult.isSupported) {
            return (ApiService) proxyResult.result;
        } else {


            if (api == null) {
                // The base URL is read only once, so later changes in ApiConfig do not affect the
                // cached instance.
                // Retrofit needs a base URL that ends in "/".
                String baseUrl = ApiConfig.getInstance().getCreditBaseUrl();
                Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // Each call on the proxy returns an Observable, and the RxJava adapter sends the
                // request only when that Observable is subscribed.
                api = retrofit.create(ApiService.class);

            }

            return api;

        }

    }

}
