package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;

import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;

import de.greenrobot.event.EventBus;

/**
 * 注册类页面的控制：页面在 EventBus 上接收登录结果（ResultEvent）；
 * 回到页面时若已在别处登录成功（用户 id 变化）则关闭页面。
 */
public class AccountActivityController {
    private final Activity activity;
    private final int userIdAtStart;
    private int type;

    public AccountActivityController(Activity activity) {
        this.activity = activity;
        this.userIdAtStart = UserSessionController.getInstance().getUserId(activity);
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    /**
     * 页面类型：2 手机注册，3 邮箱注册
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void resume() {
        int userId = UserSessionController.getInstance().getUserId(activity);
        if (userId > 0 && userId != userIdAtStart && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void destroy() {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }
}
