/*
 * Runs SMS verification for account safety in three modes, chosen in readIntent from extras or
 * protocolType: plain change-phone, doubtful, and stolen (which also takes a new password). One
 * method, requestSmsCode, handles both steps. Called without a code it asks for an SMS, sets
 * codeSent and starts the resend countdown. Called with a code it verifies it. After verification,
 * the stolen mode stores the returned tokens, the doubtful mode closes the page, and the plain
 * mode opens BindingPhoneActivity with the returned ticket. Server error 11000110 opens a verify
 * dialog, whose ticket retries the send. codeSent decides whether leaving needs confirmation.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.my.controller.AccountBindController;
import com.velmefen.seeyou.ui.activity.user.controller.AccountTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.controller.ValidateCodeController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController3;
import com.velmefen.seeyou.ui.activity.user.password.PasswordCallback;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.callback.ObjectListener;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsValidateActivity extends PeriodBaseActivity implements View.OnClickListener {
    private String phone;

    private TextView tipText;
    private Button nextButton;
    private Button resendButton;
    private EditText codeEdit;
    private TextView newsTip;
    private TextView doubtfulTip;

    /**
     * Mode flags. If both are set, the stolen branches win in the UI, but requestSmsCode sends
     * type 1 (doubtful).
     */
    private boolean stolen;
    private boolean doubtful;

    /**
     * Seconds left before a resend is allowed. It is set from the server's "time" field and
     * decreased by one on each timer tick.
     */
    private int countdownSeconds = 0;
    /**
     * Non-null while a countdown runs. refreshResendButton only creates a new timer when this is
     * null.
     */
    private SmsCountDownTimer countDownTimer;

    private RelativeLayout passwordLayout;
    private EditText passwordEdit;
    private ImageView eyeIcon;
    private TextView passwordTip;
    private static PasswordCallback passwordCallback;
    /**
     * Only consulted in readIntent. It is read when neither mode extra is set: 1 selects stolen
     * and 2 selects doubtful.
     */
    @ActivityProtocolExtra("type")
    private int protocolType;
    /**
     * When this equals 1, a successful password reset also posts a login WebViewEvent.
     */
    private int sourceType;
    private boolean passwordVisible;

    /**
     * Set to true after a successful send and to false after a successful verification. While
     * true, leaving the page asks for confirmation first.
     */
    private boolean codeSent = false;


    @NonNull
    private static Intent buildIntent(Context context, String phone, boolean doubtful,
                                      boolean stolen) {
        Intent intent = new Intent(context, SendSmsValidateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone", phone);
        intent.putExtra("isDoubtfulVali", doubtful);
        intent.putExtra("isStolen", stolen);
        return intent;
    }

    public static void start(Context context, String phone) {
        // Plain change-phone mode: both the doubtful and stolen flags are false.
        context.startActivity(buildIntent(context, phone, false, false));
    }

    public static void start(Context context, String phone, boolean doubtful,
                             boolean stolen) {
        context.startActivity(buildIntent(context, phone, doubtful, stolen));
    }

    protected int getLayoutId() {
        return R.layout.activity_change_phone_smsvalidate;
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        // readIntent must come before applyTransition, which reads bUseCustomAnimation set in
        // readIntent. initViews must come before updateTips, which writes to the views.
        super.onCreate(savedInstanceState);
        readIntent();
        applyTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_in_notchange);
        initViews();
        updateTips();
    }

    /**
     * Picks the tip and the button label from the mode. Stolen uses its own string with the masked
     * phone. Doubtful puts a "tap below to get a code" prefix in front of the normal tip and shows
     * doubtfulTip. Both of these modes switch the left button to a close icon and label the next
     * button "确认". Plain mode labels it "下一步". newsTip is hidden in every branch.
     */
    private void updateTips() {
        String tips = getResources().getString(R.string.txt_tips_change_phone_sendvalidate,
                AccountBindController.getInstance().maskMiddle(phone));
        if (doubtful || stolen) {
            if (stolen) {
                tips = getResources().getString(R.string.txt_tips_is_stolen_sendvalidate,
                        AccountBindController.getInstance().maskMiddle(phone));
                newsTip.setVisibility(View.GONE);
            } else {
                tips = "点击下方获取验证码，" + tips;
                newsTip.setVisibility(View.GONE);
                doubtfulTip.setVisibility(View.VISIBLE);
            }
            titleBarCommon.setLeftButtonImage(R.drawable.nav_btn_close);
            nextButton.setText("确认");

        } else {
            newsTip.setVisibility(View.GONE);
            nextButton.setText("下一步");
        }

        tipText.setText(tips);
    }

    /**
     * Returns true when the password is rejected, after showing a toast that explains why, so
     * callers continue only on false. It checks nothing outside stolen mode. For example, "abc12"
     * has 5 characters and fails the 6–16 length rule.
     */
    private boolean validatePassword(String pswdstr) {
        if (stolen) {
            if (StringUtils2.isEmpty(pswdstr)) {
                ToastUtils.showToast(this, "请输入密码~");
                return true;
            } else if (pswdstr.length() < 6 || pswdstr.length() > 16) {
                ToastUtils.showToast(this, "密码为6-16位~");
                return true;
            } else if (StringUtils2.containsWhitespace(pswdstr)) {
                ToastUtils.showToast(this, "密码中不能含有空格或回车哦~");
                return true;
            } else if (!StringUtils2.hasLetterAndDigit(pswdstr)) {
                ToastUtils.showToast(this, "请使用数字+字母的形式，提高密码安全性哦~");
                return true;
            }
        }
        return false;
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager skinManager = SkinManager.getInstance();

            // Enables the next button only when the trimmed password has at least 6 characters and
            // the code field is not empty.
            if (s.toString().trim().length() >= 6 && codeEdit.getText().length() > 0) {// 有内容
                nextButton.setEnabled(true);
                skinManager.setDrawable((View) nextButton, R.drawable.btn_red_selector);
            } else {// 为空 不给提交
                nextButton.setEnabled(false);
                skinManager.setDrawable((View) nextButton, R.drawable.btn_noclick_press);

            }
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager skinManager = SkinManager.getInstance();
            Boolean hasCodeInfo = s.toString().trim().length() != 0;
            // && binds tighter than ||, so this reads (stolen && code present && password length
            // >= 6) || (!stolen && code present). Here the password length is not trimmed, unlike
            // in passwordWatcher.
            if (stolen && hasCodeInfo && passwordEdit.getText().length() >= 6 || (!stolen &&
                    hasCodeInfo)) {// 有内容
                nextButton.setEnabled(true);
                skinManager.setDrawable((View) nextButton, R.drawable.btn_red_selector);
            } else {// 为空 不给提交
                nextButton.setEnabled(false);
                skinManager.setDrawable((View) nextButton, R.drawable.btn_noclick_press);

            }
        }
    };


    private void initViews() {
        titleBarCommon.setTitle(R.string.user_safe);
        // The title bar's back button goes through the same leave check as handleBack.
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                            this, "onClick", new Object[]{v}, "V");
                } else {
                    showLeaveDialog();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                            this, "onClick", new Object[]{v}, "V");
                }
            }

        });

        tipText = (TextView) findViewById(R.id.tv_changephone_tip);
        nextButton = (Button) findViewById(R.id.btn_yes);
        resendButton = (Button) findViewById(R.id.btn_afresh);
        codeEdit = (EditText) findViewById(R.id.ed_code);
        newsTip = (TextView) findViewById(R.id.tv_bindphone_news_tip);
        doubtfulTip = (TextView) findViewById(R.id.tv_bindphone_doubtful);
        codeEdit.addTextChangedListener(codeWatcher);
        // The button starts disabled. Only the text watchers enable it.
        nextButton.setEnabled(false);
        initPasswordViews();
        bindListeners();
    }

    private void initPasswordViews() {
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
        passwordEdit = (EditText) findViewById(R.id.ed_password);
        eyeIcon = (ImageView) findViewById(R.id.ivLook);
        passwordTip = (TextView) findViewById(R.id.tv_tip_changepassword);

        // The password row and its tip appear only in stolen mode. The password watcher and the
        // eye-icon listener are attached only in that mode too.
        passwordLayout.setVisibility(stolen ? View.VISIBLE : View.GONE);
        passwordTip.setVisibility(stolen ? View.VISIBLE : View.GONE);
        if (stolen) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.addTextChangedListener(passwordWatcher);
            eyeIcon.setOnClickListener(this);
        }
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

    }

    public void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            doubtful = intent.getBooleanExtra("isDoubtfulVali", false);
            stolen = intent.getBooleanExtra("isStolen", false);
            // The extras take precedence. protocolType is applied only when neither extra set a
            // mode.
            if (!doubtful && !stolen) {
                if (protocolType == 1) {
                    stolen = true;
                } else if (protocolType == 2) {
                    doubtful = true;
                }
            }
            // Custom slide animations are used only in the doubtful and stolen modes.
            bUseCustomAnimation = (doubtful || stolen) ? true : false;
            // A blank phone falls back to the locally stored number. If that is also blank and
            // protocolType is 2, the double-validation prompt is shown and the page is finished.
            if (StringUtils2.isBlank(phone)) {// 由外层跳转过来的可能是空，先尝试从本地获取手机号
                phone = AccountInfoManager.getInstance(getApplicationContext()).getPhone();
                if (StringUtils2.isBlank(phone) && protocolType == 2) {
                    AccountBindController.getInstance().showDoubleValidate(context);
                    finishPage();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                    this, "onClick", new Object[]{v}, "V");
        } else {
            int i = v.getId();
            if (i == R.id.btn_yes) {
                submit();
            } else if (i == R.id.btn_afresh) { // 获取验证码
                // A null code makes requestSmsCode take the send path, because onFinish treats an
                // empty code as a send request.
                requestSmsCode("", null, "");
            } else if (i == R.id.ivLook) {
                if (!passwordVisible) {// 密码可见
                    passwordVisible = true;
                    // Changing the input type resets the cursor, which is why the selection is
                    // moved back to the end afterwards.
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                    SkinManager.getInstance().setDrawable(eyeIcon, R.drawable.tel_secret_up);
                } else {
                    passwordVisible = false;
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD); // 隐藏密码
                    SkinManager.getInstance().setDrawable(eyeIcon, R.drawable.tel_secret);
                }
                int pos = passwordEdit.getText().toString().length();
                // 切换后将EditText光标置于末尾
                passwordEdit.setSelection(pos);
            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                    this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * Checks the code's presence and format. In stolen mode it then checks the password. The
     * verification goes through the same requestSmsCode call as sending, with the code filled in.
     */
    private void submit() {
        String code = codeEdit.getText().toString();
        String pswdstr = passwordEdit.getText().toString();
        if (StringUtils2.isEmpty(code)) {
            ToastUtils.showToast(getApplicationContext(), "请输入手机接收到的验证码~");
            return;
        } else if (!StringUtil.isValidCode(code)) {
            ToastUtils.showToast(getApplicationContext(), "验证码有误~");
            return;
        }
        // Non-stolen modes always proceed. Stolen mode proceeds only when validatePassword returns
        // false.
        if (!(stolen && validatePassword(pswdstr))) {
            requestSmsCode("", code, pswdstr);
        }
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode(String ticket, String code, String password) {
        try {
            // A final local copy of the field, so the anonymous task callback can capture it.
            final String phone = this.phone;
            // 国家代码
            Context appContext = getApplicationContext();
            String countryCodestr = AccountInfoManager.getInstance(appContext).getCountryCode();
            // Uses "86" when no country code is stored. A non-numeric stored code makes the
            // parseInt below throw, which the outer catch prints, so nothing is sent.
            if (StringUtils2.isEmpty(countryCodestr)) {
                countryCodestr = String.valueOf("86");
            }

            if (StringUtils2.isEmpty(phone)) {// 请输入电话号码
                ToastUtils.showToast(this, " 请输入电话号码哦~");
                return;
            } else if (!StringUtil.isPhoneNumber(phone) && phone.length() != 11) {// 电话号码有误
                ToastUtils.showToast(this, "您输入的手机号格式不对，请重新输入");
                return;
            } else if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtils.showToast(this, "网络连接失败，请检查网络~");
                return;
            }

            final int countryCodeNum = Integer.parseInt(countryCodestr);
            // onExcute builds and returns the HttpResult. onFinish receives that object and
            // updates the UI.
            TaskDispatcher.addIoTask(this, false, "正在请求验证码", new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    HttpResult result;
                    // Network is checked again at run time. When offline, an empty HttpResult is
                    // returned, which then falls into the failure branches in onFinish.
                    if (NetworkUtil.isNetworkConnected(appContext)) {
                        // Request type sent to the server: 0 for plain, 1 for doubtful, 3 for
                        // stolen. Doubtful is checked first, so it wins when both flags are set.
                        int VercodeType = 0;
                        if (doubtful) {
                            VercodeType = 1;
                        } else if (stolen) {
                            VercodeType = 3;
                        }
                        result = AccountManager.getInstance().sendValidateCode(SendSmsValidateActivity.this, phone, countryCodeNum, ticket, code, String.valueOf(VercodeType), password);
                    } else {
                        result = new HttpResult();
                    }
                    return result;
                }

                @Override
                public void onFinish(Object obj) {
                    final HttpResult result = (HttpResult) obj;
                    SendSmsValidateActivity activity = SendSmsValidateActivity.this;
                    if (AccountHttpManager.isSuccess(result)) {
                        try {
                            String data = AccountHttpManager.getData(result);
                            // A non-empty code means this call was a verification. Otherwise it
                            // was a send request.
                            if (!StringUtils2.isEmpty(code)) {// 验证验证码
                                codeSent = false;
                                if (doubtful || stolen) {// 可疑/被盗账号
                                    // Only the stolen mode with returned data stores the new
                                    // authentication token and token info, and then syncs the user
                                    // info.
                                    if (stolen && !StringUtils2.isEmpty(data)) {// 被冒用盗用修改密码
                                        JSONObject jsonobj = new JSONObject(data);
                                        String authentication_token = jsonobj.optString
                                                ("authentication_token");
                                        UserSessionController.getInstance().setUserToken
                                                (appContext, authentication_token);
                                        AccountTokenController.getInstance().saveTokenInfo
                                                (jsonobj, appContext);
                                        LoginController3.getInstance().syncUserInfo(appContext);
                                        ToastUtils.showToast(appContext, "修改密码成功");
                                        // Posts event type 16 "loginEvent" carrying the new token
                                        // as JSON to EventBus subscribers.
                                        if (sourceType == 1) {// 重置密码成功后返回H5
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("authentication_token", authentication_token);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            WebViewEvent webViewEvent = new WebViewEvent(16, "loginEvent", jsonObject
                                                    .toString(), "");
                                            EventBus.getDefault().post(webViewEvent);
                                        }
                                    }
                                    // Both special modes close the page after a successful
                                    // verification, even when no data came back.
                                    finishPage();// 关闭
                                } else {
                                    // Plain mode hands the server's ticket to BindingPhoneActivity
                                    // and leaves this page open. Empty data does nothing.
                                    if (!StringUtils2.isEmpty(data)) {
                                        String ticket = new JSONObject(data).optString("ticket");
                                        BindUiConfig bindingUi = new BindUiConfig();
                                        bindingUi.ticket = ticket;
                                        BindingPhoneActivity.start(activity, bindingUi);
                                    }

                                }
                            } else {// 获取验证码
                                // A successful send with empty data changes nothing: codeSent
                                // stays as it was and no countdown starts.
                                if (!StringUtils2.isEmpty(data)) {
                                    codeSent = true;
                                    ToastUtils.showToast(appContext, "验证码发送成功，请查收！");
                                    JSONObject jsonobj = new JSONObject(data);
                                    countdownSeconds = StringUtil.optInt(jsonobj, "time");
                                    startCountDown();
                                }
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }


                    } else if (AccountHttpManager.isErrorCode(result, 11000110)) {
                        // 需要验证
                        ValidateCodeController.getInstance().showVerifyDialog(activity, null, phone, new ObjectListener() {

                            @Override
                            public void onValue(Object ticket) {
                                requestSmsCode((String) ticket, null, "");
                            }

                        });
                    } else {
                        // Any other failure shows the server's message, extracted from the raw
                        // result.
                        ToastUtils.showToast(appContext, SeeyouController.getV2Message(result.getResult().toString()));
                    }
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wraps refreshResendButton so that any exception is printed instead of propagating.
     */
    private void startCountDown() {
        try {
            refreshResendButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the button and shows the remaining seconds, or enables it when the count is at or
     * below 0. For example, "time" = 60 creates a 60000 ms timer with 1000 ms ticks. If a timer is
     * already running, its end time is kept and only countdownSeconds changes what the ticks
     * display.
     */
    private void refreshResendButton() {
        if (countdownSeconds <= 0) {
            resendButton.setEnabled(true);
            SkinManager.getInstance().setDrawable((View) resendButton, R.drawable.btn_red_selector);
            resendButton.setText("获取验证码");
        } else {
            resendButton.setText(getResources().getString(R.string.txt_send_sms_again, countdownSeconds));
            resendButton.setEnabled(false);
            SkinManager.getInstance().setDrawable((View) resendButton, R.drawable.btn_noclick_press);
        }

        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(countdownSeconds * 1000, 1000);
            countDownTimer.start();
        }
    }


    class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link
         *                          #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (resendButton.isEnabled()) {
                resendButton.setEnabled(false);
                SkinManager.getInstance().setDrawable((View) resendButton, R.drawable.btn_noclick_press);
            }

            resendButton.setText
                    (getResources().getString(R.string.txt_send_sms_again, countdownSeconds--));
        }

        @Override
        public void onFinish() {
            resendButton.setEnabled(true);
            SkinManager.getInstance().setDrawable((View) resendButton, R.drawable.btn_red_selector);
            resendButton.setText("获取验证码");
            countDownTimer = null;
        }
    }


    /**
     * Back presses get the same leave check as the title bar button.
     */
    public void handleBack() {
        showLeaveDialog();
    }

    /**
     * After a code has been sent, leaving asks for confirmation: "返回" finishes with the exit
     * animation and "等待" only dismisses the dialog. Without a sent code, it falls through to the
     * default back behavior.
     */
    private void showLeaveDialog() {
        if (codeSent) {
            XiuAlertDialog dialog = new XiuAlertDialog(SendSmsValidateActivity.this, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
            dialog.setOkText("返回");
            dialog.setCancelText("等待");
            dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
                @Override
                public void onOk() {
                    dialog.dismiss();
                    finishPage();
                }

                @Override
                public void onCancle() {
                    dialog.dismiss();
                }

            });
            dialog.show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Cancelling stops the ticks from updating the button after the activity is destroyed.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * The transition is applied after finish so that the slide-out animation replaces the default
     * exit.
     */
    public void finishPage() {
        super.finish();
        applyTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * Applies the transition only when custom animation is on and the SDK level is above DONUT.
     */
    private void applyTransition(int enterAnim, int exitAnim) {
        if (bUseCustomAnimation && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

}
