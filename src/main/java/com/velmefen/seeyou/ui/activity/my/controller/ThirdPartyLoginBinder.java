/*
 * Decides whether a third-party login must bind a phone and runs that binding flow.
 * shouldBindPhone needs the remote switch to equal 1 and no phone_number in the login JSON's user
 * object. bindPhoneAfterLogin swaps the session token to the new login's authentication_token,
 * keeps the previous one in pendingAccount, turns popups off and opens BindingPhoneActivity. Its
 * callback turns popups back on; on failure it restores the saved token and posts
 * AccountChangedEvent(1). The static bindingInProgress flag blocks a second flow until a callback
 * clears it.
 */
package com.velmefen.seeyou.ui.activity.my.controller;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.controller.AccountTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.framework.ui.common.CommonCallback;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginBinder {

    /**
     * 第三方登录是否需要绑定手机
     */
    public static boolean shouldBindPhone(Context context, String loginInfo) {
        boolean bindingPhone = DoorCommonController.getInstance().getOthLoginBindingPhone(context) == 1;
        String phoneNumber = parsePhoneNumber(loginInfo);
        return bindingPhone && StringUtils2.isEmpty(phoneNumber);
    }

    /**
     * 提取手机号码
     */
    public static String parsePhoneNumber(String data) {
        // Returns "" when data is not valid JSON or has no "user" object; optString also gives ""
        // when phone_number is absent.
        String phone = "";
        try {
            JSONObject object = new JSONObject(data);
            if (object.has("user")) {
                phone = object.getJSONObject("user").optString("phone_number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 弹绑定手机框
     */
    public static void bindPhoneAfterLogin(final Context context,
                                           final AccountInfoStore accountStore,
                                           String loginInfo,
                                           int thirdLoginType,
                                           final CommonCallback callback) {
        // The flag stays set until onSuccess or onFailure runs, so repeated calls meanwhile return
        // at once.
        if (bindingInProgress) return;
        bindingInProgress = true;

        try {
            // 临时设置vid
            JSONObject json = new JSONObject(loginInfo);
            String token = json.optString("authentication_token");
            UserSessionController sessionController = UserSessionController.getInstance();
            // Saved before the overwrite so onFailure can put the earlier session back.
            pendingAccount = sessionController.getUserToken(context); // 保存原VID
            sessionController.setUserToken(context, token);
            AccountTokenController.getInstance().saveTokenInfo(json, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Popups stay off while the binding screen is shown; both callbacks turn them on again.
        accountStore.setPopupEnabled(false);

        BindUiConfig config = new BindUiConfig();
        config.from = 3;
        config.loginType = thirdLoginType;
        BindingPhoneActivity.startWithCallback(context, config, new BindCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the new login's token stays active and the caller is told to
                // continue.
                super.onSuccess(data);
                accountStore.setPopupEnabled(true);
                callback.onResult();
                bindingInProgress = false;
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                accountStore.setPopupEnabled(true);
                // 还原vid
                UserSessionController.getInstance().setUserToken(context, pendingAccount);
                pendingAccount = "";

                AccountChangedEvent event = new AccountChangedEvent(1);
                EventBus.getDefault().post(event);

                bindingInProgress = false;
            }
        });
    }

    private static boolean bindingInProgress; // 防止绑定流程重复进入
    /**
     * Token of the session that was active before the swap; public and static, so any code can
     * read or change it.
     */
    public static String pendingAccount = ""; // 等待绑定手机，保存的VID
}
