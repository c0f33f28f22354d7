/*
 * Decides when to show NotificationsDialog, a prompt to turn app notifications on, and opens the
 * system notification settings when its settings button is pressed. The state lives in
 * NotificationsPrefUtil: last show time, minimum interval, show count, app start count and a
 * home-shown flag. tryShow and shouldShow gate on notifications being off and the interval having
 * passed; tryShowOnStart gates on at least two recorded starts and no earlier home display;
 * tryShowDialog skips all checks. Every display goes through showDialog, which stamps the show
 * time first, so any display restarts the interval.
 */
package com.oblatia.app.common.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.notifications_permission.NotificationPermission;
import com.oblatia.notifications_permission.NotificationPrefs;

import java.util.Calendar;

/**
 * 通知权限未开启时的提醒弹窗
 */
public class NotificationsHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a partly
     * constructed object.
     */
    private static volatile NotificationsHelper instance;

    private String targetPage;
    /**
     * Passed to NotificationPermission.openNotificationSettings when the dialog's settings button
     * is pressed; null until setTargets is called.
     */
    private String targetAction;

    private NotificationsHelper() {
    }

    public static NotificationsHelper getInstance() {
        Class[] parameterTypes = new Class[]{};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 6490, parameterTypes, NotificationsHelper.class);
        if (patchProxyResult.isSupported) {
            return (NotificationsHelper) patchProxyResult.result;
        }
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (NotificationsHelper.class) {
                if (null == instance) {
                    instance = new NotificationsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 跳到系统设置
     *
     * @param targetPage
     * @param targetAction
     */
    public void setTargets(String targetPage, String targetAction) {
        this.targetPage = targetPage;
        // targetAction is read when the settings button is clicked, not when the dialog is built,
        // so a later call here also affects a dialog already open.
        this.targetAction = targetAction;
    }

    /**
     * 保存相应的配置
     *
     * @param context
     * @param app_name
     * @param class_name
     * @param pkg_name
     * @param package_name
     */
    public void saveConfig(Context context, String app_name, String class_name, String pkg_name, String package_name) {
        Class[] parameterTypes = new Class[]{Context.class, String.class, String.class, String.class, String.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, app_name, class_name, pkg_name, package_name}, this, patchRedirect, false, 6491, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // pkg_name is written through setPackageName and package_name through setPkgName.
        NotificationPrefs.setAppName(appContext, app_name);
        NotificationPrefs.setClassName(appContext, class_name);
        NotificationPrefs.setPackageName(appContext, pkg_name);
        NotificationPrefs.setPkgName(appContext, package_name);
    }

    /**
     * app 通知是否被关闭时, 是否需要提示,同{@link #tryShow(Context, boolean)}
     *
     * @param context
     * @return true:已经弹出
     */
    public boolean shouldShow(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6492, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Passes false, so this path never increments the show count, unlike tryShow(context,
        // true).
        return tryShow(context, false);
    }

    /**
     * 尝试是否显示
     *
     * @param context
     * @param ignore  true:可显示时弹窗次数加一
     * @return true:已经弹出
     */
    public boolean tryShow(Context context, boolean ignore) {
        Class[] parameterTypes = new Class[]{Context.class, boolean.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Byte(ignore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6493, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // 验证配置是否可显示
        if (canShow(context, ignore)) {
            // When ignore is true, canShow has already incremented the show count; showDialog then
            // records the current time as the last show time.
            showDialog(context);
            return true;
        }
        return false;
    }

    /**
     * 直接显示
     *
     * @param context
     */
    public void tryShowDialog(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6494, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // No permission or interval check and no show count change, but showDialog still records
        // the show time, so the next tryShow has to wait a full interval.
        showDialog(context);
    }

    /**
     * 启动时是否需要提示
     *
     * @param context
     * @return true:已经弹出
     */
    public boolean tryShowOnStart(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6495, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Holds the app's last update time; getLastUpdateTime returns 0 when the package is not
        // found, which places this at the epoch.
        Calendar appInstallCalendar = Calendar.getInstance();
        appInstallCalendar.setTimeInMillis(getLastUpdateTime(context));
        // All three must hold: notifications off, at least two recorded starts, and no earlier
        // home display. Example: after reset sets the start count to 1, one onAppStart call makes
        // it 2 and the next call here can show the dialog; it then sets the home flag, so later
        // calls return false until reset.
        if (!NotificationPermission.isNotificationEnabled(context) && NotificationsPrefUtil.getAppStartCount(context) >= 2 && !NotificationsPrefUtil.isHomeShown(context)) {
            // Unlike canShow, this path increments the show count without any flag and does not
            // look at the interval.
            NotificationsPrefUtil.incrementShowCount(context);
            NotificationsPrefUtil.saveHomeShown(context, true);
            showDialog(context);
            return true;
        }
        return false;
    }

    /**
     * 设置可弹窗
     *
     * @param context
     */
    public void reset(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6496, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        NotificationsPrefUtil.saveShowCount(context, 0); // 弹窗次数置零
        NotificationsPrefUtil.saveHomeShown(context, false); //设置弹窗未显示
        // Start count goes to 1, not 0, so a single further onAppStart reaches the threshold of 2
        // in tryShowOnStart. The stored show time is left as is, so tryShow's interval still runs
        // from the last display.
        NotificationsPrefUtil.saveAppStartCount(context, 1);
    }

    /**
     * app启动时设置
     *
     * @param context
     */
    public void onAppStart(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6497, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        NotificationsPrefUtil.incrementAppStartCount(context); //启动次数+1
    }

    /**
     * 设置周期
     *
     * @param context
     * @param days
     */
    public void setSpaceDays(Context context, float days) {
        Class[] parameterTypes = new Class[]{Context.class, float.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, days}, this, patchRedirect, false, 6498, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Stored as milliseconds, e.g. 1.5 days becomes 129,600,000 ms; it replaces the 10-day
        // default that canShow reads.
        NotificationsPrefUtil.saveSpaceDays(context, days);
    }

    private void showDialog(final Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6499, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Saved before the dialog is built; canShow measures the interval from this stamp.
        NotificationsPrefUtil.saveShowTime(context, Calendar.getInstance().getTimeInMillis());
        NotificationsDialog dialog = new NotificationsDialog(context);
        dialog.setClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                // Same AnnaReceiver entry, intercept and exit pattern as
                // NotificationsDialog.onClick.
                if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                Class[] parameterTypes = new Class[]{View.class};
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6503, parameterTypes, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                // context is the one given to showDialog and captured by this listener;
                // targetAction is read from the helper at click time.
                NotificationPermission.openNotificationSettings(context, targetAction);
                AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });
        dialog.show();
    }

    /**
     * 验证间隔时间内是否可显示
     *
     * @param context
     * @param ignore  true:可显示时弹窗次数加一
     * @return true:通知未开启且已过间隔时间, 可弹窗
     */
    private boolean canShow(Context context, boolean ignore) {
        Class[] parameterTypes = new Class[]{Context.class, boolean.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Byte(ignore ? (byte) 1 : (byte) 0)}, this, NotificationsHelper.patchRedirect, false, 6500, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // With notifications on, this returns false at once and the count is not touched.
        if (!NotificationPermission.isNotificationEnabled(context)) {
            // 验证间隔时间
            long spaceTime = NotificationsPrefUtil.getSpaceTime(context);
            long lastTime = NotificationsPrefUtil.getShowTime(context);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: the default interval is 10 days = 864,000,000 ms; with no show time stored,
            // lastTime is 0, so the difference is the whole current epoch time and the check
            // passes on the first run.
            long distanceTime = currentTime - lastTime;
            // A clock set backwards makes distanceTime negative, which blocks showing until the
            // clock passes the stored time plus the interval.
            if (distanceTime >= spaceTime) {
                if(ignore) {
                    NotificationsPrefUtil.incrementShowCount(context);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 取得app的最后更新时间
     *
     * @param context
     * @return
     */
    private long getLastUpdateTime(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6501, parameterTypes, long.class);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Stays 0 if the package lookup fails.
        long time = 0;
        try {
            PackageManager pm = context.getPackageManager();
            // lastUpdateTime is in milliseconds since the epoch, the same base
            // Calendar.setTimeInMillis expects in tryShowOnStart.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            time = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns true only when both calendars are non-null and their year, month and day-of-month
     * fields match, each read in its own calendar's time zone; e.g. 23:59 and 00:01 of one date
     * match, while 1 March in two different years does not. Any exception from the field reads
     * yields false.
     */
    private boolean isSameDay(Calendar calendar, Calendar calendar1) {
        Class[] parameterTypes = new Class[]{Calendar.class, Calendar.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{calendar, calendar1}, this, patchRedirect, false, 6502, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            return calendar != null && calendar1 != null
                    && calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
