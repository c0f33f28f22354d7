/*
 * Shows the launch screen and picks the app's next screen. setContentView() creates the shared
 * Session that every later step reads, and onCreate starts guide and ad prefetch work before a
 * task-root instance gates on READ_PHONE_STATE through a dialog. Each path that goes on posts
 * permissionCheckTask on the shared Handler, which runs runLaunchSetup to update first-launch,
 * update and login state before decideAndNavigate opens a full-screen ad or MainActivity. Each
 * screen change also posts finishTask, so this activity finishes splashDelay later, and onDestroy
 * removes both runnables.
 */
package com.quasalia.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.RegisterGuideData;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.account.activity.NewRegisterGuideActivity;
import com.quasalia.ui.account.activity.RegisterGuideActivity;
import com.quasalia.ui.account.auth.AuthenticationSyncer;
import com.quasalia.ui.account.auth.TokenRefresher;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

import org.apache.http.Header;

import rx.Observer;

public class SplashActivity extends AppCompatActivity {
	/**
	 * Each method starts with PatchProxy.proxy and its own index; when the result reports
	 * isSupported, the redirect has handled the call and the body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both activityContext and activity hold this instance, so anonymous callbacks can reach the
     * activity without qualifying this.
     */
    private Context activityContext;
    /**
     * Created in setContentView(), so any method reading it must run after that call in onCreate.
     */
    private Session session;
    Activity activity;
    @BindView(R.id.iv_splash)
    ImageView mIVSplash;

    private static final String LOG_TAG = "ApplicationInit";
    private MaterialDialog permissionDialog;
    Handler handler = new Handler();
    /**
     * Milliseconds between starting the next screen and finishing this one, through finishTask.
     */
    private int splashDelay = 3000;
    /**
     * Milliseconds before permissionCheckTask runs once the permission step is settled; onRestart
     * uses 500 instead.
     */
    int permissionDelay = 2500;

    /**
     * Both tasks are kept in fields so removeCallbacks can match the same instances that were
     * posted, in onRestart and onDestroy.
     */
    Runnable permissionCheckTask = this::proceedAfterDelay;
	private Runnable finishTask = this::finishSafely;
    @Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2257, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        // Clearing the window background leaves only the layout to draw the splash.
        getWindow().setBackgroundDrawable(null);
        activityContext = this;
        activity = this;
        // Display cutout handling exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtil.setupCutout(this);
        }
        StatusBarUtil.setupStatusBar(this);
        super.onCreate(savedInstanceState);
        // Must come before initializeViews and the session checks below: it creates session and
        // binds mIVSplash, and it may already call finish() for a re-rooted launch.
        setContentView();
        initializeData();
        initializeViews();

        Log.i(LOG_TAG, "on Splash Create");

        UmsAnalytics.initUms(QuasaliaApplication.getInstance().getApp());

        // When the reset-root flag reads true, the guide fetch, ad reload flag and ad service
        // start are all skipped.
        if (!session.getIsReSetRoot()) {
            requestRegisterGuide();
            session.setIsReLoadAd(false);
            ServiceLauncher.startService(activity,ServiceLauncher.AD_SERVICE,
                    ServiceLauncher.ADDRESS_EXTRA,
                    ServiceLauncher.SPLASH_EXTRA);
        }
        session.setShowOtherLogin(false);
        // Only a task-root instance runs the permission gate; a non-root instance never schedules
        // permissionCheckTask here.
        if (isTaskRoot()) {
            // 有权限的情况直接跳转，没有的弹出权限提示
            if (!new com.b.a.c(this).a(Manifest.permission.READ_PHONE_STATE)) {
                showPermissionDialog();
            } else {
                handler.postDelayed(permissionCheckTask, permissionDelay);
            }
        }
    }

	/**
	 * Body of permissionCheckTask; the handler runs it on the main thread after the posted delay.
	 */
	final void proceedAfterDelay() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2284, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		runLaunchSetup();
	}

	/**
	 * Body of finishTask; the isFinishing check keeps finish() from running twice when the
	 * activity is already closing.
	 */
	final void finishSafely() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2283, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!isFinishing()) {
			finish();
		}
	}

	private void showPermissionDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2258, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			// The dialog is built once and reused, so onRestart can show the same instance again
			// and onDestroy can cancel it.
			if (permissionDialog == null) {
				String message = getResources().getString(R.string.permission_tip);
				permissionDialog = DialogUtil.showMaterialDialog(activity, message, R.color.contents_text, "取消", R.color.material_dialog_left_text_color,
						getResources().getString(R.string.permission_neutral), R.color.text_red,
						new PermissionResultHandler() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onPositive(MaterialDialog dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2297, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
							return;
						}
						// After logging the tap, the positive button asks for three permissions
						// through com.b.a.c's c() and hands the stream to SplashSubscriber, which
						// calls setPermissionResult.
						super.onPositive(dialog);
							// 统计权限弹问点击
							AnalyticsUtil.onEvent(activity, AnalyticsUtil.permissionAllow);
							com.b.a.c permissionWaitUtil = new com.b.a.c(activity);
							permissionWaitUtil.c("android.permission.READ_PHONE_STATE"
									,"android.permission.ACCESS_NETWORK_STATE"
									,"android.permission.WRITE_EXTERNAL_STORAGE")
									.subscribe(SplashSubscriber.create(this));

					}

					@Override
					void setPermissionResult(Boolean aBoolean) {
						if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 2299, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
							return;
						}
						// The result is not trusted alone: READ_PHONE_STATE is checked again, and
						// the flow goes on only when both the result and this check are true; any
						// other combination opens the settings dialog.
						boolean granted = new com.b.a.c(activity).a(Manifest.permission.READ_PHONE_STATE);
						LogUtil.debug("ApplicationInitgranted:" + granted);
						if (aBoolean) {
							if (granted) {
								handler.postDelayed(permissionCheckTask, permissionDelay);
							} else {
								showPermissionSettingDialog();
							}
						} else {
							showPermissionSettingDialog();

						}
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2298, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
							return;
						}
						// Cancelling does not stop the launch; the flow still starts after
						// permissionDelay without the permission.
						super.onNegative(dialog);
						// 统计权限弹问点取消
						AnalyticsUtil.onEvent(activity, AnalyticsUtil.permissionCancel);
						handler.postDelayed(permissionCheckTask, permissionDelay);
					}
				}, false);
			}
			// Showing on a finishing activity or showing twice is avoided; any exception during
			// building or showing is printed and the splash waits for onRestart or a later call.
			if (!isFinishing() && !permissionDialog.isShowing()) {
				permissionDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 请求权限
	private void requestPermissions() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2259, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Requests four permission names, including fine location, through com.b.a.c's d(); each
		// emitted item is cast to com.b.a.b in onNext.
		com.b.a.c permissionWaitUtil = new com.b.a.c(activity);
		String[] permission = new String[]{"android.permission.READ_PHONE_STATE"
				,"android.permission.ACCESS_NETWORK_STATE"
				,"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.ACCESS_FINE_LOCATION"};
		permissionWaitUtil.d(permission)
				.subscribe(new Observer<Object>() {
					public void handlePermissionResult(com.b.a.b result) {

					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {

					}

					@Override
					public void onNext(Object o) {
						handlePermissionResult((com.b.a.b) o);
					}
				});
	}

	final void showPermissionSettingDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The settings tip is passed through getAppNameFormat before display; each call builds a
		// new dialog that is not kept in a field.
		String message = getResources().getString(R.string.permission_setting_tip);
		message = AppSettingUtil.getInstance().getAppNameFormat(message);
		// canceledOnTouchOutside(false) means an outside tap does not dismiss it; only its two
		// buttons move the flow on.
		new MaterialDialog
				.Builder(this)
				.content(message)
				.positiveText(R.string.permission_go)
				.positiveColorRes(R.color.text_red)
				.backgroundColorRes(R.color.white)
				.onPositive(this::openAppSettings)
				.negativeText("取消")
				.negativeColorRes(R.color.material_dialog_left_text_color)
				.onNegative(this::retryPermissionCheck)
				.canceledOnTouchOutside(false)
				.show();


	}

	/**
	 * Opens this app's details screen in system Settings; when the user returns, onRestart checks
	 * the permission again.
	 */
	final void openAppSettings(MaterialDialog dialog, DialogAction which) {
		if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 2282, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
			return;
		}
		AnalyticsUtil.onEvent(activity, AnalyticsUtil.permissionOpenSetting);
		Intent settingsIntent = new Intent();
		settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: scheme with this app's package name selects which app's details page
		// Settings opens.
		Uri uri = Uri.parse("package:" + getPackageName());
		settingsIntent.setData(uri);
		startActivity(settingsIntent);
	}

	/**
	 * Declining to open Settings still lets the launch go on after permissionDelay.
	 */
	void retryPermissionCheck(MaterialDialog dialog, DialogAction which) {
		if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 2281, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
			return;
		}
		AnalyticsUtil.onEvent(activity, AnalyticsUtil.permissionSettingCancel);
		handler.postDelayed(permissionCheckTask, permissionDelay);
	}

	/**
	 * Reports whether the app op mapped to a permission is allowed for this package; below API 23
	 * it returns true.
	 */
	private static boolean hasPermission(Context context, String permission) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 2261, new Class[]{Context.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try{
				AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				String op = AppOpsManager.permissionToOp(permission);
				// A permission with no matching app op counts as granted.
				if (op == null) {
					return true;
				}
				// Only MODE_ALLOWED counts as granted; ignored, errored or default modes return
				// false.
				int result = appOps.checkOpNoThrow(op, Binder.getCallingUid(), context.getPackageName());
				return result == AppOpsManager.MODE_ALLOWED;
			}catch (Exception e){
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * 设置根view
	 */
	public void setContentView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The session is built from the application context held by ApplicationHolder, not from
		// this activity.
		session = Session.newInstance(ApplicationHolder.getContext());
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Log.i(LOG_TAG, "on Splash View start");


        // On an update launch, the stored home banner key is reset.
        if (session.isUpdate()) {
            session.setHomeBannerKey("");
        }
        // 如果不是从主页列表进入
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                session.setIsReSetRoot(true);
                Log.i(LOG_TAG, "Splash View finish()");
                finish();
                return;
            }
        }
        Log.i(LOG_TAG, "on Splash View end");
    }

    public void initializeData() {
    }

    public void initializeViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2263, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mIVSplash.setVisibility(View.VISIBLE);
		// Devices whose Build.MODEL contains any of these three strings get a separate splash
		// image.
		if (Build.MODEL.contains("EML-AL00") || Build.MODEL.contains("JSN-AL00a") || Build.MODEL.contains("COL-AL10")) {
			mIVSplash.setImageResource(R.drawable.splash_bg_p20);
		}
		// Runs before runLaunchSetup clears the first-launch flag, so on the first launch this
		// still sees true and adds the shortcut, and starts the encryption service for a logged-in
		// user.
		if (!session.getIsReSetRoot()) {
			if (session.isFirstLaunch()) {
				createShortcutIfMissing();
				if (session.isLogin()) {
					ServiceLauncher.startServiceDefault(activity, ServiceLauncher.ENCRYPTION_SERVICE);
				}
			}
		}

    }


	/**
	 * Handles one of three cases: first launch, first launch after an update, or a normal launch.
	 * Each ends by calling decideAndNavigate.
	 */
	private void runLaunchSetup() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2264, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ChannelUtil.init(this);
		// First launch: device info is uploaded, the first-launch and save-native flags are
		// cleared, and the session is restored before the login state is read below.
		if (session.isFirstLaunch()) {
			saveDeviceInfo();
			session.setIsFirstLaunch(false);
			session.setIsSaveNative(false);
			AppStorageUtils.restoreSession(session);

			// With a valid stored user id, the push alias is "push-v1-" plus that id; for an id of
			// 42 the alias is push-v1-42.
			if (PriceUtil.isValidString(Session.newInstance(this).getUserId())) {
				MiPushClient.setAlias(this, "push-v1-" + Session.newInstance(this).getUserId(), null);
			}
			// For a logged-in user the device submit service starts and authentication sync begins
			// before navigation; the sync result is only logged.
			if (session.isLogin()) {
				ServiceLauncher.startService(activity, ServiceLauncher.SUBMIT_DEVICE_SERVICE, ServiceLauncher.COMMAND_EXTRA, ServiceLauncher.MODE_FIRST);
				AnalyticsUtil.onEvent(this, AnalyticsUtil.rememberLogin);
				AuthenticationSyncer.getInstance().syncAuthentication(
						activityContext,
						new AuthenticationSyncer.AuthSyncCallback() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onResult(boolean result) {
								if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2303, new Class[]{boolean.class}, Void.TYPE).isSupported) {
									return;
								}
								com.oblatia.sdk.core.Logger.warn(
										"quasalia account logined, do authention: result："
												+ result);
							}
						});
				decideAndNavigate();
			} else {
				decideAndNavigate();
			}
		} else {
			// Later launches always clear the home banner ad keys and cache before choosing
			// between the update and normal paths.
			session.cleanAllHomeBannerAdKeyAndCache();
			session.setIsSaveNative(false);
			// Update path: both flags are cleared and device info is uploaded again; a logged-in
			// user is navigated first and then synced.
			if (session.isUpdate()) {
				session.setIsFirstLaunch(false);
				session.setUpdate(false);
				saveDeviceInfo();
				if (!session.isLogin()) {
					decideAndNavigate();
				} else {
					decideAndNavigate();
					AuthenticationSyncer.getInstance().syncAuthentication(
							activityContext,
							new AuthenticationSyncer.AuthSyncCallback() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public void onResult(boolean result) {
									if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2304, new Class[]{boolean.class}, Void.TYPE).isSupported) {
										return;
									}
									com.oblatia.sdk.core.Logger.warn(
											"quasalia account logined, do authention: result："
													+ result);
								}
							});
				}
			} else {
				// Normal path: navigation comes first, then the token is refreshed when
				// TokenRefresher finds it due.
				decideAndNavigate();

				TokenRefresher.getInstance().refreshIfDue(
						QuasaliaApplication.getContext());

			}
		}
	}

	/**
	 * Reads the stored show count for the current full-screen ad id under this key and writes it
	 * back plus one; a count of 2 becomes 3.
	 */
	private void incrementFullGreenAdShowCount(String userId) {
		if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2265, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		session.setFullGreenAdIdHasShowCount(userId, session.getFullGreenAdId(),
				session.getFullGreenAdIdHasShowCount(userId, session.getFullGreenAdId())+1);
	}

	/**
	 * Adds a launcher shortcut only when none exists for the app_name label.
	 */
	private void createShortcutIfMissing() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!LauncherHelper.hasFavorite(this, getString(R.string.app_name))) {
			LogUtil.debug("=============================>不存在快捷");
			LauncherHelper.addLauncherShortcut(this);
		} else {
			LogUtil.debug("=============================>快捷方式已存在！");
		}
	}

	/**
	 * Logged-in users go to MainActivity; others go to WelcomActivity, and this screen finishes
	 * splashDelay later.
	 */
	private void navigateToWelcomeOrMain() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2267, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (Session.newInstance(this).isLogin()) {
			goToMainActivity();
		} else {
			Intent intent = new Intent(this, WelcomActivity.class);
			startActivity(intent);
			handler.postDelayed(finishTask, splashDelay);
		}
	}

	/**
	 * Same choice as navigateToWelcomeOrMain, with a fresh Session read each time.
	 */
	private void navigateToWelcomeOrMainFallback() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2268, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (Session.newInstance(this).isLogin()) {
			goToMainActivity();
		} else {
			Intent intent = new Intent(this, WelcomActivity.class);
			startActivity(intent);
			handler.postDelayed(finishTask, splashDelay);
		}
	}

	/**
	 * The "splash" extra tells FullGreenActivity it was opened from this screen.
	 */
	private void goToFullGreenAd() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this, FullGreenActivity.class);
		intent.putExtra("splash", "splash");
		startActivity(intent);
		handler.postDelayed(finishTask, splashDelay);
	}


	/**
	 * Starts RegisterGuideActivity, and this screen finishes splashDelay later.
	 */
	private void goToRegisterGuide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this, RegisterGuideActivity.class);
		startActivity(intent);
		handler.postDelayed(finishTask, splashDelay);
	}

	/**
	 * Starts NewRegisterGuideActivity, and this screen finishes splashDelay later.
	 */
	private void goToNewRegisterGuide(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2271, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this, NewRegisterGuideActivity.class);
		startActivity(intent);
		handler.postDelayed(finishTask, splashDelay);
	}

    /**
     * Finishing is delayed rather than immediate, so this screen stays until MainActivity has had
     * splashDelay to appear.
     */
    private void goToMainActivity() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2272, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Log.i(LOG_TAG, "start Main Activity");
		Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("splash", "splash");
        startActivity(intent);
        handler.postDelayed(finishTask, splashDelay);
    }

    /**
     * Resume is logged and reported to the analytics helper.
     */
    @Override
    public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        super.onResume();
		Log.i(LOG_TAG, "on Splash Resume");
        AnalyticsUtil.onActivityResumeStat(this);
    }


    /**
     * Runs when the user comes back, for example from the Settings page opened by openAppSettings.
     */
    @Override
    public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        super.onRestart();
        // 权限弹窗没有显示时,且没有获取权限的情况，显示弹窗
		if (permissionDialog == null || !permissionDialog.isShowing()) {
			if (!new com.b.a.c(this).a(Manifest.permission.READ_PHONE_STATE)) {
				showPermissionDialog();
			} else {
				// Any pending task is removed before reposting, so the launch flow runs once,
				// after 500 ms instead of permissionDelay.
				handler.removeCallbacks(permissionCheckTask);
				handler.postDelayed(permissionCheckTask, 500);
			}
		}
	}

	/**
	 * Pause is logged and reported to the analytics helper.
	 */
	@Override
    public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2275, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
        Log.i(LOG_TAG, "on Splash Pause");
        AnalyticsUtil.onActivityPauseStat(this);
    }

    /**
     * 存设备信息
     */
    public void saveDeviceInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2276, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        String deviceId = session.getDeviceId();
        // Uploads only when the stored device id is a valid string, sent as the DeviceToken
        // parameter.
        if (PriceUtil.isValidString(deviceId)) {
            RequestParams paras = new RequestParams();
            paras.put("DeviceToken", deviceId);
            HttpClientUtil.getInstance().post(this, ApiConfig.getInstance().getSaveDeviceInfoUrl(), paras, new com.loopj.android.http.AsyncHttpResponseHandler() {
				public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (PatchProxy.proxy(new Object[]{statusCode, headers, responseBody}, this, changeQuickRedirect, false, 2305, new Class[]{int.class, Header[].class, byte[].class}, Void.TYPE).isSupported) {
						return;
					}
                    // A non-empty body is parsed as BaseEntry; rt 1 logs success, rt 0 logs
                    // failure, and any other value logs nothing.
                    if (PriceUtil.hasBytes(responseBody)) {
                        String response = new String(responseBody);
                        if (PriceUtil.isValidString(response)) {
                            LogUtil.debug("saveUserInfo:" + response);
                            BaseEntry data = JsonUtil.fromJson(response, BaseEntry.class);
                            if (data != null) {
                                if (data.getRt() == 1) {//success
                                    Log.e("saveDeviceInfo:", "success");
                                } else if (data.getRt() == 0) {
                                    Log.e("saveDeviceInfo:", "failure");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					if (PatchProxy.proxy(new Object[]{statusCode, headers, responseBody, error}, this, changeQuickRedirect, false, 2306, new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
						return;
					}
                    // Failures are only logged; nothing is retried and the launch flow does not
                    // wait on this call.
                    PriceUtil.logBytes("onFailure:", responseBody);
                }
            });
        }
    }


	/**
	 * 获取注册引导数据
	 */
	public void requestRegisterGuide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2277, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Fetches register guide data in the background; the launch flow does not wait for it.
		HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getRegisterGuideUrl(), new com.loopj.android.http.AsyncHttpResponseHandler() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (PatchProxy.proxy(new Object[]{statusCode, headers, responseBody}, this, changeQuickRedirect, false, 2307, new Class[]{int.class, Header[].class, byte[].class}, Void.TYPE).isSupported) {
					return;
				}
				if (responseBody != null) {
					String response = new String(responseBody);
					if (PriceUtil.isValidString(response)) {
						RegisterGuideData data = JsonUtil.fromJson(response, RegisterGuideData.class);
						if (data != null) {
							ArrayList<RegisterGuideData.introsBanners> banner = data.getIntrosBanners();
							if (banner != null) {
								// Only the first banner is used: its image goes to internal
								// storage under "newRegisterGuide", and its id is stored only when
								// the URL is valid.
								if (banner.size() > 0) {
									if (PriceUtil.isValidString(banner.get(0).getImgUrl())) {
										AppFileUtil.downloadFileToInternal(banner.get(0).getImgUrl(), "newRegisterGuide", SplashActivity.this);
                                        session.setRegisterGuideId(banner.get(0).getId());
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (PatchProxy.proxy(new Object[]{statusCode, headers, responseBody, error}, this, changeQuickRedirect, false, 2308, new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
					return;
				}
                PriceUtil.logBytes("onFailure:", responseBody);
            }
        });

    }

	/**
	 * Uses the user id as the ad history key, or the fixed key "947" when no valid id is stored;
	 * both branches apply the same rule.
	 */
	private void decideAndNavigate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2278, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (PriceUtil.isValidString(session.getUserId())) {
			String fullGreenAdIdHasShow = session.getFullGreenAdIdHasShow(session.getUserId());
			// The ad is shown only when an image loads from internal slot 1 and the allowed show
			// count exceeds the shows so far; with a limit of 3 and 2 shows it appears and the
			// count becomes 3, and next time 3 > 3 fails and MainActivity opens.
			if (BitmapUtil.loadInternalImage(this, 1) != null && session.getFullGreenAdNum() > session.getFullGreenAdIdHasShowCount(session.getUserId(), session.getFullGreenAdId())) {
				// The id is appended wrapped in commas, so a history of ",5," with ad id 12
				// becomes ",5,,12,".
				session.setFullGreenAdIdHasShow(session.getUserId(), fullGreenAdIdHasShow + "," + session.getFullGreenAdId() + ",");
				incrementFullGreenAdShowCount(session.getUserId());
				session.setFullGreenLastId(session.getFullGreenAdId());
				goToFullGreenAd();
			} else {
				goToMainActivity();
			}
		} else {
			String fullGreenAdIdHasShow = session.getFullGreenAdIdHasShow("947");
			if (BitmapUtil.loadInternalImage(this, 1) != null && session.getFullGreenAdNum() > session.getFullGreenAdIdHasShowCount("947", session.getFullGreenAdId())) {
				session.setFullGreenAdIdHasShow("947", fullGreenAdIdHasShow + "," + session.getFullGreenAdId() + ",");
				incrementFullGreenAdShowCount("947");
				session.setFullGreenLastId(session.getFullGreenAdId());
				goToFullGreenAd();
			} else {
				goToMainActivity();
			}
		}
	}

	/**
	 * Stop is only logged.
	 */
	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2279, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
		Log.i(LOG_TAG, "on Splash Stop");
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2280, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		Log.i(LOG_TAG, "on Splash Destroy");

		// Cancels the kept dialog and removes both pending runnables, so neither finishTask nor
		// the launch flow runs after destruction.
		if (permissionDialog != null) {
			permissionDialog.cancel();
			permissionDialog = null;
		}
		if (handler != null) {
			if (permissionCheckTask != null) {
				handler.removeCallbacks(permissionCheckTask);
				permissionCheckTask = null;
			}
			if (finishTask != null) {
				handler.removeCallbacks(finishTask);
				finishTask = null;
			}
		}
	}


	/**
	 * The permission dialog's buttons; its positive button asks for the permissions and hands the
	 * answer to setPermissionResult (SplashSubscriber).
	 */
	abstract static class PermissionResultHandler extends MaterialDialog.ButtonCallback {
		/**
		 * The override in showPermissionDialog checks READ_PHONE_STATE again, so a true value
		 * alone does not start the launch flow.
		 */
		abstract void setPermissionResult(Boolean aBoolean);
	}
}
