/*
 * Records events as stored rows. init keeps the application context; onEvent is dropped while the
 * config is disabled or before init. Otherwise it builds an ApmBean, sets the event id, serializes
 * any attributes to JSON and inserts the bean through ApmDao. The default config is built together
 * with the singleton, which reads IDoor at that point.
 */
package com.oblatia.framework.statistics.apm.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.statistics.apm.db.ApmBean;
import com.oblatia.framework.statistics.apm.db.ApmDao;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

@Deprecated
public class ApmHelper {

	private static final String TAG = "ApmHelper";


	private ApmConfig config = new ApmConfig();
	private Context context;

	private static class SingletonHolder {
		/**
		 * The instance, and with it the default ApmConfig, is created when the holder class is
		 * first loaded by getInstance.
		 */
		private static final ApmHelper INSTANCE = new ApmHelper();
	}

	public static ApmHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public void init(@NonNull Context context) {
		// Keeping the application context lets the singleton outlive any activity that called
		// init.
		this.context = context.getApplicationContext();
	}

	public void setConfig(ApmConfig config) {
		if (config == null) {
			// A null config leaves the current one in place and only logs.
			Logger.error("config ==null ,Use default config");
		} else {
			this.config = config;
		}
	}

	public ApmConfig getConfig() {
		return config;
	}


	/**
	 * 记录一次事件
	 */
	public void onEvent(@NonNull String eventId) {
		onEvent(eventId, null);
	}

	/**
	 * 记录一次事件
	 */
	public void onEvent(@NonNull String eventId, HashMap<String, Object> attributes) {
		// The check comes before any database work, so a disabled config costs no insert.
		if (!config.enabled) {
			return;
		}
		if (context == null) {
			Logger.error(TAG, "context ==null, call init() first!");
			return;
		}
		ApmBean bean = ApmBean.createBean(context);
		bean.event = eventId;
		if (attributes != null) {
			// Without attributes, the field keeps whatever value createBean gave it.
			bean.attributes = JSON.toJSONString(attributes);
		}
		ApmDao.getInstance(context).insert(bean);
	}

}
