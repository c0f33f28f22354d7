/*
 * Links an account from an outside platform to an existing username-and-password account.
 * initializeData reads the outside user id, nickname, platform info and origin from the launching
 * intent. The bind button posts these together with the typed credentials and the device id. If
 * the reply's rt is 1, the platform info and the returned token and user id are stored,
 * MainActivity opens with the same origin, and this screen closes. Any other rt shows the server
 * message as a toast.
 */
package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.manager.UnionInfoManager;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BindOldUserActivity extends AbsFragmentActivity implements View.OnClickListener {
    /**
     * Read from the "unionid" and "nickname" extras and sent unchanged as OuterUserId and
     * OuterUserName; either stays null if its extra is absent.
     */
    private String OuterUserId;
    private String OuterUserName;
    private EditText mEtUserName;
    private EditText mEtUserPwd;
    /**
     * Platform details from the "unionInfo" serializable extra; it decides whether an OpenId is
     * sent and is saved after a successful bind.
     */
    private PlatFormInfo info;
    private TextView mTvTips;//提示语
    private String comFrom;//页面跳转来源

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bind_old_user);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        initilizeTopBar();
        Button btnBindUser = (Button) findViewById(R.id.btn_login_bind);
        mEtUserName = (EditText) findViewById(R.id.login_et_phoneno);
        mEtUserPwd = (EditText) findViewById(R.id.login_et_pwd);
        mTvTips = (TextView) findViewById(R.id.tv_bind_old_user_title);
        Drawable nameIcon = this.getResources().getDrawable(R.drawable.login_name);
        Drawable pwdIcon = this.getResources().getDrawable(R.drawable.login_mima);
        // Both icons get the same 31 by 16 dp bounds because setCompoundDrawables draws each
        // drawable at the bounds already set on it, not at its intrinsic size.
        nameIcon.setBounds(0, 0, DisplayUtils.dpToPx(this, 31.0F), DisplayUtils.dpToPx(this, 16.0F));
        pwdIcon.setBounds(0, 0, DisplayUtils.dpToPx(this, 31.0F), DisplayUtils.dpToPx(this, 16.0F));
        mEtUserName.setCompoundDrawables(nameIcon, null, null, null);
        mEtUserPwd.setCompoundDrawables(pwdIcon, null, null, null);
        btnBindUser.setOnClickListener(this);
        mTvTips.setText(AppSettingUtil.getInstance().getAppNameFormat(getResources()
                .getString(R.string.bind_your_acount)) + "");
    }

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        OuterUserId = intent.getStringExtra("unionid");
        OuterUserName = intent.getStringExtra("nickname");
        info = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comFrom = intent.getStringExtra("come_from");
    }

    //初始化顶部栏
    private void initilizeTopBar() {
        // The back arrow uses its own method reference instead of the shared onClick, so onClick
        // only receives clicks from the bind button.
        findViewById(R.id.mTopBarBack).setOnClickListener(this::onTopBarBackClick);
        ((TextView) findViewById(R.id.mTopBarText)).setText("账号设置");
    }

    //执行顶部点击事件
    final void onTopBarBackClick(View v) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_bind:
                bindOldUser();
                break;

        }

    }

    private void bindOldUser() {
        // 绑定之前登录
        if (NetUtil.isNetworkAvailable(this, true)) {
            final String bindBeforeLoginUrl = AccountUrls.getInstance2().bindBeforeLoginUrl();
            String userName = mEtUserName.getText().toString();
            String userPwd = mEtUserPwd.getText().toString();
            String deviceId = Session.newInstance(this).getDeviceId();

            RequestParams params = new RequestParams();
            params.put("OuterUserId", OuterUserId);
            params.put("OuterUserName", OuterUserName);
            params.put("UserSource", "7");
            params.put("UserName", userName);
            params.put("Password", userPwd);
            params.put("deviceid", deviceId);

            // OpenId is added only when info exists and its platform field equals the string "7";
            // a null info or any other platform leaves the parameter out.
            if (info != null && String.valueOf(7).equals(info.platform)) {
                params.put("OpenId", info.openId);
            }

            HttpClientUtil.getInstance().post(this, bindBeforeLoginUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    startProgress();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The progress indicator started in onStart is stopped first, so it closes on
                    // every success path, including empty or unparsable replies.
                    stopProgress();
                    if (PriceUtil.hasBytes(responseBody)) {
                        String response = new String(responseBody);
                        if (PriceUtil.isValidString(response)) {
                            Logger.debug("platLogin:" + response);
                            LoginResult result = JsonUtil.fromJson(response, LoginResult.class);
                            if (result != null) {
                                int rt = result.getRt();
                                String msg = result.getMsg();
                                // Example: rt 1 with a non-empty token saves the platform info,
                                // stores token and user id in the session, opens MainActivity
                                // carrying comFrom and finishes. rt 1 with an empty token saves
                                // only the platform info, and the screen stays open.
                                if (rt == 1) {// 绑定成功
                                    UnionInfoManager.getInstance().saveUnionInfo(BindOldUserActivity.this, info);
                                    String token = result.getToken();
                                    result.getTip();
                                    String userId = result.getUserId();
                                    if (PriceUtil.isValidString(token)) {
                                        Session session = Session.newInstance(BindOldUserActivity.this);
                                        session.setToken(token);
                                        session.setUserId(userId);

                                        Intent intent = new Intent(BindOldUserActivity.this, MainActivity.class);
                                        intent.putExtra("come_from", comFrom);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // Any rt other than 1 shows the server's msg as a short toast,
                                    // and the typed fields stay as they are for another attempt.
                                    ToastUtil.getInstance(BindOldUserActivity.this).showShort(msg);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request only stops the progress indicator and logs the body; no
                    // toast is shown.
                    stopProgress();
                    PriceUtil.logBytes("onFailure:", responseBody);
                }
            });
        }
    }
}
