/*
 * Keeps the HttpDNS configuration file fresh: init starts the related controller once,
 * scheduleFetch runs a fetch and arms a 90-second heartbeat, and fetchConfig downloads the file on
 * a background network task against the stored etag. The background step returns a status code
 * that onFinish writes into fetchStatus, and the heartbeat reads it to decide whether to fetch
 * again or wait. Failed fetches reschedule themselves with a doubling delay held in retryDelay,
 * which scheduleFetch resets to three seconds.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;
import android.os.Handler;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.net.HttpURLConnection;

/**
 * 定时拉取HttpDNS配置文件
 */
public class HttpDnsController2 {
    private static final String TAG = "HttpDnsController";
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made outside it.
     */
    private static HttpDnsController2 instance;
    private Context context;
    private final long DEFAULT_RETRY_DELAY = 3 * 1000L;
    /**
     * Doubles after each failed fetch and is reset to 3000 ms by scheduleFetch.
     */
    private long retryDelay = 3 * 1000L;
    private final int STATUS_UPDATED = 1;
    private final int STATUS_FAILED = 2;
    private final int STATUS_NOT_MODIFIED = 3;
    /**
     * Last status returned by a finished fetch; it starts at 0, which is not STATUS_FAILED, so the
     * first heartbeat fetches again.
     */
    private int fetchStatus;
    private boolean initialized = false;
    private HttpDnsExManager exManager;

    public static synchronized HttpDnsController2 getInstance() {
        if (instance == null) {
            instance = new HttpDnsController2();
        }
        return instance;
    }


    public HttpDnsController2() {
    }


    @Cost
    public void init(Context context, boolean useHttpsDNS) {
        try {
            // The flag is set before the calls below, so if either of them throws, later init
            // calls still return here without retrying.
            if (initialized) {
                return;
            }
            this.context = context;
            initialized = true;
            HttpDnsController.getInstance().init(context, useHttpsDNS);
            HttpDnsAPI.getHostMap(useHttpsDNS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public boolean isReady(Context context) {
        return true;
    }

    @Deprecated
    public void prepare(Context context, boolean useHttpsDNS) {

    }

    /**
     * 每90秒拉取一次域名配置文件
     * 失败后停止定时拉取，改为按倍增的间隔重试
     */
    public void scheduleFetch() {
        try {
            retryDelay = 3 * 1000L;
            fetchConfig();
            //心跳，90秒去获取一次文件
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // fetchStatus holds the result of the last finished fetch. While it is FAILED,
                    // the heartbeat skips fetching and only checks again later; the doubling retries continue.
                    if (fetchStatus != STATUS_FAILED) {
                        // The current runnable is not reposted here; the chain continues through
                        // the fresh heartbeat that scheduleFetch posts.
                        scheduleFetch();
                    } else {
                        new Handler().postDelayed(this, 90 * 1000L);
                    }
                }
            }, 90 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use with the application context rather than the context passed to init.
     */
    private synchronized HttpDnsExManager getExManager() {
        if (exManager == null) {
            exManager = new HttpDnsExManager(ApplicationHolder.getContext());
        }
        return exManager;
    }

    private void fetchConfig() {
        TaskDispatcher.addBackgroundNetworkTask(context, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    String originEtag = getExManager().getEtag();
                    HttpResult httpResult = getExManager().fetchHttpDnsFile(new HttpHelper(), originEtag);
                    if (httpResult.isSuccess()) {
                        if (httpResult.getStatusCode() != HttpURLConnection.HTTP_NOT_MODIFIED && httpResult.getResult() != null) {
                            String etag = httpResult.getEntry().etag;
                            // When the response has no etag, the lastModified value converted to a
                            // string is stored in its place.
                            if (StringUtils2.isEmpty(etag)) {
                                etag = httpResult.getEntry().lastModified + "";
                            }
                            Logger.log(TAG, "文件变化了,更新etag:" + etag);
                            // 文件变更了
                            getExManager().setEtag(etag);
                            Logger.log(TAG, "开始处理文件");
                            getExManager().decodeCacheFile(false);
                            return STATUS_UPDATED;
                        } else {
                            // 文件没有变更
                            Logger.log(TAG, "文件没变化,啥也不干");
                            return STATUS_NOT_MODIFIED;
                        }
                    } else {
                        //请求失败。在此情况下，需要清空文件，不然相当于文件是有效的
                        HttpDnsController.getInstance().getCacheManager().saveModels(null);
                        getExManager().setEtag("");
                        return STATUS_FAILED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return STATUS_FAILED;
            }

            @Override
            public void onFinish(Object body) {
                try {
                    // body is the Integer returned by onExcute, unboxed here.
                    int result = (int) body;
                    fetchStatus = result;
                    if (result == STATUS_UPDATED) {
                        Logger.log(TAG, "开始处理文件");
                        //成功
                    } else if (result == STATUS_FAILED) {
                        Logger.log(TAG, "请求失败，" + retryDelay / 1000L + "秒后重试");
                        // Worked example: with retryDelay at 3000 ms the first retry fires after
                        // 6000 ms and retryDelay becomes 6000; a second failure waits 12000 ms,
                        // then 24000 ms, until scheduleFetch resets it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchConfig();
                            }
                        }, retryDelay * 2);
                        retryDelay = retryDelay * 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
