/*
 * Searches for the account tied to a nickname and offers a way to log in to it. Typing enables the
 * search button; a search runs SearchAccountTask, whose result goes into hehe and is shown by
 * showAccountResult. That method picks the third-party login row or the email/phone form and
 * starts a countdown during which search is disabled, with countdownHandler ticking once a second
 * until search is re-enabled. Login goes either through submitLogin's checks to a phone or email
 * login task, or through shareHelper for a third-party account, and the lifecycle methods forward
 * to shareHelper and SocialService.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.task.EmailLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.ObservableTimer;
import com.velmefen.seeyou.ui.activity.user.task.PhoneLoginTask;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController2;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONObject;

/**
 * 查找昵称对应的账号
 * 
 */
public class RetrieveByNicknameActivity extends PeriodBaseActivity implements
		TextWatcher, View.OnClickListener {
	private ImageView qqIcon;
	private boolean keyboardShown;
	private EditText nicknameInput;
	private TextView hintView;
	private LinearLayout qqLayout;
	private LinearLayout phoneLayout;
	private TextView registerView;

	private int screenWidth;
	private int screenHeight;

	ProgressDialog progressDialog;
	private ProgressDialog loadingDialog;
	private EditText emailInput;
	private EditText passwordInput;
	private boolean searchInProgress;
	/**
	 * Last search result; null means nothing was found or no search has completed yet. It drives
	 * both showAccountResult and the third-party login choice in onClick.
	 */
	private RetrieveAccount hehe;
	private Button searchButton;
	private CharSequence afterText;
	/**
	 * Seconds left before another search is allowed; 61 is used when the result carries no
	 * positive time, and the value is reset to 61 when a countdown ends.
	 */
	private int countdown = 61;
	private int tickWhat = 1;
	Token token = null;
	/**
	 * Each message decrements countdown and either re-enables search at 0 or shows the remaining
	 * seconds and posts the next tick after 1000 ms. Example: a time of 3 gives an immediate tick
	 * showing 2, one at 1 s showing 1, and at 2 s search is re-enabled; the default 61 first shows
	 * 60 and ends after 60 s.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countdown--;
			if (countdown == 0) {
				enableSearchInput();
				searchButton.setText(R.string.search);
				countdown = 61;
			} else {
				searchButton.setText(countdown
						+ getResources().getString(R.string.wait_sec)
						+ "\u540e\u53ef\u518d\u67e5\u8be2");
				sendEmptyMessageDelayed(tickWhat, 1000);
			}
		}
	};

	private LoginController2 shareHelper;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.retrieve_account_nickname);
		initViews();

	}

	public int getLayoutId() {
		return R.layout.reaccount_nickname;
	}

	private void initViews() {
		SocialService.getInstance().prepare(this);
		screenWidth = UserSessionController.getInstance().getEffectiveUserId(
				this);
		screenHeight = UserSessionController.getInstance().getUserId(this);

		nicknameInput = (EditText) findViewById(R.id.ed_nickname);
		nicknameInput.addTextChangedListener(this);

		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		// Starts disabled; afterTextChanged enables it once the nickname field is non-empty.
		searchButton.setClickable(false);

		hintView = (TextView) findViewById(R.id.tvHine);
		qqLayout = (LinearLayout) findViewById(R.id.llQQ);
		qqIcon = (ImageView) findViewById(R.id.login_iv_qq);
		qqIcon.setOnClickListener(this);

		phoneLayout = (LinearLayout) findViewById(R.id.llPhone);
		emailInput = (EditText) findViewById(R.id.login_et_email);
		passwordInput = (EditText) findViewById(R.id.login_et_password);
		((Button) findViewById(R.id.login_btn_finish))
				.setOnClickListener(this);

		registerView = (TextView) findViewById(R.id.login_tv_register);
		registerView.setOnClickListener(this);
		// Enter on the email field moves focus to the password field; returning true consumes the
		// key so the default Enter action does not also run.
		emailInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					emailInput.clearFocus();
					passwordInput.requestFocus();
					handled = true;
				}
				return handled;
			}
		});
		// Enter on the password field runs the same checks as the finish button.
		passwordInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					submitLogin();
					handled = true;
				}
				return handled;
			}
		});
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("\u8bf7\u7a0d\u7b49...");

		shareHelper = new LoginController2(this);
	}

	/**
	 * For a found account, platform -1 hides the hint; 1, 2 and 5 show the third-party login row
	 * with an icon, 3 and 4 show the email/phone form, and the hint is then built from the
	 * platform label and username. A platform absent from the JSON reads as 0, which shows the
	 * hint with an empty label and leaves both layouts as they were. Every found account disables
	 * search and starts the countdown, while null re-enables search, shows the not-found text and
	 * hides both layouts.
	 */
	private void showAccountResult() {
		if (hehe != null) {
			int type = hehe.platform;
			String tip = "";
			String name = "";
			String info = "";
			if (type != -1) {
				hintView.setVisibility(View.VISIBLE);
				String weiboName = hehe.username;
				if (type == 1) {
					info = "\u7b2c\u4e09\u65b9QQ\u8d26\u53f7";
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.land_icon_qq);
				} else if (type == 2) {
					info = "\u7b2c\u4e09\u65b9\u65b0\u6d6a\u5fae\u535a";
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.land_icon_wewixin);
				} else if (type == 3) {
					info = "\u90ae\u7bb1";
					qqLayout.setVisibility(View.GONE);
					phoneLayout.setVisibility(View.VISIBLE);
				} else if (type == 4) {
					info = "\u624b\u673a\u53f7\u7801";
					qqLayout.setVisibility(View.GONE);
					phoneLayout.setVisibility(View.VISIBLE);
				} else if (type == 5) {
					info = "\u7b2c\u4e09\u65b9\u5fae\u4fe1";
					if (!StringUtils2.isEmpty(weiboName)) {
						hintView.setText("\u8be5\u8d26\u53f7\u901a\u8fc7\u7b2c\u4e09\u65b9\u5fae\u4fe1\u201c"
								+ weiboName + "\u201d\u767b\u5f55");
					} else {
						hintView.setText("\u8be5\u8d26\u53f7\u901a\u8fc7\u7b2c\u4e09\u65b9\u5fae\u4fe1\u767b\u5f55");
					}
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.land_icon_weibo);
					// wechat
				}

				name = hehe.username;
				tip = "\u8be5\u8d26\u53f7\u901a\u8fc7" + info + name
						+ "\u767b\u5f55";
				hintView.setText(tip);
			} else {
				hintView.setVisibility(View.GONE);
			}
			disableSearchInput();
			// A positive server time replaces the countdown start; otherwise the current value is
			// kept, which is 61 after a finished countdown.
			if (hehe.time > 0) {
				countdown = hehe.time;
			}
			// The first tick is sent at once, so the button text changes immediately rather than
			// after a second.
			countdownHandler.sendEmptyMessage(tickWhat);
		} else {
			enableSearchInput();
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("\u8be5\u6635\u79f0\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u767b\u9646\u8d26\u53f7");
			qqLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
		}
	}

	class SearchAccountTask extends ObservableTimer<Void, Void, Object> {
		String nickname;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read here before the request, so the request uses the nickname as it was when the
			// search started.
			nickname = nicknameInput.getText().toString().trim();
			loadingDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestAccountByNickname((Void[]) params);
		}

		/**
		 * Returns a RetrieveAccount only for a successful, non-empty response. Failures give
		 * null, which showAccountResult reports as not found; exceptions are returned as is.
		 */
		protected Object requestAccountByNickname(Void... param) {
			try {
				HttpResult response = AccountManager.getInstance().searchAccountByNickname(
						RetrieveByNicknameActivity.this.context, nickname);
				if (response != null && response.isSuccess()) {
					String str = response.getResult().toString();
					if (!StringUtils2.isEmpty(str)) {
						JSONObject obj = new JSONObject(str);
						return new RetrieveAccount(obj);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}

			return null;
		}

		/**
		 * The dialog is dismissed and the keyboard hidden on every outcome. An exception shows the
		 * network toast and leaves hehe and the screen unchanged; otherwise the result, a
		 * RetrieveAccount or null, replaces hehe.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			hideKeyboard(RetrieveByNicknameActivity.this, nicknameInput);
			if (result instanceof Exception) {
				ToastUtils.showToast(RetrieveByNicknameActivity.this,
						"\u54a6\uff1f\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u518d\u8bd5\u8bd5\u770b\u5427~");
				return;
			}
			hehe = (RetrieveAccount) result;
			showAccountResult();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		afterText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text, spaces only included, enables search, although the task trims the
		// nickname before sending it.
		String afterStr = String.valueOf(s);
		if (afterStr != null && afterStr.length() > 0) {
			searchButton.setClickable(true);
			searchButton.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			searchButton.setClickable(false);
			searchButton.setBackgroundResource(R.drawable.btn_noclick_press);
		}
	}

	@Override
	public void onClick(View v) {
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity", this,
				"onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity", this,
					"onClick", new Object[]{v}, "V");
		} else {
			int id = v.getId();
			if (id == R.id.btn_search) {
				// Without a network no task is started, so hehe and any running countdown stay as
				// they are.
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ToastUtils
							.showToast(
									this, "\u54a6\uff1f\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u518d\u8bd5\u8bd5\u770b\u5427~");
				} else {
					new SearchAccountTask().execute();
				}
			} else if (id == R.id.login_iv_qq) {
				// Does nothing until a search has found an account. Platform 5 logs in with
				// WX_FRIENDS; every other platform uses QQ_ZONE.
				if (hehe != null) {
					ShareType shareType = ShareType.QQ_ZONE;
					if (hehe.platform == 1) {// qq
						shareType = ShareType.QQ_ZONE;
					} else if (hehe.platform == 2) {// weibo
						shareType = ShareType.QQ_ZONE;
					} else if (hehe.platform == 5) {
						shareType = ShareType.WX_FRIENDS;
					}
					shareHelper.thirdPartyLogin(shareType);
				}
			} else if (id == R.id.login_btn_finish) {
				submitLogin();
			} else if (id == R.id.login_tv_register) {
				openPhoneLogin();
			}
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity", this,
					"onClick", new Object[]{v}, "V");
		}
	}

	private void openPhoneLogin() {
		PhoneLoginActivity.start(this);
	}

	/**
	 * Digits-only input must pass the phone-number check and goes to loginWithEmail; other input
	 * must be an email and goes to EmailLoginTask. Both need a password of 6 to 16 characters: 6
	 * and 16 are accepted, while 5 or 17 only show a toast. Each failed check shows a toast and
	 * nothing is sent.
	 */
	private void submitLogin() {
		String account = emailInput.getText().toString();
		if (account != null && !account.equals("")) {
			if (StringUtil.isAllDigits(account)) {
				if (!StringUtil.isPhoneNumber(account)) {
					ToastUtils
							.showToast(
									this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7535\u8bdd\u53f7\u7801\u54e6~");
				} else {
					String pswd = passwordInput.getText().toString();
					if (pswd != null && !pswd.equals("")) {
						if (pswd.length() < 6 || pswd.length() > 16) {
							ToastUtils
									.showToast(
											this, "\u5bc6\u7801\u4f4d\u6570\u4e3a6-16\u4f4d\u54df~");
						} else {
							loginWithEmail(account, pswd);
						}
					} else {
						ToastUtils
								.showToast(this, "\u8bf7\u8f93\u5165\u5bc6\u7801~");
					}
				}
			} else if (!StringUtil.isEmail(account)) {
				ToastUtils
						.showToast(
								this, "\u90ae\u7bb1\u683c\u5f0f\u9519\u8bef~");
			} else {
				String pswd = passwordInput.getText().toString();
				if (pswd != null && !pswd.equals("")) {
					if (pswd.length() < 6 || pswd.length() > 16) {
						ToastUtils
								.showToast(
										this, "\u5bc6\u7801\u4f4d\u6570\u4e3a6-16\u4f4d\u54df~");
					} else {
						new EmailLoginTask(this).executeTask(new String[]{account, pswd});
					}
				} else {
					ToastUtils
							.showToast(this, "\u8bf7\u8f93\u5165\u5bc6\u7801~");
				}
			}
		} else {
			ToastUtils
					.showToast(this, "\u8bf7\u8f93\u5165\u90ae\u7bb1~");
		}
	}

	/**
	 * 限制昵称与搜索按钮不可用
	 */
	private void disableSearchInput() {
		// Making the field unfocusable keeps the nickname from being edited while the countdown
		// runs.
		nicknameInput.setFocusable(false);
		nicknameInput.setFocusableInTouchMode(false);
		searchButton.setClickable(false);
		searchButton.setBackgroundResource(R.drawable.btn_noclick_press);
	}

	/**
	 * 昵称与搜索开放
	 */
	private void enableSearchInput() {
		// Also moves focus back to the nickname field so a new nickname can be typed at once.
		nicknameInput.setFocusable(true);
		nicknameInput.setFocusableInTouchMode(true);
		nicknameInput.requestFocus();
		searchButton.setClickable(true);
		searchButton.setBackgroundResource(R.drawable.btn_red_selector);
	}

	/**
	 * Uses the given view's window token, so it only takes effect while that view is attached to a
	 * window.
	 */
	private void hideKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrieveByNicknameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Keeps shareHelper in step with this screen's lifecycle; onDestroy does the same.
	 */
	public void onResume() {
		super.onResume();
		shareHelper.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so the handler stops rescheduling itself and updating the button
		// after the activity is gone.
		countdownHandler.removeCallbacksAndMessages(null);
		shareHelper.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to SocialService after the default handling.
		SocialService.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	/**
	 * Runs PhoneLoginTask with its loading indicator on; submitLogin calls it only for a
	 * digits-only account that passes the phone-number check.
	 */
	public void loginWithEmail(String phone, String password) {
		PhoneLoginTask phoneLoginTask = new PhoneLoginTask(this);
		phoneLoginTask.setShowLoading(true);
		phoneLoginTask.executeTask(new String[]{phone, password, ""});
	}

}
