/*
 * Screen where the user types an SMS code and a password twice, then registers a phone account or
 * resets a password. The "type" extra picks the mode: 2 registers, 1 resets a password, 3 verifies
 * by SMS. It also sets the title, the button text and the request used on submit. A Timer counts
 * down on a background thread and posts updates to the resend button on the UI thread. Three text
 * watchers share fill flags to enable the OK button, and submit() runs its checks in order before
 * sending a request.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.utils.PasswordValidator;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.RegisterRequest;
import com.velmefen.seeyou.ui.activity.user.task.ResendCodeRequest;
import com.velmefen.seeyou.ui.activity.user.task.ResetPasswordRequest;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机验证码界面控制器 用户输入验证码和密码，完成注册或找回密码
 */
public class RegisterPhoneCodeActivity extends PeriodBaseActivity implements
		View.OnClickListener {

	/**
	 * Password and confirm fields; both must be non-blank, along with the code, before a watcher
	 * enables the OK button.
	 */
	private EditText ed_password, ed_password_two;
	/** 验证码输入框 */
	private EditText ed_phone_code;
	/** 确定按钮 */
	private Button btn_ok;
	/** 重新获取按钮 */
	private Button btn_afresh;
	/** 手机号码文本显示 */
	private TextView tv_phone;
	/**
	 * Shows the bare phone number, while tv_phone shows it with the nation code prefix.
	 */
	private TextView tv_phone_show;
	/** 电话号码 */
	private String phone;
	/**
	 * Same object as this; used for toasts, the dialog and runOnUiThread calls from the timer
	 * thread.
	 */
	private Activity activity;
	/**
	 * Replaced by each startTimer call; cancelled when the countdown reaches zero and in
	 * onDestroy.
	 */
	private Timer timer;
	/**
	 * phoneCode and password are captured in submit() and later read by resetPassword().
	 */
	private String phoneCode;
	private Context context;
	/**
	 * Each flag is written only by its own field's watcher and read by the other two to decide
	 * whether OK may be enabled.
	 */
	private boolean ed_password_filled = false;
	private boolean ed_password_two_filled = false;
	private boolean ed_phone_code_filled = false;
	
	private String password;
	
	/**
	 * Defaults to 0 when the intent carries no "nation_code" extra.
	 */
	private int nation_code;
	private RegisterRequest registerTask;
	
	/** 2 手机注册，1 找回密码，3 短信验证 */
	private int type=2;
	
	/**
	 * The extra keys here must match the ones read in initValues. FLAG_ACTIVITY_NEW_TASK is added
	 * to the launch intent.
	 */
	public static void start(Activity activity, String tel, int time,int nation_code, int type) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterPhoneCodeActivity.class);
		intent.putExtra("phone", tel);
		intent.putExtra("time", time);
		intent.putExtra("nation_code", nation_code);
		intent.putExtra("type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_binding_phone_code;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs first; then initValues must run before initViews, because initViews reads type,
		// phone and nation_code.
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.context = getApplicationContext();
		initValues();
		initViews();
		initListeners();
	}

	private void initValues() {
		Intent intent = getIntent();
		this.phone = intent.getStringExtra("phone");
		this.nation_code = intent.getIntExtra("nation_code", 0);
		int time = intent.getIntExtra("time", 0);
		// A missing extra gives 2 (registration); a value other than 1, 2 or 3 leaves the title
		// unchanged.
		type=intent.getIntExtra("type", 2);
		if(type==2)
			titleBarCommon.setTitle("手机注册");
		else if(type==1)
			titleBarCommon.setTitle("找回密码");
		else if(type==3)
			titleBarCommon.setTitle("短信验证");

		
		// A time of 0 makes the first tick, which runs at once, enable the resend button straight
		// away.
		startTimer(time);
	}
	
	private void initViews() {
		ed_password=(EditText) this.findViewById(R.id.ed_password);
		ed_password_two=(EditText) this.findViewById(R.id.ed_password_two);
		
		
		this.tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		
		this.ed_phone_code = (EditText) this.findViewById(R.id.ed_phone_code);
		this.btn_ok = (Button) this.findViewById(R.id.btn_ok);
		// OK starts disabled until the watchers see all three fields filled.
		this.btn_ok.setEnabled(false);
		this.btn_afresh = (Button) this.findViewById(R.id.btn_afresh);
		this.tv_phone_show = (TextView) this.findViewById(R.id.tv_phone_show);
		TextView tv_phone_title = (TextView) this.findViewById(R.id.tv_phone_title);
		this.tv_phone_show.setText(phone);
		if(type==2){
			this.btn_ok.setText("注册");
			tv_phone_title.setText("注册账号");
		}else if(type==1){
			this.btn_ok.setText("找回密码");
			tv_phone_title.setText("登录账号");
		}else if(type==3){
			this.btn_ok.setText("确定");
			
		}
		// For example, nation_code 86 and phone "123" display as "+86  123", with two spaces.
		this.tv_phone.setText("+"+nation_code+"  "+phone);
		BindingManager.create(activity).start();
	}


	/**
	 * 开始倒计时，每秒一次
	 * 
	 */
	public void startTimer(int seconds) {
		// Each task runs on this Timer's own thread, first at once and then every 1000 ms.
		this.timer = new Timer();
		TimerTask task = new TimeTask(seconds); // 倒计时
		timer.schedule(task, 0, 1000);
	}

	private void initListeners() {
		ed_phone_code.addTextChangedListener(mTextWatcher);
		ed_password.addTextChangedListener(mTextWatcher_password);
		ed_password_two.addTextChangedListener(mTextWatcher_password_two);
		this.btn_ok.setOnClickListener(this);
		this.btn_afresh.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// If the hook's enter call returns true, onIntercept replaces the normal handling. The
		// exit call is made only on the normal path.
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", this,
				"onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", this,
					"onClick", new Object[]{v}, "V");
		} else {
			int i = v.getId();
			if (i == R.id.btn_ok) {// 验证按钮
				// submit() runs only while OK is enabled.
				if (this.btn_ok.isEnabled()) {
					UmengTracker.onEvent(this.getApplicationContext(), "dxyzy-zc");
					submit();
				}
			} else if (i == R.id.btn_afresh) { // 重新获取验证码
				resendCode();
			}
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", this,
					"onClick", new Object[]{v}, "V");
		}
	}
	
	private void resendCode()
	{
		// On success the callback result is cast to Integer as the new countdown in seconds. A
		// result that is not an Integer would throw ClassCastException.
		ResendCodeRequest request=new ResendCodeRequest(this);
		request.setParams(type, phone, nation_code);
		request.setCallback(new BindCallback() {
			
			@Override
			public void onSuccess(Object o) {
				int time=(Integer) o;
				startTimer(time);
			}
		});
		request.execute("");
	}
	
	
	
	/**
	 * 验证码栏的监听事件
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			
			// Trimming means a field holding only spaces counts as empty.
			if (str.trim().length() != 0) { 
				ed_phone_code_filled = true;
				// Enables OK only if the two password flags are also set; otherwise OK is
				// disabled.
				if (ed_password_filled && ed_password_two_filled ) {
					btn_ok.setEnabled(true);
					SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_red_selector);
				} else {
					btn_ok.setEnabled(false);
					SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_noclick_press);			}
			} else {
				ed_phone_code_filled = false;
				btn_ok.setEnabled(false);
				SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_noclick_press);
			}
		}
	};
	
	/**
	 * 密码栏的监听事件
	 */
	TextWatcher mTextWatcher_password = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {	
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (str.trim().length() != 0) { 
				ed_password_filled = true;
				// When the other fields are not both filled, this branch leaves the button's state
				// unchanged.
				if (ed_phone_code_filled && ed_password_two_filled) {
					btn_ok.setEnabled(true);
					SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_red_selector);
				} 
			} else {
				ed_password_filled = false;
				btn_ok.setEnabled(false);
				SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_noclick_press);			}
		}
	};
	
	
	/**
	 * 再次输入密码栏的监听事件
	 */
	TextWatcher mTextWatcher_password_two = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (str.trim().length() != 0) { 
				ed_password_two_filled = true;
				if (ed_phone_code_filled && ed_password_filled) {
					btn_ok.setEnabled(true);
					SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_red_selector);	//置为可用
				}
			} else {
				ed_password_two_filled = false;
				btn_ok.setEnabled(false);
				SkinManager.getInstance().setViewBackground(btn_ok,R.drawable.btn_noclick_press);
			}
		}
	};
	
	
	private void submit() {
		// Only the last else sets this to true, so any failed check sends no request.
		boolean valid = false;
		this.phoneCode= this.ed_phone_code.getText().toString();
		this.password = this.ed_password.getText().toString();
		String password_two =  this.ed_password_two.getText().toString();
		// The checks run in order, and only the first failure reports. For example, a code of
		// "12a4" passes the empty check, fails isAllDigits and shows the wrong-code toast.
		if (StringUtils2.isEmptyString(phoneCode)) {
			ToastUtils.showToast(activity,
					"请输入手机接收到的验证码");
		} else if(!StringUtil.isAllDigits(phoneCode))
		{
			ToastUtils.showToast(activity,
					"验证码有误~");
		}else if(StringUtils2.isEmptyString(password)){
			ToastUtils.showToast(activity,
					"请输入密码");
		}else if(StringUtils2.isEmptyString(password_two)){
			ToastUtils.showToast(activity,
					"请再次输入密码");
		}else if(!PasswordValidator.isValidPassword(activity,password, true) 
				|| !PasswordValidator.isValidPassword(activity,password_two, true)){
			// This branch shows no toast of its own.
			valid = false;
		}else if(StringUtils2.containsSpaceOrNewline(password) 
				|| StringUtils2.containsSpaceOrNewline(password_two)){
			ToastUtils.showToast(activity,
					"密码中不能含有空格或回车哦~");
		}else if(!password.equals(password_two)){		//两次输入的密码不一样的情形
			ToastUtils.showToast(activity,
					"两次输入的密码不一样，请重新输入");
		}else{											//正常的情形
			valid = true;
		}
		if(valid){
			if(type==2)
			{
				// Seconds since the epoch, passed to buildSocketQuery to build the register query.
				long actionTime = System.currentTimeMillis()/1000;
				String query = UserSessionController.getInstance().buildSocketQuery(getApplicationContext(), actionTime);
				registerTask=new RegisterRequest(this);
				registerTask.setParams(query, phone, phoneCode, password,nation_code);
				registerTask.execute();
			}else
			{
				// Types 1 and 3 both go through the password reset request.
				resetPassword();
			}
			
		}
	}
	
	public void resetPassword()
	{
		ResetPasswordRequest request=new ResetPasswordRequest(this);
		// Relies on phoneCode and password set in submit(); if it is called before submit, both
		// are still null.
		request.setParams(phone, phoneCode, password, nation_code);
		request.setCallback(new BindCallback() {
			
			@Override
			public void onSuccess(Object o) {
				// Closes the screen once the reset succeeds.
				finish();
			}
		});
		request.execute();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is always set during onCreate through initValues, so it is non-null here.
		timer.cancel();
	}
	
	public void showResendDialog()
	{
		// OK ("return") dismisses the dialog and closes the screen; Cancel ("wait") only dismisses
		// it.
		final XiuAlertDialog dialog = new XiuAlertDialog(activity, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
		dialog.setOkText("返回");
		dialog.setCancelText("等待");
		dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {

			@Override
			public void onOk() {
				dialog.dismiss();
				finish();
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	

	/**
	 * 重新获取验证码的倒计时任务
	 * 
	 */
	class TimeTask extends TimerTask {
		/**
		 * Despite its name, this holds the remaining seconds, decremented once per tick.
		 */
		private int delayMillis = 0;
		
		public TimeTask(int delaySeconds) {
			this.delayMillis = delaySeconds;
		}
		
		@Override
		public void run() {
			// For a start of 3, ticks at 0, 1 and 2 s show 2, 1 and 0. The tick at 3 s re-enables
			// resend and stops the timer.
			if (delayMillis <= 0) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btn_afresh.setEnabled(true);
						SkinManager.getInstance().setViewBackground(btn_afresh,R.drawable.btn_red_selector);	
						btn_afresh.setText(getResources().getString(R.string.txt_get_sms));
					}
				});
				timer.cancel();
				return;
			} else {
				
				// Decrements before posting; the runnable reads the field when it runs on the UI
				// thread, not when it is posted.
				delayMillis--;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btn_afresh.setEnabled(false);
						SkinManager.getInstance().setViewBackground(btn_afresh,R.drawable.btn_noclick_press);
						btn_afresh.setText(getResources().getString(R.string.txt_send_sms_again, delayMillis));
					}
				});
			}
		}
	}
	
	
}
