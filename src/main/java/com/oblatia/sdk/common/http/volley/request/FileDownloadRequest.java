package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.DefaultRetryPolicy;
import com.oblatia.sdk.common.http.volley.HttpLog;
import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.ParseError;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response2;
import com.oblatia.sdk.core.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A request that writes the response body to a given file and calls back with that file.
 */
public class FileDownloadRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Socket timeout in milliseconds for file requests
     */
    private static final int DEFAULT_TIMEOUT_MS = 60000;

    /**
     * Default number of retries for file requests
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Default backoff multiplier for file requests
     */
    private static final float BACKOFF_MULTIPLIER = 2f;

    /**
     * Receives the written file on delivery.
     */
    private final Response2.Listener<File> mListener;
    private File outputFile = null;
    /**
     * One lock for all instances, so only one response at a time is written to disk in the
     * process.
     */
    private static final Object sDecodeLock = new Object();

    /**
     * Creates a new GET file request with the given parameters.
     *
     * @param url           URL of the file to fetch
     * @param outputFile    file the response body is written to
     * @param listener      Listener to receive the File response
     * @param errorListener Error listener, or null to ignore errors
     */
    public FileDownloadRequest(String url, File outputFile, Response2.Listener<File> listener,
                               Response2.ErrorListener errorListener) {
        // Method code 0 is used for this GET constructor.
        super(0, url, errorListener);
        // Each file request allows 60 s per attempt, up to 3 retries, with a backoff multiplier of
        // 2.
        setRetryPolicy(
                new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
        mListener = listener;
        this.outputFile = outputFile;
    }

    public FileDownloadRequest(int method, String url, File outputFile, Response2.Listener<File> listener, Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        setRetryPolicy(
                new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
        mListener = listener;
        this.outputFile = outputFile;
    }

    @Override
    public Priority getPriority() {
        // Low priority lets other queued requests run first.
        return Priority.LOW;
    }

    @Override
    public Response2<File> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19196, new Class[]{NetworkResponse.class}, Response2.class);
        if (proxy.isSupported) {
            return (Response2<File>) proxy.result;
        } else {
            // Serialize all parsing on a global lock.
            synchronized (sDecodeLock) {
                try {
                    return buildFileResponse(response);
                } catch (OutOfMemoryError e) {
                    // Only OutOfMemoryError becomes a ParseError here.
                    HttpLog.error("Caught OOM for %d byte image, url=%s", response.data.length,
                            getUrl());
                    return Response2.error(new ParseError(e));
                }
            }
        }
    }

    /**
     * Writes the response body to the output file and builds the response.
     */
    private Response2<File> buildFileResponse(NetworkResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19197, new Class[]{NetworkResponse.class}, Response2.class);
        if (proxy.isSupported) {
            return (Response2<File>) proxy.result;
        } else {
            byte[] data = response.data;
            // With no body or no file nothing is written, yet success is still returned with
            // outputFile, which may be null.
            if (data != null && data.length > 0 && outputFile != null) {
                FileOutputStream fileOutputStram = null;
                try {
                    // FileOutputStream truncates any existing file at this path.
                    fileOutputStram = new FileOutputStream(outputFile);
                    fileOutputStram.write(data);
                    fileOutputStram.close();
                } catch (IOException e) {
                    // A failed write is logged and reported as a ParseError.
                    HttpLog.error(e
                            .getLocalizedMessage());
                    return Response2.error(new ParseError(e));
                } finally {
                    IoUtils.closeQuietly(fileOutputStram);
                }
                return outputFile == null ? Response2.error(new ParseError(response)) :
                        Response2.success(response.statusCode,
                                outputFile,
                                ResponseCacheParser.parseCacheEntry(response));
            } else {
                return Response2.success(response.statusCode, outputFile,
                        ResponseCacheParser.parseCacheEntry(response));
            }
        }
    }

    @Override
    public void deliverResponse(Object responseDelivery) {
        // Receives the File built by parseNetworkResponse.
        deliverFile((File) responseDelivery);
    }

    /**
     * Passes the downloaded file to the listener.
     */
    public void deliverFile(File response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19198, new Class[]{File.class}, Void.TYPE);
        if (!proxy.isSupported && mListener != null) {
            mListener.onResponse(response);
        }
    }

}
