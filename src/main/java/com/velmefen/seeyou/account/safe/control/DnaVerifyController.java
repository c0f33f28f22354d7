/*
 * Reads a successful HTTP result to decide whether a request needs human verification. When it
 * does, it opens the verification page in WebViewActivity and keeps the request's ResultCallback
 * until notifySuccess hands it the page's result. One shared instance holds a single pending
 * callback. A later request that needs verification and carries a callback replaces the earlier
 * one.
 */
package com.velmefen.seeyou.account.safe.control;

import android.content.Context;

import com.velmefen.seeyou.account.http.AccountUrls;
import com.velmefen.seeyou.account.safe.bean.AccountRequest;
import com.velmefen.seeyou.account.safe.callback.ResultCallback;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.Logger;

import org.json.JSONObject;

/**
 * dna人机识别控制器
 */

public class DnaVerifyController {

    private DnaVerifyController() {
    }

    /**
     * The holder class, and with it the instance, is initialized the first time getInstance runs.
     */
    private static class InstanceHolder {
        private static final DnaVerifyController INSTANCE = new DnaVerifyController();
    }

    public static DnaVerifyController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ResultCallback callback;

    public void clearCallback(){
        callback = null;
    }

    /**
     * 处理DNA验证
     *
     * @return 是否需要验证并已打开验证页面
     */
    public boolean handleVerifyResponse(Context context, AccountRequest accountRequest, HttpResult result) {
        boolean handle = false;
        // A null or failed result, or a null request, returns false without parsing. A body that
        // is not a JSON object is logged and also returns false.
        if (result != null && result.getResult() != null && result.isSuccess() && accountRequest!=null) {
            try {
                JSONObject jsonObject = new JSONObject(result.getResult().toString());
                if (jsonObject.has("code")) {
                    int code = jsonObject.optInt("code");
                    if (11000111 == code) {//需要人机验证
                        handle = true;
                        // 保存验证Callback
                        if(accountRequest.getCallback()!=null){
                            callback = accountRequest.getCallback();
                        }
                        // 进行DNA验证
                        StringBuilder url = new StringBuilder();
                        url.append(AccountUrls.DNA_VERIFY.getUrl());
                        // buildQuery(false) starts with "?", so the request's sorted, encoded
                        // parameters follow the verification URL directly.
                        url.append(accountRequest.buildQuery(false));
                        WebViewParams webViewParams = WebViewParams.newBuilder().withUrl(url.toString()).withUseWebTitle(true).build();
                        WebViewActivity.enterActivity(context, webViewParams);
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getLocalizedMessage());
            }
        }
        return handle;
    }

    /**
     * 验证获取结果后，通知处理
     *
     * @param result 验证结果
     */
    public void notifySuccess(String result) {
        // Clearing after the run means each stored callback runs at most once; a repeated success
        // call with nothing stored does nothing.
        if (callback != null) {
            callback.setResult(result);
            callback.run();
        }
        callback = null;
    }
}
