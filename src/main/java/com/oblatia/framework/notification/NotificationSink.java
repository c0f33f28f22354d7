package com.oblatia.framework.notification;

/**
 * Posting and cancelling notifications; NotificationController is the implementation in this
 * package.
 */
public interface NotificationSink {
    /**
     * 显示一个通知
     */
    boolean show(NotificationParams params);

    /**
     * 显示一个通知
     */
    boolean showWithManager(NotificationParams params);
    /**
     * 根据ID取消一个通知，如果id <= 0 ，取消所有已有通知
     */
    boolean cancelById(int id);
}
