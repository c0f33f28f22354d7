/*
 * Receives MiPush SDK callbacks and turns them into app behaviour: registering with the push
 * service, showing notifications, updating red-dot counters and syncing topic subscriptions.
 * Callers hand messages and command results to dispatchMessage and dispatchCommand, which post
 * them to two Handler subclasses. The handlers run on the thread whose Looper was current when
 * enablePush built them. Per-user state lives in Session, and the server supplies the device-id
 * submission endpoint and the topic list. enablePush must run before dispatching, because the
 * handlers stay null until then and earlier messages are silently dropped.
 */
package com.quasalia.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.PushTag;
import com.quasalia.entity.PushTags;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.SingletonLock;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.AnalyticsUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.g;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiPushManager {

	/**
	 * Static redirect slot checked at the top of every method; while PatchProxy.isSupport reports
	 * no redirect for a method's index, that method's own body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Volatile so the double-checked read in getInstance sees a fully constructed instance
	 * published by another thread.
	 */
	private static volatile MiPushManager instance;
	public static final String MI_APP_ID = "YOUR_MI_APP_ID";
	public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
	public static final String BACKUP_APP_ID = "YOUR_APP_ID";
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	private MiPushMessageHandler messageHandler;
	private MiPushCommandHandler commandHandler;
	private String intentUriKey = "intent_uri";
	private int counter = 0;
	public static final String PACKAGE_PREFIX = "com.quasalia";
	/**
	 * Context from the first getInstance call only; most uses wrap it with getApplicationContext
	 * before touching the SDK or Session.
	 */
	private Context mContext;


	/**
	 * Lazy singleton using double-checked locking: the unsynchronized read avoids locking once
	 * created, and the second read inside the lock stops two racing threads from each building an
	 * instance. A context passed on any later call is ignored.
	 */
	public static MiPushManager getInstance(Context context) {
		MiPushManager localInstance;
		// When PatchProxy reports a redirect for index 1503, the result comes from
		// PatchProxy.accessDispatch instead of the singleton logic below; every other method
		// follows the same pattern with its own index.
		if (!PatchProxy.isSupport(new Object[]{context}, null,
				changeQuickRedirect, true, 1503,
				new Class[]{Context.class},
				MiPushManager.class)) {
			localInstance = instance;
			if (localInstance == null) {
				synchronized (MiPushManager.class) {
					localInstance = instance;
					if (localInstance == null) {
						localInstance = new MiPushManager(context);
						instance = localInstance;
					}
				}
			}
			return localInstance;
		} else {
			return (MiPushManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1503, new Class[]{Context.class}, MiPushManager.class);
		}
	}

	private MiPushManager(Context context) {
		mContext = context;
	}

	/**
	 * Registers with the push service using the id and key stored in AppSettingUtil, then creates
	 * the two handlers on first call only, so repeated calls re-register but keep the same
	 * handlers.
	 */
	public void enablePush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1504, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1504,
                    new Class[0], Void.TYPE);
            return;
        }
        MiPushClient.registerPush(mContext.getApplicationContext(), AppSettingUtil.getInstance().getMiPushId(), AppSettingUtil.getInstance().getMiPushAppKey());
        Logger.debug("小米推送开启");
		// Handler's no-argument constructor binds to the calling thread's Looper, so this must be
		// called from a thread that has one, typically the main thread.
		if (messageHandler == null) {
			messageHandler = new MiPushMessageHandler(mContext.getApplicationContext());
		}
		if (commandHandler == null) {
			commandHandler = new MiPushCommandHandler(mContext.getApplicationContext());
		}
	}

	/**
	 * Unregisters the whole app from the push service; enablePush registers it again.
	 */
	public void disablePush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1505, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1505,
                    new Class[0], Void.TYPE);
            return;
        }
        MiPushClient.unregisterPush(mContext.getApplicationContext());
    }

	/**
	 * Pauses delivery through the SDK; resumePush reverses it. Neither touches the local handlers.
	 */
	public void pausePush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1506, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1506,
                    new Class[0], Void.TYPE);
            return;
        }
        MiPushClient.pausePush(mContext.getApplicationContext(), null);
    }

	public void resumePush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1507,
                    new Class[0], Void.TYPE);
            return;
        }
        MiPushClient.resumePush(mContext.getApplicationContext(), null);
    }

	public void clearNotifications() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1508,
                    new Class[0], Void.TYPE);
            return;
        }
        MiPushClient.clearNotification(mContext);
    }

	/**
	 * Queues a payload message for MiPushMessageHandler, with type carried in msg.what: 1 is a
	 * pass-through payload, 2 a notification tap, 3 a notification arrival. Other values are
	 * ignored by the handler.
	 */
	public void dispatchMessage(int type, MiPushMessage message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), message}, this,
                changeQuickRedirect, false, 1509, new Class[]{Integer.TYPE, MiPushMessage.class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type), message}, this,
                    changeQuickRedirect, false, 1509,
                    new Class[]{Integer.TYPE, MiPushMessage.class}, Void.TYPE);
            return;
        }
        // Null until enablePush has run; messages arriving earlier are dropped rather than queued.
        if (messageHandler != null) {
			Message msg = Message.obtain();
			msg.what = type;
			msg.obj = message;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Reports whether any running process has exactly the given name, comparing case-sensitively
	 * and logging either outcome under the NotificationLaunch tag.
	 */
	public static boolean isAppAlive(Context context, String processName) {
        if (PatchProxy.isSupport(new Object[]{context, processName}, null, changeQuickRedirect,
                true, 1510, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{context, processName}, null, changeQuickRedirect,
                            true, 1510, new Class[]{Context.class, String.class}, Boolean.TYPE))
                    .booleanValue();
        }
        ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos =
				activityManager.getRunningAppProcesses();
        // Linear scan that returns on the first exact match; an empty list falls through to false.
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(processName)) {
                Log.i("NotificationLaunch",
						String.format("the %s is running, isAppAlive return true",
								processName));
                return true;
            }
        }
            Log.i("NotificationLaunch",
                    String.format("the %s is not running, isAppAlive return false", processName));
            return false;

	}

	/**
	 * Queues a command result for MiPushCommandHandler; msg.what stays 0 because that handler
	 * reacts the same way to every command.
	 */
	public void dispatchCommand(MiPushCommandMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 1511,
                new Class[]{MiPushCommandMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false,
                    1511, new Class[]{MiPushCommandMessage.class}, Void.TYPE);
            return;
        }
        if (commandHandler != null) {
			Message msg = Message.obtain();
			msg.obj = message;
			commandHandler.sendMessage(msg);
		}
	}

	/**
	 * Handles payload messages on the Looper thread; msg.obj must be a MiPushMessage, and a null
	 * object is ignored.
	 */
	private class MiPushMessageHandler extends Handler {

		private Context context;

		public MiPushMessageHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1523,
                    new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false,
                        1523, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            MiPushMessage message = (MiPushMessage) msg.obj;
			if (message == null) {
				return;
			}

			// Branch on the type number set by dispatchMessage.
			switch (msg.what) {
			case 1:
				String messageText = message.getContent();
				if (PriceUtil.isValidString(messageText)) {
					// A payload containing the text module anywhere is treated as a JSON module
					// update, for example {"module":"Nav_9K9"}; any other valid text is parsed as
					// notification JSON.
					if (messageText.contains("module")) {
						handleModuleMessage(context, messageText);
					} else {
						showPushNotification(context,messageText);
					}
				}
				break;
			case 2:
				// Notification tap: a valid url extra opens MainActivity with that url. NEW_TASK
				// is needed because the context may not be an Activity, and CLEAR_TOP reuses an
				// existing MainActivity instance.
				String urlC = message.getExtra().get("url");
				if (PriceUtil.isValidString(urlC)) {
					Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("push_notification_content", urlC);
					context.startActivity(intent);
				}
				break;
			case 3:
				// Notification arrival with a url: the SDK's own notification with this id is
				// cleared and replaced by a local one built from the same title and description
				// that opens the url when tapped. Without a url nothing happens.
				int code = message.getNotifyId();
				int type = message.getNotifyType();
				String url = message.getExtra().get("url");//获取打开的url
				if (PriceUtil.isValidString(url)) {
					MiPushClient.clearNotification(context, code);
					String description = message.getDescription();//获取通知内容
					String title = message.getTitle();//获取通知标题
					String messageContent = message.getContent();//获取自定义消息体
					showUrlNotification(context, title, description, url);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles command results; after any non-null command it resets account, topic and alias
	 * bindings, whatever the command was.
	 */
	private class MiPushCommandHandler extends Handler {

		private Context context;

		public MiPushCommandHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1524,
                    new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false,
                        1524, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            MiPushCommandMessage message = (MiPushCommandMessage) msg.obj;
			if (message == null) {
				return;
			}

			// Drops the push-v1 account binding and subscribes to the fixed push-topic-v1 topic on
			// every command result.
			MiPushClient.unsetUserAccount(context, "push-v1",null);
			MiPushClient.subscribe(context, "push-topic-v1", null);
			// Only logged-in users get their device id sent to the server and an alias of the form
			// push-v1-<userId>, for example push-v1-123 for user id 123.
			if (Session.newInstance(context).isLogin()) {
				submitDeviceId();
				MiPushClient.setAlias(context, "push-v1-" + Session.newInstance(context).getUserId(), null);
			}
		}
	}

	/**
	 * Parses a module payload, bumps the matching per-user unread counter in Session, adds red
	 * tips named by children entries, and broadcasts MAIN_ABOUT_TAB only when a counter was
	 * bumped. Any exception, such as bad JSON, a non-object child or a non-numeric Version, is
	 * caught and printed, but counters already written stay written.
	 */
	private void handleModuleMessage(Context context, String content) {
        if (PatchProxy.isSupport(new Object[]{context, content}, this, changeQuickRedirect, false,
                1512, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, content}, this, changeQuickRedirect,
                    false, 1512, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Session session = Session.newInstance(context.getApplicationContext());
		try {
			JSONObject dataObject = new JSONObject(content);
			String module = dataObject.optString("module");
			String moduleValue = dataObject.optString("value");
			//显示小红点
			boolean showTip = false;
			if (PriceUtil.isValidString(module)) {
				// Nav_CGF counts only when the home plan is 2; Nav_HAOJIA below bumps the same
				// counter for plans 0 and 1, so one counter serves both modules depending on plan.
				if ("Nav_CGF".equals(module)) {
					Logger.debug("MIPUSH:Nav_CGF:plan:"+session.getHomePlan());
					if (session.getHomePlan() == 2) {
						showTip = true;
						if (PriceUtil.isValidString(session.getUserId())) {
							int count = session.getChaoGaoFanNews(session.getUserId());
							count++;
							session.setChaoGaoFanNews(session.getUserId(), count);
						} else {
							// With no user id the count is kept under the fixed key 947 instead of
							// a user id.
							int count = session.getChaoGaoFanNews("947");
							count++;
							session.setChaoGaoFanNews("947", count);
						}
					}

				} else if ("Nav_9K9".equals(module)) {
					// Read, add one, write back. Example: a stored count of 4 for user 123 becomes
					// 5. Concurrent writers outside this handler could lose an increment, since
					// the read and write are separate calls.
					showTip = true;
					if (PriceUtil.isValidString(session.getUserId())) {
						int count = session.getNinePointNineNews(session.getUserId());
						count++;
						session.setNinePointNineNews(session.getUserId(), count);
					} else {
						int count = session.getNinePointNineNews("947");
						count++;
						session.setNinePointNineNews("947", count);
					}
				} else if ("Nav_BrandSale".equals(module)) {
					showTip = true;
					if (PriceUtil.isValidString(session.getUserId())) {
						int count = session.getBrandSaleNews(session.getUserId());
						count++;
						session.setBrandSaleNews(session.getUserId(), count);
					} else {
						int count = session.getBrandSaleNews("947");
						count++;
						session.setBrandSaleNews("947", count);
					}
				}else if ("Nav_Common".equals(module)) {
					showTip = true;
					if (PriceUtil.isValidString(session.getUserId())) {
						int count = session.getTabCommonNews(session.getUserId());
						count++;
						session.setTabCommonNews(session.getUserId(), count);
					} else {
						int count = session.getTabCommonNews("947");
						count++;
						session.setTabCommonNews("947", count);
					}
				} else if ("SuperGoodsCache".equals(module)) {
					// Cache update that needs both ShowTime and Version in the JSON string inside
					// value; Version must parse as a long or the exception handler ends
					// processing.
					showTip = false;
					if (PriceUtil.isValidString(moduleValue)) {
						JSONObject object = new JSONObject(moduleValue);
						String showTime = object.optString("ShowTime");
						String version = object.optString("Version");
						if (PriceUtil.isValidString(showTime) && PriceUtil.isValidString(version)) {
							long versionLong = Long.valueOf(version);
							SingletonLock.getInstance().setShowTime(versionLong, showTime);
						}
					}
				} else if ("Nav_TEMAI".equals(module)) {
					showTip = true;
					if (PriceUtil.isValidString(session.getUserId())) {
						int count = session.getEcoSaleNews(session.getUserId());
						count++;
						session.setEcoSaleNews(session.getUserId(), count);
					} else {
						int count = session.getEcoSaleNews("947");
						count++;
						session.setEcoSaleNews("947", count);
					}
				}else if ("MyPushMessage".equals(module)) {
					// Personal red dot: value holds JSON whose Type is passed straight to
					// addRedTip; a missing Type gives 0.
					showTip = false;
					//我的红点
					if (PriceUtil.isValidString(moduleValue)) {
						JSONObject object = new JSONObject(moduleValue);
						int type = object.optInt("Type");
						UserTabManager.getInstance(context.getApplicationContext()).addRedTip(type);
					}

				}else if ("Nav_HAOJIA".equals(module)) {
					// Plans other than 0 or 1 leave showTip false, so the payload is then handled
					// silently.
					int plan = session.getHomePlan();
					Logger.debug("MIPUSH:Nav_HAOJIA:plan:"+plan);
					if ((plan == 0 || plan == 1)) {
						showTip = true;
						if (PriceUtil.isValidString(session.getUserId())) {
							int count = session.getChaoGaoFanNews(session.getUserId());
							count++;
							session.setChaoGaoFanNews(session.getUserId(), count);
						} else {
							int count = session.getChaoGaoFanNews("947");
							count++;
							session.setChaoGaoFanNews("947", count);
						}
					}
				}
			}
			// Children are processed after the top-level module whether or not showTip is set.
			// Order, RedBag and YaoQing map to red tips 3, 4 and 5; other child modules are
			// ignored.
			JSONArray array = dataObject.optJSONArray("children");
			if (array != null) {
				for (int i=0; i<array.length(); i++) {
					// The cast throws ClassCastException if an element is not a JSON object, which
					// aborts the loop and skips the broadcast.
					JSONObject object = (JSONObject) array.get(i);
					String subModule = object.optString("module");
					String subModuleValue = object.optString("value");
					if (PriceUtil.isValidString(subModule)) {
						if ("Order".equals(subModule)) {
							UserTabManager.getInstance(context.getApplicationContext()).addRedTip(3);
						} else if ("RedBag".equals(subModule)) {
							UserTabManager.getInstance(context.getApplicationContext()).addRedTip(4);
						} else if ("YaoQing".equals(subModule)) {
							UserTabManager.getInstance(context.getApplicationContext()).addRedTip(5);
						}
					}
				}
			}
			// Red tips from children or MyPushMessage alone do not trigger the broadcast.
			if (showTip == false) {
				return;
			}
			// Broadcast the app's tab receivers listen for so they refresh their badges.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
			context.sendBroadcast(intent);

		} catch (Exception jsone) {
			jsone.printStackTrace();
		}
	}

	/**
	 * Builds a local notification from notificationTitle and notificationContent in the payload
	 * JSON. optString yields an empty string for a missing key, and invalid JSON returns before
	 * anything is shown.
	 */
	private static void showPushNotification(Context context, String messageText) {
        if (PatchProxy.isSupport(new Object[]{context, messageText}, null, changeQuickRedirect,
                true, 1513, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, messageText}, null,
                    changeQuickRedirect, true, 1513, new Class[]{Context.class, String.class},
                    Void.TYPE);
            return;
        }
        String title = null;
		String content = null;
		// The whole raw payload is passed to MainActivity as push_msg, not just the two parsed
		// fields.
		try {
			JSONObject notificationObject = new JSONObject(messageText);
			title = notificationObject.optString("notificationTitle");
			content = notificationObject.optString("notificationContent");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("push_msg", messageText);
		// Turns off silent and avoid modes and turns on notification sound in Session before
		// showing, so every push changes those stored settings.
		Session.newInstance(context).setSilentMode(false);
		Session.newInstance(context).setAvoidMode(false);
		Session.newInstance(context).setIsOpenNotificationSound(true);
		// Post-increment uses the current shared notificationId and then advances it, so each
		// notification gets its own id and does not replace the previous one.
		NotificationUtil.get(context).showPushMsg(content, title, QuasaliaApplication.notificationId++, intent);
	}

	/**
	 * Same as showPushNotification, but the tap intent carries the url as
	 * push_notification_content, the key the tap case in MiPushMessageHandler also uses.
	 */
	private static void showUrlNotification(Context context, String title, String content, String url) {
        if (PatchProxy.isSupport(new Object[]{context, title, content, url}, null,
                changeQuickRedirect, true, 1514,
                new Class[]{Context.class, String.class, String.class, String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, title, content, url}, null,
                    changeQuickRedirect, true, 1514,
                    new Class[]{Context.class, String.class, String.class, String.class},
                    Void.TYPE);
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("push_notification_content", url);
		Session.newInstance(context).setSilentMode(false);
		Session.newInstance(context).setAvoidMode(false);
		Session.newInstance(context).setIsOpenNotificationSound(true);
		NotificationUtil.get(context).showPushMsg(content, title, QuasaliaApplication.notificationId++, intent);
	}

	/**
	 * Posts the device token, plus the push registration id when the SDK has one, to the server
	 * with the session token; the response is only logged.
	 */
	public void submitDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1515,
                    new Class[0], Void.TYPE);
            return;
        }
        // Does nothing offline; no retry is scheduled here.
        if (!NetUtil.isNetworkAvailable(mContext.getApplicationContext(), true)) {
			return;
		}

		String deviceId = Session.newInstance(mContext.getApplicationContext()).getDeviceId();
		// Falls back to g.p() when Session holds no valid device id.
		if (!PriceUtil.isValidString(deviceId)) {
			deviceId = g.p();
		}
		String token = Session.newInstance(mContext.getApplicationContext()).getToken();
		RequestParams params = new RequestParams();
		params.put("DeviceToken", deviceId);
		String registrationId = MiPushClient.getRegId(mContext.getApplicationContext());
		// The registration id is empty until SDK registration has finished, so an early call
		// submits the device token alone.
		if (StringHelper.isNotEmpty(registrationId)) {
			params.put("RegistrationId", registrationId);
		}
		Logger.debug("小米推送注册Id："+registrationId);
		Logger.debug("submitDeviceId");
		HttpClientUtil.getInstance().post(mContext, ApiConfig.getInstance().getSubmitDeviceIdUrl(), params, token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), headers,
                        responseBody}, this, changeQuickRedirect, false, 1519,
                        new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(
                            new Object[]{Integer.valueOf(statusCode), headers, responseBody}, this,
                            changeQuickRedirect, false, 1519,
                            new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE);
                    return;
                }
                // Response is decoded with the platform default charset and parsed as Result,
                // whose message is logged; rt is read but drives no branch.
                if (PriceUtil.hasBytes(responseBody)) {
					String resultString = new String(responseBody);
					if (PriceUtil.isValidString(resultString)) {
						Logger.debug("onSuccess:" + resultString);
						Result pushResult = JsonUtil.fromJson(resultString, Result.class);
						if (pushResult != null) {
							int rt = pushResult.getRt();

							Logger.debug("发送小米推送注册id返回结果:" + pushResult.getMsg());
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), headers,
                        responseBody, error}, this, changeQuickRedirect, false, 1520,
                        new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class},
                        Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(
                            new Object[]{Integer.valueOf(statusCode), headers, responseBody, error},
                            this, changeQuickRedirect, false, 1520,
                            new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class},
                            Void.TYPE);
                    return;
                }
                // A failed post is only logged.
                PriceUtil.logBytes("onFailure:", responseBody);
			}
		});
	}

	//同步标签
	public void syncPushTags() {
        // Fetches the server's tag lists and, when rt is 1, unsubscribes delTag before subscribing
        // tag. The order matters because unsubscribeTopics clears the stored topic and
        // subscribeTopics then saves the new list; reversed, the stored value would end up empty.
        // Example: delTag "a,b" and tag "b,c" leave b and c subscribed and "b,c" stored.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1516,
                    new Class[0], Void.TYPE);
            return;
        }
        if (!NetUtil.isNetworkAvailable(mContext.getApplicationContext(), true)) {
			return;
		}

		HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getPushTagsUrl(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), headers,
                        responseBody}, this, changeQuickRedirect, false, 1521,
                        new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(
                            new Object[]{Integer.valueOf(statusCode), headers, responseBody}, this,
                            changeQuickRedirect, false, 1521,
                            new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE);
                    return;
                }
                // A null body or any rt other than 1 leaves subscriptions and the stored topic
                // unchanged.
                if (responseBody != null) {
					String resultString = new String(responseBody);
					if (PriceUtil.isValidString(resultString)) {
						PushTags pushTags = JsonUtil.fromJson(resultString, PushTags.class);
						if (pushTags != null) {
							int rt = pushTags.getRt();
							if (rt != 1) {

							} else {
								PushTag pushTag = pushTags.getResult();
								if (pushTag != null) {
									unsubscribeTopics(pushTag.getDelTag());
									subscribeTopics(pushTag.getTag());
								}
							}
                        }
                    }
                }
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), headers,
                        responseBody, error}, this, changeQuickRedirect, false, 1522,
                        new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class},
                        Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(
                            new Object[]{Integer.valueOf(statusCode), headers, responseBody, error},
                            this, changeQuickRedirect, false, 1522,
                            new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class},
                            Void.TYPE);
                    return;
                }
                PriceUtil.logBytes("onFailure:", responseBody);
            }
		});
	}

	/**
	 * Always clears the stored topic first, even when tags is empty, then unsubscribes each
	 * comma-separated tag.
	 */
	public void unsubscribeTopics(String tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, 1517,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{tags}, this, changeQuickRedirect, false, 1517,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
			Session.newInstance(mContext.getApplicationContext()).setSubscribeTopic("");
			if (PriceUtil.isValidString(tags)) {
				// Empty pieces from input such as "a,,b" fail isValidString and are skipped.
				String[] tagArray = tags.split(",");
				if (tagArray != null) {
					for (int i=0; i<tagArray.length; i++) {
						if (PriceUtil.isValidString(tagArray[i])) {
							MiPushClient.unsubscribe(mContext.getApplicationContext(), tagArray[i], null);
						}
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			AnalyticsUtil.reportTryCatchException(mContext,exception);
		}
	}

	/**
	 * Stores the given list verbatim, even an invalid string, before subscribing each non-empty
	 * comma-separated tag; exceptions are printed and reported to analytics rather than thrown.
	 */
	private void subscribeTopics(String tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, 1518,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{tags}, this, changeQuickRedirect, false, 1518,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
			Session.newInstance(mContext.getApplicationContext()).setSubscribeTopic(tags);
			if (PriceUtil.isValidString(tags)) {
				String[] tagArray = tags.split(",");
				if (tagArray != null) {
					for (int i=0; i<tagArray.length; i++) {
						if (PriceUtil.isValidString(tagArray[i])) {
							MiPushClient.subscribe(mContext.getApplicationContext(), tagArray[i], null);
						}
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			AnalyticsUtil.reportTryCatchException(mContext,exception);
		}
	}
}
