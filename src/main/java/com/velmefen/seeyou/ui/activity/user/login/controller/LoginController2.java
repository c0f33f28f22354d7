package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.callback.PhotoLoginCallback;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.controller.ThirdPartyLoginBinder;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.login.model.UserInfo2;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.common.CommonCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 登录页面的第三方登录：发起平台授权（LoginController），收到授权 Token（AccountChangedEvent 8）后
 * 向服务端登录，需要时先绑定手机；登录完成（ResultEvent）后通知 LoginFinishListener 并关闭页面。
 */
public class LoginController2 {
    private final Activity activity;
    private LoginFinishListener loginFinishListener;
    private int pageType;
    private boolean registered;

    public LoginController2(Activity activity) {
        this.activity = activity;
    }

    public void setLoginFinishListener(LoginFinishListener listener) {
        this.loginFinishListener = listener;
    }

    /**
     * 开始监听登录事件
     *
     * @param pageType 发起登录的页面（1 登录主页）
     */
    public void prepare(int pageType) {
        this.pageType = pageType;
        register();
    }

    private void register() {
        if (!registered && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    /**
     * 第三方平台登录
     */
    public void thirdPartyLogin(ShareType shareType) {
        register();
        LoginController.getInstance().doLogin(activity, shareType);
    }

    public void onResume() {
        register();
    }

    public void resume() {
        onResume();
    }

    public void onDestroy() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        loginFinishListener = null;
    }

    public void destroy() {
        onDestroy();
    }

    /**
     * 8：平台授权完成，带回 Token；1：授权失败或取消
     */
    public void onEventMainThread(AccountChangedEvent event) {
        if (event.eventType == 8 && event.data instanceof Token) {
            loginWithToken((Token) event.data);
        } else if (event.eventType == 1) {
            ProgressDialogManager.dismissDialog(activity);
        }
    }

    /**
     * 登录完成
     */
    public void onEventMainThread(ResultEvent event) {
        if (event == null || !event.isSuccess()) {
            return;
        }
        if (loginFinishListener != null) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("userId", UserSessionController.getInstance().getUserId(activity));
            data.put("pageType", pageType);
            loginFinishListener.onSuccess(1, data);
        }
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).closeLogin();
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private void loginWithToken(final Token token) {
        final Context context = activity.getApplicationContext();
        UserSessionController session = UserSessionController.getInstance();
        final int effectiveUserId = session.getEffectiveUserId(context);
        final int userId = session.getUserId(context);
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            String avatarUrl = "";

            @Override
            public Object onExcute() {
                UserInfo2 info = UserInfoFetcher.fetchUserInfo(context, token);
                if (info != null && !StringUtils2.isEmpty(info.avatarUrl)) {
                    avatarUrl = info.avatarUrl;
                }
                String nickname = token.nickName;
                if (StringUtils2.isEmpty(nickname) && info != null) {
                    nickname = info.nickname;
                }
                return AccountManager.getInstance().thirdLogin(token.type, token.uid, token.token,
                        token.unionid, nickname, token.gender, avatarUrl);
            }

            @Override
            public void onFinish(Object result) {
                ProgressDialogManager.dismissDialog(activity);
                HttpResult httpResult = (HttpResult) result;
                if (!AccountHttpManager.isSuccess(httpResult)) {
                    String message = AccountHttpManager.getMessage(httpResult);
                    ToastUtils.showToast(context, StringUtils2.isEmpty(message) ? "登录失败，请重试~" : message);
                    return;
                }
                final String loginInfo = httpResult.getResult().toString();
                final PhotoLoginCallback callback = new PhotoLoginCallback(false, effectiveUserId, userId,
                        avatarUrl, token.type);
                callback.setResult(loginInfo);
                if (ThirdPartyLoginBinder.shouldBindPhone(context, loginInfo)) {
                    ThirdPartyLoginBinder.bindPhoneAfterLogin(activity, AccountInfoStore.getInstance(context),
                            loginInfo, token.type, new CommonCallback() {
                                @Override
                                public void onResult() {
                                    callback.run();
                                }
                            });
                } else {
                    callback.run();
                }
            }
        });
    }
}
