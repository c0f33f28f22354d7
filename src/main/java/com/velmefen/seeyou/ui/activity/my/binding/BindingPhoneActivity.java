/*
 * Runs a screen that binds a phone number to the account, or changes the bound one, using an SMS
 * code and, when the server asks for it, a password. The static start methods put a serializable
 * BindUiConfig in the intent and keep an optional BindCallback in a static field. onCreate reads
 * the config, then sets up the title bar, views, visibility and listeners. Four TextWatchers keep
 * per-field fill flags and enable the submit button; the resend button runs a SendCodeTask and the
 * submit button runs a BindPhoneTask. Results arrive as AccountChangedEvent posts in
 * onEventMainThread, which starts the resend countdown, switches on password mode, or finishes and
 * reports to the callback.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.myprofile.UserSafeActivity;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.velmefen.seeyou.ui.activity.user.task.BindPhoneTask;
import com.velmefen.seeyou.ui.activity.user.task.SendCodeTask;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeCallbacks;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.velmefen.seeyou.ui.event.BindSuccessEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;

public class BindingPhoneActivity extends PeriodBaseActivity implements
		OnClickListener {
	/** UI 配置 */
	private BindUiConfig config;
	/** 上下文 */
	private Activity activity;
	private Timer timer;
	/** 真正绑定，完成后 回调 */
	private static BindCallback bindCallback;

	/** 协议传入的来源类型 */
	@ActivityProtocolExtra("type")
	private int fromType;

	// 是否换绑手机号操作
	private boolean changePhone;

	@Override
	public int getLayoutId() {
		return R.layout.layout_bindingphone;
	}

	// 记录国家区号，默认为86
	private String countryCode = "86";
	/**
	 * Each fill flag says whether its field holds non-blank text; only the TextWatchers below
	 * change them, and the submit button is enabled only when every flag the current mode needs is
	 * true.
	 */
	private boolean countryFilled = false;
	private boolean phoneFilled = false;
	private boolean codeFilled = false;
	// 记录密码框有没有填写内容
	private boolean passwordFilled = false;

	private RelativeLayout countryCodeLayout; // 区域码所在的布局
	private Button loginButton; // 绑定按钮
	private EditText phoneEdit; // 手机号
	private TextView countryCodeText; // 区域码
	private RelativeLayout passwordLayout; // 密码的父布局
	private ImageView passwordToggle; // 密码框 后面的 小眼睛
	private TextView tipTitle;
	private View divider;
	private Button resendButton; // 重新获取验证码
	private EditText codeEdit; // 验证码
	private EditText passwordEdit; // 密码

	/** 是否跳过了绑定手机号 */
	private boolean skipped;

	/** 是否已发送验证码 */
	private boolean codeSent;

	private TextView tataTipText;
	private TextView replyTipText;
	private TextView tipText;

	// 记录重新获取验证码按钮的倒计时时间
	private int countdownSeconds = 0;
	/** 1代表的跳转绑定手机的页面需要展示密码输入框，0代表绑定的时候不需要密码 */
	private int needPassword = 0;
	/** 是否已经进入密码输入模式 */
	private boolean passwordMode = false;
	/**
	 * Toggled by the eye icon in onClick; false means the password field masks its input, matching
	 * the input type set in applyUiConfig.
	 */
	private boolean passwordVisible = false;

	/**
	 * 跳转到手机绑定或者解绑面板，需要提供一些展示配置，
	 * 与{@link #startWithCallback(Context, BindUiConfig, BindCallback)} 的区别是一个带回调，另一个不带
	 * 
	 * @param context
	 *            上下文，用于跳转
	 * @param config
	 *            手机号解绑，绑定 UI配置项
	 */
	public static void start(Context context, BindUiConfig config) {
		context.startActivity(buildIntent(context, config, null));
	}

	/**
	 * 跳转到手机绑定或者解绑面板，需要提供一些展示配置，
	 * 与{@link #start(Context, BindUiConfig)} 的区别是一个带回调，另一个不带回调
	 * 
	 * @param context
	 *            上下文，用于跳转
	 * @param config
	 *            手机号解绑，绑定 UI配置
	 * @param bindCallback
	 *            真正绑定，完成后的回调
	 */
	public static void startWithCallback(Context context, BindUiConfig config,
			BindCallback bindCallback) {
		context.startActivity(buildIntent(context, config, bindCallback));
	}

	private static Intent buildIntent(Context context, BindUiConfig config,
			BindCallback _bindCallback) {
		Intent intent = new Intent();
		intent.setClass(context, BindingPhoneActivity.class);
		intent.putExtra("config", config);
		// The callback lives in a static field, not in the intent, so every instance shares it;
		// start() passes null here and so clears any callback left by an earlier
		// startWithCallback.
		bindCallback = _bindCallback;
		// NEW_TASK lets callers start this screen from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Order matters: initTitleBarView and applyUiConfig read config, so readIntent runs first,
		// and applyUiConfig and bindListeners use the views that bindViews looks up.
		readIntent();
		initTitleBarView();
		bindViews();
		applyUiConfig();
		bindListeners();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the countdown here keeps its onTick and onFinish from updating the resend
		// button after the screen is gone.
		cancelTimer();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Clears the shared static callback so a later launch without a callback does not report
		// to this one.
		bindCallback = null;
	}

	@Override
	public void onBackPressed() {
		cancelTimer();
		goBack();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			config = (BindUiConfig) intent.getSerializableExtra("config");
			if (config == null) {
				// A missing config extra falls back to a default BindUiConfig, so the code below
				// can read it without a null check.
				config = new BindUiConfig();
			}
			// A nonzero "type" protocol extra overrides config.from; 0 keeps the value from the
			// config.
			if (fromType != 0) {
				config.from = fromType;
			}
			changePhone = config.isChangePhone;
		}
	}

	private void initTitleBarView() {
		this.titleBarCommon.setTitle("手机绑定");
		this.titleBarCommon.setLeftButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When onMethodEnter returns true, only onIntercept runs and goBack is skipped;
				// otherwise the normal body runs and onMethodExit follows it.
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1",
						this, "onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1",
							this, "onClick", new Object[]{v}, "V");
				} else {
					goBack();
					AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1",
							this, "onClick", new Object[]{v}, "V");
				}
			}
		});

		// 来源为 3 时，按登录方式及对应的配置决定是否展示“跳过”
		boolean showSkip = false;
		// Skip is offered only when from is 3 and the matching setting reads 0; for example,
		// loginType 1 with getOthLoginIsForce returning 0 shows it, while loginType 2 checks
		// getEmailIsForce instead.
		if (config.from == 3)
		{
			int othType = DoorCommonController.getInstance().getOthLoginIsForce(getApplicationContext());
			int emailType = DoorCommonController.getInstance().getEmailIsForce(getApplicationContext());
			if ((config.loginType == 1 && othType == 0) || (config.loginType == 2 && emailType == 0))
			{
				showSkip = true;
			}
        }
		if (showSkip) {
			this.titleBarCommon.setRightText("跳过").setRightButtonListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$2",
							this, "onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$2",
								this, "onClick", new Object[]{v}, "V");
					} else {
						// The flag is set before goBack, but both of goBack's branches report null
						// to the callback, so it only marks which button was used.
						skipped = true;
						goBack();
						AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$2",
								this, "onClick", new Object[]{v}, "V");
					}
				}
			});
		}
	}

	private void bindViews() {
		countryCodeLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
		loginButton = (Button) findViewById(R.id.edit_btn_login);
		// Starts disabled; only the TextWatchers enable it once the required fields are filled.
		loginButton.setEnabled(false);
		phoneEdit = (EditText) findViewById(R.id.ed_phone);
		countryCodeText = (TextView) findViewById(R.id.tv_country_code);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
		passwordToggle = (ImageView) findViewById(R.id.ivLook);
		tipTitle = (TextView) findViewById(R.id.tvTxt);
		divider = findViewById(R.id.line);
		resendButton = (Button) findViewById(R.id.btn_afresh);
		codeEdit = (EditText) findViewById(R.id.ed_code);
		passwordEdit = (EditText) findViewById(R.id.ed_password);
		tataTipText = (TextView) findViewById(R.id.tv_bindphone__tata_tip);
		replyTipText = (TextView) findViewById(R.id.tv_bindphone__tata_tip_huifu);
		tipText = (TextView) findViewById(R.id.tv_bindphone_tip);
	}

	private void applyUiConfig() {
		// 根据配置的类型和来源显示或隐藏提示文案
		if (config.type == 0) {
			tipTitle.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			tipTitle.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		// from 0 and 3 share a layout of tips, 4 shows only the general tip, 5 shows both tata
		// tips, and any other value also shows both but first replaces the reply tip text.
		if (config.from == 0
				|| config.from == 3) {
			tataTipText.setVisibility(View.VISIBLE);
			replyTipText.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
		} else if (config.from == 4) {
			tataTipText.setVisibility(View.GONE);
			replyTipText.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
		} else if (config.from == 5) {
			tataTipText.setVisibility(View.VISIBLE);
			replyTipText.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
		} else {
			replyTipText.setText("需要先绑定手机才能发帖回复哦~");
			tataTipText.setVisibility(View.VISIBLE);
			replyTipText.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
		}
		// Masked password input by default, which matches passwordVisible starting false.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		BindingManager.getInstance(activity).refresh();
	}

	private void bindListeners() {
		countryCodeLayout.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		countryCodeText.addTextChangedListener(countryWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		loginButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		// Set after countryWatcher is added, so the watcher fires and marks countryFilled true;
		// without this the submit button could not be enabled until a country was picked.
		countryCodeText.setText("中国(+" + countryCode + ")");

		passwordToggle.setOnClickListener(this);
	}

	// 设置“获取验证码”按钮是否可用状态
	@SuppressWarnings("deprecation")
	private void setResendEnabled(boolean isEnabled) {
		if (resendButton != null) {
			resendButton.setEnabled(isEnabled);
			SkinManager skinManager = SkinManager.getInstance();
			if (isEnabled) {
				skinManager.setDrawable(resendButton, R.drawable.btn_transparent_reb_selector);

				resendButton.setTextColor(skinManager.getColorStateList(R.color.btn_red_to_white_color_selector));// 重新获取时变玫红色
				resendButton.setText("获取验证码");
			} else {
				skinManager.setDrawable(resendButton, R.drawable.btn_noclick_press);
				skinManager.setTextColor(resendButton, R.color.white_an);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Same enter, intercept or exit pattern as the title bar listener: the click is handled
		// only when onMethodEnter returns false.
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this,
				"onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this,
					"onClick", new Object[]{v}, "V");
		} else {
			int id = v.getId();
			if (id == R.id.ivLook) {
				if (!passwordVisible) {
					passwordVisible = true;
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					SkinManager.getInstance().setImageDrawable(passwordToggle, R.drawable.tel_secret_up);
				} else {
					passwordVisible = false;
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					SkinManager.getInstance().setImageDrawable(passwordToggle, R.drawable.tel_secret);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// typed password.
				int len = passwordEdit.getText().toString().length();
				passwordEdit.setSelection(len);
			} else if (id == R.id.edit_btn_login) {
				// Checks again that the button is enabled before submitting, so a click only
				// reaches submitBind while the watchers hold it enabled.
				if (loginButton.isEnabled()) {
					submitBind();
				}
			} else if (id == R.id.edit_rl_card) {
				// The picked code replaces countryCode, and setting the label text also fires
				// countryWatcher.
				CountryCodeActivity.start(activity,new CountryCodeCallbacks.CountryCodeListener() {
					@Override
					public void onSelected(String countryName, String codeNo) {
						countryCode = codeNo;
						countryCodeText.setText(countryName + "(+" + countryCode + ")");
						// The binding manager is refreshed only while no phone number has been
						// typed.
						if (StringUtils2.isEmptyString(phoneEdit.getText().toString()))
						{
							BindingManager.getInstance(activity).refresh();
						}
					}
				});
			} else if (id == R.id.btn_afresh) {
				// The resend button passes an empty captcha string as the task argument.
				sendSmsCode("");
			}
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this,
					"onClick", new Object[]{v}, "V");
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void sendSmsCode(String captha) {
		String phoneNum = phoneEdit.getText().toString();
		String countryCodeStr = countryCode;
		// Checks run in order; the first one that fails shows a toast and returns before any
		// request is made.
		if (StringUtils2.isEmptyString(countryCodeStr)) {
			ToastUtils.showToast(this, " 请选择国家区号哦~");
			return;
		} else if (StringUtils2.isEmptyString(phoneNum)) {
			ToastUtils.showToast(this, " 请输入电话号码哦~");
			return;
		} else if (!StringUtil.isPhoneNumber(phoneNum) && phoneNum.length() != 11) {
			ToastUtils.showToast(this, "您输入的手机号格式不对，请重新输入");
			return;
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, "网络连接失败，请检查网络~");
			return;
		}
		// parseInt turns "86" into 86; a code that is not all digits would throw
		// NumberFormatException.
		int aCode = Integer.parseInt(countryCodeStr);
		// Set before the task reports back, so from here goBack asks for confirmation until event
		// 10, 11 or 13 clears the flag.
		codeSent = true;
		SendCodeTask sendCodeTask = new SendCodeTask(this);
		sendCodeTask.changePhone = changePhone;
		sendCodeTask.phone = phoneNum;
		sendCodeTask.areaCode = aCode;
		sendCodeTask.ticket = this.config.ticket;
		sendCodeTask.start(new String[]{captha});
	}

	/**
	 * 手机号绑定
	 */
	private void submitBind() {
		String smsCode = codeEdit.getText().toString();
		String phoneNum = phoneEdit.getText().toString();

		String password = passwordEdit.getText().toString();
		// validateInput returns true when it rejects the input, so the negation means go ahead
		// with the bind.
		if (!validateInput(smsCode, password)) {
			// This local int hides the countryCode String field for the rest of the block.
			int countryCode = Integer.parseInt(this.countryCode);
			BindPhoneTask bindPhoneTask = new BindPhoneTask(this);
			bindPhoneTask.changePhone = changePhone;
			bindPhoneTask.doubleValidate = config.isDoubleValidate;
			bindPhoneTask.phone = phoneNum;
			bindPhoneTask.areaCode = countryCode;
			bindPhoneTask.code = smsCode;
			bindPhoneTask.ticket = config.ticket;
			bindPhoneTask.password = password;
			// The password is sent even outside password mode; needPassword is whatever the last
			// SMS-sent event (type 12) set, or 0 before any.
			bindPhoneTask.needPassword = needPassword;
			bindPhoneTask.start(new String[0]);
		}
	}

	// 校验 短信验证码的输入信息
	private boolean validateInput(String smsCode, String password) {
		// result starts true, which means rejected, and becomes false only in the accepting
		// branches; each failed check shows exactly one toast.
		boolean result = true;
		if (StringUtils2.isEmptyString(smsCode)) {
			ToastUtils.showToast(activity, "请输入手机接收到的验证码~");
		} else if (!StringUtil.isVerifyCode(smsCode)) {
			ToastUtils.showToast(activity, "验证码有误~");
		} else {
			if (passwordMode) {
				if (StringUtils2.isEmptyString(password)) {
					ToastUtils.showToast(activity, "请输入密码~");
				} else if (password.length() < 6 || password.length() > 16) {
					ToastUtils.showToast(activity, "密码为6-16位~");
				} else if (StringUtils2.containsBlank(password)) {
					ToastUtils.showToast(activity, "密码中不能含有空格或回车哦~");
				} else if (!StringUtils2.isLetterAndDigit(password)) {
					ToastUtils.showToast(activity,
							"请使用数字+字母的形式，提高密码安全性哦~");
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 返回：已发送验证码时先弹框确认，否则通知回调并关闭页面
	 */
	private void goBack() {
		// Once a code was sent, leaving needs confirmation: "返回" reports null to the callback and
		// finishes, while "等待" only dismisses the dialog.
		if (codeSent) {
			final XiuAlertDialog xiuDialog = new XiuAlertDialog(this, "提示",
					"验证码短信可能略有延迟，确定返回并重新开始？");
			xiuDialog.setOkText("返回");
			xiuDialog.setCancelText("等待");
			xiuDialog
					.setClickCallback(new XiuAlertDialog.ClickCallback() {

						@Override
						public void onOk() {
							xiuDialog.dismiss();
							if (bindCallback != null) {
								bindCallback.onResult(null);
							}
							finish();
						}

						@Override
						public void onCancle() {
							xiuDialog.dismiss();

						}
					});
			xiuDialog.show();
		} else { // 判断是点击了跳过，还是返回按钮 (两者行为一致)
			// Every back path hands null to the callback, while a successful bind (event type 10)
			// hands it "", so callers can tell the two apart.
			if (skipped) {
				if (bindCallback != null) {
					bindCallback.onResult(null);
				}
			} else {
				if (bindCallback != null) {
					bindCallback.onResult(null);
				}
			}
			finish();
		}

	}

	@SuppressWarnings("deprecation")
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void showChangeSuccessDialog()
	{
		// setCancelable(false) keeps the back key from closing it; OK finishes this screen and
		// opens UserSafeActivity.
		XiuAlertDialog changeSuccessDialog = new XiuAlertDialog(this, "绑定手机号修改成功", "您可以通过新手机号登录美柚，旧手机号将会失效");
		changeSuccessDialog.setCancelable(false);
		changeSuccessDialog.setClickCallback(new XiuAlertDialog.ClickCallback()
		{
			@Override
			public void onOk()
			{
				finish();
				UserSafeActivity.enterActivity(activity, false, UserSafeActivity.class);
			}

			@Override
			public void onCancle()
			{

			}
		});
		changeSuccessDialog.showStyled();
	}

	private void handleSmsSent(int timesCount) {
		try {
			// needPassword 0 hides the password row and 1 shows it and turns on password mode; any
			// other value leaves both as they were. Exceptions here are printed and swallowed.
			if(needPassword == 0){
				passwordMode = false;
				passwordLayout.setVisibility(View.GONE);
			}else if(needPassword == 1){
				passwordMode = true;
				passwordLayout.setVisibility(View.VISIBLE);
			}
			startCountdown(timesCount);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void startCountdown(int timesCount) {
		this.countdownSeconds = timesCount;
		// A count of 0 or less enables the resend button at once; otherwise the button shows the
		// seconds left and stays disabled.
		if (countdownSeconds <= 0) {
			setResendEnabled(true);
		}
		// 将倒计时显示在“获取验证码”按钮上
		else {
			resendButton.setText(getResources().getString(
					R.string.txt_send_sms_again, countdownSeconds));
			setResendEnabled(false);
		}
		// Only one timer runs at a time: if a second SMS event arrives mid-countdown,
		// countdownSeconds and the text update but the old timer keeps its original length.
		if (countDownTimer == null) {
			// The count is in seconds and the timer in milliseconds, so 60 gives 60000 ms with a
			// tick every 1000 ms.
			countDownTimer = new SmsCountDownTimer(countdownSeconds * 1000,
					1000);
			countDownTimer.start();
		}
	}
	
	private SmsCountDownTimer countDownTimer;//重新获取验证码时的倒计时

	class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Keeps the button disabled for the whole countdown even if something enabled it in
			// between.
			if (resendButton.isEnabled()) {
				setResendEnabled(false);
			}
			// Post-decrement shows the current value and then lowers it: with 60, the ticks show
			// 60, 59, 58 and so on.
			resendButton.setText(getResources().getString(
					R.string.txt_send_sms_again, countdownSeconds--));
		}

		@Override
		public void onFinish() {
			// Resetting to 0 lets phoneWatcher enable resending again, and clearing the field lets
			// the next startCountdown create a fresh timer.
			countdownSeconds = 0;
			setResendEnabled(true);
			countDownTimer = null;
		}
	}

	private TextWatcher countryWatcher = new TextWatcher() {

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
			if (s.toString().trim().length() != 0) {
				countryFilled = true;
				// 如果已经进入密码输入模式，则检验手机号和密码的同时填写
				if (passwordMode) {
					// In password mode all four fields are needed; otherwise phone and code are
					// enough besides the country.
					if (phoneFilled && passwordFilled && codeFilled) {
						loginButton.setEnabled(true);
						SkinManager.getInstance().setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				} else {
					if (phoneFilled && codeFilled) {
						loginButton.setEnabled(true);
						SkinManager.getInstance().setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				}
			} else {
				countryFilled = false;
				// Clearing the country label disables submit and restores the grey drawable.
				loginButton.setEnabled(false);
				SkinManager.getInstance().setDrawable(loginButton, R.drawable.btn_noclick_press);
			}
		}
	};

	private TextWatcher phoneWatcher = new TextWatcher() {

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
			if (s.toString().trim().length() != 0) {
				phoneFilled = true;
				// Resend is enabled only when a country is set and no countdown is running, that
				// is, when countdownSeconds is 0.
				if (countryFilled && countdownSeconds == 0) {
					setResendEnabled(true);
				}
				if (passwordMode) {
					if (countryFilled && passwordFilled && codeFilled) {
						loginButton.setEnabled(true);
						SkinManager.getInstance().setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				} else {
					if (countryFilled && codeFilled) {
						loginButton.setEnabled(true);
						SkinManager.getInstance().setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				}

			} else {
				phoneFilled = false;
				// An empty phone disables both submit and resend; unlike the other watchers it
				// leaves the button drawable unchanged.
				loginButton.setEnabled(false);
				setResendEnabled(false);
			}
		}
	};

	private TextWatcher codeWatcher = new TextWatcher() {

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
			SkinManager skinManager = SkinManager.getInstance();
			if (s.toString().trim().length() != 0) {
				codeFilled = true;
				if (passwordMode) {
					if (countryFilled && passwordFilled && phoneFilled) {
						loginButton.setEnabled(true);
						skinManager.setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				} else {
					if (countryFilled && phoneFilled) {
						loginButton.setEnabled(true);
						skinManager.setDrawable(loginButton, R.drawable.btn_red_selector);
					}
				}
			} else {
				codeFilled = false;
				loginButton.setEnabled(false);
				skinManager.setDrawable(loginButton, R.drawable.btn_noclick_press);
			}
		}
	};

	private TextWatcher passwordWatcher = new TextWatcher() {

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
			SkinManager skinManager = SkinManager.getInstance();

			if (s.toString().trim().length() != 0) {
				passwordFilled = true;
				// Typing a password enables submit when the other three flags are set, without
				// checking passwordMode.
				if (countryFilled && codeFilled && phoneFilled) {
					loginButton.setEnabled(true);
					skinManager.setDrawable(loginButton, R.drawable.btn_red_selector);
				}
			} else {
				passwordFilled = false;
				loginButton.setEnabled(false);
				skinManager.setDrawable(loginButton, R.drawable.btn_noclick_press);

			}
		}
	};

	/**
	 * EventBus,观察 类似的绑定事件，内部控制绑定成功
	 */
	public void onEventMainThread(AccountChangedEvent event) {
		// 绑定手机成功到账号
		if (event.eventType == 10) {
			codeSent = false;
			// On a new bind, BindSuccessEvent is posted, the callback gets the non-null "", and
			// the screen closes.
			EventBus.getDefault().post(new BindSuccessEvent());
			if (bindCallback != null) {
				bindCallback.onResult("");
			}
			finish();
		}
		// 成功修改绑定手机号
		else if (event.eventType == 11) {
			codeSent = false;
			// On a changed number, the success dialog does the finishing; the callback is not
			// called in this branch.
			showChangeSuccessDialog();
			EventBus.getDefault().post(new BindSuccessEvent());
		}
		// 验证码短信发送成功，带回倒计时和是否需要密码
		else if (event.eventType == 12) {
			HashMap<String, Object> map = (HashMap<String, Object>) event.data;
			// Both map values are unboxed as Integer, so a missing "time" or "needpass" entry
			// would throw NullPointerException.
			int sec = (Integer) map.get("time");
			needPassword = (Integer) map.get("needpass");
			handleSmsSent(sec);
		}
		// 重置验证码发送状态
		else if (event.eventType == 13) {

			codeSent = false;
		}
	}
	
}
