package com.oblatia.framework.ui.webview.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Files of web resources kept for the web views: one file per url (SHA-1 of the url) in the app's
 * cache directory "webcache". Resources are fetched with OkHttp and written whole before they
 * count as cached.
 */
public class WebViewCacheManager {
    private static final String TAG = "WebViewCacheManager";
    private static volatile WebViewCacheManager instance;

    private final File mDir;
    private OkHttpClient mClient;

    private WebViewCacheManager(Context context) {
        mDir = new File(context.getCacheDir(), "webcache");
    }

    public static WebViewCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new WebViewCacheManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /**
     * The key of url in the cache: the url without its fragment.
     */
    public static String interceptorUrl(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    File fileOf(String url) {
        return new File(mDir, sha1(interceptorUrl(url)));
    }

    public boolean hasCache(String url) {
        return !TextUtils.isEmpty(url) && fileOf(url).isFile();
    }

    /**
     * The cached resource of url, or null when it is not cached.
     */
    public InputStream readCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileOf(url);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    public String readCacheString(String url) {
        InputStream in = readCache(url);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Fetches url into the cache (replacing an older copy). Returns whether it is cached now.
     */
    public boolean download(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            return false;
        }
        File target = fileOf(url);
        File temp = new File(mDir, target.getName() + ".tmp");
        Response response = null;
        try {
            response = client().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            Log.w(TAG, "caching " + url + " failed: " + e);
            temp.delete();
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Fetches url into the cache and hands back the cached copy; null when it cannot be fetched.
     */
    public InputStream downloadForWebview(String url) {
        if (download(url)) {
            return readCache(url);
        }
        return null;
    }

    public void remove(String url) {
        if (!TextUtils.isEmpty(url)) {
            fileOf(url).delete();
        }
    }

    private synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
