/*
 * Sends the app's login requests (platform login, password login, check-code fetch and two
 * server-time lookups) through the shared HttpClientUtil and reports each result on the
 * LoginCallback view. Every response handler decodes the body bytes to a String, falling back to
 * an empty one when PriceUtil.hasBytes rejects them, then calls one success or failure method on
 * view. A separate Handler, exposed through getHandler, forwards messages that other code posts
 * with what 1 or 2 to the view. view and activity are protected so that subclasses can send their
 * own requests the same way. destroy must be the last call because it nulls the handler.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.callback.LoginCallback;
import com.quasalia.utils.AesCipher;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.library.util.Logger;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wbtech.ums.g;

import org.apache.http.Header;

public class LoginPresenter {


    /**
     * Receives every result from this class's requests and handler messages, and subclasses may
     * narrow it to a richer callback type.
     */
    protected LoginCallback view;

    protected Activity activity;

    public LoginPresenter(LoginCallback view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the presenter. Messages with what 1 go to onShareSdkLoginSuccess, 2 goes to
     * onShareSdkLoginFailure, and any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    view.onShareSdkLoginSuccess(msg);
                    break;
                case 2:
                    view.onShareSdkLoginFailure(msg);
                    break;
            }
        };
    };

    /**
     * Returns the handler so outside code can post results, but after destroy it returns null.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 平台登录
     */
    public void loginWithPlatform(final String OuterUserId, final String OuterUserName, final String UserIcon, final String UserSource, final String OpenId) {
        // Repeated taps inside the BaseUtil.isFastClick(1000) window return silently, so
        // onPlatLoginStart is not called either.
        if(BaseUtil.isFastClick(1000)){
            return;
        }
        String channel = ChannelUtil.getChannel(activity);
        String deviceid = Session.newInstance(activity).getDeviceId();
        // When the stored device id fails PriceUtil.isValidString, the value from g.p() is used
        // instead.
        if (!PriceUtil.isValidString(deviceid)) {
            //如果本地为空，则从SDK中获取
            deviceid =  g.p();
        }
        RequestParams params = new RequestParams();
        params.put("OuterUserId", OuterUserId);
        params.put("OuterUserName", OuterUserName);
        params.put("UserSource", UserSource);
        params.put("UserIcon", UserIcon);
        params.put("channel", channel);
        params.put("deviceid", deviceid);
        params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // OpenId is added only when UserSource equals "7". For example, UserSource "7" sends eight
        // parameters, while "1" sends seven and drops OpenId even if it is non-null.
        if (String.valueOf(7).equals(UserSource)) {
            params.put("OpenId", OpenId);
        }
        Logger.debug("platLogin:beforeStart");
        HttpClientUtil.getInstance().post(activity, AccountUrls.getInstance2().unionLogForMobileUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                Logger.debug("platLogin:onStart");
                // onStart fires before the success or failure handler, so the view learns the
                // request began before it gets the result.
                view.onPlatLoginStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.debug("platLogin:onSuccess");
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                // UserIcon and UserSource are echoed back so the view can use them with the result
                // without keeping its own copy.
                view.onPlatLoginSuccess(statusCode, body, UserIcon, UserSource);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PriceUtil.logBytes("onFailure:", responseBody);
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onPlatLoginFailure(statusCode, body, error);
            }

        });
    }

    /**
     * 登录之前获取时间
     */
    public void getServerTime() {
        // Hits the same loginTUrl as checkIsNeedCheckCode; the two methods differ only in which
        // view methods receive the response.
        HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().loginTUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onGetServerTimeAndLoginSuccess(statusCode, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PriceUtil.logBytes("onFailure:", responseBody);
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onGetServerTimeAndLoginFailure(statusCode, body, error);
            }
        });
    }

    /**
     * 检查登录是否需要验证码
     */
    public void checkIsNeedCheckCode() {
        // Reuses loginTUrl, so the view must read the need-check-code answer out of the same
        // response that getServerTime delivers.
        HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().loginTUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onCheckIsNeedCheckCodeSuccess(statusCode, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onCheckIsNeedCheckCodeFailure(statusCode, body, error);
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getCheckCode(String key) {
        String checkKey =key;
        final String header = "lgapp";
        final String md5key = "CHECK_KEY_PLACEHOLDER";
        // The caller's key is not sent directly. AesCipher.encryptWrappedWithSeed combines it with
        // the fixed md5key, a fresh RandomUtil.getRandom() value and the "lgapp" header, and the
        // result travels as checkKey.
        checkKey = AesCipher.encryptWrappedWithSeed(checkKey, md5key, RandomUtil.getRandom(), header);
        RequestParams params = new RequestParams();
        params.add("checkKey", checkKey);
        HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance2().createAuthCodeUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onGetCheckCodeSuccess(statusCode, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onGetCheckCodeFailure(statusCode, body, error);
            }
        });
    }

    /**
     * 密码登录
     */
    public void loginWithAccount(final String userName, String password , final String agent, String time, CheckCodeInfo mCheckCodeInfo, String mTCodeStr) {
        //密码需要加密
        String regTime = TimeUtils.formatTimestamp(Long.parseLong(time));
        // Because time went through Long.parseLong above, a null or non-numeric time throws
        // NumberFormatException before any request is built.
        RequestParams mRequestParams = new RequestParams();
        String deviceId = Session.newInstance(activity).getDeviceId();
        if (!PriceUtil.isValidString(deviceId)) {
            //如果本地为空，则从SDK中获取
            deviceId =   g.p();
        }
        // Username, agent, URI-encoded password, formatted time and device id are packed by
        // EncryptUtil.encryptLoginParams into one registerInfoSec value, which is the only place
        // the password is sent.
        mRequestParams.add("registerInfoSec", EncryptUtil.encryptLoginParams(userName, agent, Uri.encode(password), regTime, deviceId));
        // The captcha parts are checked separately: a null CheckCodeInfo omits authCodeKey and a
        // null mTCodeStr omits authCode, so either one can be sent without the other.
        if(mCheckCodeInfo!=null){
            mRequestParams.add("authCodeKey", mCheckCodeInfo.getKey());
        }
        if(mTCodeStr!=null){
            mRequestParams.add("authCode", mTCodeStr);
        }
        // userName is also sent as a plain parameter alongside the encrypted payload.
        mRequestParams.add("userName", userName);
        HttpClientUtil.getInstance().post(activity, AccountUrls.getInstance2().bindBeforeLoginUrl(), mRequestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                // The username is echoed back so the view knows which account the result belongs
                // to.
                view.onAccountLoginSuccess(userName, statusCode, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PriceUtil.logBytes("onFailure:" + statusCode + ":", responseBody);
                String body = PriceUtil.hasBytes(responseBody) ? new String(responseBody) : "";
                view.onAccountLoginFailure(statusCode, body, error);
            }
        });
    }

    /**
     * 销毁对象
     */
    public void destroy() {
        // Pending messages and callbacks are removed first so none reach the view after teardown.
        // The field is then nulled, so getHandler returns null and a second destroy throws
        // NullPointerException.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
