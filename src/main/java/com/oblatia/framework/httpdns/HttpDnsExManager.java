/*
 * Downloads and loads the HTTP DNS file. fetchHttpDnsFile requests the file by a fixed IP instead
 * of its host name, sends a conditional header built from the saved ETag and writes the body to a
 * storage file; decodeCacheFile then decrypts and un-gzips that file and hands the JSON to the
 * shared HttpDnsCacheManager. The ETag is kept in shared preferences through setEtag and getEtag.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.util.StorageUtils;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.FileRequest;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.ByteCodec;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.HashMap;

public class HttpDnsExManager extends FrameworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HttpDnsExManager";
    private Context context;
    protected HttpClientProvider requestFactory;
    private String cacheFilePath;

    public HttpDnsExManager(Context context) {
        this.context = context;
        requestFactory = new HttpClientProvider(context);
        // The download target; fetchHttpDnsFile writes here and decodeCacheFile reads here.
        cacheFilePath = StorageUtils.getStorageDir(context.getApplicationContext()) + "/httpdnsfile";
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12779, new Class[0], HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        } else {
            // Supplies the client's headers, with attachHeaders applied, as the protocol for
            // requests.
            return requestFactory.attachHeaders(context, requestFactory.getClient());
        }
    }

    public HttpResult fetchHttpDnsFile(HttpHelper httpHelper, String eTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, eTag}, this, changeQuickRedirect, false, 12780, new Class[]{HttpHelper.class, String.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        } else {
            // An ETag containing GMT is taken to be a date and sent as If-Modified-Since; any
            // other non-empty value goes in If-None-Match; an empty one sends neither.
            if (!StringUtils2.isEmpty(eTag)) {
                if (!eTag.contains("GMT")) {
                    requestFactory.getClient().getHeaders().put("If-None-Match", eTag);
                } else {
                    requestFactory.getClient().getHeaders().put("If-Modified-Since", eTag);
                }
            }
            String host = HttpDnsController.getInstance().getCacheManager().extractHost(HttpDnsAPI.HTTP_DNS_FILE.getUrl());
            // The Host header keeps the file's host name while the URL below names the IP.
            requestFactory.getClient().getHeaders().put("Host", host);
            String currUrl = HttpDnsAPI.HTTP_DNS_FILE.getUrl();
            String dnsIp = HttpDnsAPI.HTTP_DNS_FILE_IP.getUrl();
            String newUrl = HttpDnsController.getInstance().getCacheManager().replaceHost(currUrl, host, dnsIp);
            HttpResult result = new HttpResult();
            try {
                File cacheFile = new File(cacheFilePath);
                // Created empty if needed so FileRequest has a target.
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                FileRequest fileRequest = new FileRequest(new HashMap(), cacheFile);
                result = requestWithoutParse(httpHelper, newUrl, HttpDnsAPI.HTTP_DNS_FILE.getMethod(), fileRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an exception this is the fresh empty HttpResult made above.
            return result;
        }
    }

    public void decodeCacheFile(boolean isDebug) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                File encodeFile = new File(cacheFilePath);
                // Nothing has been downloaded yet, so the cache is left as it is.
                if (!encodeFile.exists()) {
                    Logger.debug(TAG, "文件不存在 ");
                    return;
                }
                File decodeFile = new File(StorageUtils.getStorageDir(context.getApplicationContext()), "test_decode.en");
                // Both intermediate files are recreated from scratch so output from an earlier run
                // is not read.
                if (decodeFile.exists()) {
                    decodeFile.delete();
                }
                decodeFile.createNewFile();
                // Steps run in order: decrypt, then un-gzip, then parse; each step's output file
                // feeds the next.
                decodeFile = ByteCodec.decryptFile(encodeFile, decodeFile, "REPLACE_WITH_KEY");
                File gzipFile = new File(StorageUtils.getStorageDir(context.getApplicationContext()), "test_gzip_file");
                if (gzipFile.exists()) {
                    gzipFile.delete();
                }
                gzipFile.createNewFile();
                gzipFile = FileUtils.unGzipFile(decodeFile, gzipFile);
                // loadFromFile replaces the cached list and persists it.
                HttpDnsController.getInstance().getCacheManager().loadFromFile(gzipFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the stored ETag makes the next fetch unconditional, so a damaged file
                // is downloaded again rather than answered as unchanged.
                setEtag("");
            }
        }
    }

    public void setEtag(String eTag) {
        if (!PatchProxy.proxy(new Object[]{eTag}, this, changeQuickRedirect, false, 12782, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferencesUtil.putString("ETAG_HTTPDNS", eTag, context);
        }
    }

    public String getEtag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12783, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return SharedPreferencesUtil.getString("ETAG_HTTPDNS", context);
        }
    }

}
