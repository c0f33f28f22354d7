/*
 * Holds the base hosts for the app's API groups in mutable static fields and picks among them at
 * startup. init sets the main host from the app flavor reported by AppPackageChecker; then, in
 * test or dev configurations, applyDebugHosts replaces every active host with one saved in shared
 * preferences or a default. Those hosts then go through HostConfig.standIn, and for test packages
 * or when ConnectionUtils reports debug enabled, ConfigManager is moved between TEST and PRODUCT
 * to match the chosen main host. Other classes read the active fields, so init has to run before
 * they build their URLs.
 */
package com.oblatia.ecobase.api;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.utils.ConnectionUtils;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.storage.SharedPreferencesUtil;

public class EcoApiConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default hosts read only by applyDebugHosts when no debug address is saved for that group.
     */
    public static String defaultYliboHost = "http://test-m-sale.shop.example/";

    public static String defaultYoubiHost = "http://test-m-coin.shop.example/";
    public static String defaultYzjhdHost = "http://test-main.shop.example/";
    public static String defaultYqhdHost = "http://test-care.shop.example/";
    public static String defaultJqhdHost = "http://test-m-cycle.shop.example/";
    public static String defaultFhhdHost = "http://test-m-rebate.shop.example/";

    //#############主要用于默认网络请求##############
    public static String activeHost = System.getProperty("quasalia.server", "http://api.shop.example") + "/";
    public static String activeYliboHost = System.getProperty("quasalia.server", "http://sale.shop.example") + "/";
    public static String activeYoubiHost = System.getProperty("quasalia.server", "http://coin.shop.example") + "/";
    public static String activeYunqiHost = System.getProperty("quasalia.server", "http://care.shop.example") + "/";


    /**
     * Package-private host table; init reads jingqiHost, yunqiHost, quasaliaHost, youbiHost and
     * yliboHost from it.
     */
    final static String apiHost = "http://api.shop.example/"; //正式
    final static String testYzjhdHost = "http://test-main.shop.example/"; //测试
    final static String testYzjhdPreviewHost = "http://test-main.preview.example/"; //测试
    final static String devYliboPartnerHost = "http://dev.sale.partner.example/";//第三方测试
    final static String testMYzjhdHost = "http://test-m-main.shop.example/"; //测试
    final static String yfYzjhdHost = "http://yf-main.shop.example/"; //研发
    final static String devHost = "http://dev.shop.example/"; //研发

    /**
     * Like quasaliaHost and youbiHost, this follows quasalia.server, whereas jingqiHost and
     * yunqiHost are fixed.
     */
    final static String yliboHost = System.getProperty("quasalia.server", "http://sale.shop.example") + "/";
    final static String testMYliboHost = "http://test-m-sale.shop.example/";
    final static String yfYliboHost = "http://yf-sale.shop.example/";
    static final String youbiHost = System.getProperty("quasalia.server", "http://coin.shop.example") + "/";
    static final String devYoubiHost = "http://dev-coin.shop.example/"; //研发
    static final String testYoubiHost = "http://test-coin.shop.example/"; //测试
    static final String testMYoubiHost = "http://test-m-coin.shop.example/"; //测试
    static final String yfYoubiHost = "http://yf-coin.shop.example/"; //研发

    static final String quasaliaHost = System.getProperty("quasalia.server", "http://rebate.shop.example") + "/"; //线上
    static final String devFhhdHost = "http://dev-rebate.shop.example/"; //研发
    static final String testFhhdHost = "http://test-rebate.shop.example/"; //测试
    static final String testFhhdPreviewHost = "http://test-rebate.preview.example/"; //测试
    static final String testMFhhdHost = "http://test-m-rebate.shop.example/"; //测试
    static final String yfFhhdHost = "http://yf-rebate.shop.example/"; //研发

    static final String jingqiHost = "http://cycle.shop.example/"; //线上
    static final String devJqhdHost = "http://dev-cycle.shop.example/"; //研发
    static final String testJqhdHost = "http://test-cycle.shop.example/"; //测试
    static final String testJqhdPreviewHost = "http://test-cycle.preview.example/"; //测试
    static final String testMJqhdHost = "http://test-m-cycle.shop.example/"; //测试
    static final String yfJqhdHost = "http://yf-cycle.shop.example/"; //研发

    static final String yunqiHost = "http://care.shop.example/"; //线上
    static final String testYqhdHost = "http://test-care.shop.example/"; // 测试
    static final String testYqhdPreviewHost = "http://test-care.preview.example/"; //测试
    static final String testMYqhdHost = "http://test-m-care.shop.example/"; //测试
    static final String yfYqhdHost = "http://yf-care.shop.example/"; // 研发
    static final String devYqhdHost = "http://dev-care.shop.example/"; // 研发

    /**
     * 初始化默认网络请求参数
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8209, new Class[]{Context.class}, void.class).isSupported) {
            // Checked in this order, so the first matching flavor wins; when none matches,
            // activeHost keeps its value from class initialization.
            if (AppPackageChecker.isJingqiApp()) {
                activeHost = jingqiHost;
            } else if (AppPackageChecker.isYunqiApp() || AppPackageChecker.isYunqiSubApp()) {
                activeHost = yunqiHost;
            } else if (AppPackageChecker.isQuasaliaApp()) {
                activeHost = quasaliaHost;
            }
            // The coin and sale hosts are reset whatever the flavor; activeYunqiHost is not
            // touched here and only changes in debug setups.
            activeYoubiHost = youbiHost;
            activeYliboHost = yliboHost;

            // Has to come last, because in test or dev configurations it overwrites the choices
            // made above.
            initDebugHosts(context);
        }
    }

    private static void initDebugHosts(Context mContext) {
        // Does nothing unless ConfigManager reports the test or dev environment, so a production
        // environment keeps the hosts chosen by init.
        if (!PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 8210, new Class[]{Context.class}, void.class).isSupported
                && (ConfigManager.getInstance(mContext).isTestEnv() || ConfigManager.getInstance(mContext).isDevEnv())) {
            applyDebugHosts(mContext);
        }
    }

    private static void applyDebugHosts(Context mContext) {
        if (!PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 8211, new Class[]{Context.class}, void.class).isSupported) {
            // A saved debug address takes priority; TextUtils.isEmpty treats a missing (null) or
            // empty value alike, and then a flavor default is used, e.g. a Yunqi sub-app with
            // nothing saved gets defaultYqhdHost, and an app matching no flavor gets
            // defaultYzjhdHost.
            activeHost = SharedPreferencesUtil.getString("server_debug_address", mContext);//设置开发测试服
            if (TextUtils.isEmpty(activeHost)) {
                if (AppPackageChecker.isJingqiApp()) {
                    activeHost = defaultJqhdHost;
                } else if (AppPackageChecker.isYunqiApp() || AppPackageChecker.isYunqiSubApp()) {
                    activeHost = defaultYqhdHost;
                } else if (AppPackageChecker.isQuasaliaApp()) {
                    activeHost = defaultFhhdHost;
                } else
                    activeHost = defaultYzjhdHost;
            }
            // Unlike activeHost, the Yunqi, Ylibo and Youbi hosts each have a single default,
            // independent of the app flavor.
            activeYunqiHost = SharedPreferencesUtil.getString("server_debug_address_yunqi", mContext);
            if (TextUtils.isEmpty(activeYunqiHost)) {
                activeYunqiHost = defaultYqhdHost;
            }

            activeYliboHost = SharedPreferencesUtil.getString("server_debug_address_ylibo", mContext);
            if (TextUtils.isEmpty(activeYliboHost)) {
                activeYliboHost = defaultYliboHost;
            }

            activeYoubiHost = SharedPreferencesUtil.getString("server_debug_address_youbi", mContext);
            if (TextUtils.isEmpty(activeYoubiHost)) {
                activeYoubiHost = defaultYoubiHost;
            }
            // under the setting "quasalia.server" the debug hosts are the stand-in too
            activeHost = HostConfig.standIn(activeHost);
            activeYunqiHost = HostConfig.standIn(activeYunqiHost);
            activeYliboHost = HostConfig.standIn(activeYliboHost);
            activeYoubiHost = HostConfig.standIn(activeYoubiHost);
            // 按主服务地址同步切换网络环境
            if (AppPackageChecker.isTestPackage() || ConnectionUtils.isDebugEnabled()) {
                // Plain substring test on the whole address, so any host containing test or dev
                // anywhere, such as defaultYzjhdHost, counts as non-production.
                if (activeHost.contains("test") || activeHost.contains("dev")) {
                    // Switches to TEST only from PRODUCT, and HostConfig.loadHosts is rerun after
                    // setEnvironment so that its hosts follow the new environment.
                    if (ConfigManager.getInstance(mContext).isProductEnv()) {
                        ConfigManager.getInstance(mContext).setEnvironment(mContext, ConfigManager.Environment.TEST);
                        HostConfig.loadHosts(mContext);
                    }
                } else {
                    // The reverse switch happens only from TEST; in the dev environment a
                    // production-looking host leaves the environment unchanged.
                    if (ConfigManager.getInstance(mContext).isTestEnv()) {
                        ConfigManager.getInstance(mContext).setEnvironment(mContext, ConfigManager.Environment.PRODUCT);
                        HostConfig.loadHosts(mContext);
                    }
                }
            }
        }
    }
}
