/*
 * Collects a phone number, asks the server to send it a verification code and, on success, opens
 * the verification-code page. While typing, the register button is enabled only while the field
 * holds valid text. A click trims the number, rejects empty or non-numeric input with a toast,
 * drops clicks that isFastClick flags, and then calls getCheckCode, which signs the number and
 * sends a GET request. Server error codes choose between a toast and a dialog whose confirm action
 * depends on the comeFrom origin. The static instance and mILoginResult let other code reach this
 * screen and pass a login callback on to the verification page.
 */
package com.quasalia.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.SignUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RegisterActivity extends AbsFragmentActivity implements TextWatcher, View.OnClickListener {
    private ImageView mTopBarBack;
    private TextView mTopBarText;
    private EditText mRegisterPhone;
    private Button mBtnRegister;
    private TextView mRegisterRule;
    /**
     * Read from the "come_from" extra. Only the value "register_guide" changes back navigation and
     * the dialog's confirm action; null or any other value leads to a plain finish.
     */
    private String comeFrom;// 页面来源
    /**
     * Dialog from the latest showTipDialog call; onDestroy dismisses and clears it.
     */
    private MaterialDialog dialog;
    /**
     * The trimmed number from the last register click, kept so showTipDialog can put it into the
     * dialog text when the reply arrives later.
     */
    private String phoneNum;
    /**
     * Set in onCreate to the most recently created instance. onDestroy clears it if it still
     * refers to the destroyed instance.
     */
    private static RegisterActivity instance;
    /**
     * A static callback passed unchanged to the verification-code page. It is shared by every
     * instance, and this class never resets it.
     */
    public static AccountLoginActivity.ILoginResult mILoginResult;

    public static RegisterActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        comeFrom = intent.getStringExtra("come_from");
    }

    @Override
    public void initializeViews() {
        initilizeTopBar();
        mRegisterPhone = (EditText) findViewById(R.id.register_et_username);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mRegisterRule = (TextView) findViewById(R.id.mRegisterRule);
        mBtnRegister.setOnClickListener(this);
        mRegisterPhone.addTextChangedListener(this);
        mRegisterRule.setOnClickListener(this);
        // Starts disabled because the field starts empty; onTextChanged enables the button once
        // the text becomes valid.
        mBtnRegister.setEnabled(false);

        KeyboardUtil.showKeyboardDelayed(this, mRegisterPhone, true);
    }

    //初始化顶部栏
    private void initilizeTopBar() {
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText(getResources().getString(R.string.input_phone_hint));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack:
                onBackPressed();
                break;
            case R.id.btn_register:
                // Trimming happens before validation, so surrounding spaces are neither checked
                // nor sent.
                phoneNum = mRegisterPhone.getText().toString().trim();
                if (PriceUtil.isValidString(phoneNum)) {
                    boolean isNumeric = StringUtils.isNumeric(phoneNum);
                    if (isNumeric) {
                        // When isFastClick returns true, the click returns here after validation
                        // has passed, and no code is requested for it.
                        if(AppFileUtil.isFastClick()){
                            return;
                        }
                        // 具体执行获取验证码
                        getCheckCode(phoneNum);
                    } else {
                        ToastUtil.getInstance(this).showShort("手机号码包含特殊字符，请重新输入");
                    }
                } else {
                    ToastUtil.getInstance(this).show(getResources()
                            .getString(R.string.input_phone_un_empty), 1500);
                }
                break;
            case R.id.mRegisterRule:
                PageNavigator.openProtocol((Context) this);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getCheckCode(final String phoneNumber) {
        if (NetUtil.isNetworkAvailable(this, true)) {// 网络可用
            final String checkCodeUrl = AccountUrls.getInstance2().registerCheckCodeUrl();
            // The signature covers two items in this order: the phone number, then SignUtil's
            // prefix followed by the session's version name.
            String signPrefix = SignUtil.getSignPrefix() + Session.newInstance(this).getVersionName();
            List<String> signList = new ArrayList<>();
            signList.add(phoneNumber);
            signList.add(signPrefix);
            String signature = SignUtil.signList(signList);
            RequestParams params = new RequestParams();
            params.add("mobileNo", phoneNumber);
            params.add("signature", signature);
            Logger.debug("checkCodeUrl:" + checkCodeUrl);
            // No progress indicator is shown for this request; feedback comes only from the reply
            // handlers.
            HttpClientUtil.getInstance().get(this, checkCodeUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (PriceUtil.hasBytes(responseBody)) {
                        String response = new String(responseBody);
                        if (PriceUtil.isValidString(response)) {
                            Logger.debug("onSuccess:" + response);
                            Result jsonData = JsonUtil.fromJson(response, Result.class);
                            if (jsonData != null) {
                                int rt = jsonData.getRt();
                                // Example: rt 1 opens the verification page with the number,
                                // comeFrom and mILoginResult, and this screen is not finished, so
                                // it stays beneath that page.
                                if (rt == 1) {// 发送验证码成功
                                    // 进入到验证结果页面
                                    PageNavigator.openVerificationCode(RegisterActivity.this, phoneNumber, comeFrom, mILoginResult);
                                } else {// 发送验证码失败
                                    String code = jsonData.getCode();
                                    Logger.debug("code:" + code);
                                    // Codes are compared as strings, so a null code falls through
                                    // to the last branch and shows the server msg. 101 shows the
                                    // format-fault toast; 102 and 103 open the same kind of dialog
                                    // with different message strings.
                                    if ("101".equals(code)) {
                                        ToastUtil.getInstance(RegisterActivity.this).show(getResources()
                                                .getString(R.string.input_phone_format_fault), 1500);
                                    } else if ("102".equals(code)) {
                                        showTipDialog(R.string.tip, R.string.input_phone_bind,
                                                R.string.cancel, R.string.immediately_login);
                                    } else if ("103".equals(code)) {
                                        showTipDialog(R.string.tip, R.string.input_phone_bind_pc,
                                                R.string.cancel, R.string.immediately_login);
                                    } else {
                                        String msg = jsonData.getMsg();
                                        ToastUtil.getInstance(RegisterActivity.this).show(msg, 1500);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    PriceUtil.logBytes("onFailure:", responseBody);
                    // Any HTTP failure logs the body and shows a prompt to send again, whatever
                    // the status code.
                    ToastUtil.getInstance(RegisterActivity.this).showShort("提交失败，请重新发送");
                }
            });
        } else {
            ToastUtil.getInstance(this).showShort("网络连接失败");
        }
    }

    private void showTipDialog(int title, int message, int leftText, int rightText) {
        // The message text first passes through the app-name formatter, and String.format then
        // inserts phoneNum into the result.
        String string = AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(message));
        dialog = DialogUtil.showMaterialDialog(this,
                getResources().getString(title),
                R.color.black,
                String.format(string, phoneNum),
                R.color.material_dialog_content_text_color,
                getResources().getString(leftText),
                R.color.material_dialog_left_text_color,
                getResources().getString(rightText),
                R.color.material_dialog_right_text_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        super.onPositive(materialDialog);
                        // Confirm opens the login screen for result with the number only when
                        // comeFrom is "register_guide"; null, empty or any other origin just
                        // finishes this screen.
                        if (PriceUtil.isValidString(comeFrom)) {
                            if ("register_guide".equals(comeFrom)) {// 来自注册指导页面
                                PageNavigator.openLoginForResult(RegisterActivity.this, false,
                                        0, "come_from",
                                        comeFrom, phoneNum);
                            } else {// 来自其他页面，直接退出即可
                                RegisterActivity.this.finish();
                            }
                        } else {// 来自其他页面，直接退出即可
                            RegisterActivity.this.finish();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        // Cancel only closes the dialog and leaves the user on the phone field.
                        super.onNegative(materialDialog);
                    }
                }, false);
        // The reply may arrive after the screen has begun finishing, so the dialog is shown only
        // while the activity is live and the dialog is not already showing.
        if (!isFinishing()) {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one reached from the back arrow, uses the push_bottom_out
        // exit animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state follows every edit, so clearing the field disables it again at once.
        if (PriceUtil.isValidString(s.toString())) {
            mBtnRegister.setEnabled(true);
        } else {
            mBtnRegister.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the steps after it still run on this instance to close
        // the keyboard, return to the guide if needed, and finish.
        super.onBackPressed();
        // 如果还有软键盘，则关闭
        if (KeyboardUtil.isKeyboardActive(this, mRegisterPhone)) {
            KeyboardUtil.hideKeyboardDelayed(this,mRegisterPhone ,true);
        }
        if (comeFrom != null) {
            if ("register_guide".equals(comeFrom)) {
                //如果来源是注册页面
                Intent intent = new Intent(this, RegisterGuideActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing guide screen in the task and
                // removes the activities above it, instead of stacking a new guide on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        finish();
        // This call comes after finish, so its no_anim enter animation replaces the transition set
        // inside finish for back navigation.
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        //界面销毁时关闭对话框
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropping the reference releases the dialog built with this destroyed activity.
            dialog = null;
        }
    }
}
