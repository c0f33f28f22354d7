package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.JsonUtil;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.db.UserDao;
import com.quasalia.ui.account.callback.BasicLoginCallback;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.presenter.SimpleLoginPresenter;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Account login: phone (or account name) and password. The server time is asked first
 * (LoginPresenter.getServerTime), then the encrypted account fields are posted
 * (LoginPresenter.loginWithAccount). A login keeps the token in the session and closes the screen
 * with "if_login" = true; a refused one shows the server's message.
 */
public class AccountLoginActivity extends AbsFragmentActivity implements BasicLoginCallback {

    public interface ILoginResult {
        void onStart();

        /** Login done; mark is the one given when the login was asked for. */
        void onFinish(String mark);

        void onFail();
    }

    private SimpleLoginPresenter presenter;
    private EditText accountEt;
    private EditText passwordEt;

    @Override
    public void prepareData() {
        presenter = new SimpleLoginPresenter(this, this);
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText("账号密码登录");
        title.setTextSize(18);
        root.addView(title);
        accountEt = new EditText(this);
        accountEt.setHint("请输入手机号");
        accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(accountEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        passwordEt = new EditText(this);
        passwordEt.setHint("请输入密码");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the root fits the system windows (AbsFragmentActivity), and Android gives it the insets as its padding:
        // the 16dp sides are its margins
        FrameLayout.LayoutParams sides = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sides.setMargins(pad, pad, pad, pad);
        setContentView(root, sides);
    }

    @Override
    public void initializeViews() {
        String phone = getIntent() != null ? getIntent().getStringExtra("phone_number") : null;
        if (PriceUtil.isValidString(phone)) {
            accountEt.setText(phone);
        }
    }

    @Override
    public void initializeData() {
    }

    private void login() {
        if (!PriceUtil.isValidString(accountEt.getText().toString().trim())) {
            ToastUtil.getInstance(this).showShort("请输入手机号");
        } else if (!PriceUtil.isValidString(passwordEt.getText().toString())) {
            ToastUtil.getInstance(this).showShort("请输入密码");
        } else {
            startProgress();
            presenter.getServerTime();
        }
    }

    @Override
    public void onGetServerTimeAndLoginSuccess(int dataid, String msg) {
        String time = String.valueOf(System.currentTimeMillis());
        try {
            time = new JSONObject(msg).optString("t", time);
        } catch (Exception e) {
            // no server time: the device time is sent
        }
        presenter.loginWithAccount(accountEt.getText().toString().trim(), passwordEt.getText().toString(), "1", time, null, null);
    }

    @Override
    public void onGetServerTimeAndLoginFailure(int err, String msg, Throwable e) {
        onAccountLoginFailure(err, msg, e);
    }

    @Override
    public void onAccountLoginSuccess(String uname, int dataid, String msg) {
        stopProgress();
        LoginResult result = JsonUtil.fromJson(msg, LoginResult.class);
        if (result == null) {
            ToastUtil.getInstance(this).showShort("登录失败，请重试");
            return;
        }
        if (result.getRt() != 1 || !PriceUtil.isValidString(result.getToken())) {
            ToastUtil.getInstance(this).showShort(PriceUtil.isValidString(result.getMsg()) ? result.getMsg() : "登录失败，请重试");
            return;
        }
        User user = new User();
        user.setUserId(result.getUserid());
        user.setUserName(uname);
        user.setToken(result.getToken());
        user.setIsSigned(result.getIsSigned());
        user.setSuccessionNum(result.getSuccessionNum());
        user.setGoldNum(result.getJinBi());
        Session session = Session.newInstance(this);
        session.setToken(result.getToken());
        session.setLastUserName(uname);
        session.setIsSigned(result.getIsSigned());
        session.setSuccessionNum(result.getSuccessionNum());
        session.setJinBi(result.getJinBi());
        session.updateUserInfo(user);
        UserDao.saveUser(user);
        Intent data = new Intent();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            data.putExtras(extras);
        }
        data.putExtra("if_login", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAccountLoginFailure(int err, String msg, Throwable e) {
        stopProgress();
        ToastUtil.getInstance(this).showShort("网络异常，请重试");
    }

    @Override
    public void onGetCheckCodeSuccess(int dataid, String msg) {
    }

    @Override
    public void onGetCheckCodeFailure(int err, String msg, Throwable e) {
    }

    @Override
    public void onPlatLoginStart() {
    }

    @Override
    public void onPlatLoginSuccess(int platInfo, String openingId, String uid, String token) {
    }

    @Override
    public void onPlatLoginFailure(int err, String info, Throwable e) {
    }

    @Override
    public void onShareSdkLoginSuccess(Message msg) {
    }

    @Override
    public void onShareSdkLoginFailure(Message msg) {
    }

    @Override
    public void onCheckIsNeedCheckCodeSuccess(int dataId, String msg) {
    }

    @Override
    public void onCheckIsNeedCheckCodeFailure(int err, String msg, Throwable e) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
