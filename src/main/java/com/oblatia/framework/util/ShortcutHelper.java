/*
 * Adds and removes home-screen shortcuts that start a given activity, by sending the launcher's
 * install and uninstall shortcut broadcasts. The public create methods first ask hasShortcut
 * whether the launcher's favorites provider already has a row titled with the shortcut name. Only
 * when it does not do they hand off to installShortcut, which repeats that check before
 * broadcasting. hasShortcut takes the provider authority from the package that resolves the home
 * intent, and falls back to fixed authorities by SDK level. Every method first passes its
 * arguments to PatchProxy.proxy and returns that result instead of running its own body when the
 * result reports isSupported.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 快捷方式帮助类
 */
public class ShortcutHelper {
    /**
     * Robust变量，用来控制补丁是否生效的标记
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by getInstance and reused afterwards; instances hold no other state.
     */
    private static ShortcutHelper instance;

    public static ShortcutHelper getInstance() {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 18194, new Class[]{}, ShortcutHelper.class);
        if (patchProxyResult.isSupported) {
            return (ShortcutHelper) patchProxyResult.result;
        }
        // Built on the first call that the proxy does not answer; later calls return the same
        // object.
        if (instance == null)
            instance = new ShortcutHelper();
        return instance;
    }

    /**
     * Creates a plain shortcut with no extras or data. Exceptions from the check or the broadcast
     * are swallowed, so the caller learns neither of a failure nor of a skipped duplicate.
     */
    public void createShortcut(Context context, Class cls, int icon,
                               String name) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, cls, new Integer(icon), name}, this, changeQuickRedirect, false, 18195, new Class[]{Context.class, Class.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            if (!hasShortcut(context, name)) {
                createShortcutDefault(context, cls, icon, name);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works like createShortcut, but the launched intent also carries bs as extras and data as its
     * URI; either may be null, and installShortcut then leaves that part unset.
     */
    public void createShortcutWithData(Context context, Class cls, Bundle bs,
                                       Uri data, int icon, String name) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, cls, bs, data, new Integer(icon), name}, this, changeQuickRedirect, false, 18196, new Class[]{Context.class, Class.class, Bundle.class, Uri.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!hasShortcut(context, name)) {
                installShortcut(context, cls, bs, data, icon, name);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 检查 当前应用包中，是否已经 存在 data指定的快捷方式
     *
     * @param context
     * @param name    快捷图标名称
     * @return
     */
    private boolean hasShortcut(Context context, String name) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 18197,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Stays false when the query throws, returns a null cursor or matches no row, so any
        // failure reads as "no shortcut yet" and lets creation go ahead.
        boolean update = false;
        try {
            String uriStr = "";
            String defaultLauncherPackage = getDefaultLauncherPackage(context);
            if (!TextUtils.isEmpty(defaultLauncherPackage)) {
                uriStr = "content://" + defaultLauncherPackage + ".settings/favorites?notify=true";
            } else {
                int sdkVersion = getSdkVersion();
                if (sdkVersion < Build.VERSION_CODES.FROYO)
                // 小于 2.1版本
                {
                    uriStr = "content://com.android.launcher.settings/favorites?notify=true";
                } else {
                    uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
                }
            }

            final Uri CONTENT_URI = Uri.parse(uriStr);

            // Matches on the title column only, so a shortcut with the same name that points at a
            // different activity still counts as present; the row count alone decides the result.
            Cursor c = context.getContentResolver().query(CONTENT_URI, null,
                    " title=? ", new String[]{name}, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    update = true;
                }
                c.close();
            }
        } catch (Exception e) {

        }
        return update;
    }

    /**
     * 获取默认的 默认桌面的包名
     *
     * @param context
     * @return
     */
    public static String getDefaultLauncherPackage(Context context) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18198,
                new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // Resolves the activity answering MAIN with the HOME and DEFAULT categories. If
            // resolveActivity returns null, reading activityInfo throws, and the catch returns an
            // empty string just as the null-activityInfo case does.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            final ResolveInfo res = context.getPackageManager()
                    .resolveActivity(intent, 0);
            if (res.activityInfo == null) {
                // should not happen. A home is always installed, isn't it?
                return "";
            }
            return res.activityInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private void createShortcutDefault(Context context, Class cls, int icon,
                                       String name) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, cls, new Integer(icon), name}, this, changeQuickRedirect, false, 18199, new Class[]{Context.class, Class.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes null extras and data, so installShortcut adds neither to the launched intent.
        installShortcut(context, cls, null, null, icon, name);
    }

    private void installShortcut(Context context, Class cls, Bundle bs,
                                 Uri data, int icon, String name) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, cls, bs, data, new Integer(icon), name}, this, changeQuickRedirect, false, 18200, new Class[]{Context.class, Class.class, Bundle.class, Uri.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Checked again because createShortcutDefault also leads here, so each create call
            // queries the provider twice.
            if (!hasShortcut(context, name)) {
                Intent launcherIntent = new Intent();
                launcherIntent.setClass(context, cls);
                launcherIntent.setAction(Intent.ACTION_MAIN);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (bs != null)
                    launcherIntent.putExtras(bs);
                if (data != null)
                    launcherIntent.setData(data);

                // The shortcut is described entirely by extras on this broadcast: the icon as a
                // resource from this context's package, the visible name, and launcherIntent,
                // which a tap on the shortcut starts.
                Intent shortcut = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");

                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
                        .fromContext(context, icon);
                shortcut.putExtra("duplicate", false); // 不允许重复创建
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        iconResource);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
                context.sendBroadcast(shortcut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeShortcut(Context context, Class cls, String name) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, cls, name}, null, changeQuickRedirect, true, 18201, new Class[]{Context.class, Class.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Uses the same class, action and category as installShortcut's launch intent, but no
            // extras or data, together with the name. Unlike creation, no existence check runs
            // first.
            Intent shortcut = new Intent(
                    "com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
