/*
 * Exposes two entry points under the protocol name QiYuFunction: opening a customer-service chat
 * and updating the tab red-tip badge.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.qiyu.CustomerServiceManager;
import com.quasalia.utils.UserTabManager;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.framework.summer.Protocol;

@Protocol("QiYuFunction")
public class QiYuImp {

	/** The customer-service chat that web pages ask for (IQiYu). */
	public void switchToQiYu(Activity activity, String source, String title) {
		CustomerServiceManager.getInstance().startChat(activity, source, title);
	}

	public void dealPushGeneralMsgTip(@ExtraParam("type") int type, @ExtraParam("count") int count)  {
		// Both values come from the extras named type and count and go to the tab manager
		// unchanged.
		UserTabManager.getInstance().updateRedTip(type, count);
	}
}
