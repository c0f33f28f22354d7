/*
 * Drives a phone-number login by SMS code for the activities that extend it: the user types a
 * number, requests a code, then submits the number and the code. initMsgLogin looks up the views
 * and attaches the text watchers, focus listeners and shared click handler. A code request keeps
 * the server reply in mAskLoginCode, and the login request needs that reply's sign. A successful
 * login writes the user into Session, the user table and app storage, refreshes ads, push and
 * config, posts refresh events, then hands over to the subclass through loginCallback.
 */
package com.quasalia.ui.account.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.db.UserDao;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.helper.CountDownButtonHelper;
import com.quasalia.ui.account.helper.LoginRequestEncoder;
import com.quasalia.ui.account.model.AskLoginCode;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.User;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wbtech.ums.g;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

import org.apache.http.Header;

/**
 * Subclasses must set a layout that has every view id looked up in initMsgLogin before calling it,
 * because each lookup is dereferenced at once.
 */
public abstract class BaseLoginActivity extends BaseInputMethonActivity {


    /**
     * One toast helper shared by all validation, network and server-error messages on this screen.
     */
    private CreditToastHelper msgLoginErrorToast;
    private View blankView;
    private EditText mMsgLoginPhoneNoEt;
    private EditText mMsgLoginCheckCodeEt;
    private ImageView mMsgLoginClearEdtPhoneNoImg;
    private ImageView mMsgLoginClearEditCheckCodeImg;
    private Button mMsgLoginGetcodeBtn;

    private View mMsgLoginCheckCodeIco;
    private Button mMsgLoginLoginBtn;
    private View mMsgLoginPhoneNoIco;

    /**
     * Last parsed reply to a code request; doMsgLogin refuses to log in until it holds a non-empty
     * sign, so a code must be requested first.
     */
    private AskLoginCode mAskLoginCode;
    /**
     * Runs the countdown on the get-code button; the phone watcher checks isCounting so typing
     * does not re-enable the button mid-countdown.
     */
    private CountDownButtonHelper countDownButtonHelper;
    private TextView voiceCheckCodeview;


    public abstract ScrollView getScrollView();

    /**
     * May return null, in which case no outside-touch keyboard dismissal is installed.
     */
    public abstract View getOutSideView();

    /**
     * Called after any reply whose rt is 1, even if that reply carried no valid token.
     */
    public abstract void loginCallback();


    /**
     * Wiring order matters: the listeners reference the views, so every lookup happens before any
     * listener is attached. The outside-view touch listener is added only when the subclass
     * supplies a view.
     */
    public void initMsgLogin() {
        setKeyboardStateListener();
        msgLoginErrorToast = new CreditToastHelper();

        mMsgLoginPhoneNoIco = findViewById(R.id.tv_msg_login_phone);
        mMsgLoginPhoneNoEt = (EditText) findViewById(R.id.login_et_phoneno);
        mMsgLoginClearEdtPhoneNoImg = (ImageView) findViewById(R.id.img_clear_edit_username);
        mMsgLoginCheckCodeIco = findViewById(R.id.tv_msg_login_checkcode);
        mMsgLoginCheckCodeEt = (EditText) findViewById(R.id.login_check_code);
        mMsgLoginClearEditCheckCodeImg = (ImageView) findViewById(R.id.img_clear_check_code_edit);
        mMsgLoginGetcodeBtn = (Button) findViewById(R.id.get_check_code);

        mMsgLoginPhoneNoEt.addTextChangedListener(mWatcherPhone);
        mMsgLoginPhoneNoEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field is focused and holds non-blank text,
                // so leaving the field hides it.
                mMsgLoginClearEdtPhoneNoImg.setVisibility(hasFocus && PriceUtil.isValidString(mMsgLoginPhoneNoEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mMsgLoginCheckCodeEt.addTextChangedListener(mWatcherCheckCode);
        mMsgLoginCheckCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mMsgLoginClearEditCheckCodeImg.setVisibility(hasFocus && PriceUtil.isValidString(mMsgLoginCheckCodeEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mMsgLoginClearEdtPhoneNoImg.setOnClickListener(clickListener);
        mMsgLoginClearEditCheckCodeImg.setOnClickListener(clickListener);
        mMsgLoginGetcodeBtn.setOnClickListener(clickListener);

        mMsgLoginLoginBtn = (Button) findViewById(R.id.btn_login);
        mMsgLoginLoginBtn.setOnClickListener(clickListener);
        blankView = findViewById(R.id.login_blank);
        // The countdown helper wraps the get-code button, so it must be created after that button
        // has been found.
        initCountDown();
        initAgreement();
        initVoiceCheckcode();
        if (getOutSideView() != null) {
            getOutSideView().setOnTouchListener(touchListener);
        }


    }

    private void initCountDown() {
        // Passes 60 and 1 to the helper; the countdown only starts after the server accepts a code
        // request.
        countDownButtonHelper = new CountDownButtonHelper(mMsgLoginGetcodeBtn, "", false, 60, 1);
        countDownButtonHelper.setListener(new CountDownButtonHelper.CountDownListener() {
            @Override
            public void onFinished() {
            }

        });
    }


    //语音验证码
    private void initVoiceCheckcode() {
        // Only the last seven characters, the part asking for a voice code, become a red clickable
        // span.
        SpannableStringBuilder spanText = new SpannableStringBuilder("没收到短信？点此获取语音验证码");
        spanText.setSpan(new ClickableSpan() {
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_red));
            }
        }, spanText.length() - 7, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceCheckCodeview = (TextView) findViewById(R.id.tv_voice_code);
        // LinkMovementMethod is what makes the ClickableSpan receive taps; setText alone would
        // only draw the colour.
        voiceCheckCodeview.setMovementMethod(LinkMovementMethod.getInstance());
        voiceCheckCodeview.setText(spanText);

    }

    private void initAgreement() {
        // The last eleven characters of this string resource become a link that opens the protocol
        // page.
        SpannableStringBuilder spanText = new SpannableStringBuilder(getResources().getString(R.string.register_guide_tip));
        spanText.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                PageNavigator.openProtocol(mContext);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_login_yellow));
            }
        }, spanText.length() - 11, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView text = (TextView) findViewById(R.id.tv_agreement);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(spanText);
    }


    /**
     * The phone number is sent encoded in a single "data" parameter. A reply with rt 1 and code
     * 100 starts the countdown; other codes fall to the error branch. A network check that fails
     * shows the no-network message and sends nothing.
     */
    public void getMsgCheckCode(String phoneNo) {
        RequestParams params = new RequestParams();
        params.add("data", LoginRequestEncoder.encodeLoginInfo(phoneNo));
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            HttpClientUtil.getInstance().get(mActivity, AccountUrls.getInstance().askLoginCodeUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // An empty body is ignored entirely: no toast, and mAskLoginCode keeps its
                    // previous value.
                    if (PriceUtil.hasBytes(bytes)) {
                        String response = new String(bytes);
                        // Overwrites any earlier reply, so the sign used at login is always from
                        // the most recent code request.
                        mAskLoginCode = JsonUtil.fromJson(response, AskLoginCode.class);
                        String toastText = "";
                        int code = 0;
                        int rt = 0;
                        if (mAskLoginCode != null) {

                            code = mAskLoginCode.getCode();
                            rt = mAskLoginCode.getRt();
                            if (rt == 1) {
                                switch (code) {
                                    case 100:
                                        toastText = "";
                                        mMsgLoginCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                        countDownButtonHelper.startCountDown();
                                        break;
                                }
                            } else {
                                switch (code) {
                                    case 201:
                                        toastText = "";
                                        break;
                                    case 202:
                                        toastText = "";
                                        break;
                                    case 200:
                                        toastText = "";
                                        break;
                                    case 203:
                                        toastText = "";
                                        break;
                                    case 204:
                                        toastText = "";
                                        break;
                                }
                            }
                            msgLoginErrorToast.showToast(mContext, toastText);
                            mMsgLoginCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    msgLoginErrorToast.showToast(mContext, "");

                }
            });
        } else {
            msgLoginErrorToast.showToast(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * The button is enabled only when phone, code and the third value are all valid strings. For
     * example, phone "13800000000" with an empty code disables it. Both watchers pass the current
     * code text as both the second and third arguments.
     */
    private void setLoginBtnStatus(String phone, String checkCode, String checkCodeView) {
        if (PriceUtil.isValidString(phone) == true && PriceUtil.isValidString(checkCode) == true) {
            if (PriceUtil.isValidString(checkCodeView)) {
                mMsgLoginLoginBtn.setEnabled(true);
            } else {
                mMsgLoginLoginBtn.setEnabled(false);
            }
            return;
        } else {
            mMsgLoginLoginBtn.setEnabled(false);
        }
    }


    private void doMsgLogin() {
        // The code is lower-cased but not trimmed, while the phone number is trimmed; a code typed
        // with spaces is sent with them.
        String phoneCheckCodeStr = mMsgLoginCheckCodeEt.getText().toString().toLowerCase();
        String phoneNoStr = mMsgLoginPhoneNoEt.getText().toString().trim();
        if (!PriceUtil.isValidString(phoneNoStr)) {
            msgLoginErrorToast.showToast(mContext, mContext.getResources().getString(R.string.registhint));
        } else if (!PriceUtil.isValidString(phoneCheckCodeStr)) {
            msgLoginErrorToast.showToast(mContext, mContext.getResources().getString(R.string.checkcodehint));
        } else {
            // A missing sign means no code request has succeeded yet; the typed code is cleared so
            // the user requests a new one.
            if (mAskLoginCode != null && PriceUtil.isValidString(mAskLoginCode.getSign())) {
                msgLogin(phoneNoStr, phoneCheckCodeStr, mAskLoginCode.getSign());
            } else {
                msgLoginErrorToast.showToast(mContext, mContext.getResources().getString(R.string.getcodehint));
                mMsgLoginCheckCodeEt.setText("");

            }
        }

    }

    /**
     * The push alias is set only when the session already holds a user id. A broadcast is then
     * sent, and the device-submit service is started in every case.
     */
    private void submitDeviceId() {
        if (PriceUtil.isValidString(Session.newInstance(mContext).getUserId())) {
            MiPushClient.setAlias(this, "push-v1-" + Session.newInstance(mContext).getUserId(), null);
        }
        Intent broadcastRealtime = new Intent();
        broadcastRealtime.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        broadcastRealtime.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        sendBroadcast(broadcastRealtime);
        // 提交设备号信息
        ServiceLauncher.startService(
                mActivity,
                ServiceLauncher.SUBMIT_DEVICE_SERVICE,
                ServiceLauncher.COMMAND_EXTRA,
                ServiceLauncher.MODE_FIRST);
    }


    private void msgLogin(String phoneNo, String checkCode, String sign) {
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            // The isFastClick guard with 1000 drops a repeated tap silently, with no toast.
            if (!BaseUtil.isFastClick(1000)) {
                RequestParams params = new RequestParams();
                String channel = ChannelUtil.getChannel(mContext);
                String deviceId = Session.newInstance(mContext).getDeviceId();
                // An empty stored device id is replaced before sending, so the DeviceId parameter
                // is always filled.
                if (!PriceUtil.isValidString(deviceId)) {
                    deviceId = g.p();
                }
                params.add("userName", phoneNo);
                params.add("PhoneCheckCode", checkCode);
                params.add("Channel", channel);
                params.add("DeviceId", deviceId);
                params.add("Signature", sign);
                params.add("Platform", AppSettingUtil.getInstance().getAppPlatform());
                HttpClientUtil.getInstance().post(this, AccountUrls.getInstance().msgLoginUrl(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        if (PriceUtil.hasBytes(bytes)) {
                            String response = new String(bytes);
                            // stopProgress runs only when the body has bytes, so an empty success
                            // body leaves any progress indicator as it was.
                            stopProgress();
                            if (PriceUtil.isValidString(response)) {
                                // the response body carries the login token, so only the status is logged
                                Logger.debug("onSuccess Login:" + statusCode);
                                LoginResult loginResult = JsonUtil.fromJson(response, LoginResult.class);
                                if (loginResult != null) {
                                    int rt = loginResult.getRt();
                                    String msg = loginResult.getMsg();
                                    String isSigned = loginResult.getIsSigned();
                                    String toastText = "";
                                    int errorCode;
                                    // rt 1 is success; rt 0 maps a code to a message; rt 2 and any
                                    // other value show the server's own msg.
                                    if (rt == 1) {
                                        if (PriceUtil.isValidString(msg)) {
                                            if (msg.contains("")) {
                                                AnalyticsUtil.onEvent(mContext, "");
                                            } else if (msg.contains("")) {
                                                AnalyticsUtil.onEvent(mContext, "");
                                            }
                                        }
                                        String token = loginResult.getToken();
                                        String userId = loginResult.getUserid();
                                        int successionNum = loginResult.getSuccessionNum();
                                        int goldNum = loginResult.getJinBi();
                                        int mallCrerdits = loginResult.getTip();
                                        // Without a valid token nothing is stored, but
                                        // loginCallback below still runs.
                                        if (PriceUtil.isValidString(token)) {
                                            User newUser = new User();
                                            newUser.setUserId(userId);
                                            newUser.setUserName(phoneNo);
                                            newUser.setToken(token);
                                            newUser.setFanCreditsOfMall(mallCrerdits);
                                            newUser.setIsSigned(isSigned);
                                            newUser.setSuccessionNum(successionNum);
                                            newUser.setGoldNum(goldNum);

                                            // The session gets the token and user before reLoadAd
                                            // and submitDeviceId run, because submitDeviceId reads
                                            // the user id back from Session.
                                            Session session = Session.newInstance(mContext);
                                            session.setToken(token);
                                            session.setLastUserName(phoneNo);
                                            session.setIsSigned(newUser.getIsSigned());
                                            session.setSuccessionNum(successionNum);
                                            session.setJinBi(goldNum);
                                            session.updateUserInfo(newUser);
                                            reLoadAd(session);
                                            LauncherHelper.syncServerTimeForKey(mContext, token);
                                            UserDao.saveUser(newUser);
                                            //推送相关逻辑
                                            submitDeviceId();
                                            //清理下部分cache
                                            Session.newInstance(mContext).cleanAllCacheData();
                                            //启动其他服务
                                            NewConfigUtil.getInstance().startConfigsService(mActivity);
                                            AppFileUtil.fetchUnidAndBroadcastTip(mContext, 1, null);
                                            UmsAnalytics.bindUser(mContext);
                                            EventBusHelper.getInstance().postKey("event_bus_key_refresh_chao_gao_fan_first_page");
                                            EventBusHelper.getInstance().postKey("event_bus_key_refresh_9k9_sort");
                                            // App storage receives the same user id, token, gold,
                                            // succession count and phone that went into the
                                            // session.
                                            AppStorageUtils.saveUserInfo(mActivity, userId, token, goldNum, successionNum, phoneNo);
                                        }
                                        loginCallback();
                                    } else if (rt == 0) {

                                        // Codes 201, 202, 300 and 203 clear the code field so a
                                        // stale code is not resubmitted; 200 keeps it. Any other
                                        // code leaves toastText at its initial value.
                                        errorCode = loginResult.getCode();
                                        switch (errorCode) {
                                            case 200:
                                                toastText = "请输入正确手机号";
                                                break;
                                            case 201:
                                                toastText = "";
                                                mMsgLoginCheckCodeEt.setText("");
                                                break;
                                            case 202:
                                            case 300:
                                                toastText = "验证码不可用，请重新获取";
                                                mMsgLoginCheckCodeEt.setText("");
                                                break;
                                            case 203:
                                                toastText = "验证码已过期,请重新获取";
                                                mMsgLoginCheckCodeEt.setText("");
                                                break;
                                        }
                                        msgLoginErrorToast.showToast(mContext, toastText);
                                    } else if (rt == 2) {
                                        msgLoginErrorToast.showToast(mContext, msg);
                                    } else {
                                        msgLoginErrorToast.showToast(mContext, msg);
                                    }
                                }


                            }

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Only the status and body are logged; the progress indicator is always
                        // stopped on failure.
                        PriceUtil.logBytes("onFailure:" + statusCode + ":", bytes);
                        stopProgress();
                        msgLoginErrorToast.showToast(mContext, "");
                    }
                });
            }
        } else {
            msgLoginErrorToast.showToast(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Runs on every successful login with a token. It resets the reload flag and sets the pop-up
     * ad id to -1. It deletes the two cached dialog files from internal storage; delete just
     * returns false when a file is absent. Then it starts the ad service and broadcasts a reload
     * action.
     */
    private void reLoadAd(Session session) {
        session.setIsReLoadAd(false);
        session.setPopAdId(-1);
        File file1 = new File(getFilesDir(), "DialogAd");
        file1.delete();
        File file2 = new File(getFilesDir(), "DialogBackImg");
        file2.delete();
        ServiceLauncher.startService(mActivity, ServiceLauncher.AD_SERVICE, ServiceLauncher.ADDRESS_EXTRA, ServiceLauncher.ACHIEVE_EXTRA);
        Intent broadcastRealtime = new Intent();
        broadcastRealtime.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        broadcastRealtime.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(broadcastRealtime);
    }

    /**
     * afterTextChanged enables the phone icon and clear icon for any valid text. The get-code
     * button follows the text only while no countdown runs. For example, clearing the field
     * mid-countdown leaves the button's state to the helper.
     */
    private TextWatcher mWatcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called after the text is replaced, so the code field's current text is read
            // directly.
            setLoginBtnStatus(s.toString(), mMsgLoginCheckCodeEt.getText().toString(), mMsgLoginCheckCodeEt.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            mMsgLoginPhoneNoIco.setEnabled(PriceUtil.isValidString(s.toString().trim()));
            if (PriceUtil.isValidString(s.toString())) {
                mMsgLoginClearEdtPhoneNoImg.setVisibility(View.VISIBLE);
            } else {
                mMsgLoginClearEdtPhoneNoImg.setVisibility(View.GONE);
            }
            if (countDownButtonHelper == null || !countDownButtonHelper.isCounting()) {
                mMsgLoginGetcodeBtn.setEnabled(PriceUtil.isValidString(s.toString()));
            }

        }
    };


    /**
     * Mirrors the phone watcher for the code field, but never touches the get-code button.
     */
    private TextWatcher mWatcherCheckCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnStatus(mMsgLoginPhoneNoEt.getText().toString(), mMsgLoginCheckCodeEt.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PriceUtil.isValidString(s.toString())) {
                mMsgLoginClearEditCheckCodeImg.setVisibility(View.VISIBLE);
            } else {
                mMsgLoginClearEditCheckCodeImg.setVisibility(View.GONE);
            }
            mMsgLoginCheckCodeIco.setEnabled(PriceUtil.isValidString(s.toString().trim()));
        }
    };


    /**
     * Delays 100 ms before scrolling to (0, offset), so the scroll runs after work already queued
     * on the view.
     */
    public void scrollVertical(final ScrollView scroll, final int offset) {
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(0, offset);
            }
        }, 100);
    }

    @Override
    public void onKeyBoardShow() {

    }

    @Override
    public void onKeyBoardHide() {

    }


    /**
     * Shared by both clear icons, the get-code button and the login button, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_clear_edit_username:
                    // Clearing fires the watchers, which hide the icon and re-run the login button
                    // check.
                    if (PriceUtil.isValidString(mMsgLoginPhoneNoEt.getText().toString())) {
                        mMsgLoginPhoneNoEt.setText("");
                    }
                    break;
                case R.id.img_clear_check_code_edit:
                    if (PriceUtil.isValidString(mMsgLoginCheckCodeEt.getText().toString())) {
                        mMsgLoginCheckCodeEt.setText("");
                    }
                    break;
                case R.id.get_check_code:
                    AnalyticsUtil.onEvent(mActivity, "");
                    String phoneNoStr = mMsgLoginPhoneNoEt.getText().toString().trim();
                    // A blank number shows a hint and returns without logging or requesting a
                    // code.
                    if (!PriceUtil.isValidString(phoneNoStr)) {
                        msgLoginErrorToast.showToast(mActivity, mContext.getResources().getString(R.string.registhint));
                        return;
                    } else {
                        getMsgCheckCode(phoneNoStr);
                    }
                    break;
                case R.id.btn_login:
                    AnalyticsUtil.onEvent(mActivity, "");
                    doMsgLogin();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns false so the touch still reaches the outside view's normal handling. The keyboard is
     * hidden 100 ms later, only when the touched view has the outside view's id.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            if (getOutSideView().getId() == v.getId()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }, 100);
            }

            return false;
        }
    };
}
