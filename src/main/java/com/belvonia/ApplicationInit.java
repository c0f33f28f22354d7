/*
 * Sets up the app's services against the application context, covering analytics, sharing, image
 * loading, web views, the status bar, logging and crash reporting. init() runs the main chain in a
 * fixed order. Bean mappings are registered first, the account manager gets its context before the
 * image interceptor reads settings from it, and the stat interceptor is installed before the
 * default channel is written. initThread() groups a second set of steps: the device DNA request,
 * the network time sync and crash reporting. Most steps catch and print their own exceptions, so
 * one failing service does not stop the steps after it.
 */
package com.belvonia;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.common.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.CrashHandler;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.callback.NetTimeCallback;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.Logger;
import com.library.util.image.ImageLoaderHelper;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.quavolix.android.react.ReactManager;
import com.quavolix.anna.client.impl.AnnaManager;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.app.common.image.FrescoImageProcessor;
import com.oblatia.app.common.support.AccountManager2;
import com.oblatia.app.common.support.ImageSettings;
import com.oblatia.framework.base.AppLauncher;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.interceptor.ImageInterceptorRegistry;
import com.oblatia.framework.patch.PatchApkManager;
import com.oblatia.framework.share.ShareConfig;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.SwipeBackManager;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.statusbar.StatusBarConfig;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.trace.ExposeCallBack;
import com.oblatia.framework.ui.webview.WebViewConfig;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.util.StatInfoHelper;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Usopp(ApplicationInit.TAG)
public class ApplicationInit {
    /**
     * Also serves as the name given to the class-level Usopp annotation.
     */
    public static final String TAG = "ApplicationInit";
    /**
     * The application context is read once from ApplicationHolder in the constructor, and every
     * init step uses it, so the holder must already hold a context when this class is built.
     */
    private Context mContext;
    /**
     * Passed as the logger tag in initLogger.
     */
    public static final String QUASALIA = "quasalia";

    public ApplicationInit() {
        mContext = ApplicationHolder.getContext();
    }

    @AppApplication
    @Cost
    public void init() {
        Log.i(TAG, "on init start");
        // Runs before any step that may look up the ImageSettings or ShareSettings beans this
        // factory maps.
        QuasaliaBeanFactory.init();
        // This comes before initImageLoader, which reads thumb mode and picture quality through
        // this same instance as its ImageSettings.
        AccountManager2.getInstance().setContext(mContext);
        // The interceptor is installed before initDefalutChannel writes its default channel into
        // the same StatInfoHelper.
        initStatInfo();
        initDefalutChannel();
        initSocialService();//初始化社交类服务
        initImageLoader(mContext);
        SwipeBackManager.getInstance().init(mContext);
        initRN();
        initWebViewController(mContext);
        initAnalytics();
        initTracking();
        initStatusBar(mContext);
        initLogger();           //初始化Logger
        initQuasalia();

        // The cast requires the holder's context to be the Application object itself, and fails
        // with ClassCastException otherwise.
        KeplerUtil.getInstance().init((Application) mContext);

        // This is a second image helper, pointed at the app's image directory, and it is separate
        // from the loader set up in initImageLoader.
        ImageLoaderHelper.init(mContext, AppStorageUtils.getImageDir());
        // Going through a nested holder class means the customer-service manager class is only
        // loaded when this call runs.
        CustomerServiceManagerHolder.setMainActivity();

        ApiConfig.getInstance().init(mContext); //初始化ApiConfig

        HttpClientUtil.getInstance().setContext(mContext);//初始化HTTP请求类

        TaobaoUtil.initAlibcSdk();

        initWukong();
        initAnna();
        initDebugStetho();
        // This runs last, so the config service is started only after every client above has been
        // set up.
        initQuasaliaConfig();
        Log.i(TAG, "on init end");
    }

    /**
     * Holds the single reference to the customer-service manager, so that Java's lazy class
     * loading delays it until setMainActivity is called.
     */
    private static final class CustomerServiceManagerHolder {
        static void setMainActivity() {
            com.qiyu.CustomerServiceManager.getInstance().setMainActivity(MainActivity.class);
        }
    }

    private void initQuasaliaConfig() {
        // Stale data is cleared only on a launch after an update, and never on the very first
        // launch. The clearing finishes before the config service is started below.
        if (!com.talvotix.utils.Session.getInstance().isFirstLaunch() && com.talvotix.utils.Session.getInstance().isUpdate()) {
            Session.getInstance().cleanHttpSwitch();
            Session.getInstance().cleanAllCacheData();
        }
        ServiceLauncher.startServiceDefault(mContext, ServiceLauncher.CONFIGS_SERVICE);
    }

    private void initDebugStetho() {
        if ("innertest".equals("fanliangkuai")) {
            try {
                // The class and its static method are looked up by reflection, so the code
                // compiles without that library on the classpath. Each lookup or invocation
                // failure is only printed.
                Class<?> clazz = Class.forName("com.facebook.stetho.Stetho");
                Method method = clazz.getMethod("initializeWithDefaults", Context.class);
                // The receiver is null because the invoked method is static.
                method.invoke(null, mContext);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化悟空
     */
    private void initWukong() {
        QuavolixBiAgent.init();
        // init is called before onStart. The agent is then followed by the screen list and
        // callback handed to WuKongManager.
        QuavolixBiAgent.onStart();
        List<String> mListScreen = new ArrayList<>();
        // These are activity simple names given as the screens whose exposure is tracked, and
        // ExposeCallBack receives the resulting events.
        mListScreen.add("HomeAActivity");
        mListScreen.add("HomeEvaluationListActivity");
        WuKongManager.getWuKongManager().setExposeMap(mListScreen);
        WuKongManager.getWuKongManager().setExposeCallBack(new ExposeCallBack());
    }

    /**
     * 初始化Anna
     */
    private void initAnna() {
        AnnaManager.setExceptionCallback(t -> {
            // Throwables that are null or carry no message are ignored. Every other one is logged
            // as class name and message.
            if (t != null && t.getMessage() != null) {
                String error = "AnnaManager====handleException：" + t.getClass().getName() + ":" + t.getMessage();
                Logger.debug(error);
                // The match is a substring test on the class name, so any exception class whose
                // name contains NullPointerException also qualifies. Its full stack is then joined
                // with one frame per line.
                if (t.getClass().getName().contains("NullPointerException")) {
                    StackTraceElement[] stackTraceElements = t.getStackTrace();
                    if (stackTraceElements != null) {
                        StringBuilder senBuff = new StringBuilder();
                        for (StackTraceElement stackTraceElement : stackTraceElements) {
                            senBuff.append(stackTraceElement.toString()+"\n");
                        }
                        if ("innertest".equals("fanliangkuai")) {
                            ToastUtils.showToast(ApplicationHolder.getContext(),"测试环境检测空指针异常：\n"+senBuff.toString());
                        }
                    }
                }
            }
        });
    }
    
    //初始化状态栏
    private void initStatusBar(Context context) {
        try {
            ArrayList<String> noneStatusBarList = new ArrayList<>();
            // The color defaults to the resource black. When a skin is active, the skin's own
            // value for the same color id replaces it.
            int color = context.getResources().getColor(R.color.black);
            if (SkinManager.getInstance().getCurrentSkin() != null){
                color = SkinManager.getInstance().getColor(R.color.black);
            }
            HashMap<String, Integer> mapColor = new HashMap<>();
            HashMap<String, Boolean> mapDark = new HashMap<>();

            // The ignore list and both maps are passed exactly as built above. An exception thrown
            // before this call is only printed, and the controller is then never given a config.
            StatusBarController.getInstance().setController(StatusBarConfig
                    .builder()
                    .setTransparent(true)
                    .setColor(color)
                    .setIgnoreList(noneStatusBarList)
                    .setColorMap(mapColor)
                    .setDarkMap(mapDark)
                    .build());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initQuasalia() {
    }

    private void initAnalytics() {
        // The channel from ChannelUtil is stored in Session and passed to the analytics config
        // along with the app secret.
        String channelName = ChannelUtil.getChannel(mContext);
        Session.getInstance().setChannel(channelName);
        Log.e("channel:", "" + channelName);
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(mContext, AppSettingUtil.getInstance().getUmengSecret(), channelName);
        MobclickAgent.startWithConfigure(umAnalyticsConfig);
        // The crash-handler check reads the channel through AnalyticsUtil, which is a separate
        // lookup from the ChannelUtil value above. The handler is installed only when that value
        // is exactly innertest.
        String channel = AnalyticsUtil.getChannel(mContext);
        if ("innertest".equals(channel)){
            CrashHandler.getInstance().init(mContext);
        }
    }

    /**
     * 初始化热更新
     */
    private void initTinker() {
        // The patch manager is initialised before the launcher is started.
        PatchApkManager.getInstance().init(mContext);
        AppLauncher.getInstance().launch();
    }

    /**
     * 线程初始化
     */
    @AppApplication
    @com.oblatia.usopp.annotations.Thread
    public void initThread() {
        //启动DNA
        initDNA();
        //初始化时间
        initNetTime();
        //初始化bugly
        initBugly(mContext);
    }

    /**
     * 初始化时间
     */
    private void initNetTime() {
        // The sync is asynchronous. The callback stores the returned network time as the app start
        // time in Session whenever it arrives, which may be after init has returned.
        TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
            @Override
            public void getNetTimeCallBack(long nettime) {
                Session.newInstance(mContext).setStartAppTime(nettime);
            }
        });
    }

    private void initLogger() {
        Logger.init(QUASALIA, false);
    }

    private void initWebViewController(Context context) {
        try {
            // On this one device model the system WebView is forced before the controller is
            // configured.
            if ("SCH-I959".equals(Build.MODEL)) { // 三星机型webview，设置为放回系统默认webview
                QbSdk.forceSysWebView();
            }
            WebViewController instance = WebViewController.getInstance();
            Context application = context.getApplicationContext();
            // The config is built first, and its theme id is then set from the night-mode flag: 1
            // when night mode is off, 21 when it is on.
            WebViewConfig build = WebViewConfig.newBuilder().build();
            if (!BizHelper.getInstance3().isNightMode2()) {
                build.setThemeId(1);
            } else {
                build.setThemeId(21);
            }
            // Schemes are read before init but handed to the controller only after init has run.
            List<String> schemeList = DoorCommonController.getInstance().getWebviewSchemes(application);
            // The listener receives the application context rather than the passed one, so it does
            // not keep a reference to an activity.
            instance.init(context,build, new WebViewListenerImpl(application));
            instance.setWebIntercepterSchemaList(schemeList);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initDNA() {
        DeviceDnsController.getInstance().requestDna();
    }

    @Cost
    private void initSocialService() {
        // Share platforms are initialised before credentials are written into the shared config.
        ShareHelper2.getInstance(mContext).initPlatforms();
        try {
            ShareConfig config = SocialService.getInstance().getConfig();
            // Each share type gets an app key and secret, and Sina also gets a redirect URL.
            config.setAppCredentials(ShareType.SINA, AppSettingUtil.getInstance().getSinaAppKey(),
                    AppSettingUtil.getInstance().getSinaAppSecret(),
                    AppSettingUtil.getInstance().getSinaAppRedirectURL());

            config.setAppCredentials(ShareType.QQ_ZONE, "YOUR_QQ_APP_ID",
                            "YOUR_QQ_APP_SECRET");

            config.setAppCredentials(ShareType.WX_CIRCLES,
                    AppSettingUtil.getInstance().getWXMomentAppId(),
                    AppSettingUtil.getInstance().getWXMomentAppSecret());
            config.setAppCredentials(ShareType.WX_FRIENDS, AppSettingUtil.getInstance().getWXAppId(),
                    AppSettingUtil.getInstance().getWXAppSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so login setup still runs when a credential call throws.
        LoginController.getInstance().init(ApplicationHolder.getContext());
    }

    public void initImageLoader(Context context) {
        try {
            // Each step is timed separately and its elapsed milliseconds are logged. For example,
            // a start at 1000 and an end at 1045 logs 45.
            long initTime = System.currentTimeMillis();
            ImageLoader2.initialize(context, false);
            LogUtils.debug(TAG, "==> ImageLoader.initialize  耗时：" + (System.currentTimeMillis() - initTime));
            long interceptorTime = System.currentTimeMillis();
            ImageSettings settings = AccountManager2.getInstance();
            // Thumb mode and quality come from the account settings. Rounding is on only when the
            // device is on Wi-Fi, and that is read once here rather than tracked later.
            ImageInterceptorRegistry.getInstance().register(FrescoImageProcessor.builder()
                    .setContext(context)
                    .setThumbMode(settings.isThumbMode(context))
                    .setRound(NetworkUtil.isWifi(context))
                    .setQuality(settings.getPictureQuality(context))
                    .build());
            LogUtils.debug(TAG, "==> ImageLoader.setInterceptor  耗时：" + (System.currentTimeMillis() - interceptorTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initRN() {
        // RN 框架初始化
        ReactManager.init(ApplicationHolder.getApplication());
    }

    /**
     * 设置默认渠道号
     */
    @Cost
    private void initDefalutChannel() {
        try {
            String packVersion = PackageUtil.getVersionName(mContext);
            // Short versions are padded before the digits are joined. For example, "1.2" (length
            // 3) becomes "1.2.0" and then "120". "10.5.1" is left unpadded and gives "1051".
            if (packVersion.length() <= 3) {
                packVersion += ".0";
            }
            // split takes a regex, so the dot has to be escaped.
            String packVersions[] = packVersion.split("\\.");
            StringBuilder sb = new StringBuilder();
            if (packVersions != null) {
                for (String str : packVersions) {
                    sb.append(str);
                }
            }
            // The result is the client id, then 30, then the joined version digits, then
            // 000100000. For example, id 7 with version 1.2 gives "730120000100000".
            StatInfoHelper.setDefaultChannel(AppSettingUtil.getInstance().getOblatiaClientId() + "30" + sb.toString() + "000100000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatInfo() {
        StatInfoHelper.setInterceptor(new StatInfoHelper.Interceptor() {
            @Override
            public JSONObject onIntercept(JSONObject prarms) {
                // The device utdid is added to every non-null params object in place, and that
                // same object is returned. A null passes straight through, and a failing put is
                // only printed.
                if (prarms != null) {
                    try {
                        prarms.put("utdid", UTDevice.getUtdid(mContext));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                LogUtils.verbose("StatInfo" + prarms);
                return prarms;
            }
        });
    }

    private void initBugly(Context context) {
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
            // The callbacks attach data to each crash report: a fixed UTF-8 byte string and a map
            // holding the web view's crash extra message.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

                @Override
                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                                            String errorMessage, String errorStack) {
                    try {
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                           String errorMessage, String errorStack) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(mContext));
                    return map;
                }
            });
            // The production environment uses the main key and every other environment uses the
            // test key. Both calls pass the same strategy.
            if (ConfigManager.getInstance(ApplicationHolder.getContext()).isProductionEnv()) {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyKey(), false, strategy);
            } else {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyTestKey(), false, strategy);
            }

            // The user id is set only after the report client has been initialised in either
            // branch.
            CrashReport.setUserId(Session.newInstance(ApplicationHolder.getContext()).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热云数据采集初始化
     */
    private void initTracking() {
        //只有饭团采集
        if (AppSettingUtil.getInstance().isQuasaliaApp()){
            // Only runs when isQuasaliaApp is true, and passes the same ChannelUtil channel that
            // initAnalytics uses.
            String channelName = ChannelUtil.getChannel(mContext);
            Tracking.a(mContext, "YOUR_REYUN_APP_KEY", channelName); //初始化SDK

            if ("innertest".equals("fanliangkuai")){
                ReYunConst.a = true;
            }
        }
    }
}
