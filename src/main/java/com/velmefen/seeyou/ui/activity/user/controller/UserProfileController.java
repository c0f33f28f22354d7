package com.velmefen.seeyou.ui.activity.user.controller;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.ui.common.FinishCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户资料：昵称校验、收货地址的读取与保存
 */
public class UserProfileController {
    private static UserProfileController instance;

    public interface SaveCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    public static synchronized UserProfileController getInstance() {
        if (instance == null) {
            instance = new UserProfileController();
        }
        return instance;
    }

    /**
     * 昵称不能为空，不能含空白，按字节计不超过 16
     */
    public boolean validateNickname(Activity activity, String nickname) {
        if (StringUtils2.isEmpty(nickname) || nickname.trim().length() == 0) {
            ToastUtils.showToast(activity, "请输入昵称~");
            return false;
        }
        if (StringUtils2.containsBlank(nickname)) {
            ToastUtils.showToast(activity, "昵称中不能含有空格或回车哦~");
            return false;
        }
        if (StringUtil.getByteLength(nickname) > 16) {
            ToastUtils.showToast(activity, "昵称最多8个汉字或16个字母哦~");
            return false;
        }
        return true;
    }

    /**
     * 从服务端取收货地址存入 AccountInfoStore，成功后回调
     */
    public void fetchAddressWithCallback(Activity activity, final FinishCallback callback) {
        final Context context = activity.getApplicationContext();
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().getAddress(context);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (!AccountHttpManager.isSuccess(httpResult)) {
                    return;
                }
                try {
                    String data = AccountHttpManager.getData(httpResult);
                    if (StringUtils2.isEmpty(data)) {
                        return;
                    }
                    JSONObject json = new JSONObject(data);
                    AccountInfoStore store = AccountInfoStore.getInstance(context);
                    store.setTargetName(json.optString("recipient"));
                    store.setDetail(json.optString("detail"));
                    store.setZipcode(json.optString("zipcode"));
                    store.setPhone(json.optString("phone"));
                    store.setProvinceId(json.optInt("province"));
                    store.setCityId(json.optInt("city"));
                    store.setAreaId(json.optInt("area"));
                    if (callback != null) {
                        callback.onFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存收货地址
     */
    public void submitAddress(Activity activity, String token, String targetName, String detail, String zipcode,
                              String phone, int provinceId, int cityId, int areaId, final SaveCallback callback) {
        final Context context = activity.getApplicationContext();
        final Map<String, String> address = new TreeMap<String, String>();
        address.put("recipient", targetName);
        address.put("detail", detail);
        address.put("zipcode", zipcode);
        address.put("phone", phone);
        address.put("province", String.valueOf(provinceId));
        address.put("city", String.valueOf(cityId));
        address.put("area", String.valueOf(areaId));
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().saveAddress(context, address);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                AccountInfoStore.getInstance(context).setAddressSubmitting(false);
                if (callback == null) {
                    return;
                }
                if (AccountHttpManager.isSuccess(httpResult)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(AccountHttpManager.getMessage(httpResult));
                }
            }
        });
    }
}
