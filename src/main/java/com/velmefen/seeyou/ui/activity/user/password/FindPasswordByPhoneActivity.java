/*
 * Collects a country code and a phone number, then asks the server to send a password-reset code
 * to that phone. Two TextWatchers track whether the country-code label and the phone field are
 * non-empty, and enable the submit button only when both are. Tapping the country row opens
 * CountryCodeActivity, and the choice made there updates the label and the countryCode field.
 * Tapping submit checks the network, the code and the number, then sends a ResendCodeRequest. On
 * success that request opens RegisterPhoneCodeActivity with the returned user id.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.ResendCodeRequest;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeCallbacks;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

public class FindPasswordByPhoneActivity extends PeriodBaseActivity implements View.OnClickListener {
    private Activity activity;
    private EditText phoneEdit;
    private RelativeLayout countryCodeLayout;
    private Button submitButton;
    private TextView countryCodeText;
    /**
     * Both flags start false, and the button starts disabled, until the watchers see text in each
     * field.
     */
    private boolean countryCodeFilled = false;
    private boolean phoneFilled = false;
    /**
     * Holds only the digits and is parsed with Integer.parseInt when sending. The default 86
     * matches the label that bindListeners sets at start.
     */
    private String countryCode = "86";

    SkinManager skinManager = SkinManager.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_user_password;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPasswordByPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBarCommon.setTitle("找回密码");
        initViews();
        refreshBinding();
        bindListeners();
    }

    public void initViews() {
        TextView tipText = (TextView) findViewById(R.id.tv_msg);
        countryCodeLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        submitButton = (Button) findViewById(R.id.edit_btn_login);
        tipText.setText("请输入您注册或绑定的手机号");
        submitButton.setEnabled(false);

    }

    /**
     * Runs at start, and again when a country is picked while the phone field is still empty.
     */
    public void refreshBinding() {
        BindingManager.getInstance(activity).load();
    }

    TextWatcher countryCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String country_code = s.toString().trim();
            // The button is enabled only if the phone field already has text. Clearing the label
            // disables it whatever the phone field holds.
            if (country_code.length() != 0) {
                countryCodeFilled = true;
                if (phoneFilled) {
                    submitButton.setEnabled(true);
                    SkinManager.getInstance().setDrawable(submitButton, R.drawable.btn_red_selector);
                }
            } else {
                countryCodeFilled = false;
                submitButton.setEnabled(false);
                SkinManager.getInstance().setDrawable(submitButton, R.drawable.btn_noclick_press);
            }
        }
    };

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString().trim();
            // Because of the trim, a phone entry made only of spaces counts as empty and keeps the
            // button disabled.
            if (phone.length() != 0) {
                phoneFilled = true;
                if (countryCodeFilled) {
                    submitButton.setEnabled(true);
                    skinManager.setDrawable(submitButton, R.drawable.btn_red_selector);
                }
            } else {
                phoneFilled = false;
                submitButton.setEnabled(false);
                skinManager.setDrawable(submitButton, R.drawable.btn_noclick_press);
            }
        }
    };

    public void bindListeners() {
        countryCodeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        countryCodeText.addTextChangedListener(countryCodeWatcher);

        // Set after the watcher is attached, so countryCodeFilled is already true at start. Typing
        // a number is then enough to enable the button.
        countryCodeText.setText("中国(+86)");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_rl_card) {
            CountryCodeActivity.start(activity, new CountryCodeCallbacks.CountryCodeListener() {

                @Override
                public void onSelected(String countryName, String code) {
                    countryCodeText.setText(countryName + "(+" + code + ")");
                    countryCode = code;
                    // The refresh happens only when the phone field is empty. The check uses the
                    // untrimmed text, so spaces count as content here.
                    if (StringUtils2.isEmpty(phoneEdit.getText().toString())) {
                        refreshBinding();
                    }
                }
            });
        } else if (id == R.id.edit_btn_login) {
            // The empty string becomes the single argument to the request's start call. The phone
            // number itself is read from the field.
            sendPhoneCode("");
        }
    }

    private void sendPhoneCode(final String mobileNo) {
        final String phone = phoneEdit.getText().toString();
        final String code = countryCode;
        // Checks run in order: network, country code, empty phone, phone format. The first failure
        // shows a toast and returns without sending a request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接失败，请检查网络设置");
            return;
        }
        if (StringUtils2.isEmpty(code)) {
            ToastUtils.showToast(this, " 请选择国家区号哦~");
            return;
        }
        if (StringUtils2.isEmpty(phone)) {
            ToastUtils.showToast(this, " 请输入手机号码哦~");
            return;
        }
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, "您输入的手机号格式不对，请重新输入");
            return;
        }
        // Example: the default "86" gives nationCode 86, which is sent with the request and also
        // passed to the next screen.
        final int nationCode = Integer.parseInt(code);
        ResendCodeRequest resendCodeRequest = new ResendCodeRequest(this);
        resendCodeRequest.setParams(1, phone, nationCode);
        BindCallback callback = new BindCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is cast to Integer and used as the user id. Any other result
                // type would throw ClassCastException here.
                final int userId = (Integer) result;
                RegisterPhoneCodeActivity.start(activity, phone, userId, nationCode, 1);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(activity, message);
            }
        };
        resendCodeRequest.setCallback(callback);
        resendCodeRequest.start(new String[]{mobileNo});
    }
}
