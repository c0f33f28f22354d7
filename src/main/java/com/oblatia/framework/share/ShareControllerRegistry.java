/*
 * Holds one ShareController per platform and content pair in a static map. createController
 * derives the key with getControllerKey, reuses a stored controller, or builds the class that the
 * social service config names for the platform. getController only looks a key up. Each method
 * first lets a patch set in changeQuickRedirect answer in place of its body.
 */
package com.oblatia.framework.share;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.share.controller.ShareController;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享控制器维护管理类 维护一个控制器与分享内容一一对应的map
 */
public class ShareControllerRegistry {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static and shared by every caller; nothing in this class removes entries.
	 */
	private static Map<String, ShareController> controllers = new HashMap<String, ShareController>();

	/**
	 * 获取要分享的平台和分享内容的唯一标识
	 */
	public static String getControllerKey(ShareType platform, BaseShareInfo content) {
		if (PatchProxy.isSupport(new Object[]{platform, content}, null, changeQuickRedirect, true, 13373, new Class[]{ShareType.class, BaseShareInfo.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{platform, content}, null, changeQuickRedirect, true, 13373, new Class[]{ShareType.class, BaseShareInfo.class},
					String.class);
		}
		String typename = platform.name();
		// The key is the platform name plus the content hash code, or the bare name when content
		// is null; e.g. name X and hash 42 give "X42". platform must not be null, since name() is
		// called on it.
		return typename + (content == null ? "" : content.hashCode());
	}

	/**
	 * 获取分享控制器
	 */
	public static ShareController getController(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 13374, new Class[]{String.class}, ShareController.class)) {
			return (ShareController) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 13374, new Class[]{String.class}, ShareController.class);
		}
		return controllers.get(key);
	}

	/**
	 * 创建分享控制器
	 */
	public static ShareController createController(ShareType type, Activity activity, BaseShareInfo content) {
		if (PatchProxy.isSupport(new Object[]{type, activity, content}, null, changeQuickRedirect, true, 13375, new Class[]{ShareType.class, Activity.class, BaseShareInfo.class},
				ShareController.class)) {
			return (ShareController) PatchProxy.accessDispatch(new Object[]{type, activity, content}, null, changeQuickRedirect, true, 13375, new Class[]{ShareType.class,
					Activity.class, BaseShareInfo.class}, ShareController.class);
		}
		String key = getControllerKey(type, content);
		ShareController controller = controllers.get(key);
		// Only on a miss: reflection needs a public constructor taking (Activity, BaseShareInfo)
		// on the configured class.
		if (controller == null) {
			// 需调用相应平台的controller创建实例
			Class<?> clazz = SocialService.getInstance().getConfig().getControllerClass(type);
			try {
				controller = (ShareController) clazz.getConstructor(Activity.class, BaseShareInfo.class).newInstance(activity, content);
			} catch (Exception e) {
				Logger.error(e.getLocalizedMessage());
			}
			// Stored under the key, so later calls with the same platform and content hash reuse
			// this instance and its Activity.
			controllers.put(key, controller);
		}

		return controller;
	}
}
