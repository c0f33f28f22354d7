package com.oblatia.framework.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.share.sdk.prefs.PreferencesProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享SharedPreferences实现
 */
public class ShareSharedPreferencesProvider implements PreferencesProvider {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public SharedPreferences getPreferences(Context context, String name) {
		if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, 13372, new Class[]{Context.class, String.class}, SharedPreferences.class)) {
			return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, 13372, new Class[]{Context.class, String.class},
					SharedPreferences.class);
		}
		// A wrapper of its own for each call, so an object returned earlier keeps reading and
		// writing its own name.
		return new SharedPreferencesWrapper(context).open(name);
	}

}
