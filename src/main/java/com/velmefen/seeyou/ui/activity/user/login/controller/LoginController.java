/*
 * Drives third-party sign-in and stores the account reply that comes back from the server.
 * doLoginOrBind starts platform authorization through the social service, and its callback hands
 * the uid or openid and the access token to dispatchAuthResult. For QQ the profile is fetched from
 * the QQ user-info endpoint in an IO task; for Weibo and WeChat it is asked from the social
 * service and a Token is built in a network task. Both paths end by posting an AccountChangedEvent
 * on the default EventBus, with the token on success and without it on failure. handleLoginSuccess
 * and saveAccountResult are separate entry points that notify login listeners and copy a server
 * JSON reply into the session, token and account stores.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.account.protocol.ILoginCallback;
import com.velmefen.seeyou.account.protocol.ILoginMessageFunction;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.user.controller.AccountTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginParams;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.app.common.manager.AccountManager2;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.share.AuthException;
import com.oblatia.framework.share.PlatformInfoListener;
import com.oblatia.framework.share.ShareAuthListener;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.framework.ui.common.CommonCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Lazily created singleton: the first getInstance call creates it and every later call returns
 * that same object.
 */
public class LoginController extends VelmefenController {
    /**
     * Log tag used when fetchQqInfo logs the ret code of the QQ reply.
     */
    public static final String TAG = "LoginController";
    private static LoginController instance;

    public String loginSource;

    /**
     * The null check and the assignment are not synchronized, so a single instance is kept only
     * while the first calls come from one thread.
     */
    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * 应用启动时调用（ApplicationInit.initSocialService）：读入存储的账号信息
     */
    public void init(Context context) {
        // saveAccountResult compares against values already in this store (birthday, height,
        // location and so on), so loading first lets those keep-if-present checks see what was
        // saved earlier.
        AccountInfoStore.getInstance(context).load();
    }

    /**
     * Both doLoginOrBind and fetchThirdPartyInfo reach the social service through this accessor.
     */
    public SocialService getSocialService() {
        return SocialService.getInstance();
    }

    // 发起登录请求
    public void doLogin(final Activity activity, final ShareType type) {
        // Same flow with isLogin set to true; that flag only changes which toast is shown when the
        // user cancels.
        doLoginOrBind(activity, type, true);
    }


    // 发起登录或绑定的授权请求
    public void doLoginOrBind(final Activity activity, final ShareType type,
                              final boolean isLogin) {
        // Any exception thrown while preparing or starting authorization is printed and swallowed,
        // so the caller gets no return value and no event from this path.
        try {
            // The application context is used for toasts inside the callbacks, while the activity
            // is still needed for resources and the progress dialog.
            final Context appContext = activity.getApplicationContext();
            getSocialService().prepare(activity);
            getSocialService().doAuthVerify(activity, type,
                    new ShareAuthListener() {

                        @Override
                        public void onStart(ShareType type) {
                            String msg = activity.getResources().getString(R.string.logging);
                            // Error, cancel and blank-id completion all dismiss this dialog, but a
                            // completion with an id leaves it open when handing over to
                            // dispatchAuthResult.
                            ProgressDialogManager.show(activity, msg, new LoginDialogListener());
                        }

                        @Override
                        public void onComplete(Bundle values, ShareType type) {
                            // Keys are read whatever the platform: uid becomes the Weibo id,
                            // openid becomes the QQ or WeChat id, and unionid is attached to
                            // tokens built in fetchThirdPartyInfo.
                            String userId = values.getString("uid");
                            String qqUid = values.getString("openid");
                            String unionid = values.getString("unionid");
                            String token = values.getString("access_token");
                            // Authorization counts as failed only when both uid and openid are
                            // blank; a blank access token alone still goes on to
                            // dispatchAuthResult.
                            if (StringUtils2.isBlank(userId)
                                    && StringUtils2.isBlank(qqUid)) {
                                ProgressDialogManager.dismiss(activity);
                                ToastUtils.showRes(appContext, R.string.fail_auth);
                                return;
                            }
                            dispatchAuthResult(activity, type, token, userId,
                                    qqUid, unionid);
                        }

                        @Override
                        public void onError(AuthException e, ShareType type) {
                            // Authorization errors and cancellations only toast and dismiss;
                            // unlike the failures after authorization, they post no
                            // AccountChangedEvent.
                            ToastUtils.showRes(appContext, R.string.wrong_auth);
                            ProgressDialogManager.dismiss(activity);
                        }

                        @Override
                        public void onCancel(ShareType type) {
                            if (isLogin) {
                                ToastUtils
                                        .showRes(appContext, R.string.cancel_loging);
                            } else {
                                ToastUtils.showRes(appContext,
                                        R.string.cancel_binding);
                            }
                            ProgressDialogManager.dismiss(activity);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分发授权登录结果
     */
    private void dispatchAuthResult(Activity activity, ShareType type,
                                    String token, String userId, String qqUid, String unionid) {
        // Only QQ, Weibo and WeChat are handled; for any other share type nothing happens, so no
        // event is posted and the dialog stays up.
        if (type == ShareType.QQ_ZONE) {
            // The QQ client id is needed because the user-info request carries it as
            // oauth_consumer_key.
            fetchQqInfo(activity, AccountManager2.getInstance()
                    .getQZONE_CLIENT_ID(), token, qqUid);
        } else if (type == ShareType.SINA || type == ShareType.WX_FRIENDS) {
            fetchThirdPartyInfo(activity, type, token, userId, qqUid, unionid);
        }
    }

    // QQ授权，需要二次请求才能得到qq用户基本信息
    private void fetchQqInfo(final Context context,
                             final String clientId, final String accessToken, final String openId) {
        // onExcute performs the request and its return value is handed to onFinish as result.
        TaskDispatcher.addOtherIoTask(context, false, "",
                new TaskDispatcher.TaskCallback() {

                    @Override
                    public Object onExcute() {
                        StringBuffer urlString = new StringBuffer();
                        urlString.append("https://graph.qq.com/user/get_user_info")
                                .append("?access_token=" + accessToken)
                                .append("&oauth_consumer_key=" + clientId)
                                .append("&openid=" + openId);
                        // The HttpResult from requestUrl becomes onFinish's argument, where it is
                        // checked for null before use.
                        return AccountManager.getInstance()
                                .requestUrl(context, urlString.toString());
                    }

                    @Override
                    public void onFinish(Object result) {
                        // resultCode moves from 0 to 1 only after the success event is posted, so
                        // a null result, a JSON error or a nonzero ret all reach the failure
                        // branch below.
                        int resultCode = 0;
                        HttpResult rst = (HttpResult) result;
                        if (rst != null) {
                            try {
                                JSONObject info = new JSONObject(rst
                                        .getResult().toString());
                                // optInt gives 0 when ret is missing, so a reply without ret is
                                // treated like success.
                                int ret = info.optInt("ret");
                                Logger.log(TAG, "resultCode: " + ret);
                                if (ret == 0) {// 返回0表示成功
                                    String nickname = info.optString("nickname");
                                    // optString yields an empty string when gender is absent; any
                                    // value other than the two Chinese characters is passed on
                                    // unchanged.
                                    String gender = info.optString("gender");
                                    // qq的性别返回值是汉字男和女，转换成底层需要的接口：0=女，1=男
                                    if (gender.equals("男")) {
                                        gender = "1";
                                    } else if (gender.equals("女")) {
                                        gender = "0";
                                    }
                                    // Type 4 is the QQ code from the mapping in UserInfoFetcher,
                                    // and the unionid is left empty for QQ.
                                    Token qqToken = buildToken(context,
                                            4, openId, accessToken,
                                            nickname, gender, "");
                                    EventBus.getDefault()
                                            .post(new AccountChangedEvent(
                                                    8,
                                                    qqToken));
                                    resultCode = 1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // On failure a text toast is shown and an AccountChangedEvent carrying no
                        // token is posted instead.
                        if (resultCode == 0) {
                            ToastUtils.showText(context, "解析qq信息错误");
                            EventBus.getDefault().post(
                                    new AccountChangedEvent(
                                            1));
                        }
                    }
                });
    }

    // 获取第三方平台的用户信息并构造token
    private void fetchThirdPartyInfo(final Activity activity,
                                     final ShareType type, final String defaultToken,
                                     final String sinaUid, final String wxOpenId,
                                     final String unionId) {
        final Context appContext = activity.getApplicationContext();
        // onComplete does not look at status; any completion goes on to build a token.
        getSocialService().getPlatformInfo(activity, type,
                new PlatformInfoListener() {
                    @Override
                    public void onComplete(int status, final Map<String, String> info) {
                        // submitNetworkTask comes from VelmefenController; the token is built and
                        // the event posted inside its run method.
                        submitNetworkTask("Account", new NetworkCallback() {
                            @Override
                            public void run() {
                                // The starting value 4 is overwritten with 2 for WeChat or 1 for
                                // Weibo, and dispatchAuthResult only sends those two types here.
                                int tokenType = 4;
                                try {
                                    // An access_token in the platform map takes precedence over
                                    // the one from the authorization bundle.
                                    String accessToken = defaultToken;
                                    // A null info map throws here and is handled by the catch
                                    // below as a failure.
                                    if (info.containsKey("access_token")) {
                                        accessToken = info.get("access_token");
                                    }
                                    String uid = "";
                                    String gender = info.get("gender");
                                    // Map.get returns null for a missing key, so a missing gender
                                    // or screen_name reaches the token as null rather than an
                                    // empty string.
                                    String nickName = info.get("screen_name");
                                    if (type == ShareType.WX_FRIENDS) {
                                        uid = wxOpenId;
                                        tokenType = 2;
                                    } else if (type == ShareType.SINA) {
                                        uid = sinaUid;
                                        tokenType = 1;
                                    } else if (type == ShareType.QQ_ZONE) {

                                    }
                                    // For WeChat the uid is the bundle's openid, for Weibo the
                                    // bundle's uid; the unionId is attached in both cases.
                                    Token token = buildToken(appContext,
                                            tokenType, uid, accessToken,
                                            nickName, gender, unionId);
                                    EventBus.getDefault().post(
                                            new AccountChangedEvent(
                                                    8,
                                                    token));
                                } catch (Exception e) {
                                    // Any exception, from a null map or from building the token,
                                    // ends in a toast and a tokenless AccountChangedEvent.
                                    e.printStackTrace();
                                    ToastUtils.showText(appContext,
                                            "获取第三方登录信息失败");
                                    EventBus.getDefault().post(
                                            new AccountChangedEvent(
                                                    1));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int status, String error) {
                        // The raw status and error text are shown to the user before the tokenless
                        // event is posted.
                        ToastUtils.showText(appContext, "code： " + status
                                + " message: " + error);
                        EventBus.getDefault().post(
                                new AccountChangedEvent(
                                        1));
                    }

                    // Nothing is needed at start, since the progress dialog was already shown by
                    // the authorization callback.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the profile fetch is reported like a failure, with a
                        // tokenless event but no toast.
                        EventBus.getDefault()
                                .post(new AccountChangedEvent(
                                        1));
                    }
                });
    }

    /**
     * 根据账号类型，以及用户信息构造token
     */
    private Token buildToken(Context context, int type, String qqUid,
                             String accessToken, String nickName, String gender, String unionid)
            throws JSONException {
        // The qqUid parameter carries whichever platform id the caller passes, not only QQ's; the
        // fifth constructor argument is an empty string in every call, and unionid and gender are
        // set as fields afterwards.
        Token token = new Token(type, qqUid, accessToken, nickName, "");
        token.unionid = unionid;
        token.gender = gender;
        return token;
    }

    /**
     * 登录成功的处理：发送登录事件、通知登录回调、处理绑定
     */
    public void handleLoginSuccess(final Context context, int userId, int type) {
        // Outside the main app package the login is also reported as a ResultEvent, tagged with
        // LoginActivity's pending message and carrying its extras.
        if (!AppPackageChecker.isMainApp()) {
            ResultEvent resultEvent = new ResultEvent(true, "");
            LoginParams topicMesageSData = LoginActivity.getLoginParams();
            resultEvent.setTag(topicMesageSData.pendingMessage);
            Bundle mBundle = topicMesageSData.extras;
            // mBundle is the same Bundle object held by the LoginParams, so putLong adds the user
            // id, widened to long, to those stored extras as well.
            mBundle.putLong("last_userid_for_behavior", userId);
            resultEvent.setExtras(mBundle);
            EventBus.getDefault().post(resultEvent);
        }
        // ILoginCallback is resolved through ProtocolInterpreter, and listeners are notified
        // before platform binding starts.
        ProtocolInterpreter.getDefault().create(ILoginCallback.class)
                .onLoginSuccess(context, userId, type);

        // When binding reports its result, control passes to LoginController3.handleLogin with the
        // same context.
        BindingManager.getInstance(context).bindPlatform(context,
                new CommonCallback() {
                    @Override
                    public void onResult() {
                        LoginController3.getInstance().handleLogin(context);
                    }
                });
    }

    /**
     * 服务器获取到数据后保存账号信息
     */
    public int saveAccountResult(boolean bLogin, boolean isSaveHomepage,
                                 Context mContext, String result) {
        // Returns 200 unless any step throws, in which case -1; a reply without a user object
        // still returns 200 after the raw string is saved.
        int state = 200;


        try {
            // The raw reply is serialized under account_result before parsing, so even a reply
            // that is not valid JSON is stored.
            SerializableStore.save(mContext, result, "account_result");
            JSONObject jSon = new JSONObject(result);
            String authentication_token = jSon
                    .optString("authentication_token");
            int diary_number = jSon.optInt("diary_number");
            int is_login = jSon.optInt("is_login");
            String myid = jSon.optString("myid");
            AccountInfoStore store = AccountInfoStore.getInstance(mContext);
            AccountInfoManager mAccountInfoManager = AccountInfoManager
                    .getInstance(mContext);

            if (jSon.has("user")) {

                JSONObject jUser = jSon.getJSONObject("user");


                // optInt gives 0 when id is missing, and that 0 is then written to every user id
                // holder below.
                int userId = jUser.optInt("id");

                // A non-positive top-level diary_number makes unsetAlias run for this user id and
                // is then replaced by the user object's diary_number.
                if (diary_number <= 0) {
                    ProtocolInterpreter.getDefault().create(ILoginMessageFunction.class)
                            .unsetAlias(mContext, "" + userId, "");
                    diary_number = jUser.optInt("diary_number");
                }
                UserSessionController sessionController = UserSessionController
                        .getInstance();
                // The session gets the new id and token and its virtual session is cleared before
                // AccountInfoManager and the token controller are updated from the same reply.
                sessionController.setUserId(mContext, userId);
                sessionController.setUserToken(mContext, authentication_token);
                sessionController.clearVirtualSession(mContext);
                // 保存当前登录用户的id
                mAccountInfoManager.setUserId(userId);
                //保存新的token
                AccountTokenController.getInstance().saveTokenInfo(jSon,mContext);

                store.setIsLogin(is_login);
                store.setDiaryNumber(diary_number);
                // PrefStoreFacade keeps the id as a string, so 0 is stored as "0" when id was
                // missing.
                PrefStoreFacade.setUserId(String.valueOf(userId));

                mAccountInfoManager.setMyId(myid);
                store.setEmail(jUser.optString("email"));
                store.setQq(jUser.optString("qq"));
                store.setAvatar(jUser.optString("avatar"));

                // Any positive isvip counts as VIP; a missing field reads as 0 and stores false.
                boolean isvip = jUser.optInt("isvip") > 0;
                store.setVip(isvip);
                // 会员等级
                store.setUserRank(jUser.optInt("userrank"));

                store.setActDays(jUser.optInt("actdays"));

                //联系邮箱
                store.setEmail(jUser.optString("contact_email"));
                store.setMarried(jUser.optBoolean("is_married"));
                store.setSkipQuickSetting(jUser.optBoolean("skip_quick_setting"));

                String nickname = jUser.optString("nickname");
                // 有screen_name时优先作为昵称
                String screen_name = jUser.optString("screen_name");
                // Example: screen_name "sn" with nickname "nk" stores "sn" as the nickname; an
                // empty screen_name stores "nk", and the screen name is then saved empty.
                if (!StringUtils2.isEmpty(screen_name)) {
                    store.setNickname(screen_name);
                } else {
                    store.setNickname(nickname);
                }
                // 保存screen_name
                store.setScreenName(screen_name);

                store.setMenstrualCycle(jUser.optInt("menstrual_cycle")); // 周期
                store.setMenstruationDuration(jUser.optInt("duration_of_menstruation")); // 经期

                store.setNationCode(jUser.optString("nation_code"));
                store.setPhoneNumber(jUser.optString("phone_number"));

                // 以下信息在强制更新或本地还没有时才保存
                if (bLogin || StringUtils2.isEmpty(store.getBirthday())) {
                    // With bLogin true the server value replaces the stored one even when it is
                    // empty; with bLogin false a stored birthday is kept whatever the reply says.
                    store.setBirthday(jUser.optString("birthday"));
                }

                if (bLogin || store.getHeight() == 0f) {
                    // Height arrives as a string and is converted with toFloat; a stored height of
                    // exactly 0 counts as unset.
                    store.setHeight(StringUtils2.toFloat(jUser
                            .optString("height")));
                }

                if (bLogin || store.getBabyBirthday() == 0L) {
                    String baby_birthday = jUser.optString("baby_birthday");
                    if (!StringUtils2.isEmpty(baby_birthday)) {
                        // The pattern accepts one- or two-digit month and day; a string that fails
                        // to parse throws ParseException, caught below, so the method returns -1
                        // after the fields above were already saved.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-M-d");
                        Date _birthday = sdf.parse(baby_birthday);
                        // The calendar ends up at the start of the parsed day in the default time
                        // zone.
                        Calendar cal = (Calendar) Calendar.getInstance()
                                .clone();
                        cal.setTime(_birthday);
                        store.setBabyBirthday(cal);
                    } else {
                        // An empty server value clears the stored baby birthday by passing null.
                        store.setBabyBirthday(null);
                    }
                }

                if (bLogin
                        || StringUtils2.isEmpty(store.getLocation())) {
                    store.setLocation(jUser.optString("location"));
                }

                if (bLogin
                        || StringUtils2.isEmpty(store.getHospital())) {
                    // Hospital name and its city id are refreshed together, and only when bLogin
                    // is set or no hospital is stored locally.
                    store.setHospital(jUser.optString("hospital"));
                    store.setHospitalCityId(jUser.optInt("hospital_city_id"));
                }

                // mode defaults to 0 when missing and is saved as the user identity through
                // AccountManager2.
                int mode = jUser.optInt("mode");
                AccountManager2.getInstance().saveUserIdentify(mContext, mode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    private final String qqUserInfoUrl = "https://graph.qq.com/user/get_user_info";

}
