/*
 * Sets up the app's shared services when the framework starts. init runs once per instance and
 * wires, in order, the two HTTP stacks (OkHttp via HttpHelper and the Mountain client), storage,
 * crash reporting, routing, the player, toast gating, the downloader, device-info upload and
 * analytics. initThread, marked with the Thread(true) annotation, sets up image upload,
 * statistics, device DNS, RN skin, logging and emojis. The fields inApplicationStage and
 * applicationRequestUrls are shared between RequestRecordInterceptor, which fills the list in
 * debug builds, and the first-activity callback, which ends the stage and logs what was collected.
 * Two lifecycle watchers defer HttpDNS fetching and device-info upload until the first activity is
 * created.
 */
package com.oblatia.framework.ui.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.common.door.Door;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.detector.DetectorManager;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.dilutions.route.CallRequest;
import com.oblatia.dilutions.route.RouteFilter;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.httpdns.HttpDnsController2;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.UploadConfig;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.statistics.GaConfig;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.statistics.batch.sync.GaSyncManager;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.oblatia.framework.ui.header.ErrorCodeInterceptor;
import com.oblatia.framework.ui.header.HeaderInterceptor;
import com.oblatia.framework.ui.header.HttpDnsInterceptor;
import com.oblatia.framework.ui.header.LegacyHostList;
import com.oblatia.framework.ui.init.debug.DebugInterceptor;
import com.oblatia.framework.ui.photo.helper.PhotoHelper;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.rnskin.RNSkinController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.util.CrashHandler;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.MountainDefaults;
import com.oblatia.sdk.common.http.volley.request.VolleyRequestInterceptor;
import com.oblatia.sdk.common.log.LogManager;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;
import com.oblatia.usopp.annotations.FrameworkApplication;
import com.oblatia.usopp.annotations.Usopp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.cjump.jni.DeviceUtils;

/**
 * 框架初始化
 *
 */
@Usopp("")
public class FrameworkInit {
    /**
     * Set before any setup work runs, so a second call to init returns at once even if the first
     * call threw partway through.
     */
    private boolean initialized = false;
    /**
     * Goes from 0 to 1 on the first activity creation seen by the HttpDNS watcher and is never
     * incremented again, so the fetch-and-report block runs once.
     */
    private int activityCreatedCount = 0;
    /**
     * Flipped on the first onActivityCreated of the device-info watcher, so at most one upload is
     * scheduled per instance.
     */
    private boolean deviceInfoCollected = false;

    /**
     *  框架初始化
     */
    @FrameworkApplication
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = ApplicationHolder.getContext();

        WebViewController.isFirstTimeUseX5 = true;
        // 初始化网络
        initNetwork();

        PrefStoreFacade.init(context);
        CacheManager.setContext(context);

        // The crash handler is installed only when the config is not in debug mode, so debug runs
        // leave crash handling untouched by this class.
        ConfigManager configManager = ConfigManager.getInstance(context);
        if (!configManager.isDebug()) {
            // 异常捕捉上报
            CrashHandler.getInstance().init(context);
        }

        // Called only to create the singleton; the returned instance is discarded.
        ProtocolUIManager.getInstance();
        // initDeviceInfoCollection only registers a watcher, so the actual upload happens later,
        // at the first activity creation, not during init.
        initRouter(ApplicationHolder.getContext());
        initPlayer();
        initAppStateCheck();
        initDownloader();
        initDeviceInfoCollection();
        initBiAgent();
    }

    private void initBiAgent() {
        QuavolixBiAgent.init();
    }

    private void initDownloader() {
        DLManager.getInstance(ApplicationHolder.getContext()).init(ApplicationHolder.getApplication());
    }

    /**
     * Player failures are caught and printed so the downloader, device-info and analytics steps
     * after it still run.
     */
    private void initPlayer() {
        try {
            QuavolixPlayerEngine.Instance().init(ApplicationHolder.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Cost
    private void initNetwork() {
        // The DisableHttpDNS switch (default false) is read once here and the same value is passed
        // to each step, so the OkHttp setup and the DNS/lifecycle setup agree.
        Context context = ApplicationHolder.getContext();
        boolean isDisableHttpDns = Door.getBooleanOrDefault(context, "DisableHttpDNS",false);
        configureHttp(context, isDisableHttpDns);
        initHttpLayer();
        initDnsAndLifecycle(context, isDisableHttpDns);
        configureMountain(isDisableHttpDns);
        // 图片服务器
        PhotoHelper.getInstance((Context) null).init(ApplicationHolder.getContext());
    }

    @Cost
    private void configureMountain(boolean isDisableHttpDns) {
        MountainClient.setVerifyHostname(true);
        MountainClient.setMountainMaker(new MountainUrlResolver());
    }

    /**
     * Runs after configureHttp, which makes the same three calls; the host source is set before
     * loadHosts is called.
     */
    @Cost
    private void initHttpLayer() {
        HostConfig.setHostSource(new DomainUrlMap());
        HostConfig.loadHosts(ApplicationHolder.getContext());
        LegacyHostList.populateHostList();
    }

    @Cost
    private void initDnsAndLifecycle(Context context, boolean isDisableHttpDns) {
        // With HttpDNS enabled the controller is started with the debug flag, and fetching is
        // deferred to the first activity creation instead of being done during init.
        if (!isDisableHttpDns) {
            HttpDnsController2.getInstance().init(context, ConfigManager.getInstance(context).isDebug());
            QuavolixWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    try {
                        // The check and the increment sit together, so every later activity
                        // creation skips this block.
                        if (activityCreatedCount == 0) {
                            HttpDnsController2.getInstance().scheduleFetch();
                            activityCreatedCount = activityCreatedCount + 1;

                            // Ending the application stage here stops RequestRecordInterceptor
                            // from recording. When HttpDNS is disabled, the stage ends during
                            // init instead.
                            inApplicationStage = false;
                            // Copying the synchronized list into a new ArrayList takes its
                            // contents under the list's lock, so iterating the copy cannot clash
                            // with interceptors still adding URLs.
                            if (applicationRequestUrls.size() > 0) {
                                StringBuilder sb = new StringBuilder();
                                // The message warns that endpoints requested during the
                                // application stage may cause a surge in request volume, then
                                // lists each recorded URL on its own line.
                                sb.append("application阶段请求的接口可能导致接口请求量暴增：\n");
                                for (String url : new ArrayList<>(applicationRequestUrls)) {
                                    sb.append("==>").append(url);
                                    sb.append("\n");
                                }
                                Logger.log(sb.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is printed and swallowed so it does not escape the
                        // lifecycle callback.
                        e.printStackTrace();
                    }
                }

                // Only activity creation is used; the remaining callbacks are intentionally empty.
                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } else {
            // Without the HttpDNS watcher nothing would end the stage later, so it is ended here
            // and RequestRecordInterceptor keeps no URLs from this point on.
            inApplicationStage = false;
        }
    }


    private void initAppStateCheck() {
        // Toasts are allowed unless the front/back watcher reports the app is in the background;
        // if that lookup throws, ret stays true, so toasts show by default.
        ToastUtils.setCondition(new ToastUtils.ShowCondition() {
            @Override
            public boolean canShow() {
                boolean ret = true;
                try {
                    ret = !QuavolixWatcher.getInstance().getFrontBackWatcher().isInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
    }

    @Cost
    private void configureHttp(Context context, boolean isDisableHttpDns) {
        // In debug, RequestRecordInterceptor and, if enabled, DebugInterceptor are added before
        // HttpHelper.init, while ResponseCodeInterceptor is added after it.
        boolean isDebug = ConfigManager.getInstance(context).isDebug();
        if (isDebug) {
            HttpHelper.addOkHttpInterceptor(new RequestRecordInterceptor());
        }
        boolean isDebugToolEnables = DebugInterceptor.isEnabled(context);
        if(isDebugToolEnables){
            HttpHelper.addOkHttpInterceptor(new DebugInterceptor());
        }
        // The HttpDNS flag is inverted here: the second argument is true when the DisableHttpDNS
        // switch is off.
        HttpHelper.init(context, !isDisableHttpDns, "utf-8");
        HttpHelper.addOkHttpInterceptor(new com.oblatia.framework.http.ResponseCodeInterceptor(context));
        // The append_user_agent switch defaults to true when absent and is handed to
        // V2Interceptor.
        boolean isUAOpen = Door.getBooleanOrDefault(context,"append_user_agent",true);
        HttpHelper.registerInterceptor(new com.oblatia.framework.http.V2Interceptor(context,isUAOpen));

        HttpHelper.setRequestHook(new HttpHelper.RequestHook() {
            @Override
            public HttpConstants.RequestInfo prepare(String url, int method, HttpBizProtocol protocol, Protocol2 request) {
                // The same protocol object fills both protocol and bizProtocol. Headers come from
                // getHeaders for ProtocolParams and from generate for any other protocol; with a
                // null protocol they stay as the constructor left them.
                HttpConstants.RequestInfo info = new HttpConstants.RequestInfo(null, 0, null, null);
                info.url = url;
                info.type = method;
                info.protocol = protocol;
                info.bizProtocol = protocol;
                info.protocol2 = request;

                if (protocol != null) {
                    if (protocol instanceof ProtocolParams) {
                        info.headers = ((ProtocolParams) protocol).getHeaders();
                    } else {
                        info.headers = protocol.generate();
                    }
                }
                return info;
            }
        });

        // The Mountain stack gets header, HttpDNS and error-code interceptors in that order, then
        // the Volley interceptor; the debug and record interceptors are added under the same
        // conditions as on the OkHttp side, so both stacks record URLs in debug.
        MountainDefaults.getInstance().addInterceptor(new HeaderInterceptor());
        MountainDefaults.getInstance().addInterceptor(new HttpDnsInterceptor());
        MountainDefaults.getInstance().addInterceptor(new ErrorCodeInterceptor());
        MountainClient.addInterceptor(new VolleyRequestInterceptor());
        if (DebugInterceptor.isEnabled(context)) {
            MountainClient.addInterceptor(new DebugInterceptor());
        }
        if (ConfigManager.getInstance(context).isDebug()) {
            MountainClient.addInterceptor(new RequestRecordInterceptor());
        }

        // initHttpLayer, configureMountain and initNetwork repeat these calls after this method
        // returns.
        HostConfig.setHostSource(new DomainUrlMap());
        HostConfig.loadHosts(context);
        LegacyHostList.populateHostList();
        MountainClient.setMountainMaker(new MountainUrlResolver());
        PhotoHelper.getInstance((Context) null).init(ApplicationHolder.getContext());
    }


    private void initLog(Context context) {
        ConfigManager configManager = ConfigManager.getInstance(context);
        ConfigManager.Environment environment = configManager.getEnvironment();
        // PRE_PRODUCT and TEST both call LogManager.init(context, !isX86Arch, true); every other
        // environment passes false, false. For example, TEST on a real x86 device gives
        // init(context, false, true).
        final boolean isX86Arch = DeviceUtils.isRealX86Arch();
        if (environment == ConfigManager.Environment.PRE_PRODUCT) {
            LogManager.init(context, !isX86Arch, true);
        } else if (environment == ConfigManager.Environment.TEST) {
            LogManager.init(context, !isX86Arch, true);
        } else {
            LogManager.init(context, false, false);
        }
    }

    @FrameworkApplication
    @com.oblatia.usopp.annotations.Thread(true)
    public void initThread() {
        initImageUploader();
        initStatistics();
        // The DNA request is made only when AppPackageChecker reports the main app.
        if (AppPackageChecker.isMainApp()) {
            DeviceDnsController.getInstance().requestDna();
        }
        initRnSkin();
        // Logging is set up after the image uploader, statistics, device DNS and RN skin steps in
        // this method.
        initLog(ApplicationHolder.getContext());
        // 加载表情配置
        ExpressionManager.getInstance().loadEmojis(ApplicationHolder.getContext());
    }

    private void initImageUploader() {
        try {
            // The upload client is the ProtocolParams built from a fresh AppHttpClient; any
            // failure is caught so statistics and the later steps still run.
            AppHttpClient appHttpClient = new AppHttpClient(ApplicationHolder.getContext());
            ProtocolParams params = AppHttpClient.createParams(ApplicationHolder.getContext(),appHttpClient.build());
            UploadConfig config = UploadConfig.builder()
                    .client(params)
                    .build();
            ImageUploadManager.getInstance().init(ApplicationHolder.getContext(),config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initStatistics(){
        Context context = ApplicationHolder.getContext();
        GaConfig config = new GaConfig();
        // Batching is on unless the GABatch switch is explicitly false.
        config.gaBatchEnabled = Door.getBooleanOrDefault(context,"GABatch",true);
        GaConfigManager.getInstance(context).register(config);
        // the batched events are sent by the sync timer
        GaSyncManager.getInstance().start(context);
    }

    /**
     * 路由
     */
    @Cost
    private void initRouter(Context context) {
        // Routes are loaded from uiInterpreter.conf, then the wukong path and a filter are added.
        // The CallRequest overloads of the filter always decline; only the String overloads act.
        List<String> files = new ArrayList<>();
        files.add("uiInterpreter.conf");
        UiInterpreter.initWithFiles(context, files);
        UiInterpreter.getInstance().addPath("wukong");
        UiInterpreter.getInstance().addListener(new RouteFilter() {
            @Override
            public boolean accepts(CallRequest request) {
                return false;
            }

            @Override
            public boolean handle(CallRequest request) {
                return false;
            }

            @Override
            public boolean accepts(String route) {

                //url直接拦截
                if (StringUtils.isUrl(route)) {
                    // Any route that StringUtils recognises as a URL is claimed by this filter.
                    return true;
                }

                if (route.contains("//web/")) {
                    return true;
                }

                return false;
            }

            @Override
            public boolean handle(String route) {

                // 非url的 //web/ 地址转给 oblatia:///web，并带上 params 参数
                if (StringUtils.isUrl(route)) {

                } else if (route.contains("//web/")) {

                    Uri uri = Uri.parse(route);
                    String params = uri.getQueryParameter("params");
                    if (StringUtils.isEmpty(params)) {
                        UiInterpreter.getInstance().dispatch("oblatia:///web");
                    } else {
                        UiInterpreter.getInstance().dispatch("oblatia:///web?params=" + Uri.encode(params));
                    }
                }

                // Every branch returns false.
                return false;
            }
        });
    }

    private void initRnSkin() {
        RNSkinController.getInstance().registerListener();
    }

    /**
     * 采集设备信息并上报
     */
    private void initDeviceInfoCollection() {
        // The first activity creation hands the upload to TaskManager with a zero delay under the
        // key collect_device_info instead of running it inside the lifecycle callback.
        QuavolixWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!deviceInfoCollected) {
                    deviceInfoCollected = true;
                    Runnable task = new Runnable() {

                        @Override
                        public void run() {
                            uploadDeviceInfo();
                        }
                    };
                    TaskManager.getInstance().submitDelayed("collect_device_info", task, 0L);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * 上报设备信息
     */
    private void uploadDeviceInfo() {
        // The signed JSON from DetectorManager is POSTed as the body to /v2/dev. The base address
        // comes from the quasalia.server system property, with a fixed default; request failures
        // are printed.
        String info = DetectorManager.getInstance(ApplicationHolder.getContext()).toSignedJsonString();
        try {
            MountainClient.getNewClient(System.getProperty("quasalia.server", "https://users.example"), null).getRequestSpec().method("POST")
                    .path("/v2/dev").body(info).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With HttpDNS enabled this stays true until the first activity is created; with it disabled
     * it is cleared during init.
     */
    private boolean inApplicationStage = true;
    /**
     * A synchronized list because interceptor calls add to it while the first-activity callback
     * copies it.
     */
    private List<String> applicationRequestUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Records the URL while the stage is open, then passes the request through unchanged and
     * returns the response as-is. In debug, separate instances on the OkHttp and Mountain stacks
     * all add to this one list.
     */
    private class RequestRecordInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();
            // URLs are kept only while inApplicationStage is true.
            if (inApplicationStage) {
                String url = originalRequest.url().toString();
                applicationRequestUrls.add(url);
            }
            Response response = chain.proceed(originalRequest);

            return response;
        }
    }

    /**
     * Shortens the names and logs a warning. For example, className "a.b.Foo", packageName "x.y",
     * methodName "run" and paramsList "java.lang.String,int;z" log begin + "Foo
     * y.run(String,int)".
     */
    public void log(String tag, String begin, String line, String packageName, String className , String methodName, String paramsList) {

        String[] classParts = className.split("\\.");
        if (classParts.length > 0) {
            className = classParts[classParts.length - 1];
        }

        String[] packageParts = packageName.split("\\.");
        if (packageParts.length > 0) {
            packageName = packageParts[packageParts.length - 1];
        }

        // Only the text before the first ";" is used as the parameter list.
        String paramsListContent = paramsList.split(";")[0];
        String[] paramsSim = paramsListContent.split(",");

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < paramsSim.length; i++) {
            sb.append(getSimpleName(paramsSim[i]));
            if (i + 1 < paramsSim.length) {
                sb.append(",");
            }
        }

        android.util.Log.w(tag, begin +  className + "    " + packageName + "." + methodName + "(" + sb.toString() + ")");
    }


    /**
     * Returns the segment after the last dot, e.g. "java.lang.String" gives "String"; a name
     * without dots comes back whole.
     */
    public String getSimpleName(String fullName) {
        String[] rets = fullName.split("\\.");
        if (rets.length > 0) {
            return rets[rets.length - 1];
        }
        return fullName;
    }


    public void initAtom() {

    }


}
