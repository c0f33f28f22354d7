/*
 * Builds one process-wide OkHttpClient for image downloads, created on the first getClient call,
 * with a disk cache under the app's cache directory and an interceptor that fills in a missing
 * Referer header. configureBuilder adds logging, DNS and socket hooks first when HTTP monitoring
 * is on. Then the caller's interceptor and the Referer interceptor are added, in that order.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.aspect.AspectHttp;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.okhttp.LoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocketFactory;
import com.oblatia.common.apm.okhttp.internal.XSocketFactory;
import com.oblatia.sdk.common.image.loader.ImageLoader2;

import java.io.File;
import java.io.IOException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 单例；
 */
public class ImageOKHttpClient {

    public static OkHttpClient sharedClient;
    /**
     * Only the first call that builds the client uses its context and interceptor; interceptors
     * passed on later calls are ignored. Locking on ImageLoader2.class shares the lock with any
     * code that synchronizes on that class.
     */
    public static OkHttpClient getClient(Context context, Interceptor interceptor) {
        if (sharedClient == null) {
            synchronized (ImageLoader2.class){
                if (sharedClient == null) {
                    File cacheDir = getHttpCacheDir(context);
                    OkHttpClient.Builder builder = configureBuilder(new OkHttpClient.Builder(),AspectHttp.getInstance());
                    if(interceptor!=null){
                        builder.addInterceptor(interceptor);
                    }
                    builder.cache(new Cache(cacheDir, getCacheSize(cacheDir)));
					builder.addInterceptor(new RefererInterceptor());
                    sharedClient = builder.build();
                }
            }
        }
        return sharedClient;
    }

    // Adds the APM network hooks when HTTP monitoring is enabled
    private static OkHttpClient.Builder configureBuilder(OkHttpClient.Builder builder, AspectHttp aspectHttp) {
        try {
            // If any hook throws, the error is logged and the builder is returned with whatever
            // hooks were added before it.
            if(Config.getInstance().isEnableHttp()){
                builder.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                builder.dns(new XDns(Dns.SYSTEM));
                builder.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                builder.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return builder;
    }

    // Where we find the disk cache
    static File getHttpCacheDir(Context context) {
        // Uses the application context's cache directory, so any context of the app gives the same
        // folder.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "okHttp-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    // Calculate 1/50th of the total space, bounded to 5MB..50MB.
    static long getCacheSize(File dir) {
        long size = 5 * 1024 * 1024; // 5MB
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Block count times block size is the total size of the filesystem, not its free
            // space. Example: 10 GiB total gives about 205 MiB, which is capped to 50 MB; 100 MiB
            // total gives 2 MiB, which is raised to 5 MB; if StatFs rejects the path, the 5 MB
            // default is kept.
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }

    private static class RefererInterceptor implements Interceptor {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			try {
				String referer = request.header("Referer");
				// A Referer already set by the caller is kept unchanged.
				if (!TextUtils.isEmpty(referer)) {
					return chain.proceed(chain.request());
				}
				Request.Builder builder = request.newBuilder();
				HttpUrl httpUrl = request.url();
				String host = httpUrl.host();
				builder.header("Referer", httpUrl.scheme() + "://" + host);
				return chain.proceed(builder.build());
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				return chain.proceed(request);
			}
		}
	}
}
