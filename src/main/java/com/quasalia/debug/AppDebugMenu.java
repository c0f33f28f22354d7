/*
 * Provides a debug page of tester tools: switching the server environment, showing device and
 * account data as JSON, pulling a test build, refreshing, fetching or clearing login data,
 * toggling QA event logging and visual tracking, and opening URIs, scanned QR codes, a React debug
 * screen or a web view. Each public method is one menu entry, and its annotations give the control
 * type, title and @Order position. DebugMenuLauncher passes this class to RocketRegistrar. Methods
 * work through the context inherited from RocketDebugPage and through app singletons such as
 * ConfigManager, TokenRefresher, UiInterpreter and QaTestController. A scanned code goes from
 * scanQrCodeForUri to handleScannedUri, and then to openWebView when UiInterpreter cannot route
 * it.
 */
package com.quasalia.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;

import com.alibaba.fastjson.JSON;
import com.android.fir.FirUpdater;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.auth.AuthenticationSyncer;
import com.quasalia.ui.account.auth.TokenRefresher;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.DisplayUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.linggan.zxing.activity.ScanHelper;
import com.linggan.zxing.activity.ScanResultCallback;
import com.quavolix.android.react.debug.LoadReactActivity;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.ui.WuKongWindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.qatest.QaTestConfig;
import com.oblatia.framework.qatest.QaTestController;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.plugin.rocket.RocketDebugPage;
import com.oblatia.plugin.rocket.annotation.Button;
import com.oblatia.plugin.rocket.annotation.CheckBox;
import com.oblatia.plugin.rocket.annotation.EditText;
import com.oblatia.plugin.rocket.annotation.Order;
import com.oblatia.plugin.rocket.annotation.TextArea;
import com.oblatia.plugin.rocket.annotation.Title;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * App 调试菜单
 */
public class AppDebugMenu extends RocketDebugPage {
    /**
     * Patch hook that every non-empty method here checks first, including the two anonymous
     * callbacks, which read this same static field. When PatchProxy.isSupport reports a patch for
     * that method, the call goes to PatchProxy.accessDispatch or accessDispatchVoid instead, and
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Button("切换应用服务器环境,eg：测试/预发/正式")
    @Order(1)
    public void switchServerEnv() {
        // Returning right after dispatching keeps the original body from running as well as the
        // patch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1117, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1117, new Class[0], Void.TYPE);
            return;
        }
        // The dialog gets the same ConfigManager singleton that getAppInfo reads the current
        // environment name from.
        com.oblatia.app.common.env.EnvSwitchDialog envList = new com.oblatia.app.common.env.EnvSwitchDialog(context, ConfigManager.getInstance(context));
        envList.show();
    }

    @Title("应用通用数据，点击可复制")
    @Order(2)
    @TextArea
    public String getAppInfo() throws PackageManager.NameNotFoundException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1118, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1118, new Class[0], String.class);
        }
        // Each value gathered below becomes one entry in a flat string map that is returned as
        // JSON text.
        String systemVersion = Build.VERSION.RELEASE;
        String appVersionName = ConfigManager.getInstance(context).getCurrentEnv().getShowName();
        // Reads the APK_VERSION entry from the application's meta-data. NameNotFoundException from
        // the package lookup is declared by the method, not caught.
        String apkVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APK_VERSION");

        // These are raw display pixels. For example, a 1080 by 1920 display is later reported as
        // "1080*1920".
        Display display = context.getWindowManager().getDefaultDisplay();
        int widthPixels = display.getWidth();
        int heightPixels = display.getHeight();

        // Stays 0 when the session can't be built or its user id is not a decimal integer, because
        // Integer.valueOf then throws and the empty catch drops the exception.
        int userId = 0;
        try {
            Session session = Session.newInstance(context);
            userId = Integer.valueOf(session.getUserId());
        } catch (Exception e) {
        }
        String token = BizHelper.getInstance().getToken();
        // HashMap keeps no insertion order, so the keys can come out of JSON.toJSONString in any
        // order.
        Map<String, String> map = new HashMap<>();
        map.put("环境", appVersionName);
        map.put("版本", apkVersion);
        map.put("系统", systemVersion);
        map.put("屏幕", widthPixels + "*" + heightPixels);
        // Shows how many pixels 48dp comes to on this device; for example, "144px" when dpToPx
        // returns 144.
        map.put("48dp=", DisplayUtils.dpToPx(context, 48.0F) + "px");
        map.put("用户", userId + "");
        map.put("授权", token);
        return JSON.toJSONString(map);
    }

    @Order(3)
    @Button("更新测试包")
    public void updateTestPackage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Void.TYPE);
            return;
        }
        // The toast appears at once, before any update check has run.
        ToastUtil.getInstance(context).show("Update", 0);
        FirUpdater fir = new FirUpdater(MainActivity.getInstance());
        // check() comes last in the chain, so it runs with the api token, app id and forced-update
        // flag already set on the updater bound to MainActivity.getInstance().
        fir.setApiToken("YOUR_FIR_API_TOKEN").setAppId("YOUR_FIR_APP_ID").setForceUpdate(true).check();
    }

    @Order(4)
    @Button("强制刷新授权")
    @Title("测试账号体系同步")
    public void syncAccountSystem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1120, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1120, new Class[0], Void.TYPE);
            return;
        }
        // Calls refreshTokenNow, while refreshAuth below calls refreshIfDue on the same
        // TokenRefresher singleton.
        TokenRefresher.getInstance().refreshTokenNow(context);
    }

    @Order(4)
    @Button("刷新授权")
    public void refreshAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], Void.TYPE);
            return;
        }
        TokenRefresher.getInstance().refreshIfDue(context);
    }

    @Order(4)
    @Button("拉取授权")
    public void fetchAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1122, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1122, new Class[0], Void.TYPE);
            return;
        }
        // The outcome arrives through the callback, so the toast "授权结果：true" or "授权结果：false"
        // appears when the sync reports back, not when the button is pressed.
        AuthenticationSyncer.getInstance().syncAuthentication(context, new AuthenticationSyncer.AuthSyncCallback() {
            @Override
            public void onResult(boolean success) {
                // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
                // setQaTestMode and setVisualTrackingEnabled pass their flag the same way.
                if (PatchProxy.isSupport(new Object[]{new Byte(success ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1132, new Class[]{boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Byte(success ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1132, new Class[]{boolean.class}, Void.TYPE);
                    return;
                }
                ToastUtil.getInstance(context).show("授权结果：" + success, 0);

            }
        });
    }

    @Order(4)
    @Button("清除账号数据")
    public void clearAccountData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1123, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1123, new Class[0], Void.TYPE);
            return;
        }
        // Clears the EU directory first and then every cached session value. The success toast
        // follows whenever both calls return, since neither gives back a result to check.
        AppStorageUtils.clearEuDir();
        Session.newInstance(context).cleanAllCacheData();
        ToastUtils.showToast(context, "清除账号数据成功");
    }

    @Order(5)
    @Button("临时方法测试")
    public void tempMethodTest() {

    }

    @Order(6)
    @CheckBox
    @Title("QaTest 功能(Charles查看埋点数据)")
    public void setQaTestMode(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1124, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(checked ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1124, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        ToastUtils.showToast(context, "Qa Test 功能启用状态：" + checked);
        // Each toggle hands the controller a brand-new config with only enabled set, so any other
        // QaTestConfig field is back at its default.
        QaTestConfig config = new QaTestConfig();
        config.enabled = checked;
        QaTestController.getInstance().setConfig(config);
    }

    @Order(7)
    @Button("测试百万女王")
    @Title("百万女王")
    public void testBaiWanQueen(){
    }

    @Order(8)
    @EditText("输入Uri，如：oblatia:///login")
    @Title("Uri测试")
    public void openUri(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 1125, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, changeQuickRedirect, false, 1125, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The boolean returned by dispatch is ignored here, whereas handleScannedUri uses it to
        // fall back to a web view.
        UiInterpreter.getInstance().dispatch(uri);
    }

    @Order(8)
    @Button("二维码扫一扫，进入WebView查看Uri，For前端")
    public void scanQrCodeForUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        // ScanHelper.prepare is called on the host activity before startScan begins the scan.
        ScanHelper.prepare(activity);
        ScanHelper.startScan(activity, new ScanResultCallback() {
            @Override
            public void onScanResult(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 1133, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{url}, this, changeQuickRedirect, false, 1133, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The base callback runs first, and then the scanned text is routed by
                // handleScannedUri.
                super.onScanResult(url);
                handleScannedUri(url);
            }
        });
    }

    private void handleScannedUri(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 1127, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, changeQuickRedirect, false, 1127, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // For example, if dispatch returns false for a scanned web address, that address is opened
        // in WebViewActivity instead.
        if (!UiInterpreter.getInstance().dispatch(uri)) {//如果scheme解析失败，直接打开H5
            openWebView(uri);
        }
    }

    @Order(9)
    @CheckBox(isTemp = true)
    @Title("可视化埋点")
    public void setVisualTrackingEnabled(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1128, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(checked ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 1128, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        ToastUtils.showToast(context, "可视化埋点状态：" + checked);
        if (checked) {
            // Both adding and removing the floating view use ApplicationHolder's context, so the
            // add and the remove target the same context.
            WuKongWindowManager.getInstance().createWukongFloatView(ApplicationHolder.getContext());
        } else {
            // On uncheck, view mode is closed before the floating view is removed.
            WuKongManager.getWuKongManager().closeViewMode();
            WuKongWindowManager.getInstance().removeWukongFloatView(ApplicationHolder.getContext());
        }
    }

    /**
     * 打开网页
     * for跳转H5页面
     */
    public void openWebView(String strUrl) {
        if (PatchProxy.isSupport(new Object[]{strUrl}, this, changeQuickRedirect, false, 1129, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{strUrl}, this, changeQuickRedirect, false, 1129, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only the URL is set on the builder; every other WebViewParams value stays at the
        // builder's default.
        WebViewParams params = WebViewParams.newBuilder().withUrl(strUrl).build();
        WebViewActivity.enterActivity(context, params);
    }

    @Order(12)
    @Button("调试React")
    public void debugReact() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE);
            return;
        }
        // Opens LoadReactActivity with a plain explicit intent that carries no extras.
        Intent intent = new Intent(context, LoadReactActivity.class);
        context.startActivity(intent);
    }

    @Order(14)
    @Button("切换资讯详情页强制使用本地模板")
    public void toggleLocalTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], Void.TYPE);
            return;
        }
        // Each press sends the same fixed request: scheme "oblatia", path
        // "/newsDetailH5/toggleForceLocal" and an empty JSONObject. This class keeps no toggle
        // state of its own.
        UiInterpreter.getInstance().dispatch("oblatia", "/newsDetailH5/toggleForceLocal", new JSONObject());
    }

    @Order(16)
    @Button("直播录制 / 直播观看  模式切换")
    public void toggleLiveMode() {
    }

}
