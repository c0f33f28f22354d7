/*
 * Screen where the user picks married or unmarried status and hands the choice back through a
 * callback. Callers open it with start or build an Intent with createIntent; both keep the
 * callback in a static field and pass the current status as the "isMerried" extra. onCreate reads
 * that extra, finds the views, shows the matching checkmark and then binds the click listeners.
 * Each row click sets the flag and refreshes the checkmarks, and the title bar's left button
 * passes the flag to the callback and closes the screen. Every click handler first asks
 * AnnaReceiver whether to intercept; if it does, the normal action is skipped.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.period.base.activity.PeriodBaseActivity;

/**
 * 用户婚姻状况
 */
public class MarriageActivity extends PeriodBaseActivity {
	private RelativeLayout unmarriedLayout; // 未婚选项
	private RelativeLayout marriedLayout; // 已婚选项
	private TextView marriedTitle; // 标题
	private TextView unmarriedTitle; // 标题
	private ImageView marriedCheck; // 选中状态
	private ImageView unmarriedCheck; // 选中状态
	private boolean married; // 用户婚姻状态 false：未婚， true 已婚
	/**
	 * Static, so it is shared by every instance: the last start or createIntent call replaces it,
	 * and returnResult reads it.
	 */
	private static ObservableTimer callback;

	/**
	 * NEW_TASK lets this start the screen from a Context that is not an Activity.
	 */
	public static void start(Context context, boolean ismarried,
							 ObservableTimer callback) {
		MarriageActivity.callback = callback;
		Intent intent = new Intent();
		intent.setClass(context, MarriageActivity.class);
		intent.putExtra("isMerried", ismarried);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Does the same setup as start, including storing the callback, but returns the Intent so the
	 * caller decides how to launch it.
	 */
	public static Intent createIntent(Context context, boolean ismarried,
			ObservableTimer callback
	)
	{
		MarriageActivity.callback = callback;
		Intent intent = new Intent();
		intent.setClass(context, MarriageActivity.class);
		// The key "isMerried" must match the one read in readIntentExtras, or the screen falls
		// back to unmarried.
		intent.putExtra("isMerried", ismarried);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_marriage_select;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the flag must be read before updateCheckState uses it, and the views must
		// be found before they are shown or given listeners.
		readIntentExtras();
		initViews();
		updateCheckState();
		bindListeners();
	}

	private void readIntentExtras()
	{
		Intent data = getIntent();
		// A missing extra defaults to false, meaning unmarried.
		married = data.getBooleanExtra("isMerried", false);
	}

	private void initViews()
	{
		titleBarCommon.setTitle("婚姻状况");
		unmarriedLayout = (RelativeLayout) findViewById(R.id.ll_Unmarried);
		marriedLayout = (RelativeLayout) findViewById(R.id.ll_Married);
		unmarriedTitle = (TextView) findViewById(R.id.tvUnmarriedTitle);
		marriedTitle = (TextView) findViewById(R.id.tvMarriedTitle);
		unmarriedCheck = (ImageView) findViewById(R.id.ivUnmarriedCheck);
		marriedCheck = (ImageView) findViewById(R.id.ivMarriedCheck);
	}

	/**
	 * Keeps exactly one checkmark visible, matching the current flag.
	 */
	private void updateCheckState()
	{
		if (married) {
			unmarriedCheck.setVisibility(View.GONE);
			marriedCheck.setVisibility(View.VISIBLE);
		} else {
			unmarriedCheck.setVisibility(View.VISIBLE);
			marriedCheck.setVisibility(View.GONE);
		}
	}

	private void bindListeners()
	{
		//未婚监听
		unmarriedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When onMethodEnter returns true, only onIntercept runs: the flag and checkmarks
				// stay unchanged and onMethodExit is not called.
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$1", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$1", this,
							"onClick", new Object[]{v}, "V");
				} else {
					married = false;
					updateCheckState();
					AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$1", this,
							"onClick", new Object[]{v}, "V");
				}
			}
		});
		// 已婚监听
		marriedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this,
							"onClick", new Object[]{v}, "V");
				} else {
					// Choosing a row only changes the local flag; nothing is returned until the
					// left title button is pressed.
					married = true;
					updateCheckState();
					AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this,
							"onClick", new Object[]{v}, "V");
				}
			}
		});
		titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this,
							"onClick", new Object[]{v}, "V");
				} else {
					// In this class the result is delivered only from this button.
					returnResult();
					AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this,
							"onClick", new Object[]{v}, "V");
				}
			}
		});
	}

	// 返回结果
	public void returnResult() {
		// With no callback the choice is dropped, but the screen still finishes.
		if (callback != null) {
			callback.onResult(married);// 通过回调接口返回结果
		}
		finish();
	}
}
