/*
 * Logs in with a phone number, a password and a selectable country code. Three text watchers keep
 * one flag each for the country code text, phone and password, and enable the login button only
 * when all three hold non-blank text; any field going blank disables it. Tapping the card opens
 * the country picker, whose callback updates both the shown text and countryCode. submitLogin
 * validates the fields, then runs PhoneLoginTask with phone, password and countryCode and finishes
 * the page when the task reports a result.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackController;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.PhoneLoginTask;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeCallbacks;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 手机登陆页面
 */
@SuppressWarnings("all")
public class PhoneLoginActivity extends PeriodBaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private TextView feedbackView;
    private TextView settingDotView;
    private RelativeLayout cardLayout;
    private TextView countryCodeView;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    
    private Activity activity;
    
    /**
     * Written only by the watchers; the button state depends on all three flags together.
     */
    private boolean codeFilled = false;
    private boolean phoneFilled = false;
    private boolean passwordFilled = false;
    
    /**
     * Sent to the login task. It starts as 86 to match the default text set in bindListeners and
     * changes only in the picker callback.
     */
    private String countryCode = "86";

    TextWatcher countryCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank means empty after trim, so spaces alone do not count as filled. Example: with
            // code and phone already filled, typing "a" as the password sets the last flag and the
            // button turns enabled with the red background.
            if (s.toString().trim().length() != 0) {
                codeFilled = true;
                if(phoneFilled && passwordFilled){
                    loginButton.setEnabled(true);
                    SkinManager.getInstance().setBackground((View) loginButton, R.drawable.btn_red_selector);
                }
            } else {
                codeFilled = false;
                // Any blank field disables the button whatever the other flags hold.
                loginButton.setEnabled(false);
                SkinManager.getInstance().setBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };
    

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                passwordFilled = true;
                if(phoneFilled && codeFilled){
                        loginButton.setEnabled(true);
                        SkinManager.getInstance().setBackground((View) loginButton, R.drawable.btn_red_selector);
                }
            } else {
                passwordFilled = false;
                loginButton.setEnabled(false);
                SkinManager.getInstance().setBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };
    
    
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager skinManager = SkinManager.getInstance();
            if (s.toString().trim().length() != 0) {
                phoneFilled = true;
                if(codeFilled && passwordFilled){
                    loginButton.setEnabled(true);
                    skinManager.setBackground((View) loginButton, R.drawable.btn_red_selector);
                }
            } else {
                phoneFilled = false;
                loginButton.setEnabled(false);
                skinManager.setBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };



    /**
     * Carries no flags or extras; the page needs nothing from the caller.
     */
    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_phone_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBarCommon.setCustomTitleBar(R.layout.layout_login_head);
        initViews();
        initTexts();
        bindListeners();
    }
    
    
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        feedbackView = (TextView) findViewById(R.id.tvRight);
        settingDotView = (TextView) findViewById(R.id.tvSettingDot);
        cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        passwordEdit = (EditText) findViewById(R.id.ed_phone_password);
        loginButton = (Button) findViewById(R.id.edit_btn_login);
        // Stays disabled until the watchers have seen all three fields filled.
        loginButton.setEnabled(false);
    }
    
    private void initTexts(){
        titleView.setText("海外手机登录");
        feedbackView.setText(getResources().getText(R.string.feedback_sub));
        // The red dot shows only when the feedback controller reports a new reply.
        if (FeedBackController.getInstance(getApplicationContext()).hasNewReply(this)) {
            settingDotView.setVisibility(View.VISIBLE);
        } else {
            settingDotView.setVisibility(View.GONE);
        }
        // Focus and keyboard are requested 250 ms after onCreate through a Handler on the creating
        // thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                phoneEdit.requestFocus();
                DeviceUtils2.showKeyboard(PhoneLoginActivity.this,phoneEdit);
            }
        }, 250);

    }
    
    public void bindListeners(){
        backButton.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The watcher is added before the default country text is set, so countryCodeWatcher sees
        // that text and sets codeFilled; in the reverse order codeFilled would stay false until a
        // country is picked, keeping the button disabled.
        phoneEdit.addTextChangedListener(phoneWatcher);
        countryCodeView.addTextChangedListener(countryCodeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        countryCodeView.setText("中国(+86)");
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            int id = v.getId();
            // ivLeft closes the page, tvRight opens feedback, and the card opens the country code
            // picker.
            if(id == R.id.edit_btn_login) {
                submitLogin();
            }else if(id == R.id.ivLeft) {
                finish();
            }else if(id == R.id.tvRight) {
                CommonUtils.startActivityPlain(activity, FeedBackActivity.class);
            }else if(id == R.id.edit_rl_card) {
                CountryCodeActivity.start(activity, new CountryCodeCallbacks.CountryCodeListener() {
                    @Override
                    public void onSelected(String country, String code) {
                        countryCodeView.setText(country + "(+" + code + ")");
                        countryCode = code;
                        if (StringUtils2.isEmpty(phoneEdit.getText().toString())) {
                            BindingManager.getInstance(activity).start();
                        }
                    }
                });
            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                    new Object[]{v}, "V");
        }
    }

    private void submitLogin() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String code = countryCode;
        // validateInput returns true when a check failed and a toast was shown, so the task starts
        // only when it returns false.
        if (!validateInput(phone, password, code)) {
            Context applicationContext = getApplicationContext();
            PhoneLoginTask loginTask = new PhoneLoginTask(this);
            // false here, unlike the phone path of LoginActivity; the third element is the chosen
            // country code.
            loginTask.setFromMainLogin(false);
            loginTask.setCallback(new BindCallback() {
                @Override
                public void onResult(Object obj) {
                    // Any result passed to the callback finishes this page, whatever obj holds.
                    finish();
                }
            });
            loginTask.start(new String[]{phone, password, code});
        }
    }
    
    
    /**
     * Checks run in order: country code, empty phone, isPhoneNumber, empty password. The first
     * failure shows a toast and returns true; password length is not checked here.
     */
    private boolean validateInput(String phone, String password,String code){
        if(StringUtils2.isEmpty(code)){
            ToastUtils.showToast(this," 请选择国家区号哦~");
            return true;
        }
        if(StringUtils2.isEmpty(phone)){
            ToastUtils.showToast(this, " 请输入手机号码哦~");
            return true;
        }else if(!StringUtil.isPhoneNumber(phone)){
            ToastUtils.showToast(this,"您输入的手机号格式不对，请重新输入");
            return true;
        }
        if(StringUtils2.isEmpty(password)){
            ToastUtils.showToast(this, "请输入密码~");
            return true;
        }
        return false;
    }
}
