/*
 * Answers framework queries under the protocol name IFrameworkFunction. The real user id and token
 * come from a Session built on the application context at each call. Mode, theme id and virtual
 * user id are fixed at 0, and the virtual token is an empty string.
 */
package com.quasalia.middleware;

import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.talvotix.utils.Session;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.toast.ToastUtils;

@Protocol("IFrameworkFunction")
public class QuavolixFrameworkImp {

	public int getMode() {
		return 0;
	}

	public long getRealUserId() {
		return Session.newInstance(QuasaliaApplication.getContext()).getMYUserId();
	}

	public long getVirtualUserId() {
		return 0;
	}

	public String getRealToken() {
		return Session.newInstance(QuasaliaApplication.getContext()).getMYAuthentication();
	}

	public String getVirtualToken() {
		return "";
	}

	public int getThemeId() {
		return 0;
	}

	public void showToastAction(Context context, String msg) {
		ToastUtils.showToast(context, msg);
	}

}
