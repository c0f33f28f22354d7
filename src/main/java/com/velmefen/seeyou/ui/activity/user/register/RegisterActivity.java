/*
 * Email registration screen: it collects an email, a password and a nickname, and checks them in a
 * fixed order, toasting only the first problem found. When every check passes, it sends the email
 * and password through a RegisterRequest, which finishes the screen on success. The back button
 * and finishActivity both set finishRequested before finishing. A ResultEvent that reports success
 * also closes the screen, and activity results are forwarded to SocialService. Each click handler
 * first asks AnnaReceiver.onMethodEnter whether to run. When that returns true, onIntercept is
 * called instead of the normal body; otherwise the body runs and onMethodExit is reported.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.RegisterRequest;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.controller.AccountActivityController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;

/**
 * 用户注册
 * 
 */
public class RegisterActivity extends PeriodBaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    EditText etEmail;// 邮箱
    EditText etPassword;// 密码
    EditText etNickname;// 昵称
    
    private int sourceType;

    private ProgressDialog progressDialog;
    private boolean finishRequested;
    private int cacheFlag;

    private AccountActivityController controller;
    private Token token = null;

    public void finishActivity() {
    	finishRequested = true;
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        
        sourceType = UserSessionController.getInstance().getEffectiveUserId(this);
        cacheFlag = UserSessionController.getInstance().getUserId(this);
        // resumeController and destroyController use this controller, so they depend on onCreate
        // having run.
        controller = new AccountActivityController(this);
        // This screen uses type 3, while the phone registration screen uses 2.
        controller.setType(3);
    }

    public int getLayoutId() {
        return R.layout.layout_register;
    }

    private void initViews() {
        titleBarCommon.setTitle(R.string.registration);
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A true result skips the normal close, so finishRequested stays unchanged and the
                // activity stays open.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
                            "onClick", new Object[]{v}, "V");
                } else {
                    finishRequested = true;
                    finish();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
                            "onClick", new Object[]{v}, "V");
                }
            }
        });
        etEmail = (EditText) findViewById(R.id.login_et_email);
        etPassword = (EditText) findViewById(R.id.login_et_password);
        etNickname = (EditText) findViewById(R.id.login_et_nickname);
        // The finish button is routed through this class's onClick, which checks the view id.
        findViewById(R.id.login_btn_finish).setOnClickListener(this);

        // 编辑框监听回车键事件
        etEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down of Enter is consumed. The key-up and every other key return
                // false, so the EditText handles them normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        etEmail.clearFocus();
                        etPassword.requestFocus();
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
        });
        etPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter in the password field submits at once, whatever the nickname field
                        // holds.
                        submitRegistration();// 提交注册数据
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When intercepted, the id check and submission are skipped entirely.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            if (v.getId() == R.id.login_btn_finish) {
                submitRegistration();
            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
                    new Object[]{v}, "V");
        }
    }
    
    /**
     * Resumes the base activity first and then the AccountActivityController created in onCreate.
     */
    protected void resumeController() {
        super.onResume();
        controller.resume();
    }

    /** 提交注册信息 */
    private void submitRegistration() {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        String nickname = etNickname.getText().toString();

        // validateInput returns true when an error was found, so this branch runs only when every
        // check passed.
        if (!validateInput(email, password, nickname)) {
            RegisterRequest request = new RegisterRequest(this);
            request.setCallback(new BindCallback() {
                // Only success is handled here, by closing the screen.
                @Override
                public void onSuccess(Object object) {
                    finish();
                }
            });
            // Only the email and password are sent; the nickname is checked for length but not
            // passed.
            request.submit(new String[] { email, password });
        }
    }

    /** 验证输入内容是否合法 */
    private boolean validateInput(String email, String password, String nickname) {
        // Starts as an error and is cleared only in the final branch. Example: a well-formed email
        // with password "12345" fails the length check (5 < 6), shows the 6-16 toast, and returns
        // true.
        boolean isError = true;// 是否存在格式问题
        if ((email == null || email.equals(""))) {
            ToastUtils.showToast(this, "请输入邮箱~");
        } else if (!StringUtil.isEmail(email)) {
            ToastUtils.showToast(this, "邮箱格式错误~");
        } else if (password == null || password.equals("")) {
            ToastUtils.showToast(this, "请输入密码~");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast(this, "密码位数为6-16位哟~");
        } else if (StringUtil.getByteLength(nickname) > 16) {
            ToastUtils.showResourceToastOnUi(this, R.string.nickname_limit);
        } else {
            isError = false;
        }
        return isError;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        // NEW_TASK lets start be called with any Activity and still launch this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Destroys the base activity first and then the controller, which must not be null here.
     */
    protected void destroyController() {
        super.onDestroy();
        controller.destroy();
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
    
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to SocialService after the base class has handled them.
        SocialService.getInstance().onActivityResult(requestCode, resultCode,
                data);
    }
}
