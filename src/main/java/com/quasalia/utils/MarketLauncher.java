package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MarketLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Store app package names. The methods below pass them to LauncherHelper.isAppInstalled and
     * Intent.setPackage.
     */
    public static final String xiaomiMarketPackage = "com.xiaomi.market";
    public static final String meizuStorePackage = "com.meizu.mstore";
    public static final String vivoAppStorePackage = "com.bbk.appstore";
    public static final String oppoMarketPackage = "com.oppo.market";
    public static final String huaweiAppMarketPackage = "com.huawei.appmarket";
    public static final String zteMarketPackage = "zte.com.market";
    public static final String qihooAppStorePackage = "com.qihoo.appstore";
    public static final String coolapkMarketPackage = "com.coolapk.market";//酷安
    public static final String tencentQqDownloaderPackage = "com.tencent.android.qqdownloader";
    public static final String ppAssistantPackage = "com.pp.assistant";
    public static final String wandoujiaPhoenixPackage = "com.wandoujia.phoenix2";

    public void openMarket(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5026, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void openMarketForPackage(Activity activity, String packageName) {
        if (PatchProxy.proxy(new Object[]{activity, packageName}, this, changeQuickRedirect, false, 5027, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty package name, or a store that is not installed, falls back to the unpinned
            // openMarket intent rather than a setPackage intent that could not resolve.
            if (!PriceUtil.isValidString(packageName) || !LauncherHelper.isAppInstalled(activity, packageName)) {
                openMarket(activity);
                return;
            }
            // Same details URI as openMarket, but setPackage limits resolution to the given store
            // app.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openQqDownloaderOrMarket(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5028, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of preference: the store in tencentQqDownloaderPackage if installed, then the
        // brand-derived store, then any market handler.
        if (LauncherHelper.isAppInstalled(activity, tencentQqDownloaderPackage)) {
            openAppMarketPackage(activity, tencentQqDownloaderPackage);
        } else {
            String marketPackageName = getDefaultMarketPackage(activity);
            if (PriceUtil.isValidString(marketPackageName)) {
                // The boolean from openAppMarketPackage is ignored, so a failed pinned launch does
                // not fall back to openMarket.
                openAppMarketPackage(activity, marketPackageName);
            } else {
                openMarket(activity);
            }
        }
    }

    private String getDefaultMarketPackage(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5029, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result stays "" unless the guard below passes and the brand contains one of the
        // listed substrings. Checks run top to bottom, so the first match wins: a brand containing
        // both "mi" and "zte" maps to xiaomiMarketPackage. Matching is case-sensitive.
        String brand = LauncherHelper.getDeviceBrand();
        String Package = "";
        if (PriceUtil.isValidString(brand) && LauncherHelper.isAppInstalled(activity, Package)) {
            if (brand.contains("vivo")) {
                Package = vivoAppStorePackage;
            } else if (brand.contains("oppo")) {
                Package = oppoMarketPackage;
            } else if (brand.contains("huawei")) {
                Package = huaweiAppMarketPackage;
            } else if (brand.contains("mi")) {
                Package = xiaomiMarketPackage;
            } else if (brand.contains("zte")) {
                Package = zteMarketPackage;
            } else if (brand.contains("meizu")) {
                Package = meizuStorePackage;
            }
        }
        return Package;
    }

    private boolean tryOpenVivoAppStore(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5030, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (LauncherHelper.isAppInstalled(activity, vivoAppStorePackage)) {
            return openAppMarketPackage(activity, vivoAppStorePackage);
        } else {
            return false;
        }
    }

    public boolean openAppMarketPackage(Activity activity, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, packageName}, this, changeQuickRedirect, false, 5031, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // An empty package returns false before any intent is built.
            if (!PriceUtil.isValidString(packageName)) {
                return false;
            }
            Intent marketDetail = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
            marketDetail.setPackage(packageName);
            marketDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketDetail);
            // true means startActivity returned without throwing, not that the store actually
            // showed the page.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
