package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.User;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Register step 3: the password for "phone_number". The server answers with the new account's
 * token, which logs the user in; the listener from the register flow then hears onFinish(come_from).
 */
public class SetPwdActivity extends AbsFragmentActivity {

    public static AccountLoginActivity.ILoginResult mILoginResult;

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    private String phoneNumber;
    private String comeFrom;
    private EditText pwdEt;
    private EditText pwdAgainEt;

    @Override
    public void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_number");
            comeFrom = intent.getStringExtra("come_from");
        }
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        pwdEt = new EditText(this);
        pwdEt.setHint("设置密码（6-16位）");
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(pwdEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pwdAgainEt = new EditText(this);
        pwdAgainEt.setHint("再次输入密码");
        pwdAgainEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(pwdAgainEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(pwdEt.getText().toString(), pwdAgainEt.getText().toString());
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the root fits the system windows (AbsFragmentActivity), and Android gives it the insets as its padding:
        // the 16dp sides are its margins
        FrameLayout.LayoutParams sides = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sides.setMargins(pad, pad, pad, pad);
        setContentView(root, sides);
    }

    @Override
    public void initializeViews() {
    }

    @Override
    public void initializeData() {
    }

    private void submit(String pwd, String again) {
        if (pwd == null || pwd.length() < MIN_LENGTH || pwd.length() > MAX_LENGTH) {
            Toast.makeText(this, "密码需为6-16位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(again)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.add("mobileNo", phoneNumber);
        params.add("password", pwd);
        startProgress();
        HttpClientUtil.getInstance().post(this, AccountUrls.getInstance().setPasswordUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                stopProgress();
                String msg = "设置失败，请重试";
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    String token = json.optString("Token", json.optString("token", ""));
                    if (json.optInt("rt") == 1 && PriceUtil.isValidString(token)) {
                        onRegistered(token, json.optString("UserId", json.optString("userid", "")));
                        return;
                    }
                    if (PriceUtil.isValidString(json.optString("msg"))) {
                        msg = json.optString("msg");
                    }
                } catch (Exception e) {
                    msg = "网络异常，请重试";
                }
                Toast.makeText(SetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                stopProgress();
                Toast.makeText(SetPwdActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onRegistered(String token, String userId) {
        User user = new User();
        user.setUserId(userId);
        user.setUserName(phoneNumber);
        user.setToken(token);
        Session session = Session.newInstance(this);
        session.setToken(token);
        session.setLastUserName(phoneNumber);
        session.updateUserInfo(user);
        AccountLoginActivity.ILoginResult listener = mILoginResult;
        mILoginResult = null;
        if (listener != null) {
            listener.onFinish(comeFrom);
        }
        finish();
    }
}
