/*
 * Base TabActivity that sets up the status bar and reports lifecycle events. onCreate prepares the
 * status bar on Android P and later before super.onCreate, initializes it afterwards through
 * StatusBarUtil, and then calls setStatusBarTranslucent(false). onPause applies and resets any
 * pending transition stored in ScrollOffset, reports to AnalyticsUtil and UmsAgent, and updates
 * the Session sign-dialog flags the same way BaseSlideFragmentActivity does. Each method first
 * lets PatchProxy take the call and returns early when it does.
 */
package com.quasalia.base;

import android.app.TabActivity;
import android.os.Build;
import android.os.Bundle;

import com.common.utils.StatusBarUtil;
import com.quasalia.api.ScrollOffset;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.LauncherHelper;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.UmsAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseTabActivity extends TabActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 844, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // prepareStatusBar runs only from API 28 and before super.onCreate; initStatusBar runs on
        // every version, after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtil.prepareStatusBar(this);
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.initStatusBar(this);
        //设置状态栏是否是半透明
        setStatusBarTranslucent(false);
    }

    /**
     * 设置状态栏是否是半透明
     */
    public void setStatusBarTranslucent(boolean transparent) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while its declared parameter
        // type stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(transparent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 845, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The reflection below is attempted only on MIUI, below Android O, and with a window
        // present; any other case returns here.
        if (!StatusBarUtil.isMiui()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return;
        if (getWindow() == null) return;

        Class clazz = getWindow().getClass();
        // Any failure to find the class, field or method, or to invoke it, is ignored, leaving the
        // window unchanged.
        try {
            int tranceFlag;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object passed to getInt is not used for the
            // lookup.
            tranceFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // true passes the flag as both arguments; false passes 0 with the flag, so the same
            // bit is addressed with opposite values.
            if (transparent) {//状态栏亮色且黑色字体
                extraFlagField.invoke(getWindow(), tranceFlag, tranceFlag);
            } else {
                extraFlagField.invoke(getWindow(), 0, tranceFlag);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        getApplicationContext();
        AnalyticsUtil.onActivityResumeStat(this);
        UmsAgent.c(this, getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Both offsets must be nonzero: with only one set, no transition is applied and
        // ScrollOffset is not reset.
        if (ScrollOffset.offsetX != 0 && ScrollOffset.offsetY != 0) {
            super.overridePendingTransition(ScrollOffset.offsetX, ScrollOffset.offsetY);
            ScrollOffset.resetOffset();
        }
        AnalyticsUtil.onActivityPauseStat(this);
        UmsAgent.d(this);
        // A pending share flag is cleared without touching the sign-dialog flag; otherwise that
        // flag follows whether the app process is running.
        if(!Session.newInstance(this).isShareThirdPlatform()){
            if (LauncherHelper.isAppProcessRunning(this)) {
                Session.newInstance(this).setIsNeedJumpSignDialog(true);
            } else {
                Session.newInstance(this).setIsNeedJumpSignDialog(false);
            }
        }else{
            Session.newInstance(this).setIsShareThirdPlatform(false);
        }
    }
}
