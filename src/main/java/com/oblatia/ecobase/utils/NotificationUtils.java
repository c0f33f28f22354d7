/*
 * Checks whether the app may post notifications and opens the system settings screen.
 */
package com.oblatia.ecobase.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知栏工具类
 *
 */
public class NotificationUtils {
    public static final String FLASH_SALE_SHOW_NOTIFY_KEY = "flash_sale_show_enable_notify_reminder";

    private static final String CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * 判断用户是否开启了通知
     *
     * @param context 上下文
     * @return true:已开启
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(@NonNull Context context) {
        // From API 24 up, NotificationManagerCompat gives the answer directly; older versions read
        // the app-op state by reflection below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        boolean isEnabled = false;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        final String PACKAGE_NAME = context.getApplicationContext().getPackageName();
        final int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // 获取方法
            Method setMode = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // 获取参数
            Field field = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            // OP_POST_NOTIFICATION is a static field, so the object passed to getInt is ignored
            // and the op code is read from the class.
            int value = field.getInt(Integer.class);
            // 获取开启状态
            int code = (int) setMode.invoke(appOps, value, uid, PACKAGE_NAME);

            // Only MODE_ALLOWED counts as enabled; any reflection failure leaves the result false.
            isEnabled = (code == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * 跳转至设置界面，进行通知开启设置
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(@NonNull Context context) {
        // BASE is the first API level, so on every device this starts the general system settings
        // screen, not a notification-specific page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // 5.0
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
