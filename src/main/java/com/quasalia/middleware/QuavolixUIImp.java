/*
 * Implements the IUI protocol under the name IUIFunction. Only getUserInfo carries data; the other
 * members return fixed values or do nothing.
 */
package com.quasalia.middleware;

import com.quasalia.QuasaliaApplication;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

@Protocol("IUIFunction")
public class QuavolixUIImp implements IUI {

	/**
	 * 跳转到指定位置
	 */
	@Override
	public void jumpToSetHospital() {

	}

	@Override
	public boolean getIsNightMode() {
		return false;
	}

	/** 获取用户id(淘宝id) */
	@Override
	public String getTbUserId() {
		return "";
	}

	/**
	 * 获取用户信息
	 */
	@Override
	public Map<String, Object> getUserInfo() {
		// A new map is built on each call, so a caller that changes it does not affect later
		// results.
		Map<String, Object> map = new HashMap<String, Object>();
		// Each entry creates its own Session from the application context, so every value reflects
		// the session state at the moment of the call.
		map.put("userid", Session.newInstance(QuasaliaApplication.getContext()).getMYUserId());
		map.put("nickName", Session.newInstance(QuasaliaApplication.getContext()).getMYNickName());
		map.put("avatar", UserPhotoManager.getInstance().getAvatarPath(QuasaliaApplication.getContext()));
		// channelID and myclient come from two different ChannelUtil lookups: the channel code and
		// the channel.
		map.put("channelID", ChannelUtil.getChannelCode(QuasaliaApplication.getContext()));
		map.put("userToken", Session.newInstance(QuasaliaApplication.getContext()).getMYAuthentication());
		map.put("hasLogin", Session.newInstance(QuasaliaApplication.getContext()).isLogin());
		map.put("myclient", ChannelUtil.getChannel(QuasaliaApplication.getContext()));
		return map;
	}
}
