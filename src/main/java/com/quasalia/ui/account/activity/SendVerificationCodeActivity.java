package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Register step 2: the code sent to "phone_number" (RegisterActivity asked for it) is entered and
 * checked; a right code leads on to setting the password. The login result listener is handed on
 * through the static field, as PageNavigator sets it.
 */
public class SendVerificationCodeActivity extends AbsFragmentActivity {

    public static AccountLoginActivity.ILoginResult mILoginResult;

    private String phoneNumber;
    private String comeFrom;
    private String origin;
    private EditText codeEt;
    private TextView tip;

    @Override
    public void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_number");
            comeFrom = intent.getStringExtra("come_from");
            origin = intent.getStringExtra("origin");
        }
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tip = new TextView(this);
        root.addView(tip);
        codeEt = new EditText(this);
        codeEt.setHint("请输入验证码");
        codeEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify(codeEt.getText().toString().trim());
            }
        });
        root.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the root fits the system windows (AbsFragmentActivity), and Android gives it the insets as its padding:
        // the 16dp sides are its margins
        FrameLayout.LayoutParams sides = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sides.setMargins(pad, pad, pad, pad);
        setContentView(root, sides);
    }

    @Override
    public void initializeViews() {
        tip.setText("验证码已发送至 " + (phoneNumber == null ? "" : phoneNumber));
    }

    @Override
    public void initializeData() {
    }

    private void verify(final String checkCode) {
        if (!PriceUtil.isValidString(checkCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.add("mobileNo", phoneNumber);
        params.add("checkCode", checkCode);
        startProgress();
        HttpClientUtil.getInstance().post(this, AccountUrls.getInstance().registerVerifyUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                stopProgress();
                String msg = "验证码错误";
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    if (json.optInt("rt") == 1) {
                        PageNavigator.openSetPassword(SendVerificationCodeActivity.this, phoneNumber, comeFrom, mILoginResult);
                        finish();
                        return;
                    }
                    if (PriceUtil.isValidString(json.optString("msg"))) {
                        msg = json.optString("msg");
                    }
                } catch (Exception e) {
                    msg = "网络异常，请重试";
                }
                Toast.makeText(SendVerificationCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                stopProgress();
                Toast.makeText(SendVerificationCodeActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getOrigin() {
        return origin;
    }
}
