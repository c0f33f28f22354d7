/*
 * Phone registration screen: the user picks a country code, which defaults to 86, and types a
 * phone number. The submit button is enabled only while both text fields are non-blank, tracked by
 * two TextWatchers that share the countryFilled and phoneFilled flags. Submitting checks the code
 * and number, records the phone on LoginController, and asks ResendCodeRequest for a verification
 * code. On success, the returned integer is passed with the phone and nation code to
 * RegisterPhoneCodeActivity; on failure, a dialog offers to leave. The country row opens
 * CountryCodeActivity, and three text links open agreement pages in a WebView. onCreate must set
 * activity before initTitleBar and the listeners use it.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.AccountApi;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.ResendCodeRequest;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeCallbacks;
import com.velmefen.seeyou.ui.activity.user.login.controller.AccountActivityController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.StringUtils;

/**
 * 注册--手机号
 * 
 */
public class RegisterPhoneActivity extends PeriodBaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterPhoneActivity";
    
    private int sourceType;
    
    /**
     * This is set in onCreate and is null before then. The inner callbacks and
     * RegisterPhoneActivity$1 read it.
     */
    public Activity activity;
    private LinearLayout container;
    private RelativeLayout
            cardLayout;
    private EditText etPhone;
    private TextView tvCountryCode;
    private Button btnLogin;
    private TextView tvProtocol;
    private TextView tvFreeDeclaration;
    private TextView tvPrivacy;
    private boolean finishRequested;
    private int cacheFlag;
    private boolean countryFilled = false;
    private boolean phoneFilled = false;
    /**
     * Matches the default label set in bindListeners; the country picker callback replaces it.
     */
    private String countryCode = "86";
    /**
     * Cleared the first time the field holds a valid phone number, so that event is sent at most
     * once per screen.
     */
    private boolean firstPhoneInput = true;
    private AccountActivityController controller;

    public void finishActivity() {
        finishRequested = true;
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterPhoneActivity.class);
        context.startActivity(intent);
    }

    public int getLayoutId() {
        return R.layout.layout_register_phone;
    }

    protected void destroyController() {
        super.onDestroy();
        controller.destroy();
    }

    private void initTitleBar() {
        titleBarCommon.setTitle(R.string.register);
        // Reads activity, which onCreate assigns just before calling this method.
        AccountInfoStore.getInstance(activity).load();
        titleBarCommon.setRightButton(-1);
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$2",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$2",
                            this, "onClick", new Object[]{v}, "V");
                } else {
                    // Sets the flag before finishing; the tracking event is sent after finish is
                    // requested.
                    finishRequested = true;
                    finish();
                    UmengTracker.onEvent(getApplicationContext(), "zc-fh");
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$2",
                            this, "onClick", new Object[]{v}, "V");
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTitleBar, bindListeners and the click handlers, which all pass
        // activity on.
        activity = this;
        sourceType = UserSessionController.getInstance().getEffectiveUserId(this);
        cacheFlag = UserSessionController.getInstance().getUserId(this);
        initTitleBar();
        initViews();
        bindListeners();
        // Paired with onActivityResult below, which forwards results to SocialService.
        SocialService.getInstance().prepare(this);
        controller = new AccountActivityController(this);
        controller.setType(2);
    }

    public void initViews() {
        container = (LinearLayout) findViewById(R.id.linearContainer);
        cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        etPhone = (EditText) findViewById(R.id.ed_phone_code);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        btnLogin = (Button) findViewById(R.id.edit_btn_login);
        // Starts disabled; only the watchers enable it, once both fields hold non-blank text.
        btnLogin.setEnabled(false);
        tvProtocol = (TextView) findViewById(R.id.tvProtocol);
        tvFreeDeclaration = (TextView) findViewById(R.id.tvFreeDeclaration);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
    }

    public void bindListeners() {
        cardLayout.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        etPhone.addTextChangedListener(phoneWatcher);
        // The watcher is attached before setText, so the default label fires it and sets
        // countryFilled to true. The button stays disabled because phoneFilled is still false.
        tvCountryCode.addTextChangedListener(countryWatcher);
        tvCountryCode.setText("中国(+86)");
        // This listener does nothing besides the enter and exit calls.
        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$3",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$3",
                            this, "onClick", new Object[]{v}, "V");
                } else {
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity$3",
                            this, "onClick", new Object[]{v}, "V");
                }
            }
        });
        tvProtocol.setOnClickListener(this);
        tvFreeDeclaration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity", this,
                    "onClick", new Object[]{v}, "V");
        } else {
            int i = v.getId();
            if (i == R.id.edit_rl_card) {
                UmengTracker.onEvent(getApplicationContext(), "zc-dq");
                // The selection replaces the label and the code that submitPhone reads.
                CountryCodeActivity.start(activity, new CountryCodeCallbacks.CountryCodeListener() {
                    @Override
                    public void onSelected(String countryName, String countryCode) {
                        // Example: name "X" and code "1" give the label "X(+1)", and the label
                        // change runs countryWatcher again.
                        tvCountryCode.setText(countryName + "(+" + countryCode + ")");
                        // The qualified name is needed because the parameter shadows the field.
                        RegisterPhoneActivity.this.countryCode = countryCode;
                        // BindingManager is updated only while the phone field is empty.
                        if (StringUtils.isEmpty(etPhone.getText().toString())) {
                            BindingManager.getInstance(activity).update();
                        }
                    }
                });
            } else if (i == R.id.edit_btn_login) {
                submitPhone();

            } else if (i == R.id.tvProtocol) {
                WebViewActivity.enterActivity(
                        this,
                        WebViewParams.newBuilder().withUrl(AccountApi.USER_PROTOCOL.getUrl())
                                .withTitle("").withUseWebTitle(true)
                                .withIgnoreNight(false).withRefresh(false).build());
            } else if (i == R.id.tvFreeDeclaration) {
                WebViewActivity.enterActivity(
                        this,
                        WebViewParams.newBuilder().withUrl(AccountApi.FREE_DECLARATION.getUrl())
                                .withTitle("").withUseWebTitle(true)
                                .withIgnoreNight(false).withRefresh(false).build());
            } else if (i == R.id.tvPrivacy) {
                WebViewActivity.enterActivity(
                        this,
                        WebViewParams.newBuilder().withUrl(AccountApi.PRIVACY_POLICY.getUrl())
                                .withTitle("").withUseWebTitle(true)
                                .withIgnoreNight(false).withRefresh(false).build());
            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity", this,
                    "onClick", new Object[]{v}, "V");
        }
    }
    
	private void submitPhone() {
        try {
            UmengTracker.onEvent(getApplicationContext(), "zc-zc");

            final String phone = etPhone.getText().toString();
            // A local copy keeps the value used for the checks and the request the same, even if
            // the picker changes the field afterwards.
            final String countryCode = this.countryCode;
            // Empty only if the picker returned an empty code, since the field starts as "86".
            if (StringUtils.isEmpty(countryCode)) {
                ToastUtils.showToast(this, " 请选择国家区号哦~");
                return;
            } else if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, " 请输入手机号码哦~");
                return;
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtils.showToast(this, "您输入的手机号格式不对，请重新输入");
                return;
            } else {
                LoginController.getInstance().loginSource = phone;
                // A non-numeric code throws here; the catch below only logs it, and no request is
                // sent.
                final int nationCode = Integer.parseInt(countryCode);

                // 请求手机验证码
                ResendCodeRequest resendCodeRequest = new ResendCodeRequest(this);
                // The request takes its inputs from setParams, using the same type 2 that is
                // passed on to the code screen.
                resendCodeRequest.setParams(2, phone, nationCode);
                resendCodeRequest.setCallback(new BindCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        // The success object must be an Integer for this unboxing cast to work.
                        int secretCode = (Integer) object;
                        RegisterPhoneCodeActivity.start(activity, phone,
                                secretCode, nationCode,
                                2);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showErrorDialog(msg);
                    }
                });
                // The real parameters were already set through setParams; the array holds only an
                // empty string.
                resendCodeRequest.submit(new String[] { "" });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String msg) {
        XiuAlertDialog dialog = new XiuAlertDialog(
                activity,
                "提示", msg);
        // OK closes this screen, and cancel only dismisses the dialog.
        dialog.setButtonListener(new XiuAlertDialog.ClickCallback() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.setCancelText("取消");
        dialog.setOkText("去登录");
        dialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialService.getInstance().onActivityResult(requestCode, resultCode,
                data);
    }

    /**
     * Shares the flags with phoneWatcher, so each watcher enables the button only when the other
     * field is already filled.
     */
    TextWatcher countryWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Trimmed, so text made only of spaces counts as empty and disables the button.
            if (s.toString().trim().length() != 0) {
                countryFilled = true;
                if (phoneFilled) {
                    btnLogin.setEnabled(true);
                    SkinManager.getInstance().setDrawable(btnLogin,
                            R.drawable.btn_red_selector);
                }
            } else {
                countryFilled = false;
                btnLogin.setEnabled(false);
                SkinManager.getInstance().setDrawable(btnLogin,
                        R.drawable.btn_noclick_press);
            }
        }
    };
    
    /**
     * onTextChanged handles only tracking, while afterTextChanged controls the button.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = String.valueOf(s);
            // Fires the tracking event the first time the text forms a valid phone number, not on
            // every keystroke.
            if (StringUtil.isPhoneNumber(phone)) {
                if (firstPhoneInput) {
                    firstPhoneInput = false;
                    UmengTracker.onEvent(getApplicationContext(), "zc-srsjh");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.toString().trim().length() != 0) {
                phoneFilled = true;
                if (countryFilled) {
                    btnLogin.setEnabled(true);
                    SkinManager.getInstance().setDrawable(btnLogin,
                            R.drawable.btn_red_selector);
                }
            } else {
                // Clearing the phone disables the button whatever countryFilled holds.
                phoneFilled = false;
                btnLogin.setEnabled(false);
                SkinManager.getInstance().setDrawable(btnLogin,
                        R.drawable.btn_noclick_press);
            }
        }
    };
    
    /**
     * Resumes the base activity first and then the AccountActivityController created in onCreate.
     */
    protected void resumeController() {
        super.onResume();
        controller.resume();
    }

    /**
     * Closes the screen on a successful ResultEvent. Null or failed events are ignored, and any
     * exception is only logged.
     */
    public void onEventMainThread(ResultEvent event) {
        try {
            if (event != null && event.isSuccess()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
