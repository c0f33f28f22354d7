/*
 * Shows a full-screen record sync (backup or recovery) screen. start() stores a static mode flag
 * and finish callback and launches it, and onCreate builds the views, loads the local and server
 * record counts in the background and starts the sync at once. The sync runs through
 * ISyncUiCallback.doSyncRecordToServerTask, while a Handler drives a simulated progress bar with
 * messages whose what value is the next progress step. The SyncCallback and the handler share
 * delayMs, progressStep and syncing: success sets delayMs to STAGE_DONE so the loop ends on the
 * result dialog, and failure resets them and waits for a tap on the big button to restart.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.account.protocol.ISyncUiCallback;
import com.velmefen.seeyou.ui.widget.StateAnimator;
import com.velmefen.seeyou.ui.widget.StateFrameLayout;
import com.oblatia.app.common.event.EventRouter;
import com.oblatia.app.common.sync.SyncCallback;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.app.common.util.EventCallback;
import com.oblatia.app.common.util.ListenerManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Registers itself as an EventCallback with ListenerManager in initViews and unregisters in
 * destroy, so an account-invalid event can abort the sync while the screen is alive.
 */
public class SynchroActivity extends PeriodBaseActivity implements EventCallback {

	private final static String TAG = "SynchroActivity";

	private static final int MAX_PROGRESS = 100;

	/**
	 * Stored in delayMs by onSuccess; the handler reads delayMs == 5 at the end of a loop as
	 * success, and 5 is also the step size used after success.
	 */
	private static final int STAGE_DONE = 5;

	/**
	 * Static so start() can hand the mode to the new instance; it picks the in-progress text and
	 * the result dialog wording.
	 */
	private static boolean sIsRecovery = true; // 是否为恢复
	private static SynchroActivity.FinishCallback sCallback;
	/**
	 * Delay in ms before the next progress step. It starts at 100 and grows with progress only
	 * while it is at least 100, so once onSuccess sets it to STAGE_DONE the growth checks no
	 * longer match and every remaining step comes 5 ms apart.
	 */
	public int delayMs = MAX_PROGRESS; // 进度增长延迟
	private Context mContext;
	private TextView titleView, syncText;
	private TextView progressText;
	private TextView stateText;
	private SeekBar progressBar;
	private ImageView syncIcon;
	private StateFrameLayout syncBgLayout;
	private TextView netCountView; // 网上记录数
	private TextView phoneCountView; // 手机已有记录数
	private boolean syncing = false;
	private LinearLayout mengbanLayout;
	/**
	 * progressStep is 1 while waiting for the sync and STAGE_DONE after success; showSyncFailed
	 * sets it back to 1.
	 */
	private int progress = 0, progressStep = 1;
	private boolean failed = false;
	private boolean finished = false;
	private int recordCount = 0;
	private int netRecordCount = 0;
	/**
	 * 同步成功后同步条数,用于显示结果
	 */
	private int syncedCount = 0;
	private TextView lastYearView, lastHourView;
	/**
	 * The first end of the release animation only clears this flag; later ends can trigger a
	 * retry.
	 */
	private boolean firstAnimation = true;
	private boolean stopped = false;

	private int rotateDuration = 1500;

	public static void start(Context context, boolean isRecovery,
			FinishCallback callback) {
		EventRouter.getInstance().recordEvent(context.getApplicationContext(),
				"dl", -323, "记录-备份");

		// Mode and callback travel through static fields, so a later start() overwrites them for
		// any instance still showing.
		sCallback = callback;
		sIsRecovery = isRecovery;
		Intent i = new Intent();
		// NEW_TASK lets a context that is not an Activity start this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(context, SynchroActivity.class);
		context.startActivity(i);
	}

	/**
	 * Called from onCreate; the first sync attempt starts here with no user action.
	 */
	public void setup(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		initViews();
		showLastSyncTime();
	}
	
	public int getLayoutId() {
		return R.layout.layout_sync;
	}
	
	protected void resume(){
		super.onResume();
	}

	private void initViews() {
		try {
			titleBarCommon.setActionBarBackgroundColor(-1);
			titleBarCommon.setTitleTextColorInt(-1, -1);
			ListenerManager.getInstance().addListener(this);

			titleView = (TextView) findViewById(R.id.synchronous_tv_title);
			phoneCountView = (TextView) findViewById(R.id.tvPhoneCount);
			netCountView = (TextView) findViewById(R.id.tvNetCountss);
			// Runs before the rest of the views are bound; its completion writes into
			// phoneCountView and netCountView, both assigned above.
			loadRecordCounts();
			mengbanLayout = (LinearLayout) findViewById(R.id.linearMengban);
			mengbanLayout.setVisibility(View.GONE);
			progressText = (TextView) findViewById(R.id.synchronous_tv_progress);
			progressText.setText("");
			stateText = (TextView) findViewById(R.id.synchronous_tv_state);
			stateText.setText("");
			titleView.setText("最近一次备份时间");
			titleView.setVisibility(View.GONE);
			progressBar = (SeekBar) findViewById(R.id.seekBar);
			// Max is 180, while the handler counts only up to 100 and success jumps to 160, so the
			// percent label is computed against 180 and success writes 100% directly.
			progressBar.setMax(160 + 20);
			progressBar.setProgress(0);
			initSyncButton();

			lastYearView = (TextView) findViewById(R.id.synchronous_last_time_year);
			lastHourView = (TextView) findViewById(R.id.synchronous_last_time_hour);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSyncButton() {
		syncBgLayout = (StateFrameLayout) findViewById(R.id.synchronous_iv_sync_bg);
		syncBgLayout.setClickable(true);
		syncBgLayout.setVisibility(View.VISIBLE);
		syncIcon = (ImageView) findViewById(R.id.synchronous_iv_sync);
		syncText = (TextView) findViewById(R.id.synchronous_tv_sync);

		StateAnimator stateAnimator = new StateAnimator();
		Animation inAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		inAnimation.setDuration(30);
		inAnimation.setFillAfter(true);
		inAnimation.setInterpolator(new LinearInterpolator());

		Animation.AnimationListener cancleAnimationListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Retry path: a release restarts the sync only after the first release, when no
				// sync is running and the last one failed. failed stays true until success, and
				// syncing blocks releases while a sync runs.
				if (!firstAnimation) {
					if (syncing) {
						Logger.log(TAG, "您正在同步~~");
						return;
					} else {
						if (failed) {
							syncBgLayout.clearAnimation();
							syncText.setVisibility(View.GONE);
							syncIcon.setVisibility(View.VISIBLE);
							startSync();
							return;
						}
					}
				}
				firstAnimation = false;

			}
		};

		// Pressing shrinks the button to 90% and releasing restores it, both in 30 ms; only the
		// release animation carries the retry listener.
		Animation outAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		outAnimation.setDuration(30);
		outAnimation.setInterpolator(new LinearInterpolator());
		outAnimation.setFillAfter(true);
		// 当状态为按下
		stateAnimator.addState(new int[] { android.R.attr.state_pressed },
				outAnimation, null);
		// 当状态为非按下
		stateAnimator.addState(new int[] { -android.R.attr.state_pressed },
				inAnimation, cancleAnimationListener);
		syncBgLayout.setStateListAnimator(stateAnimator);
	}

	/**
	 * Counts local records on an IO task, then reads the server count from AccountInfoStore. If
	 * both are zero or less the screen finishes; a null list leaves recordCount at 0.
	 */
	private void loadRecordCounts() {
		final Context context = getApplicationContext();
		TaskDispatcher.addIoMsgTask(context,"", new TaskDispatcher.TaskCallback() {
			@Override
			public Object onExcute() {
				 List<?> recordList = ProtocolInterpreter.getDefault().create(ISyncUiCallback.class).getAllRecordList();
				if (recordList != null) {
					recordCount = recordList.size();
				}
				return recordCount;
			}

			@Override
			public void onFinish(Object result) {
				netRecordCount = AccountInfoStore.getInstance(context)
						.getNetRecordCount();
				if (recordCount <= 0 && netRecordCount <= 0) {
					finish();
				}

				// 更新记录数
				phoneCountView.setText(recordCount + "");
				netCountView.setText(netRecordCount + "");
			}
		});
	}

	/**
	 * 显示上次同步时间,然后开始同步
	 */
	private void showLastSyncTime() {
		try {
			// An empty timestamp hides the title and both time views; otherwise the same value is
			// formatted as a date and as hour:minute. startSync runs in both cases.
			String time = ProtocolInterpreter.getDefault().create(ISyncUiCallback.class).getSyncTimestamp();
			if (!StringUtils2.isEmpty(time)) {
				titleView.setVisibility(View.VISIBLE);
				lastYearView.setText(DateFormatUtils.format(time, "yyyy/M/d"));
				lastHourView.setText(DateFormatUtils.format(time, "HH:mm"));
			} else {
				titleView.setVisibility(View.GONE);
				lastYearView.setVisibility(View.GONE);
				lastHourView.setVisibility(View.GONE);
			}

			// 开始同步
			startSync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the real sync and the spinner, then queues step 0 after 100 ms to begin the handler
	 * loop.
	 */
	private void startSync() {
		Logger.log(TAG, "开始执行同步~~");
		beginSyncAnimation();
		handler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * Progress loop. A step reschedules only while syncing, and a failure drops the queued step,
	 * so a retry runs one loop.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Trace from step 0: steps come 100 ms apart up to 60, the delay becomes 200 ms after
			// step 60 and 1100 ms after step 80, and step 100 schedules 101 only after 100100 ms.
			// This holds the bar near 55% until onSuccess pulls 101 forward.
			if (msg.what <= MAX_PROGRESS) { // 如果未完成
				if (stopped) {
				}
				progress = msg.what;
				progressBar.setProgress(msg.what);
				// Percent is against the bar max of 180, e.g. step 90 gives (90/180)*100 = 50%.
				int percent = (int) ((Float.valueOf(msg.what) / 180) * 100);
				progressText.setText(percent + "%");
				Logger.log(TAG, "syn progress:" + msg.what + ";persent:" + percent);
				if (syncing) { // 如果正在同步
					// 进度越靠后,下一步的延迟越长,等待同步结果
					if (msg.what > (MAX_PROGRESS - 1)
							&& delayMs >= MAX_PROGRESS) {
						delayMs = 100100;
					} else if (msg.what > 80 && delayMs >= MAX_PROGRESS) {
						delayMs = 1100;
					} else if (msg.what > 60 && delayMs >= MAX_PROGRESS) {
						delayMs = 200;
					}
					handler.sendEmptyMessageDelayed(msg.what + progressStep,
							delayMs);
				}
			} else { // 完成
				// A message past 100 ends one loop. With delayMs at STAGE_DONE it shows success;
				// otherwise the sync is still running, so the loop restarts from step 1 at the 100
				// ms pace and climbs again.
				syncIcon.clearAnimation();
				if (delayMs == STAGE_DONE) { // 同步成功
					showSyncSuccess();
				} else {
					// 同步尚未结束,从头继续走进度
					delayMs = MAX_PROGRESS;
					handler.sendEmptyMessageDelayed(1, delayMs);
				}
			}
		}
	};

	/**
	 * Returns true for the back key without calling the superclass, so callers see it as handled;
	 * other keys go to onKeyDown.
	 */
	public boolean handleBackKey(int keycode, KeyEvent event) {
		return keycode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keycode, event);
	}

	/**
	 * 开始同步动画
	 */
	private void beginSyncAnimation() {
		try {
			stopped = false;
			mengbanLayout.setVisibility(View.GONE);
			progressText.setTextColor(getResources().getColor(R.color.white_a));
			stateText.setTextColor(getResources().getColor(R.color.white_a));
			SyncCallback callback = new SyncCallback() {
				@Override
				public void onSyncCount(int syncCount) {
					// Kept for the result screen, where it replaces both displayed counts.
					syncedCount = syncCount;
				}

				@Override
				public void onFailed() {
					ToastUtils.showToast(mContext,"同步失败");
					showSyncFailed();
				}

				// Success only speeds up the progress loop. The result screen is shown when the
				// loop passes MAX_PROGRESS; a step held at 100 with the long delay runs at once.
				@Override
				public void onSuccess() {
					delayMs = STAGE_DONE;
					// From step 42, steps 47, 52, ... 97 and 102 follow 5 ms apart, and 102 ends
					// the loop with success.
					progressStep = STAGE_DONE; // 迅速前进 结束
					if (handler.hasMessages(MAX_PROGRESS + 1)) {
						handler.removeMessages(MAX_PROGRESS + 1);
						handler.sendEmptyMessage(MAX_PROGRESS + 1);
					}
				}

			};
			// Issues the real sync request; its results arrive only through the callback above,
			// which changes the fields the handler reads.
			ProtocolInterpreter.getDefault().create(ISyncUiCallback.class).doSyncRecordToServerTask(callback);

			// While true, the handler keeps rescheduling and button releases do nothing.
			syncing = true;
			Logger.log(TAG, "开始动画~~");
			syncIcon.startAnimation(createRotateAnimation());
			if (sIsRecovery) {
				stateText.setText(R.string.sync_recovery_ing);
			} else {
				stateText.setText(R.string.sync_backup_ing);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步失败
	 */
	void showSyncFailed() {
		try {
			stopped = true;
			mengbanLayout.setVisibility(View.GONE);
			progressText.setTextColor(getResources().getColor(R.color.white_a));
			progressText.setText("");
			stateText.setTextColor(getResources().getColor(R.color.white_a));
			stateText.setText("恢复不小心出问题了，\n点击大按钮再试一次吧");

			// delayMs, progress and progressStep return to their start values, so a retry's loop
			// begins with step 1 at the 100 ms pace.
			delayMs = MAX_PROGRESS;
			progress = 0;
			progressStep = 1;
			progressBar.setProgress(0);
			handler.removeCallbacksAndMessages(null);

			failed = true;
			syncing = false;
			Logger.log(TAG, "failed清除动画~~");
			syncIcon.clearAnimation();
			// Shows the retry text in place of the spinning icon; the release listener then uses
			// failed to restart.
			syncBgLayout.setVisibility(View.VISIBLE);
			syncText.setVisibility(View.VISIBLE);
			syncIcon.setVisibility(View.GONE);

			// The second toast names a broken network when there is no connection, otherwise a
			// generic failure.
			if (!NetworkUtil.isNetworkConnected(this)) {
				ToastUtils.showToast(
						this,
						getResources().getString(R.string.sync_network_broken));
			} else {
				ToastUtils.showToast(this,
						getResources().getString(R.string.sync_failed));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回一个旋转动画
	 */
	private RotateAnimation createRotateAnimation() {
		// One full turn every rotateDuration (1500 ms), repeated until clearAnimation is called on
		// the icon.
		RotateAnimation animation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(rotateDuration);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		return animation;
	}

	/**
	 * 同步成功
	 */
	void showSyncSuccess() {

		try {
			Logger.log(TAG, "发送同步成功通知----------》");
			// Reached only from the handler, once a message past 100 arrives with delayMs at
			// STAGE_DONE. Listeners are told with two event codes before the bar is filled.
			ListenerManager.getInstance().notifyListeners(-408, "");
			ListenerManager.getInstance().notifyListeners(-40801, "");
			stopped = false;
			progressText.setText(100 + "%");
			progressBar.setProgress(160);

			Handler handler = new Handler();
			// Posted with no delay to a new Handler, so the result work runs after the current
			// handler message returns.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					try {

						failed = false;
						mengbanLayout.setVisibility(View.GONE);
						progressText.setTextColor(getResources().getColor(
								R.color.white_a));
						progressText.setText("");
						stateText.setTextColor(getResources().getColor(
								R.color.white_a));
						stateText.setText("您目前的记录均已恢复完成，\n请安心继续使用哦~");

						finished = true;
						// With syncing false, no queued step reschedules and releases no longer
						// reach the retry checks as a running sync.
						syncing = false;

						progressBar.setProgress(160);

						Handler handler = new Handler();
						// Hides the bar 200 ms after it was filled to 160.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										progressBar.setVisibility(View.GONE);

									}
								});

							}
						}, 200);

						Logger.log(TAG, "finish 清除动画~~");
						syncIcon.clearAnimation();
						syncBgLayout.setVisibility(View.VISIBLE);

						// 处理最终结果
						netCountView.setText(syncedCount + "");
						phoneCountView.setText(syncedCount + "");

						String digPrompt = "";
						if (sIsRecovery) {
							digPrompt = "恢复完成！";
						} else {
							digPrompt = "备份完成！";
						}
						showResultDialog(digPrompt);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable, so only OK closes it: OK posts WebViewEvent(15) on EventBus, calls the
	 * static finish callback if one is set, then finishes the screen 250 ms later.
	 */
	private void showResultDialog(String msg) {
		XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(SynchroActivity.this, "太棒了", msg);
		xiuAlertDialog.setOkText("开始使用");
		xiuAlertDialog.setContentGravity(Gravity.CENTER);
		xiuAlertDialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
			
			@Override
			public void onOk() {
				try {
					EventBus.getDefault().post(new WebViewEvent(15));
					if (null != sCallback) {
						sCallback.onFinished(SynchroActivity.this);
					}
					
				    new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							finish();
						}
					}, 250);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onCancle() {
			}
		});
		xiuAlertDialog.setCancelable(false);
		// showStyled hides the cancel button and shows the dialog with OK only.
		xiuAlertDialog.showStyled();
	}

	@Override
	public void onEvent(int event, Object arg1) {
		// Event -888 shows an account-invalid toast, runs the failure reset to stop the progress
		// loop, then closes the screen.
		if (event == -888) {
			ToastUtils.showToast(this,"账户失效,请重新登录");
			showSyncFailed();
			finish();
		}
	}

	/**
	 * Clears the static callback so it does not outlive this screen, and removes the listener
	 * added in initViews.
	 */
	public void destroy() {
		super.onDestroy();
		sCallback = null;
		ListenerManager.getInstance().removeListener(this);
	}

	@Override
	public void onDestroy() {
		// onCreate and onDestroy only delegate to setup and destroy, which call the superclass
		// methods themselves.
		destroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setup(savedInstanceState);
	}

	/**
	 * Called from the result dialog's OK with this activity, before the delayed finish.
	 */
	public interface FinishCallback {
		/**
		 * 同步完成的回调
		 * 
		 * @param activity
		 */
		void onFinished(Activity activity);
	}
}
