/*
 * Shows the account login page, which checks the entered user name and password and passes them to
 * a phone or email login task. The static start and newIntent helpers keep the LoginParams and
 * finish listener in static fields rather than in the Intent, so each new instance reads whatever
 * the latest call stored. onCreate reads the intent, builds the title bar, fields and a
 * LoginController2, and may start a traveler login. Input is checked in submitLogin. Every close
 * goes through handleClose, which may open identification, keep the page open, or notify the
 * listener and finish.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.task.EmailLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.PhoneLoginTask;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController2;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.biz.ui.traveler.TravelerLoginCallback;
import com.oblatia.framework.biz.ui.traveler.TravelerManager;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

/**
 * 账号登录页面
 */
@SuppressWarnings("all")
public class LoginActivity extends PeriodBaseActivity implements View.OnClickListener {
	/**
	 * Created in initViews with the static listener; onResume and onDestroy forward to it, so it
	 * must exist before the first resume.
	 */
	private LoginController2 controller;
	private final static String TAG = "LoginActivity";
	private Activity currentActivity;
	private ProgressDialog progressDialog;
    /**
     * Read from the http_logic_code extra, -1 when absent; the value 7 hides the title bar's left
     * button and makes handleClose ignore finishCode requests.
     */
    private int logicCode = -1;
    private int userState;
    private int userType;
    /**
     * Static so newIntent can set it before the activity exists; handleClose reads it at close
     * time, and onDestroy clears it.
     */
    private static LoginFinishListener loginListener;
	private TextView forgetPasswordView;
	private String pendingText = "";
    
	/** 用于产品追踪打点 */
	private boolean firstEmailInput = true;
	/** 用于产品追踪打点 */
	private boolean firstPasswordInput = true;
	private EditText emailEdit;
	private EditText passwordEdit;
	private LinearLayout containerLayout;
    /**
     * Codes passed to handleClose: finishCode comes from closeLogin and closeCode from the left
     * title button; only finishCode is ignored when logicCode is 7.
     */
    private int finishCode = 0;
    private int closeCode = 1;

    /**
     * Shared between the launch helpers and the activity. newIntent replaces it, resetParams
     * restores the defaults, and readIntent overwrites its extras with the launching intent's
     * extras.
     */
    public static LoginParams params = new LoginParams();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntent must run first: it sets bUseCustomAnimation, which overrideTransition reads
		// on the next lines, and logicCode, which initTitleBar reads inside initViews.
		readIntent();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		overrideTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_in_notchange);
        this.currentActivity = this;
        requestStoragePermissions();
        initUserState();
        initViews();
        checkLoginState();

        SocialService.getInstance().prepare(this);
	}

    /**
     * 构建跳转到登录页面的Intent对象
     *
     * @param ctx       Context 实例
     */
    public static Intent newIntent(Context ctx) {
        return newIntent(ctx, new LoginParams(), null);
    }

    /**
     * 构建跳转到登录页面的Intent对象
     *
     * @param ctx       Context 实例
     * @param params    LoginParams实例
     * @param listener  LoginFinishListener实例
     */
    public static Intent newIntent(Context ctx, @NonNull LoginParams params, LoginFinishListener listener) {
        // Nothing is put into the Intent; params and listener travel through these static fields,
        // so the Intent should be started before another newIntent call replaces them.
        loginListener = listener;
        LoginActivity.params = params;
        Intent intent = new Intent();
        // NEW_TASK lets the returned Intent be started from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(ctx, LoginActivity.class);
        return intent;
    }

    /**
     * 读取启动页面的 intent，得到logicCode
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            logicCode = intent.getIntExtra("http_logic_code", -1);
            intent.putExtra("http_logic_code", -1); // 清除，避免进来之后，又重新读到value
            // The animation choice comes from the static params, not from the intent.
            bUseCustomAnimation = params.customAnimation;
            // Replaces any extras the caller set on params, so the prefilled phone and pwd read in
            // initViews come from the launching intent's extras.
            params.extras = intent.getExtras();
            // 只记录参数名，避免把预填的密码写进日志
            Logger.log(TAG, "intent :" + intent.getExtras().keySet().toString());
        	// A closepage extra of any value makes the page not closable and shows a toast asking
        	// the user to log in.
        	if(intent.hasExtra("closepage")) {
               params.closable = false;
                ToastUtils.showToast(this, "没登录哦，登录后再用吧");      
            }
        }
    }

    /**
     * 开启登录页面
     */
    @Deprecated
    public static void start(Context ctx, boolean closable, LoginFinishListener listener) {
        ctx.startActivity(newIntent(ctx, new LoginParams(closable), listener));
    }

    @Deprecated
    public static void start(Context ctx, boolean closable, LoginFinishListener listener, boolean customAnimation) {
        LoginParams params = new LoginParams();
        params.closable = closable;
        params.customAnimation = customAnimation;
        ctx.startActivity(newIntent(ctx, params, listener));
    }

    /**
     * 开启登录页面
     *
     * @param ctx Context 实例
     */
    public static void start(Context ctx) {
        ctx.startActivity(newIntent(ctx));
    }

    /**
     * 开启登录页面，并设置页面参数
     *
     * @param ctx    Context 实例
     * @param params LoginParams实例
     */
    public static void startWithParams(Context ctx, @NonNull LoginParams params) {
        ctx.startActivity(newIntent(ctx, params, null));
    }

    /**
     * 开启登录页面，并设置页面参数
     *
     * @param ctx       Context 实例
     * @param params    LoginParams实例
     * @param listener  LoginFinishListener实例
     */
    public static void startWithParams(Context ctx, @NonNull LoginParams params, LoginFinishListener listener) {
        ctx.startActivity(newIntent(ctx, params, listener));
    }

    /**
     * 开启登录页面，并设置监听器
     *
     * @param ctx Context 实例
     */
    public static void startWithListener(Context ctx, @NonNull LoginFinishListener listener) {
        ctx.startActivity(newIntent(ctx, new LoginParams(), listener));
    }
    
	@Override
	public int getLayoutId() {
		return R.layout.layout_login;
	}

	private void initTitleBar(){
		titleBarCommon.setTitle(R.string.login);
		titleBarCommon.setRightText(R.string.register);
        titleBarCommon.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onMethodEnter returns true, onIntercept runs instead of the body; otherwise
                // the body runs and onMethodExit follows. Every click handler in these pages uses
                // the same wrapper.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$1", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$1", this,
                            "onClick", new Object[]{view}, "V");
                } else {
                    UmengTracker.onEvent(currentActivity, "dl-zc");
                    RegisterPhoneActivity.start(currentActivity);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$1", this,
                            "onClick", new Object[]{view}, "V");
                }
            }
        });
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$2", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$2", this,
                            "onClick", new Object[]{view}, "V");
                } else {
                    // The close event is tracked only with custom animation, but
                    // handleClose(closeCode) is reached either way.
                    if(bUseCustomAnimation){
                        UmengTracker.onEvent(currentActivity, "dl-gb");
                    }
                    handleClose(closeCode);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$2", this,
                            "onClick", new Object[]{view}, "V");
                }
            }
        });
        if (bUseCustomAnimation) {
            titleBarCommon.setLeftButtonImage(R.drawable.nav_btn_close);
        }
        // With logicCode 7 the left button is removed, so the title bar offers no way to close the
        // page.
        if(logicCode == 7) {
            titleBarCommon.getLeftButtonView().setVisibility(View.GONE);
        }	
		
	}
	
    private void initViews() {
		initTitleBar();
        // Built after initTitleBar and before bindListeners, which ends by calling
        // controller.prepare(1).
        controller = new LoginController2(this);
        controller.setLoginFinishListener(loginListener);
        SkinManager.getInstance().setBackground(getParentView(), R.color.white_an);
        containerLayout = (LinearLayout) findViewById(R.id.linearContainer);
        emailEdit = (EditText) findViewById(R.id.login_et_email);
        passwordEdit = (EditText) findViewById(R.id.login_et_password);
        forgetPasswordView = (TextView) findViewById(R.id.tvForgetPswd);
        bindListeners();

        // Prefill reads the phone and pwd keys from params.extras, which readIntent has filled
        // from the launching intent.
        if (params.prefilled) {
            String phone = params.extras.getString("phone");
            String pwd = params.extras.getString("pwd");
            emailEdit.setText(phone);
            passwordEdit.setText(pwd);
        }
    }

    public void onPause() {
       super.onPause();
    }  
    
    private void bindListeners() {
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each first-input flag makes its tracking event fire on the first text change of
                // this page instance only; later edits log nothing.
                if (firstEmailInput) {
                    firstEmailInput = false;
                    UmengTracker.onEvent(currentActivity, "dl-yhm");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (firstPasswordInput) {
                    firstPasswordInput = false;
                    UmengTracker.onEvent(currentActivity, "dl-mm");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter is consumed; its ACTION_UP and all other keys return
                // false and go on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // 完成号码输入，跳转到密码输入框
                        emailEdit.clearFocus();
                        passwordEdit.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        passwordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // 提交登录
                        submitLogin();
                        return true;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.login_btn_finish).setOnClickListener(this);
        findViewById(R.id.login_tv_register).setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        controller.prepare(1);
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginActivity", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            int id = v.getId();
            Context applicationContext = getApplicationContext();
            // login_btn_finish submits, login_tv_register opens PhoneLoginActivity rather than
            // registration, and tvForgetPswd opens password retrieval.
            if (id == R.id.login_btn_finish) {
                UmengTracker.onEvent(applicationContext, "dl-myzh");
                submitLogin();
            } else if (id == R.id.login_tv_register) {
                UmengTracker.onEvent(applicationContext, "dl-hwsj");
                openPhoneLogin();
            } else if (id ==  R.id.tvForgetPswd) {
                UmengTracker.onEvent(getApplicationContext(), "dl-zhmm");
                RetrieveActivity.start(currentActivity);
            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginActivity", this, "onClick",
                    new Object[]{v}, "V");
        }
    }

    private void initUserState() {
        userState = UserSessionController.getInstance().getEffectiveUserId(this);
        userType = UserSessionController.getInstance().getUserId(this);
    }


    public void checkLoginState() {
        // Skipped when params.loginChecked is set. Otherwise, with no user token, a traveler login
        // starts whose success is ignored and whose failure message is shown as a toast. Any
        // exception is printed and swallowed, so onCreate goes on.
        if (!params.loginChecked) {
            try {
                if (!UserSessionController.getInstance().hasUserToken(context)) {
                    TravelerManager.getInstance().login(new TravelerLoginCallback() {
                        @Override
                        public void onSuccess(String userid) {
                            //已登录，无需处理
                        }

                        @Override
                        public void onFailure(String msg) {
                            //失败
                            ToastUtils.showToast(context, msg);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermissions() {
        // Asks for external storage read and write on every creation, passing no callback.
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        requestPermissions(this, permissions, null);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results go to the base class and then to SocialService, which onCreate prepared with this
     * activity.
     */
    protected void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
        // Drops the static listener once this page is destroyed, so no later close calls into it.
        loginListener = null;

    }

    public void closeLogin() {
        // With logicCode 7 and forceIdentify off, this call leaves the page open.
        handleClose(finishCode);
    }

    /**
     * 处理点击关闭或者登录登录后的逻辑
     */
    public void handleClose(int code) {
        // Checked in order: forceIdentify wins and opens identification without calling the
        // listener; then logicCode 7 with finishCode does nothing; any other case notifies the
        // listener, cancels the traveler login, hides the keyboard and finishes. Example:
        // logicCode 7 with code 1 still closes, but the button that sends 1 is hidden then.
        if(params.forceIdentify) {
            openIdentify();
        } else if(logicCode == 7 && code == finishCode) {
            // logicCode 为 7 时不关闭页面
        } else {
            if(loginListener != null){
                loginListener.onClose();
            }
            TravelerManager.getInstance().cancel();
            DeviceUtils2.hideKeyboard(this);
            finishWithAnimation();
        }
    }

    /**
     * 打开身份验证页
     */
    private void openIdentify() {
        // Dispatches the identify route, then finishes with the page's exit animation.
        UiInterpreter.getInstance().dispatch("oblatia:///identify");
        finishWithAnimation();
    }
    
    /**
     * 打开手机登录界面
     */
    private void openPhoneLogin() {
        PhoneLoginActivity.start(currentActivity);
    }

    /** 提交登录信息 */
    private void submitLogin() {
        // An input made only of digits is treated as a phone number and must pass isPhoneNumber;
        // anything else must pass isEmail. Both paths accept an untrimmed password of 6 to 16
        // characters inclusive, so a 5-character or a 17-character password gets the length toast.
        String email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(email)) {
        	ToastUtils.showToast(currentActivity, "请输入用户名~");
        } else if(StringUtil.isAllDigits(email)){
        	if (!StringUtil.isPhoneNumber(email)) {
        		ToastUtils.showToast(this, "手机号有误~");
        		return;
        	}
        	String password = passwordEdit.getText().toString();
        	
        	if (password.equals("")) {
        		ToastUtils.showToast(currentActivity, "请输入密码~");
        	} else if (password.length() < 6 || password.length() > 16) {
        		ToastUtils.showToast(currentActivity, "密码为6-16位~");
        	} else {
        		loginByPhone(email, password);
        	}
        } else {
        	if (!StringUtil.isEmail(email)) {
            	ToastUtils.showToast(currentActivity, "邮箱有误~");
            } else {
            	String password = passwordEdit.getText().toString();
            	if (password.equals("")) {
            		ToastUtils.showToast(currentActivity, "请输入密码~");
            	} else if (password.length() < 6 || password.length() > 16) {
            		ToastUtils.showToast(currentActivity, "密码为6-16位~");
            	} else {
            		EmailLoginTask loginTask = new EmailLoginTask(this);
            		loginTask.start(new String[]{email, password});
            	}
            }
        }

      
        
    }

    private void loginByPhone(String email,String password){
        PhoneLoginTask loginTask = new PhoneLoginTask(this);
        loginTask.setFromMainLogin(true);
        // The third element is left empty on this path; PhoneLoginActivity puts its country code
        // there and sets fromMainLogin to false.
        loginTask.start(new String[]{email, password, ""});
    }
    
    public void finishWithAnimation(){
    	// overridePendingTransition applies to the finish just requested, so it must come after
    	// super.finish; with bUseCustomAnimation off no transition is overridden.
    	super.finish();
    	overrideTransition(0, R.anim.activity_bottom_out);
    }   
    
    private void overrideTransition(int enterAnim, int exitAnim){
    	if(bUseCustomAnimation){
    		overridePendingTransition(enterAnim, exitAnim);
    	}
    }
    
    public interface LoginCallback{
        public void onComplete();
    }

    public static LoginParams getLoginParams() {
        return params;
    }

    /**
     * Restores default options only; the static listener is left as it is.
     */
    public static void resetParams() {
        params = new LoginParams();
    }
    
}
