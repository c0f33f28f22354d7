/*
 * Holds the APM switch, the upload interval and an event list. The constructor fills in defaults,
 * then replaces the switch and the interval with values read through IDoor under the key apm.
 */
package com.oblatia.framework.statistics.apm.helper;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.json.JSONObject;

@Deprecated
public class ApmConfig {
	/**
	 * 60 * 3 * 1000 ms is 180000 ms, both the default and the floor for interval.
	 */
	public final static int MIN_INTERVAL = 60 * 3 * 1000;
	public boolean enabled;//是否开启
	public int interval;//上传时间间隔
	public String[] events;//记录的关键事件

	public ApmConfig() {
		enabled = true;
		interval = MIN_INTERVAL;//3分钟
		events = new String[0];

		//从IDoor同步配置
		IDoor door = ProtocolInterpreter.getDefault().create(IDoor.class);
		Context context = ApplicationHolder.getContext();
		// The true default is overwritten by whatever IDoor reports for apm.
		enabled = door.getStatus(context,"apm");
		JSONObject object = door.getValue(context,"apm");
		if(object != null){
			setInterval(object.optInt("interval"));
		}
	}

	public void setInterval(int interval) {
		// Only values strictly above the floor are kept: 300000 replaces the default, 120000 or
		// 180000 does not. org.json's optInt returns 0 for a missing key, which is ignored.
		if(interval > MIN_INTERVAL) {
			this.interval = interval;
		}
	}
}
