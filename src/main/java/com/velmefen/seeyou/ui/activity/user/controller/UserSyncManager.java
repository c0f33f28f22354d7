package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.Map;
import java.util.TreeMap;

/**
 * 把本地用户资料（昵称、医院）同步到服务端
 */
public class UserSyncManager {
    private static UserSyncManager instance;

    public interface SyncCallback {
        /**
         * @param data 应答中的 data
         */
        void onSuccess(String data);

        void onFailure(HttpResult result);
    }

    public static synchronized UserSyncManager getInstance() {
        if (instance == null) {
            instance = new UserSyncManager();
        }
        return instance;
    }

    /**
     * 修改昵称
     */
    public void updateNickname(SyncCallback callback, String nickname) {
        Map<String, String> profile = new TreeMap<String, String>();
        profile.put("nickname", nickname);
        submit(profile, callback);
    }

    /**
     * 同步本地资料（医院）
     */
    public void sync(SyncCallback callback) {
        Context context = ApplicationHolder.getContext();
        AccountInfoStore store = AccountInfoStore.getInstance(context);
        Map<String, String> profile = new TreeMap<String, String>();
        profile.put("hospital", store.getHospital());
        profile.put("hospital_id", String.valueOf(store.getHospitalId()));
        profile.put("hospital_area_id", String.valueOf(store.getHospitalAreaId()));
        profile.put("hospital_city_id", String.valueOf(store.getHospitalCityId()));
        submit(profile, callback);
    }

    private void submit(final Map<String, String> profile, final SyncCallback callback) {
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().syncProfile(context, profile);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (callback == null) {
                    return;
                }
                if (AccountHttpManager.isSuccess(httpResult)) {
                    callback.onSuccess(AccountHttpManager.getData(httpResult));
                } else {
                    if (httpResult != null && httpResult.getErrorMsg() == null) {
                        httpResult.setErrorMsg(AccountHttpManager.getMessage(httpResult));
                    }
                    callback.onFailure(httpResult);
                }
            }
        });
    }
}
