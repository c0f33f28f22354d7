package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.ui.account.activity.base.BaseLoginActivity;
import com.quasalia.ui.account.auth.AuthenticationSyncer;
import com.quasalia.utils.PriceUtil;

/**
 * Login screen (phone number + message check code, see BaseLoginActivity). It is opened for a
 * result (PageNavigator.openLogin*), or through enterActivity with a listener that hears the
 * result together with the caller's mark. On success the login is also authorised at the account
 * gateway before the screen closes with "if_login" = true and the caller's extras handed back.
 */
public class LoginActivity extends BaseLoginActivity {

    /** Login result listener; the same callbacks as AccountLoginActivity's. */
    public interface ILoginResult extends AccountLoginActivity.ILoginResult {
    }

    private static final int REQUEST_ACCOUNT_LOGIN = 331;
    private static AccountLoginActivity.ILoginResult sLoginResult;
    private static String sLoginMark;

    private ScrollView mScrollView;
    private View mOutSideView;
    private boolean loginSucceeded;

    /**
     * Opens the login screen; listener hears onStart now, then onFinish(mark) after a login or
     * onFail when the screen closes without one.
     */
    public static void enterActivity(Activity activity, AccountLoginActivity.ILoginResult listener, String mark) {
        if (activity == null) {
            return;
        }
        sLoginResult = listener;
        sLoginMark = mark;
        if (listener != null) {
            listener.onStart();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("login_mark", mark);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initializeViews() {
        mScrollView = (ScrollView) findViewById(R.id.login_scroll_view);
        mOutSideView = findViewById(R.id.login_outside);
        TextView title = (TextView) findViewById(R.id.mTopBarText);
        if (title != null) {
            title.setText("登录");
        }
        initMsgLogin();
        initBtns();
        String phone = getIntent() != null ? getIntent().getStringExtra("phone_number") : null;
        if (PriceUtil.isValidString(phone)) {
            android.widget.EditText phoneEt = (android.widget.EditText) findViewById(R.id.login_et_phoneno);
            if (phoneEt != null) {
                phoneEt.setText(phone);
            }
        }
    }

    @Override
    public void initializeData() {
    }

    private void initBtns() {
        View back = findViewById(R.id.mTopBarBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginButtonsAction.createFromButtons(LoginActivity.this).call(null);
                }
            });
        }
        findViewById(R.id.tv_account_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AccountLoginActivity.class);
                intent.putExtra("phone_number", ((android.widget.EditText) findViewById(R.id.login_et_phoneno)).getText().toString().trim());
                startActivityForResult(intent, REQUEST_ACCOUNT_LOGIN);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the register flow (RegisterActivity, SendVerificationCodeActivity, SetPwdActivity) ends in a login
                RegisterActivity.mILoginResult = new AccountLoginActivity.ILoginResult() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(String mark) {
                        loginCallback();
                    }

                    @Override
                    public void onFail() {
                    }
                };
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("come_from", "login"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT_LOGIN && data != null && data.getBooleanExtra("if_login", false)) {
            loginCallback();
        }
    }

    /** Back/close button of the top bar: leaves without login. */
    final void onCloseClick(Void ignored) {
        finish();
    }

    @Override
    public ScrollView getScrollView() {
        return mScrollView;
    }

    @Override
    public View getOutSideView() {
        return mOutSideView;
    }

    @Override
    public void onKeyBoardShow() {
        if (mScrollView != null) {
            scrollVertical(mScrollView, mScrollView.getHeight());
        }
    }

    /**
     * Called by BaseLoginActivity once the session holds the new login.
     */
    @Override
    public void loginCallback() {
        loginSucceeded = true;
        startProgress();
        AuthenticationSyncer.getInstance().syncAuthentication(this, LoginCallbackAdapter.create(this));
    }

    /** Gateway authorisation done (either way): report the login and close. */
    final void onAuthenticationSynced(boolean success) {
        stopProgress();
        Intent data = new Intent();
        data.putExtra("if_login", true);
        Intent from = getIntent();
        if (from != null) {
            Bundle extras = from.getExtras();
            if (extras != null) {
                data.putExtras(extras);
            }
        }
        data.putExtra("if_login", true);
        data.putExtra("auth_result", success);
        setResult(RESULT_CANCELED, data);
        AccountLoginActivity.ILoginResult listener = sLoginResult;
        String mark = sLoginMark;
        sLoginResult = null;
        sLoginMark = null;
        if (listener != null) {
            listener.onFinish(mark);
        }
        finish();
    }

    /** Tip dialog with a single "got it" button. */
    public void showWarmTipDialog(String content) {
        new MaterialDialog.Builder(this)
                .content(content)
                .positiveText("知道了")
                .onPositive(WarmTipDialogListener.getInstance())
                .show();
    }

    static void dismissWarmTipDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (!loginSucceeded) {
            Intent data = new Intent();
            data.putExtra("if_login", false);
            setResult(RESULT_CANCELED, data);
            AccountLoginActivity.ILoginResult listener = sLoginResult;
            sLoginResult = null;
            sLoginMark = null;
            if (listener != null) {
                listener.onFail();
            }
        }
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }
}
