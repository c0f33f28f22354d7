/*
 * Offers Taobao login, logout, login state and activity-result forwarding under the "EcoAliTae"
 * protocol. Each method delegates to the shared TaobaoUtil instance, adapting its
 * AlibcLoginCallback to the app's StatusListener.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.talvotix.utils.TaobaoUtil;
import com.oblatia.ecobase.callback.StatusListener;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.framework.summer.Protocol;

@Protocol("EcoAliTae")
public class EcoAliTaeImp {
    public void showEcoAddToCartDialog(Activity mActivity, NotificationDo model){
    }


    /**
     * Hands every activity result to TaobaoUtil unfiltered; request codes are not checked here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    public String getAlibcUserNick() {
        return "";
    }



    /**
     * 功能描述：执行淘宝登录
     *
     * @param activity            调用taelogin的activity
     * @param callback：后续的回调处理
     */
    public void taeLogin(final Activity activity, final StatusListener callback) {
        // Success passes the status code to onStatus, and failure passes the code and message to
        // onStatusMessage. A null callback is allowed and drops the outcome.
        AlibcLoginCallback mAlibcLoginCallback = new AlibcLoginCallback() {

            @Override
            public void onSuccess(int status) {
                if (callback != null) {
                    callback.onStatus(status);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onStatusMessage(code, msg);
                }
            }
        };
        TaobaoUtil.getInstance().login(mAlibcLoginCallback);
    }

    /**
     * 功能描述：执行淘宝登出
     *
     * @param activity            调用taeLogout的activity
     * @param callback：后续的回调处理
     */
    public void taeLogout(final Activity activity, final StatusListener callback) {
        // This is the same adapter as in taeLogin, handed to the logout call instead.
        AlibcLoginCallback mAlibcLoginCallback = new AlibcLoginCallback() {

            @Override
            public void onSuccess(int status) {
                if (callback != null) {
                    callback.onStatus(status);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onStatusMessage(code, msg);
                }
            }
        };
        TaobaoUtil.getInstance().logout(mAlibcLoginCallback);
    }

    /**
     * Reads the login state from TaobaoUtil on every call; nothing is cached here.
     */
    public boolean isLogin() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

}
