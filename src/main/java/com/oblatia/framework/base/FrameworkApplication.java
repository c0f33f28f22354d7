/*
 * Base Application that starts the app's launcher and exposes the process-wide Application through
 * static accessors. attachBaseContext stores this instance in the static application field before
 * it initialises AppLauncher and launches with the subclass's getStartIntent(). Because of that
 * order, getContext() and getApplication() work only after that point or after setApplication.
 * onCreate builds the ConfigSwitch only when AppLauncher accepts the list from getUsoppList(). The
 * static helpers derive an install marker file from a cached digest of classes2.dex. Guarded
 * methods return early, or return the redirect's result, when PatchProxy reports that
 * changeQuickRedirect handles the call.
 */
package com.oblatia.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigSwitch;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.util.AnonymityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FrameworkApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every static accessor; it is null until attachBaseContext or setApplication
     * assigns it.
     */
    protected static Application application;
    private static String mDexSHA1;
    protected ConfigSwitch configSwitch;
    /**
     * Starts as an empty list from the constructor; subclasses can add entries through
     * getUsoppList() before onCreate passes it to checkUsoppList.
     */
    private List<String> mUsoppList;

    public FrameworkApplication() {
        mUsoppList = new ArrayList<>();
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 12367, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(base);
        // Assigned before AppLauncher runs, so code reached from init or launch can already use
        // getContext().
        application = this;
        AppLauncher.getInstance().init(application);
        AppLauncher.getInstance().launch(base, getStartIntent(), null);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

        // When the check fails, initConf is never called and configSwitch stays null.
        if (AppLauncher.getInstance().checkUsoppList(getUsoppList())) {
            initConf();
        }
    }

    public List<String> getUsoppList() {
        return mUsoppList;
    }

    public static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12369, new Class[0], Context.class);
        // Throws NullPointerException if called before application is set.
        return proxy.isSupported ? (Context) proxy.result : application.getApplicationContext();
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public boolean quickStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12370, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppLauncher.getInstance().quickStart();
    }

    public String getCurProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12371, new Class[]{Context.class}, String.class);
        return (String) (proxy.isSupported ? proxy.result : AppLauncher.getInstance().getProcessName(context));
    }

    @Deprecated
    public void initConf() {
        initConfigSwitch();
    }

    @Deprecated
    public void initConfigSwitch() {
        configSwitch = new ConfigSwitch(6);
    }

    @NonNull
    private static File getFlagFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12372, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // The digest is URL-encoded with Uri.encode, so it forms a single file name under
        // getFilesDir().
        String appVersion = get2thDexSHA1(context);
        String key = Uri.encode(appVersion);
        return new File(context.getFilesDir() + "/" + key);
    }

    private static String get2thDexSHA1(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12373, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = "DexSha1";
        // The value is looked up in this order: the static cache, then the value stored under
        // DexSha1 in SharedPreferences, then a fresh digest of classes2.dex. A fresh digest is
        // written back, and an empty stored string counts as missing.
        if (mDexSHA1 == null) {
            mDexSHA1 = SharedPreferencesUtil.getString(key, context);
            if (mDexSHA1 == null || mDexSHA1.equals("")) {
                mDexSHA1 = AnonymityUtil.getManifestDigest(context, "classes2.dex");

                SharedPreferencesUtil.putString(key, mDexSHA1, context);
            }
        }
        return mDexSHA1;
    }

    public static void installFinish(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12374, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        File markFile = getFlagFile(context);
        // The marker is created only if absent; an IOException is swallowed, leaving no marker for
        // this run.
        if (!markFile.exists()) {
            try {
                markFile.createNewFile();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean isProduct() {
        // Always true here; subclasses may override it.
        return true;
    }

    public abstract Intent getStartIntent();

    public void handleTinkerReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLauncher.getInstance().reportTinkerResult();
    }
}
