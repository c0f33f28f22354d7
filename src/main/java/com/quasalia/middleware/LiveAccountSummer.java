/*
 * Supplies the signed-in user's nickname and avatar path under the protocol name
 * LiveAccountSummer, querying Session and UserPhotoManager with the application context on every
 * call.
 */
package com.quasalia.middleware;

import com.quasalia.QuasaliaApplication;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.summer.Protocol;

@Protocol("LiveAccountSummer")
public class LiveAccountSummer {

	/**
	 * 获取用户昵称
	 */
	public String getUserName(){
		return Session.newInstance(QuasaliaApplication.getContext()).getMYNickName();
	}
	/**
	 * 获取用户头像
	 */
	public String getAvatar(){
		return UserPhotoManager.getInstance().getAvatarPath(QuasaliaApplication.getContext());
	}
}
