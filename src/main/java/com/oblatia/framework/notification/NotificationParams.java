package com.oblatia.framework.notification;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Per-notification values. Empty group and channel fields are filled in place by
 * NotificationFactory on Android O and later.
 */
public class NotificationParams {
    private String title;
    private String content;
    /**
     * Wrapped in a new PendingIntent for each send and used as the tap action.
     */
    private Intent intent;
    /**
     * Defaults to 0. The same id replaces an earlier notification, and cancelById treats id <= 0
     * as cancel-all.
     */
    private int notificationId;
    /**
     * Becomes the notification's delete intent; without it sendNotification posts nothing.
     */
    private PendingIntent pendingIntent;
    /**
     * When true, the factory sets no sound or vibration.
     */
    private boolean silent;
    private String groupId;
    private String groupName;
    private String channelId;
    private String channelName;
    private String channelDescription;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public static NotificationParamsBuilder builder() {
        return new NotificationParamsBuilder();
    }

    /**
     * Copies every builder field, so one builder can make several independent params objects.
     */
    private NotificationParams(NotificationParamsBuilder builder) {
        setTitle(builder.title);
        setContent(builder.content);
        setIntent(builder.intent);
        setNotificationId(builder.notificationId);
        setPendingIntent(builder.pendingIntent);
        setSilent(builder.silent);
        setGroupId(builder.groupId);
        setGroupName(builder.groupName);
        setChannelId(builder.channelId);
        setChannelName(builder.channelName);
        setChannelDescription(builder.channelDescription);
    }

    /**
     * Fluent builder; unset fields stay null, false or 0, and build() performs no checks.
     */
    public static final class NotificationParamsBuilder {
        private String title;
        private String content;
        private Intent intent;
        private int notificationId;
        private PendingIntent pendingIntent;
        private boolean silent;
        private String groupId;
        private String groupName;
        private String channelId;
        private String channelName;
        private String channelDescription;

        private NotificationParamsBuilder() {
        }

        public NotificationParamsBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationParamsBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public NotificationParamsBuilder withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public NotificationParamsBuilder withNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationParamsBuilder withPendingIntent(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
            return this;
        }

        public NotificationParamsBuilder withSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public NotificationParamsBuilder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public NotificationParamsBuilder withGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public NotificationParamsBuilder withChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public NotificationParamsBuilder withChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public NotificationParamsBuilder withChannelDescription(String channelDescription) {
            this.channelDescription = channelDescription;
            return this;
        }

        public NotificationParams build() {
            return new NotificationParams(this);
        }
    }
}
