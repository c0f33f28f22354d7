package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.safe.bean.AccountRequest;
import com.velmefen.seeyou.account.safe.control.DnaVerifyController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 账号请求任务的公共流程：显示加载框，后台请求，主线程处理结果。
 * 需要人机验证（code 11000111）时交给 DnaVerifyController 打开验证页面。
 */
abstract class AccountTask extends ObservableTimer<Object, Void, HttpResult> {
    protected final Activity activity;
    protected BindCallback callback;
    protected boolean showLoading = true;
    /** 需要人机验证时使用的请求描述，登录类任务设置 */
    protected AccountRequest accountRequest;

    AccountTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * 以给定参数开始任务
     */
    public void start(String[] params) {
        execute((Object[]) params);
    }

    public void submit(String[] params) {
        start(params);
    }

    public void executeTask(String[] params) {
        start(params);
    }

    protected String getLoadingText() {
        return "请稍候...";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showLoading && activity != null && !activity.isFinishing()) {
            ProgressDialogManager.showLoading(activity, getLoadingText());
        }
    }

    @Override
    protected HttpResult doInBackground(Object[] params) {
        String[] values = new String[params == null ? 0 : params.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = params[i] == null ? "" : params[i].toString();
        }
        try {
            return request(values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 后台线程上的网络请求
     */
    protected abstract HttpResult request(String[] params) throws Exception;

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (showLoading && activity != null) {
            ProgressDialogManager.dismissDialog(activity);
        }
        if (activity != null && DnaVerifyController.getInstance().handleVerifyResponse(activity, accountRequest, result)) {
            return;
        }
        if (AccountHttpManager.isSuccess(result)) {
            onSuccess(result);
        } else {
            String message = AccountHttpManager.getMessage(result);
            if (StringUtils2.isEmpty(message)) {
                message = "网络连接失败，请稍后重试~";
            }
            onFailure(result, message);
        }
    }

    protected abstract void onSuccess(HttpResult result);

    protected void onFailure(HttpResult result, String message) {
        if (activity != null) {
            ToastUtils.showToast(activity, message);
        }
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
