/*
 * Posts and cancels app notifications through one shared NotificationManager and decides for each
 * message whether it may also sound and vibrate. get creates the single instance on first use.
 * setStartTime and setEndTime set the quiet-hour window, stored both as hour and minute fields and
 * as minutes after midnight. showPushMsg combines the session's silent, sound and do-not-disturb
 * settings with that window and a 1500 ms spacing between alerts, then builds the notification and
 * posts it under the caller's id.
 */
package com.quasalia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quasalia.R;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class NotificationUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ids passed to showPushMsg and cancel; posting again under the same id replaces the
     * notification already shown for it.
     */
    public final static int NOTIFICATION_MESSAGE_ID = 1;
    public final static int NOTIFICATION_PRIVATE_ID = 2;
    public final static int NOTIFICATION_SEND_MSG_FAILED = 3;

    private static NotificationUtil mInstance;
    private Context mContext;
    private final String TAG = "NotificationUtil";

    private NotificationManager mNotiManager;

    /**
     * Wall-clock time of the last notification allowed to alert; 0 means none has alerted yet.
     */
    private long mLastShowTime = 0;
    /**
     * Messages closer together than this many milliseconds are still posted, but without sound or
     * vibration.
     */
    private final static long NOTIFICATION_SPACING_TIME = 1500;

    private NotificationUtil(Context context) {
        this.mContext = context;
        mNotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationUtil get(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5006, new
                Class[]{Context.class}, NotificationUtil.class)) {
            return (NotificationUtil) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5006, new
                    Class[]{Context.class}, NotificationUtil.class);
        }
        // Created lazily and never replaced, so only the first context passed in is kept and later
        // ones are ignored.
        if (mInstance == null) {
            mInstance = new NotificationUtil(context);
        }
        return mInstance;
    }


    public void cancel(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 5007, new
                Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{id}, this, changeQuickRedirect, false, 5007, new
                    Class[]{int.class}, Void.TYPE);
            return;
        }
        mNotiManager.cancel(id);
    }

    public void cancelAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 5008, new
                Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 5008, new
                    Class[]{}, Void.TYPE);
            return;
        }
        mNotiManager.cancelAll();
    }

    /**
     * The window bounds are in minutes after midnight. setStartTime(22,
     * 0) gives 1320, while setStartTime(0, 30) gives 30.
     */
    long startTime, endTime;
    /**
     * The default window is 22:00 to 08:00, but startTime and endTime stay 0 until they are set;
     * showPushMsg fills them in on its first run.
     */
    int mStartHour = 22, mStartMinute = 0, mEndHour = 8, mEndMinute = 0;

    public void setStartTime(int hour, int minute) {
        mStartHour = hour;
        mStartMinute = minute;
        // The window checks compare this minute total, while the hour fields decide whether the
        // window wraps past midnight.
        startTime = hour * 60 + minute;
    }

    public void setEndTime(int hour, int minute) {
        mEndHour = hour;
        mEndMinute = minute;
        endTime = hour * 60 + minute;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public void showPushMsg(String msg, String title, int notifyId, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{msg, title, notifyId, intent}, this, changeQuickRedirect, false, 5009, new
                Class[]{String.class, String.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg, title, notifyId, intent}, this, changeQuickRedirect, false, 5009, new
                    Class[]{String.class, String.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        try {
            // 声音提醒
            int soundTip = 0;
            // 振动提醒
            int tip = 0;
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int nowtime = (hour * 60) + minute;// 转化为分钟

            // Both values zero or equal means there is no usable window, so the defaults 1320 and
            // 480 (22:00 and 08:00) are restored; a window set to 09:00 to 09:00 is replaced as
            // well.
            if ((this.startTime == 0 && this.endTime == 0) || this.startTime == this.endTime) {
                this.startTime = 22 * 60;
                this.endTime = 8 * 60;
                mStartHour = 22;
                mStartMinute = 0;
                mEndHour = 8;
                mEndMinute = 0;
            }

            // 是否需要显示提醒
            if (mLastShowTime == 0 || (System.currentTimeMillis() - mLastShowTime) > NOTIFICATION_SPACING_TIME) {
                // Within 1500 ms of the last alert this block is skipped, which leaves tip and
                // soundTip at 0, so the message appears silently and mLastShowTime stays where it
                // was.
                tip = 1;
                mLastShowTime = System.currentTimeMillis();
                // 静默模式
                if (Session.newInstance(mContext).isSilentMode()) {
                    // Silent mode never sounds; it vibrates, and with do-not-disturb on it
                    // vibrates only outside the quiet window.
                    soundTip = 0;
                    // 免打扰模式
                    if (Session.newInstance(mContext).isAvoidMode()) {
                        // A start hour later than the end hour means the window wraps past
                        // midnight, so alerts are allowed from endTime to startTime inclusive.
                        // With 22:00 to 08:00, 12:00 (720) lies in 480..1320 and vibrates, while
                        // 23:15 (1395) does not; 22:00 and 08:00 themselves still alert.
                        if (mStartHour > mEndHour) {
                            if ((nowtime <= this.startTime && nowtime >= endTime)) {
                                tip = 1;
                            } else {
                                tip = 0;
                            }
                        } else {
                            // Otherwise the window lies within one day and its ends are exclusive:
                            // for 13:00 to 14:00 (780 to 840), 13:20 (800) is muted while 13:00
                            // itself alerts.
                            if ((nowtime > this.startTime && nowtime < endTime)) {
                                tip = 0;
                            } else {
                                tip = 1;
                            }
                        }
                    }
                }
                //正常模式
                else if (Session.newInstance(mContext).isOpenNotificationSound()) {
                    // With the notification sound on, sound and vibration are both enabled unless
                    // the quiet window mutes them together.
                    tip = 1;
                    soundTip = 1;
                    // 免打扰模式
                    if (Session.newInstance(mContext).isAvoidMode()) {
                        if (mStartHour > mEndHour) {
                            if ((nowtime <= this.startTime && nowtime >= endTime)) {
                                tip = 1;
                                soundTip = 1;
                            } else {
                                tip = 0;
                                soundTip = 0;
                            }
                        } else {
                            if ((nowtime > this.startTime && nowtime < endTime)) {
                                tip = 0;
                                soundTip = 0;
                            } else {
                                tip = 1;
                                soundTip = 1;
                            }
                        }
                    }
                } else { //振动模式
                    // When the session is neither silent nor sound-on, only vibration is used,
                    // with the same window rule.
                    soundTip = 0;
                    // 免打扰模式
                    if (Session.newInstance(mContext).isAvoidMode()) {
                        if (mStartHour > mEndHour) {
                            if ((nowtime <= this.startTime && nowtime >= endTime)) {
                                tip = 1;
                            } else {
                                tip = 0;
                            }
                        } else {
                            if ((nowtime > this.startTime && nowtime < endTime)) {
                                tip = 0;
                            } else {
                                tip = 1;
                            }
                        }
                    }
                }
            }

            // The request code is notifyId and FLAG_UPDATE_CURRENT is set, so a later message with
            // the same id and an equivalent intent updates the extras of the earlier pending
            // intent instead of creating a second one.
            PendingIntent is = PendingIntent.getActivity(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            // Lollipop and later show a tinted small icon plus a large app icon. From Ice Cream
            // Sandwich up to Lollipop, a separate small icon is picked when the stored device
            // width is 720. Older versions use the app icon for both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_quasalia_font_logo)
                        .setColor(mContext.getResources().getColor(R.color.common_main_color));
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
                builder.setLargeIcon(bitmap);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (Session.newInstance(mContext).getDevWidth() == 720) {
                    builder.setSmallIcon(R.drawable.icon_two);
                } else {
                    builder.setSmallIcon(R.drawable.icon);
                }
            } else {
                builder.setSmallIcon(R.drawable.icon);
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
                builder.setLargeIcon(bitmap);
            }

            // The LED flashes blue, 100 ms on and 300 ms off.
            builder.setLights(Color.BLUE, 100, 300)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setTicker(msg)
                    .setContentText(msg);

            builder.setContentIntent(is);
            // Auto-cancel removes the notification once the user taps it and its pending intent
            // fires.
            builder.setAutoCancel(true);

            if (soundTip == 1) {
                // The sound is read from an android.resource URI inside this app's own package.
                builder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/2131230728"));
            }

            if (tip == 1) {
                // Android reads the pattern as off, on, off, on: wait 100 ms, vibrate 300 ms,
                // pause 500 ms, vibrate 300 ms.
                long[] mVibrationPattern = {100, 300, 500, 300};
                builder.setVibrate(mVibrationPattern);
            }

            notification = builder.build();
            mNotiManager.notify(notifyId, notification);
        } catch (Exception e) {
            // Any failure while building or posting ends with only this analytics event; nothing
            // is shown and the caller is not told.
            AnalyticsUtil.onEvent(mContext, "notiErr");
        }
    }

}
