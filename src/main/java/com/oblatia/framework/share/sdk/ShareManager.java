/*
 * Routes share, authorization and user-info calls to per-platform ShareChannel handlers kept in
 * one map keyed by SHARE_MEDIA. Each public entry point asks the nested ShareChecker first. It
 * then fetches the handler and calls init with the caller's activity and that platform's
 * PlatformConfig, and only then runs the operation. Results that come back through
 * onActivityResult or onNewIntent are matched to a handler by request code or by canHandle.
 * Because init runs again on every request, a handler holds whichever context and config the
 * latest caller gave it.
 */
package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.share.sdk.PlatformConfigs.PlatformConfig;
import com.oblatia.framework.share.sdk.qq.QQHandler;
import com.oblatia.framework.share.sdk.qq.QZoneHandler;
import com.oblatia.framework.share.sdk.message.SinaShareHandler;
import com.oblatia.framework.share.sdk.sms.SmsShareChannel;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.oblatia.framework.share.sdk.weixin.WeixinHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ShareManager {
	/**
	 * WEIXIN and WEIXIN_CIRCLE map to the same WeixinHandler instance, so init or setText for one
	 * also changes the other.
	 */
	private final Map<SHARE_MEDIA, ShareChannel> handlers = new HashMap<SHARE_MEDIA, ShareChannel>();
	private Context context;
	/**
	 * Declared after handlers so the map already exists when the checker is built. The checker
	 * keeps the same map reference and so sees the entries that registerHandlers adds later in the
	 * constructor.
	 */
	private ShareChecker checker = new ShareChecker(handlers);

	public ShareManager(Context c) {
		this.context = c;
		registerHandlers();
	}

	/**
	 * 注册管理转发的平台
	 */
	private void registerHandlers() {
		handlers.put(SHARE_MEDIA.SINA, new SinaShareHandler());
		handlers.put(SHARE_MEDIA.QZONE, new QZoneHandler());
		handlers.put(SHARE_MEDIA.QQ, new QQHandler());
		WeixinHandler wxHandler = new WeixinHandler();
		handlers.put(SHARE_MEDIA.WEIXIN, wxHandler);
		handlers.put(SHARE_MEDIA.WEIXIN_CIRCLE, wxHandler);

		handlers.put(SHARE_MEDIA.SMS, new SmsShareChannel());
	}

	/**
	 * 获取对应的平台操作实现
	 * 
	 * @param p
	 *            操作平台
	 * @return 平台对应的处理对象
	 */
	public ShareChannel getHandler(SHARE_MEDIA p) {
		// Returns null for a platform with no registered handler and skips init in that case.
		ShareChannel handler = handlers.get(p);
		if (handler != null) {
			PlatformConfig config = PlatformConfigs.getConfig(p);
			handler.init(context, config);
		}
		return handler;
	}

	/**
	 * 处理返回码
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回携带的数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShareChannel handler = findHandlerByCode(requestCode);
		if (handler != null) {
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 处理intent传来的结果
	 */
	public void onNewIntent(Intent intent) {
		ShareChannel handler = findHandlerForIntent(intent);
		if (handler != null) {
			handler.onNewIntent(intent);
		}
	}

	/**
	 * HashMap iteration order is unspecified, so when several handlers accept the intent, which
	 * one receives it is not fixed. The shared Weixin handler is visited twice.
	 */
	private ShareChannel findHandlerForIntent(Intent intent) {
		for (ShareChannel handler : handlers.values()) {
			if (handler != null) {
				if (handler.canHandle(intent)) {
					return handler;
				}
			}
		}
		return null;
	}

	private ShareChannel findHandlerByCode(int code) {
		// Some incoming request codes are folded onto the code a handler reports before the
		// lookup. For example, 765 becomes 32973 and 11101 becomes 10103. The first handler whose
		// getRequestCode equals the folded value is returned, or null if none does.
		if (code == 5659 || code == 765 || code == 5650) {
			code = 32973;
		} else if (code == 11101) {
			code = 10103;
		}
		for (ShareChannel handler : handlers.values()) {
			if (handler != null) {
				if (code == handler.getRequestCode()) {
					return handler;
				}
			}
		}
		return null;
	}

	/**
	 * 调用授权
	 * 
	 * @param activity
	 *            上下文环境
	 * @param who
	 *            分享平台
	 * @param listener
	 *            授权回调
	 */
	public void authorize(Activity activity, SHARE_MEDIA who, ShareListener listener) {
		if (checker.canShare(activity, who)) {
			// A null listener is replaced by a no-op one so the handler can call back without null
			// checks. getUserInfo does the same.
			if (listener == null) {
				listener = new ShareListener() {
					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
					}
				};
			}
			PlatformConfig config = PlatformConfigs.getConfig(who);
			handlers.get(who).init(activity, config);
			handlers.get(who).authorize(listener);

		}
	}

	public void getUserInfo(Activity activity, SHARE_MEDIA who, ShareListener listener) {
		if (checker.canShare(activity, who)) {
			if (listener == null) {
				listener = new ShareListener() {
					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
					}
				};
			}
			PlatformConfig config = PlatformConfigs.getConfig(who);
			handlers.get(who).init(activity, config);
			handlers.get(who).getUserInfo(listener);

		}
	}

	/**
	 * 指定平台是否有授权
	 */
	public boolean isAuthorized(Activity activity, SHARE_MEDIA who) {
		if (checker.canShare(activity, who)) {
			PlatformConfig config = PlatformConfigs.getConfig(who);
			handlers.get(who).init(activity, config);
			return handlers.get(who).isAuthorized();
		}
		return false;
	}

	/**
	 * 指定平台是否有授权资料
	 */
	public boolean hasAuthorizeInfo(Activity activity, SHARE_MEDIA who) {
		if (checker.canShare(activity, who)) {
			PlatformConfig config = PlatformConfigs.getConfig(who);
			handlers.get(who).init(activity, config);
			return handlers.get(who).hasAuthInfo();
		}
		return false;
	}

	/**
	 * 获取平台用户Id
	 */
	public String getPlatformUid(Activity activity, SHARE_MEDIA who) {
		if (!checker.canShare(activity, who)) {
			// Returns an empty string, not null, when the checks fail.
			return "";
		}
		PlatformConfig config = PlatformConfigs.getConfig(who);
		handlers.get(who).init(activity, config);
		return handlers.get(who).getUid();
	}

	public boolean isInstalled(Activity activity, SHARE_MEDIA who) {
		if (checker.canShare(activity, who)) {
			PlatformConfig config = PlatformConfigs.getConfig(who);
			handlers.get(who).init(activity, config);
			return handlers.get(who).isInstalled();
		}
		return false;
	}

	/**
	 * 分享到指定平台
	 */
	public void shareMedia(Activity activity, SHARE_MEDIA who, ShareListener listener) {
		// Unlike share, this path goes through canShare, so it refuses a platform whose handler
		// does not support authorization.
		if (checker.canShare(activity, who)) {
			ShareChannel shareChannel = null;
			shareChannel = handlers.get(who);
			PlatformConfig config = PlatformConfigs.getConfig(who);
			shareChannel.init(activity, config);
			shareChannel.shareMedia(listener);
		}

	}

	/**
	 * 对外公开的分享接口
	 */
	public void share(final Activity activity, final ShareBuilder request,
			AuthListener listener) {
		WeakReference<Activity> weakActivity = new WeakReference<Activity>(activity);
		// canShareRequest only requires a non-null, configured platform with a registered handler.
		// It checks neither the context nor authorization support.
		if (checker.canShareRequest(request)) {
			if (listener == null) {
				listener = new AuthListener() {
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable error) {
					}

					@Override
					public void onResult(SHARE_MEDIA platform) {
					}
				};
			}
			final SHARE_MEDIA who = request.getMedia();
			ShareChannel shareChannel = null;
			shareChannel = handlers.get(who);
			// Text is pushed before init.
			shareChannel.setText(request.getText());
			PlatformConfig config = PlatformConfigs.getConfig(who);
			shareChannel.init(weakActivity.get(), config);
			shareChannel.share(request.getParams(), listener);
		}
	}

	/**
	 * 内部校验类
	 * 
	 */
	static class ShareChecker {
		private Map<SHARE_MEDIA, ShareChannel> handlers;

		public ShareChecker(Map<SHARE_MEDIA, ShareChannel> handlers) {
			this.handlers = handlers;
		}

		/**
		 * Rejects in this order: null context, platform not configured, handler without
		 * authorization support. Each failure is logged.
		 */
		public boolean canShare(Context context, SHARE_MEDIA who) {
			if (!isContextValid(context)) {
				return false;
			}

			if (!isMediaConfigured(who)) {
				return false;
			}

			ShareChannel handler = handlers.get(who);
			if (!handler.isSupportAuth()) {
				LogUtils.e(who.toString() + "平台不支持授权,无法完成操作");
				return false;
			}
			return true;
		}

		public boolean canShareRequest(ShareBuilder request) {
			SHARE_MEDIA who = request.getMedia();
			if (who != null) {
				return isMediaConfigured(who);
			}
			return false;
		}

		private boolean isContextValid(Context context) {
			if (context == null) {
				LogUtils.warn("Context is null");
				return false;
			}
			return true;
		}

		/**
		 * A platform with no PlatformConfig entry passes the first check; only a config that is
		 * present but not configured fails it. The handler check still rejects any platform that
		 * registerHandlers did not add.
		 */
		private boolean isMediaConfigured(SHARE_MEDIA who) {
			PlatformConfig config = PlatformConfigs.configs.get(who);
			if (config != null) {
				if (!config.isConfigured()) {
					LogUtils.warn(who + ": 没有配置相关的Appkey、Secret");
					return false;
				}
			}
			ShareChannel handler = handlers.get(who);
			if (handler == null) {
				LogUtils.warn("没有配置 " + who + " 的jar包");
				return false;
			}
			return true;
		}
	}
}
