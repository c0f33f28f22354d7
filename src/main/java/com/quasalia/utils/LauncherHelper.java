/*
 * Static and instance helpers for the home launcher, server requests and app state. Shortcut
 * creation sends an install broadcast, and the two favorite checks query the launcher's favorites
 * content provider. getFavoritesUri builds that provider's URI by searching installed providers
 * through findAuthorityByPermission, then falls back to fixed authorities. The server-time methods
 * fetch a time asynchronously and store it in Session, and deleteMvpUser only logs its reply. The
 * process check also records its answer in the shared static flag isAppRunning.
 */
package com.quasalia.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.ServerTime;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;

public class LauncherHelper extends AppUtils {
    /**
     * Reset to false at the start of each isAppProcessRunning call and set to true only when that
     * call returns true.
     */
    public static boolean isAppRunning = false;

	/**
	 * 添加桌面快捷方式
	 */
	public static void addLauncherShortcut(Context context) {

		// duplicate=false asks the launcher not to add a second icon with the same name. The
		// broadcast returns nothing, so the favorite queries below are the only way to check the
		// outcome.
		Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		installIntent.putExtra("duplicate", false);
		String appName = context.getString(R.string.app_name).trim();
		installIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(),
				R.drawable.icon);
		installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
		Intent launchIntent = new Intent("android.intent.action.MAIN");
		// The launch intent targets the concrete class of the passed context, so the shortcut
		// reopens the caller's component as a normal MAIN/LAUNCHER start.
		launchIntent.setClass(context.getApplicationContext(), context.getClass());
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		context.sendBroadcast(installIntent);
	}

	/**
	 * Matches a favorites row on both its title and its intent column, so the intent must
	 * serialize through toUri(0) exactly as the launcher stored it. Returns true if at least one
	 * row matches, and false for no match, a null cursor or any thrown exception.
	 */
	public static boolean hasFavoriteWithIntent(Context context, String appName, Intent intent) {
		boolean isInstallShortCut = false;
		try {
			String uriStr = null;
			String AUTHORITY = getFavoritesUri(context);
			if (TextUtils.isEmpty(AUTHORITY)) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					uriStr = "content://com.android.launcher.settings/favorites?notify=true";
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

					uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
				} else {
					uriStr = "content://com.android.launcher3.settings/favorites?notify=true";
				}
			} else {
				// getFavoritesUri already returns the complete favorites URI
				uriStr = AUTHORITY;
			}

			final Uri CONTENT_URI = Uri.parse(uriStr);

			final ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(CONTENT_URI, new String[] { "title", "intent" }, "title=?  and intent=?",
					new String[] { appName, intent.toUri(0) }, null);
			if (c != null && c.getCount() > 0) {
				isInstallShortCut = true;
			}
			if (c != null && !c.isClosed()) { // 将Cursor关闭。
				c.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
			isInstallShortCut = false;
		}
		return isInstallShortCut;
	}

	/**
	 * Same lookup as hasFavoriteWithIntent but by title only, so any shortcut with that name
	 * counts, even one that launches something else.
	 */
	public static boolean hasFavorite(Context context, String appName) {
		boolean isInstallShortCut = false;
		try {
			String AUTHORITY = getFavoritesUri(context);

			final ContentResolver resolver = context.getContentResolver();
			StringBuilder urlBuilder = new StringBuilder();
			if (TextUtils.isEmpty(AUTHORITY)) {

				urlBuilder.append("content://");
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					urlBuilder.append("com.android.launcher.settings");
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					urlBuilder.append("com.android.launcher2.settings");
				} else {
					urlBuilder.append("com.android.launcher3.settings");
				}
				urlBuilder.append("/favorites?notify=true");
			} else {

				urlBuilder.append(AUTHORITY);
			}
			final Uri CONTENT_URI = Uri.parse(urlBuilder.toString());
			Cursor c = resolver.query(CONTENT_URI, new String[] { "title" }, "title=? ", new String[] { appName }, null);
			if (c != null && c.getCount() > 0) {
				isInstallShortCut = true;
			}
			if (c != null && !c.isClosed()) { // 将Cursor关闭。
				c.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
			isInstallShortCut = false;
		}
		return isInstallShortCut;
	}

	/**
	 * 获取默认的快捷方式的uri
	 *
	 */
	public static String getFavoritesUri(Context context) {

		// Lookup order: first a provider guarded by the stock launcher's read permission, then one
		// guarded by the current home package's own READ_SETTINGS permission, then a fixed
		// authority.
		String authority = getDefaultLauncherAuthority(context);
		if (authority == null || "".equals(authority.trim())) {

			// Example: for home package com.example.home the permission searched for is
			// com.example.home.permission.READ_SETTINGS. If no home package resolves, the string
			// begins with the dot.
			authority = findAuthorityByPermission(context, getHomePackageName(context) + ".permission.READ_SETTINGS");
		}
		if (!PriceUtil.isValidString(authority)) {

			// Fallback: KitKat or later uses launcher3's authority, except on the one model named
			// below, which uses its own. Earlier releases use launcher2's, or the original
			// launcher's before Froyo.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				authority = "com.android.launcher.settings";
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				authority = "com.android.launcher2.settings";
			} else {
				if ("Nexus 5X".equals(Build.MODEL)) {
					authority = "com.google.android.launcher.settings";
				} else {
					authority = "com.android.launcher3.settings";
				}
			}
		}
		return "content://" + authority + "/favorites?notify=true";
	}

	/**
	 * 获取默认的Launcher.Package Name.
	 *
	 */
	public static String getHomePackageName(Context context) {
		// Gives an empty string when nothing resolves for the home intent, or when the system
		// package android resolves, which is treated as no specific launcher.
		String packageName = "";
		Intent localIntent = new Intent(Intent.ACTION_MAIN);
		localIntent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(localIntent, 0);
		if (info != null && info.activityInfo != null) {

			String currentHomePackageName = info.activityInfo.packageName;
			if ("android".equals(currentHomePackageName)) {

				currentHomePackageName = "";
			}
			packageName = currentHomePackageName;
		}
		return packageName;
	}

	public static String getDefaultLauncherAuthority(Context context) {
		return findAuthorityByPermission(context, "com.android.launcher.permission.READ_SETTINGS");
	}

	/**
	 * Returns the authority of the first provider, in installed-package order, that has the given
	 * permission as its read or write permission and whose authority contains .launcher.settings.
	 * Returns an empty string for an invalid permission, for no match, or if listing packages
	 * throws.
	 */
	public static String findAuthorityByPermission(Context context, String permission) {
		String result = "";
		if (!PriceUtil.isValidString(permission)) {
			return result;
		}

		try {
			// Flag 8 is PackageManager.GET_PROVIDERS, which fills each PackageInfo's providers
			// array. Without it, providers stays null and nothing can match.
			List<PackageInfo> packlist = context.getPackageManager().getInstalledPackages(8);
			if (packlist == null) {
				return result;
			} else {
				for (int i = 0; i < packlist.size(); i++) {
					PackageInfo pak = packlist.get(i);
					ProviderInfo[] providers = pak.providers;
					if (providers != null) {
						ProviderInfo[] providerArray = pak.providers;
						int providerCount = providerArray.length;

						for (int j = 0; j < providerCount; ++j) {
							ProviderInfo providerInfo = providerArray[j];
							if ((permission.equals(providerInfo.readPermission) || permission.equals(providerInfo.writePermission))
									&& PriceUtil.isValidString(providerInfo.authority)
									&& providerInfo.authority.contains(".launcher.settings")) {
								result = providerInfo.authority;
								return result;
							}
						}
					}
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asynchronous: the method returns before the reply arrives, and the time is then stored under
	 * the current token as key, replacing any earlier value.
	 */
	public static void syncServerTime(final Context context) {
		HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getServerTimeUrl(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (PriceUtil.hasBytes(responseBody)) {
					// A null parse result or an invalid time string leaves the stored value
					// unchanged.
					ServerTime serverTime = JsonUtil.fromJson(new String(responseBody), ServerTime.class);
					if (serverTime != null && PriceUtil.isValidString(serverTime.getTime())) {
						Session.newInstance(context).setServerTime(Session.newInstance(context).getToken(),
								serverTime.getTime());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure only logs the body; nothing is retried or stored.
				PriceUtil.logBytes("getServerTime:onFailure", responseBody);
			}
		});
	}

	/**
	 * Stores the server time under the given key if none is stored for it yet.
	 */
	public static void syncServerTimeForKey(final Context context, final String appKey) {
		// Unlike syncServerTime, the key is appKey, and the check for an existing value runs only
		// when the reply arrives, so the first stored time for a key is kept.
		HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getServerTimeUrl(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (PriceUtil.hasBytes(responseBody)) {
					ServerTime serverTime = JsonUtil.fromJson(new String(responseBody), ServerTime.class);
					if (serverTime != null && PriceUtil.isValidString(serverTime.getTime())
							&& !PriceUtil.isValidString(Session.newInstance(context).getServerTime(appKey))) {
						Session.newInstance(context).setServerTime(appKey, serverTime.getTime());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				PriceUtil.logBytes("getServerTime:onFailure", responseBody);
			}
		});
	}

	/**
	 * Sends userId and adId as query parameters. The reply is only logged and failures are
	 * ignored, so callers get no sign of success.
	 */
	public static void deleteMvpUser(final Context context, String userId, int adId) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("adId", adId);
		HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getDeleteMvpUserUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (PriceUtil.hasBytes(responseBody)) {
					String result = new String(responseBody);
					if (PriceUtil.isValidString(result)) {
						Logger.debug("deleteMvpUserResult" + result);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

    /**
     * Instance method that looks only at the most recent task. It needs a running count above zero
     * and a non-null top activity; a null or empty task list gives false.
     */
    public boolean isAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo currentTaskInfo = runningTasks.get(0);  // 栈顶应用
        ComponentName cn = currentTaskInfo.topActivity;        //判断栈顶是否为当前应用
        // The package is fixed to "com.quasalia" rather than taken from the context. The screen
        // must also be on for this to return true.
        if(currentTaskInfo.numRunning > 0 && powerManager.isScreenOn() && cn != null && "com.quasalia".equals(cn.getPackageName())){
            return true;
        }else{
            return false;
        }
    }

    public String getVersionName(Context context) {

        // If the package can't be found, the exception is swallowed and Unknown is returned.
        String version = "Unknown";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static String getPackageName(Context context){
        return context.getPackageName();
    }

    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * 判断本应用进程是否在运行且不在前台。
     */
    public static boolean isAppProcessRunning(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        // Reset first so that a true left from an earlier call doesn't survive a false result.
        isAppRunning = false;
        if (PriceUtil.isCollectionNotEmpty(appProcess)) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcess) {
                if (runningAppProcessInfo != null && runningAppProcessInfo.processName.equals(context.getPackageName())) {
                    // Importance 100 is IMPORTANCE_FOREGROUND. The first process named exactly
                    // like the package decides the result: a foreground match returns false at
                    // once without checking further entries.
                    if (runningAppProcessInfo.importance != 100) {
                        isAppRunning = true;
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public String generateUuid(){
        // Removes the four hyphens from the 36-character UUID form, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 判断顶层Activity是否为类名为className的类
     */
    public static boolean isActivityTopClass(Context context, String className) {
        // Matches with contains on the short class name, so className Main matches .MainActivity.
        // Only the most recent task is checked, and a null context or empty className gives false.
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo.topActivity.getShortClassName().contains(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the same Build.MODEL value that getFavoritesUri compares for its one model-specific
     * fallback.
     */
    public static String getDeviceModel(){
        return Build.MODEL;
    }

    public static String getDeviceBrand(){
        return Build.BRAND;
    }
}
