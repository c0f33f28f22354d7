package com.oblatia.framework.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.framework.R;
import com.oblatia.sdk.core.StringUtils2;

/**
 * Builds notifications from per-call params with defaults from NotificationConfig. Config fields
 * are reused here: title names the ringtone, isOngoing enables vibration, content and ticker
 * default the channel group, style and priority give icon and color.
 */
public class NotificationFactory {


    private Context context;
    private NotificationConfig config;
    /**
     * Android vibration pattern: 300 ms wait, 350 ms on, 300 ms wait, 350 ms on, no repeat.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{300, 350, 300,
            350};
    public static final String RINGTONE_PREFIX = "internalringtone_";

    public NotificationFactory(Context context,
                               NotificationConfig config) {
        this.context = context;
        this.config = config;
    }

    public NotificationConfig getConfig() {
        return this.config;
    }

    public void setConfig(NotificationConfig config) {
        this.config = config;
    }

    private void deleteChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(channelId);
        }
    }


    /**
     * 获取默认声音Uri，如果没有选中或者没有
     */
    private Uri getRingtoneUri() {

        try {
            if (config.isEnabled()) {
                String title = config.getTitle();
                // A title containing the prefix selects a bundled sound by its number after the
                // last "_". For example, "internalringtone_1002" gives 1002, which maps to
                // R.raw.internalringtone_1002. A non-numeric suffix throws and yields null.
                if(title != null && title.indexOf(RINGTONE_PREFIX) != -1){
                    String index = title.substring(title.lastIndexOf("_") + 1,title.length());
                    int ringtone = Integer.valueOf(index);
                    switch (ringtone) {
                        case 1000:
                            ringtone = R.raw.internalringtone_1000;
                            break;
                        case 1001:
                            ringtone = R.raw.internalringtone_1001;
                            break;
                        case 1002:
                            ringtone = R.raw.internalringtone_1002;
                            break;
                        case 1003:
                            ringtone = R.raw.internalringtone_1003;
                            break;
                    }
                    return Uri.parse("android.resource://" + context.getPackageName()
                            + "/" + ringtone);

                }
                else{
                    // Titles without the prefix fall back to the system default notification
                    // sound.
                    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取默认的振动方式，如果没有为空
     */
    private long[] getVibratePattern() {
        try {
            return config.isOngoing() ? VIBRATE_PATTERN : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建一个新的Notification
     */
    public Notification buildNotification(NotificationParams params, PendingIntent contentIntent) {
        // From Android O a channel is required. Missing group and channel fields are filled from
        // config and written back into params, so a reused params object keeps these defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean hasGroup = false;
            String groupId = params.getGroupId();
            String groupName = params.getGroupName();
            if (StringUtils2.isEmpty(groupId)) {
                groupId = config.getContent();
                params.setGroupId(groupId);
            }
            if (StringUtils2.isEmpty(groupName)) {
                groupName = config.getTicker();
                params.setGroupName(groupName);
            }
            // The group is created only when both id and name are non-empty; otherwise the channel
            // is left ungrouped.
            if (!StringUtils2.isEmpty(groupId) && !StringUtils2.isEmpty(groupName)) {
                NotificationChannelGroup channelGroup = new NotificationChannelGroup(groupId, groupName);
                manager.createNotificationChannelGroup(channelGroup);
                hasGroup = true;
            }
            String channelId = params.getChannelId();
            String channelName = params.getChannelName();
            if (StringUtils2.isEmpty(channelId)) {
                channelId = config.getChannelId();
                params.setChannelId(channelId);
            }
            if (StringUtils2.isEmpty(channelName)) {
                channelName = config.getChannelName();
                params.setChannelName(channelName);
            }
            if (StringUtils2.isEmpty(params.getChannelDescription())) {
                params.setChannelDescription(config.getChannelGroup());
            }
            // Without both channel id and name no channel can be made, so the compat builder is
            // used even on O and later.
            if (!StringUtils2.isEmpty(channelId) && !StringUtils2.isEmpty(channelName)) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                if (!StringUtils2.isEmpty(params.getChannelDescription())) {
                    channel.setDescription(params.getChannelDescription());
                }
                if (hasGroup) {
                    channel.setGroup(params.getGroupId());
                }
                // From O sound and vibration come from the channel, not the builder.
                if (params.isSilent()) {
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                } else {
                    channel.setSound(getRingtoneUri(), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    long[] channelVibrate = getVibratePattern();
                    channel.enableVibration(channelVibrate != null);
                    if (channelVibrate != null) {
                        channel.setVibrationPattern(channelVibrate);
                    }
                }
                // Re-creating an existing channel id does not change its importance or sound; only
                // name and description update.
                manager.createNotificationChannel(channel);
                // Create a notification and set the notification channel.
                Notification.Builder builder = new Notification.Builder(context, params.getChannelId())
                        .setContentTitle(params.getTitle())
                        .setContentText(params.getContent())
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(config.getStyle())
                        .setColor(config.getPriority());
                // Silent notifications skip sound and vibration entirely.
                if (params.isSilent()) {
                    return builder.build();
                }
                Uri sound = getRingtoneUri();
                if (sound != null) {
                    builder.setSound(sound);
                }
                long[] vibrate = getVibratePattern();
                if (vibrate != null) {
                    builder.setVibrate(vibrate);
                }
                return builder.build();
            } else {
                return buildLegacyNotification(params.getTitle(), params.getContent(), contentIntent, params.isSilent());
            }
        }
        return buildLegacyNotification(params.getTitle(), params.getContent(), contentIntent, params.isSilent());
    }

    /**
     * 创建一个新的Notification
     */
    @Deprecated
    public Notification buildLegacyNotification(String title, String content,
                                                PendingIntent contentIntent, boolean legacy) {
        NotificationCompat.Builder compatBuilder = null;
        try {
            compatBuilder = new NotificationCompat.Builder(context);

            compatBuilder.setAutoCancel(true);
            compatBuilder.setContentTitle(title);
            compatBuilder.setContentText(content);
            compatBuilder.setContentIntent(contentIntent);
            // API 21, 22, 24 and above 26 use the style icon plus color. Other levels, including
            // 23, 25 and 26, use the config's getImportance() as the small icon.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                    ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                compatBuilder.setSmallIcon(config.getStyle());
                compatBuilder.setColor(config.getPriority());
            } else {
                compatBuilder.setSmallIcon(config.getImportance());
            }
            // 为true时不设置声音和振动
            if (legacy) {
                return compatBuilder.build();
            }
            Uri sound = getRingtoneUri();
            if (sound != null) {
                compatBuilder.setSound(sound);
            }
            long[] vibrate = getVibratePattern();
            if (vibrate != null) {
                compatBuilder.setVibrate(vibrate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compatBuilder.build();
    }

}
