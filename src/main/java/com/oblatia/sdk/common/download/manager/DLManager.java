/*
 * Wraps two download paths over OkHttp: a listener-driven path through the FileDownloader library,
 * and a blocking path that writes a URL into a file using ranged GET requests. init must run first
 * so that FileDownloader opens connections from the builder produced by newBuilderAdvice. download
 * starts a task, records its id per URL in taskIds, and forwards library callbacks to a
 * DownloadListener2; pause and stop look that id up again. fetchToFile probes the URL, then
 * writeRanges pulls 512 KiB ranges through a lazily built client that retries failed responses.
 * Most methods first consult PatchProxy and, when it reports isSupported, return the patch result
 * instead of running their own body.
 */
package com.oblatia.sdk.common.download.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.dreamtobe.filedownloader.OkHttp3Connection;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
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
import com.oblatia.sdk.common.download.core.DownloadListener2;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * There is a single instance per process, obtained through getInstance, so its task map and client
 * are shared by every caller.
 */
public final class DLManager {

    /**
     * When PatchProxy.proxy reports a call as supported through this redirect, the method returns
     * the patch result and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final String TAG = "DLManager";

    // AspectJ 织入的 OkHttpClient.Builder 构造调用连接点
    private static JoinPoint.StaticPart newBuilderPart = null;
    private static JoinPoint.StaticPart newClientBuilderPart = null;

    private Context context;

    private OkHttpClient client;

    /**
     * Maps a URL to the FileDownloader id of its newest task. download overwrites the entry,
     * completed removes it, and pause and stop read it, so a URL with no entry makes them do
     * nothing.
     */
    private HashMap<String, Integer> taskIds = new HashMap<>();

    /**
     * The field is volatile so the double-checked lock in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile DLManager instance;

    static {
        initJoinPoints();
    }

    /**
     * Builds both static join-point descriptors once at class load, before any instance can reach
     * init or getClient, which pass them to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DLManager.java", DLManager.class);
        newBuilderPart = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 107);
        newClientBuilderPart = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 353);
    }

    private DLManager(Context context) {
        this.context = context;
    }

    public static DLManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 18780, new Class[]{Context.class}, DLManager.class);
        if (proxyResult.isSupported) {
            return (DLManager) proxyResult.result;
        }
        // The first caller's context is kept, and later calls return the same instance and ignore
        // their argument. The second null check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (DLManager.class) {
                if (instance == null) {
                    instance = new DLManager(context);
                }
            }
        }
        return instance;
    }

    public void init(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 18781, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder comes from newBuilderAdvice rather than a plain constructor, so the logging
        // interceptor and the DNS and socket wrappers are applied whenever Config enables HTTP
        // monitoring.
        JoinPoint joinPoint = Factory.makeJP(newBuilderPart, this, null);
        OkHttpClient.Builder builder = (OkHttpClient.Builder) newBuilderAdvice(this, joinPoint, AspectHttp.getInstance(), (ProceedingJoinPoint) joinPoint);
        // FileDownloader opens its connections through this OkHttp3 creator, so library downloads
        // share that builder's setup.
        FileDownloader.setupOnApplicationOnCreate(context)
                .connectionCreator(new OkHttp3Connection.Creator(builder));
        FileDownloader.setup(context.getApplicationContext());
    }

    public void download(String url, String tag, String dirTarget, String fileName, boolean isResume, final DownloadListener2 l) {
        if (PatchProxy.proxy(new Object[]{url, tag, dirTarget, fileName, new Byte(isResume ? (byte) 1 : (byte) 0), l}, this, quickRedirect, false, 18782, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, DownloadListener2.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, dirTarget "/sdcard/app" with fileName "a.apk" gives the task path
        // "/sdcard/app/a.apk".
        String target = dirTarget + "/" + fileName;
        // isResume is passed as the force-redownload flag, so true makes the library fetch the
        // file again even if it already exists. A failed task is retried by the library up to 3
        // times, and progress is reported at most about 20 times per download.
        int taskId = FileDownloader.getImpl().create(url)
                .setPath(target)
                .setAutoRetryTimes(3)
                .setForceReDownload(isResume)
                .setCallbackProgressTimes(20)
                .setListener(new FileDownloadListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes,
                                  int totalBytes) {
                        // 等待，已经进入下载队列
                        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, quickRedirect, false, 18794, new Class[]{BaseDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>pending:");
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag,
                                          boolean isContinue, int soFarBytes, int totalBytes) {
                        // 正在下载 表示已连接上服务器
                        if (PatchProxy.proxy(new Object[]{task, etag, new Byte(isContinue ? (byte) 1 : (byte) 0), new Integer(soFarBytes), new Integer(totalBytes)}, this, quickRedirect, false, 18795, new Class[]{BaseDownloadTask.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>connected:");
                        // onStart and onConnect are both sent from connected, so a listener sees
                        // the start only after the connection is made; onConnect always carries 0.
                        if (l != null) {
                            l.onStart(fileName, url);
                        }
                        if (l != null) {
                            l.onConnect(0, url);
                        }
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes,
                                  int totalBytes) {
                        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, quickRedirect, false, 18796, new Class[]{BaseDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>progress soFarBytes:" + soFarBytes + " totalBytes:" + totalBytes);
                        // A total of 0 or less means the length is unknown, so the callback is
                        // skipped rather than dividing by it. Example: 262144 of 1048576 bytes
                        // gives 0.25 * 100 = 25, and 1 of 3 bytes gives 33.33, which the cast
                        // truncates to 33.
                        if (l != null && totalBytes > 0) {
                            l.onProgress((int) (soFarBytes * 1.0 / totalBytes * 100));
                        }
                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, quickRedirect, false, 18797, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>blockComplete");
                    }

                    @Override
                    public void retry(final BaseDownloadTask task, final Throwable ex,
                                      final int retryingTimes, final int soFarBytes) {
                        // 下载出现错误
                        if (PatchProxy.proxy(new Object[]{task, ex, new Integer(retryingTimes), new Integer(soFarBytes)}, this, quickRedirect, false, 18798, new Class[]{BaseDownloadTask.class, Throwable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Library retries only reach the log; the listener hears of a failure
                        // solely through error once the retries are used up.
                        Logger.log(TAG, "==>retry");
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // 表示下载完成
                        if (PatchProxy.proxy(new Object[]{task}, this, quickRedirect, false, 18799, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            Logger.log(TAG, "==>completed filename" + task.getFilename() + " path:" + task.getPath() + " targetPath:" + task.getTargetFilePath());
                            // Everything in this block runs only when a listener was given,
                            // including the taskIds cleanup and the unbinding.
                            if (l != null) {
                                // onFinish receives the target file whether or not it exists; the
                                // existence check only feeds the log.
                                File file = new File(task.getTargetFilePath());
                                if (file.exists()) {
                                    Logger.log(TAG, "==>completed file exites:" + file.length() + " isDir:" + file.isDirectory());
                                }
                                l.onFinish(file);
                                if (taskIds.containsKey(url)) {
                                    taskIds.remove(url);
                                }
                                // unBindServiceIfIdle releases the library's download service only
                                // when no task is running, so other downloads keep going.
                                FileDownloader.getImpl().unBindServiceIfIdle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes,
                                  int totalBytes) {
                        // 停止下载
                        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, quickRedirect, false, 18800, new Class[]{BaseDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>paused filename" + task.getFilename() + " path:" + task.getPath() + " targetPath:" + task.getTargetFilePath());
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        // 表示下载时出现错误了
                        if (PatchProxy.proxy(new Object[]{task, e}, this, quickRedirect, false, 18801, new Class[]{BaseDownloadTask.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>error");
                        // onError gets the throwable's message, which can itself be null; a null
                        // throwable reports nothing.
                        if (l != null && e != null) {
                            l.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, quickRedirect, false, 18802, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log(TAG, "==>warn");
                    }
                }).start();
        // The id is registered after start() and replaces any earlier id for the same URL, so
        // pause and stop always target the newest task.
        if (taskIds.containsKey(url)) {
            taskIds.remove(url);
        }
        taskIds.put(url, taskId);
    }

    public void downloadNamed(String url, String tag, String dirTarget, boolean isResume, DownloadListener2 l) {
        if (PatchProxy.proxy(new Object[]{url, tag, dirTarget, new Byte(isResume ? (byte) 1 : (byte) 0), l}, this, quickRedirect, false, 18783, new Class[]{String.class, String.class, String.class, Boolean.TYPE, DownloadListener2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Naming the file with buildFileName means repeated downloads of one URL land on the same
        // path.
        download(url, tag, dirTarget, buildFileName(url), isResume, l);
    }

    /**
     * 这个方法虽然可以直接获取文件，但没法获取下载过程
     */
    public File fetchToFile(String url, String dir, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, dir, fileName}, this, quickRedirect, false, 18784, new Class[]{String.class, String.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        try {
            // An empty dir or fileName returns null before any network call.
            if (TextUtils.isEmpty(dir)) {
                return null;
            }
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            // A failure to create the directory or the file is only logged and the fetch still
            // goes on; Okio.sink then throws in writeRanges, which returns null.
            File dir_f = FileUtils.createDir(dir);
            if (dir_f == null) {
                Logger.log(TAG, "创建文件夹失败:" + dir);
            }
            File file_f = FileUtils.createFile(dir, fileName);
            if (file_f == null || !file_f.exists()) {
                Logger.log(TAG, "创建文件失败:" + dir + fileName);
            }
            // The HEAD probe goes through the retrying client, so a failing status is retried
            // before its code is examined here.
            Response resp = getClient().newCall(new Request.Builder().url(url).head().build()).execute();

            Response response;
            if (resp.code() == 405) {
                // The rejected HEAD response is closed before the GET replaces it, so its
                // connection is released.
                resp.close();
                // 不支持 HEAD 时改用 GET
                response = getClient().newCall(new Request.Builder().url(url).get().build()).execute();
            } else {
                response = resp;
            }
            // try-with-resources closes the probe once writeRanges has read its status and length;
            // writeRanges opens its own responses for the data.
            try (Response probe = response) {
                return writeRanges(probe, url, file);
            }
        } catch (Exception e) {
            // Network failures and any other exception yield null instead of propagating to the
            // caller.
            return null;
        }
    }

    public File fetchWithName(String url, String dir, boolean isResume) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, dir, new Byte(isResume ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18785, new Class[]{String.class, String.class, Boolean.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return fetchToFile(url, dir, buildFileName(url));
    }

    public static String lastPathSegment(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, quickRedirect, true, 18786, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the text from the last '/' onward, slash included: "a/b/c.zip" gives "/c.zip". A
        // URL with no '/' makes lastIndexOf return -1, and substring then throws.
        return url.substring(url.lastIndexOf("/"));
    }

    private String buildFileName(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 18787, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any URL containing ".apk" becomes md5(url) + ".apk", hashing the full URL including its
        // query. Otherwise the URL is cut at the first '?', and the hash of that base is joined to
        // its last segment: "h/x/a.zip?v=1" becomes md5("h/x/a.zip") + "_a.zip". If anything
        // throws, the raw URL is used as the name.
        String result = url;
        try {
            if (result.contains(".apk")) {
                result = Md5Util.md5(url) + ".apk";
            } else {
                String[] s = url.split("\\?");
                if (s != null && s.length >= 2) {
                    url = s[0];
                }
                result = Md5Util.md5(url) + "_" + lastPathSegment(url).replace("/", "");
            }
        } catch (Exception e) {
            result = url;
            e.printStackTrace();
        }

        return result;
    }

    public void pause(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 18788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A URL with no recorded task is ignored.
        if (taskIds.containsKey(url)) {
            int taskId = taskIds.get(url);
            FileDownloader.getImpl().pause(taskId);
        }
    }

    public void stop(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 18789, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskIds.containsKey(url)) {
            int taskId = taskIds.get(url);
            FileDownloader.getImpl().pause(taskId);
        }
    }

    public void pauseAll() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 18790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Pauses every FileDownloader task, including tasks never recorded in taskIds.
            FileDownloader.getImpl().pauseAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is synchronized so concurrent fetches build a single client, which every later
     * call returns. RetryInterceptor is added as an application interceptor, so each retry runs
     * again through any network interceptors the advice added.
     */
    private synchronized OkHttpClient getClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 18791, new Class[0], OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        if (client == null) {
            JoinPoint joinPoint = Factory.makeJP(newClientBuilderPart, this, null);
            client = ((OkHttpClient.Builder) newClientBuilderAdvice(this, joinPoint, AspectHttp.getInstance(), (ProceedingJoinPoint) joinPoint))
                    .addInterceptor(new RetryInterceptor(3)).build();
        }
        return client;
    }

    /**
     * Uses the probe response only for its success status and body length. Every range is then
     * fetched with a fresh GET and appended to the file in list order, so the ranges must stay
     * sorted by start. A first range answered with 200 instead of 206 carried the whole body, which
     * ends the fetch. Any other range that is not answered with 206 makes the whole fetch return
     * null, and so does any exception.
     */
    private File writeRanges(Response response, String url, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, url, file}, this, quickRedirect, false, 18792, new Class[]{Response.class, String.class, File.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        try {
            if (response.isSuccessful()) {
                // The length comes from the probe and is -1 when the server sent none. Example:
                // 1,200,000 bytes gives the ranges 0-524287, 524288-1048575 and 1048576-1199999.
                List<ByteRange> ranges = splitRanges(response.body().contentLength());

                // One sink serves all ranges, so bytes are appended in list order; Okio.sink
                // truncates the file when it is opened.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    for (ByteRange range : ranges) {
                        // For the first range the header reads "bytes=0-524287"; both ends are
                        // inclusive.
                        Request rangeRequest = new Request.Builder().url(url).get().header("RANGE", String.format("bytes=%d-%d", Integer.valueOf(range.start), Integer.valueOf(range.end))).build();
                        try (Response rangeResponse = getClient().newCall(rangeRequest).execute()) {
                            if (rangeResponse.isSuccessful() && (rangeResponse.code() == 206 || range.start == 0)) {
                                sink.writeAll(rangeResponse.body().source());
                            } else {
                                // Returning inside the try closes the sink, so any ranges already
                                // written stay in the file.
                                return null;
                            }
                            if (rangeResponse.code() != 206) {
                                break;
                            }
                        }
                    }
                }
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts contentLength into consecutive inclusive ranges of 524288 bytes each, plus a shorter
     * final range for any remainder.
     */
    private List<ByteRange> splitRanges(long contentLength) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(contentLength)}, this, quickRedirect, false, 18793, new Class[]{Long.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        final int PART_SIZE = 512 * 1024;
        List<ByteRange> ranges = new ArrayList<>();
        int start = 0;
        long left = contentLength;
        while (left >= PART_SIZE) {
            ranges.add(new ByteRange(start, start + PART_SIZE - 1));
            start += PART_SIZE;
            left -= PART_SIZE;
        }
        // 长度正好是分片大小的整数倍时不再追加空区间
        if (contentLength <= 0 || start < contentLength) {
            ranges.add(new ByteRange(start, (int) (contentLength - 1)));
        }
        return ranges;
    }

    /**
     * Holds the inclusive start and end offsets of one range request; writeRanges reads them
     * directly.
     */
    private static class ByteRange {
        public static ChangeQuickRedirect quickRedirect;
        private int start;
        private int end;

        ByteRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Re-sends a request whose response is not 2xx up to maxRetries more times, closing each
     * failed response first so its connection is released. With 3, a request is tried at most 4
     * times, and the last response is returned even if it failed. IOExceptions from proceed are
     * not caught, so a network error ends the call without a retry.
     */
    private static class RetryInterceptor implements okhttp3.Interceptor {
        public static ChangeQuickRedirect quickRedirect;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        private final int maxRetries;

        @Override
        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, quickRedirect, false, 18803, new Class[]{Chain.class}, Response.class);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
            int retry = 0;
            Request request = chain.request();
            Response response = chain.proceed(request);
            while (!response.isSuccessful() && retry < maxRetries) {
                retry++;
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }
    }

    private static final OkHttpClient.Builder newBuilder(DLManager manager, JoinPoint joinPoint) {
        return new OkHttpClient.Builder();
    }

    /**
     * Creates the builder through newBuilder. When Config enables HTTP monitoring, it adds a
     * body-level logging network interceptor and wraps the system DNS, the default socket factory
     * and the default SSL socket factory. A throwable at any step is printed, and the builder is
     * returned as configured so far, or null if creating it failed.
     */
    private static final Object newBuilderAdvice(DLManager manager, JoinPoint joinPoint, AspectHttp aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectHttp.patchRedirect, false, 7084, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = null;
        try {
            OkHttpClient.Builder builder = newBuilder(manager, proceedingJoinPoint);
            result = builder;
            if (Config.getInstance().isEnableHttp()) {
                builder.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                builder.dns(new XDns(Dns.SYSTEM));
                builder.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                builder.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    private static final OkHttpClient.Builder newClientBuilder(DLManager manager, JoinPoint joinPoint) {
        return new OkHttpClient.Builder();
    }

    /**
     * Runs the same steps as newBuilderAdvice for the builder behind getClient, and checks the
     * same AspectHttp redirect first.
     */
    private static final Object newClientBuilderAdvice(DLManager manager, JoinPoint joinPoint, AspectHttp aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectHttp.patchRedirect, false, 7084, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = null;
        try {
            OkHttpClient.Builder builder = newClientBuilder(manager, proceedingJoinPoint);
            result = builder;
            if (Config.getInstance().isEnableHttp()) {
                builder.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                builder.dns(new XDns(Dns.SYSTEM));
                builder.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                builder.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
