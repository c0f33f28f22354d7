/*
 * Shows a menu of four ways to recover an account or password and opens the matching screen when a
 * row is tapped. onCreate sets the title and binds all four rows to this activity as their click
 * listener. onClick then dispatches on the tapped view's id to the static start method of the
 * phone, email, nickname or local-device screen.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.password.FindPasswordByEmailActivity;
import com.velmefen.seeyou.ui.activity.user.password.FindPasswordByPhoneActivity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.period.base.activity.PeriodBaseActivity;

/**
 * 找回密码
 * 
 */
public class RetrieveActivity extends PeriodBaseActivity implements
		View.OnClickListener {
	private String tag = "RetrievePswdActivity";

	/**
	 * Starts this screen from any context; no extras are put on the intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, RetrieveActivity.class);
		context.startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.retrieve_account_pswd);
		bindClickListeners();
	}

	public int getLayoutId() {
		return R.layout.layout_retrieve_pswd;
	}

	/**
	 * Runs after super.onCreate because the rows are looked up with findViewById, so the layout
	 * from getLayoutId must already be set; a missing id would give null and make
	 * setOnClickListener throw.
	 */
	private void bindClickListeners() {
		RelativeLayout rlRePhone = (RelativeLayout) findViewById(R.id.rlRePhone);
		RelativeLayout rlReEmail = (RelativeLayout) findViewById(R.id.rlReEmail);
		RelativeLayout rlReAccount = (RelativeLayout) findViewById(R.id.rlReAccount);
		RelativeLayout rlLookAccount = (RelativeLayout) findViewById(R.id.rlLookAccount);
		rlRePhone.setOnClickListener(this);
		rlReEmail.setOnClickListener(this);
		rlReAccount.setOnClickListener(this);
		rlLookAccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When onMethodEnter returns true, onIntercept runs in place of the dispatch below and
		// onMethodExit is not called; otherwise the dispatch runs and onMethodExit follows it.
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity", this, "onClick",
					new Object[]{v}, "V");
		} else {
			int id = v.getId();
			if (id == R.id.rlRePhone) {
				FindPasswordByPhoneActivity.start(this);
			} else if (id == R.id.rlReEmail) {
				FindPasswordByEmailActivity.start(this, 0);
			} else if (id == R.id.rlReAccount) {
				RetrieveByNicknameActivity.start(this);
			} else if (id == R.id.rlLookAccount) {
				RetrieveByLocalActivity.start(this);
			}
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity", this, "onClick",
					new Object[]{v}, "V");
		}
	}
}
