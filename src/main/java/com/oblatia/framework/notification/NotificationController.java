package com.oblatia.framework.notification;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.oblatia.sdk.core.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Singleton that posts notifications through NotificationFactory and hands each built Notification
 * to registered listeners.
 */
public class NotificationController implements NotificationSink {
    private static final String POST_NOTIFICATION_OP = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_METHOD = "checkOpNoThrow";
    private static final String TAG = "NotifycationController";
    private Context context;
    //工厂实例
    private NotificationFactory notificationFactory;
    private NotificationManager notificationManager;
    //专门维护一个单例实例
    private static NotificationController instance;
    //监听者列表，用于统一发出通知
    private ArrayList<NotificationListener> listeners = new ArrayList<>();

    private NotificationController() {
    }

    /**
     * Lazy creation without locking; callers are expected to use it from one thread.
     */
    public static NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls with another context or config are ignored.
     * Use updateConfig to change the config.
     */
    public void init(Context context, NotificationConfig config) {
        if (this.context == null) {
            this.context = context;
            //初始化工厂实例
            notificationFactory = new NotificationFactory(this.context, config);
            //初始化NotificationManager实例
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

    }

    /**
     * 更新notifycation的构建信息，后续的通知将使用新信息创建
     */
    public void updateConfig(NotificationConfig config) {
        if (context == null) {
            return;
        }
        if (config == null) {
            return;
        }
        if (notificationFactory != null) {
            notificationFactory.setConfig(config);
        }
    }

    /**
     * 立即显示一个通知
     */
    public boolean showNow(NotificationParams params) {
        return sendNotification(params, false);
    }

    /**
     * 将处理方式统一入口
     */
    private boolean sendNotification(NotificationParams params,
                                     boolean fromManager) {
        try {
            // Truncated millisecond time as request code gives each call its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not overwrite extras of earlier notifications.
            int requestCode = (int) System.currentTimeMillis();
            Intent intent = params.getIntent();
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = notificationFactory.buildNotification(
                    params, contentIntent);
            //通知所有监听者
            notifyListeners(notification);
            //发出通知
            int notificationId = params.getNotificationId();
            // Nothing is posted unless a delete PendingIntent is set. With fromManager, posting is
            // left to the listeners, which receive the manager and id.
            if (params.getPendingIntent() != null) {
                notification.deleteIntent = params.getPendingIntent();
                if (fromManager) {
                    notifyListenersWithManager(notification, notificationManager,
                            notificationId);
                } else {
                    notificationManager.notify(notificationId, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true; exceptions are only printed.
        return true;

    }

    /**
     * False when there is no context or the quiet-hours check blocks; true after an exception.
     */
    @Override
    public boolean show(NotificationParams params) {
        boolean showResult = false;
        try {
            if(shouldNotify()){
                showResult = showNow(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showResult = true;
        }
        return showResult;
    }

    @Override
    public boolean showWithManager(NotificationParams params) {
        boolean res = false;
        try {
            if(shouldNotify()){
                res = sendNotification(params, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = true;
        }
        return res;
    }

    /**
     * No-op before init; id <= 0 cancels every notification of this app. Always returns true.
     */
    @Override
    public boolean cancelById(int id) {
        try {
            if (notificationManager != null) {
                //取消所有Notification
                if (id <= 0) {
                    notificationManager.cancelAll();
                } else {
                    //取消指定通知
                    notificationManager.cancel(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false before init. Quiet hours apply only when the config's isAutoCancel() is true:
     * after 23:00:00 or before 08:00:00 of the current day nothing is shown.
     */
    private boolean shouldNotify() {
       boolean show= true;
        if (context == null) {
            Logger.error(TAG, "showNotifycation 上下文为空");
            return false;
        }
        if (notificationFactory.getConfig().isAutoCancel()) {
            //23点之后、8点之前不进行通知
            Calendar current = (Calendar) Calendar.getInstance().clone();
            Calendar endCalendar = (Calendar) Calendar.getInstance().clone();
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);

            Calendar startCalendar = (Calendar) Calendar.getInstance().clone();
            startCalendar.set(Calendar.HOUR_OF_DAY, 8);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);

            if (current.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                Logger.info(TAG, "在23点之后了，不进行通知");
                show = false;
            } else if (current.getTimeInMillis() < startCalendar.getTimeInMillis()) {
                Logger.info(TAG, "在8点之前了，不进行通知");
                show = false;
            }
        }
        return show;
    }

    @Deprecated
    public boolean isNotificationEnabled(Context context) {

        // Below API 19 there is no AppOps check, so notifications count as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(POST_NOTIFICATION_OP);

                // The field is static, so the argument to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Mode 0 is AppOpsManager.MODE_ALLOWED. Any reflection failure falls through to
                // true.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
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

        }

        return true;
    }

    /**
     * Lets outside code adjust the Notification, or post it itself in the manager path.
     */
    public interface NotificationListener {
        /**
         * 将notifycation返还给监听者
         */
        public void onNotify(Notification notification);

        /**
         * 将notifycation返还给监听者
         */
        public void onNotifyWithManager(Notification notification,
                                        NotificationManager manager, int id);
    }

    /**
     * 将Notification返还给外部进行一些自定义处理
     */
    private void notifyListeners(Notification notification) {
        // Iterates the live list; adding or removing a listener from inside a callback throws
        // ConcurrentModificationException.
        for (NotificationListener listener : listeners) {
            listener.onNotify(notification);
        }
    }

    /**
     * 将Notification返还给外部进行一些自定义处理
     */
    private void notifyListenersWithManager(Notification notification,
                                            NotificationManager manager, int id) {
        for (NotificationListener listener : listeners) {
            listener.onNotifyWithManager(notification, manager, id);
        }
    }

    /**
     * 添加一个监听者
     */
    public void addListener(NotificationListener listener) {
        // Duplicates are skipped, so each listener is called once per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除一个监听者
     */
    public void removeListener(NotificationListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
