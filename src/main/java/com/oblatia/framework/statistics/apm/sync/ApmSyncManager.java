/*
 * Uploads stored APM rows to the server. startSchedule starts a Timer that calls sync at once and
 * then every configured interval. sync returns if the network is down or an upload is running;
 * otherwise it sets syncing and runs upload on a new thread. upload reads up to 5000 rows through
 * ApmDao, posts them with the version under /apm, and on success deletes every row it read. On
 * failure the rows stay and are read again on the next run, together with newer ones.
 */
package com.oblatia.framework.statistics.apm.sync;

import android.content.Context;

import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.apm.db.ApmBean;
import com.oblatia.framework.statistics.apm.db.ApmDao;
import com.oblatia.framework.statistics.apm.helper.ApmHelper;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 同步日志数据到服务器
 *
 */
@Deprecated
public class ApmSyncManager extends FrameworkController {

	private static final String TAG = "ApmSyncManager";

	public static final String VERSION = "0.2";

	private static final int SYNC_INTERVAL = 60 * 3 * 1000;

	/**
	 * Set inside the synchronized sync and cleared by the worker thread, so it is volatile to be
	 * seen across threads.
	 */
	private volatile boolean syncing = false;

	private static ApmSyncManager instance;

	public static ApmSyncManager getInstance() {
		if (instance == null) {
			instance = new ApmSyncManager();
		}
		return instance;
	}

	public void startSchedule(final Context context) {
		final Timer timer = new Timer();
		// The interval is read once; a later setConfig does not change a timer that is already
		// running, and each call to startSchedule starts another timer.
		int interval = ApmHelper.getInstance().getConfig().interval;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sync(context);
			}
		}, 0, interval);
	}

	/**
	 * 同步服务器
	 */
	public synchronized void sync(final Context context) {
		try {
			final Context appContext = context.getApplicationContext();
			if (!NetworkUtil.isNetworkAvailable(appContext)) {
				return;
			}
			// While a previous worker is still uploading, this tick is skipped rather than queued.
			if(syncing){
				return;
			}
			syncing = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					upload(appContext);
					// upload catches its own exceptions, so the flag is also cleared after a
					// failed upload.
					syncing = false;
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void upload(Context context){
		try{
			ApmDao dao = ApmDao.getInstance(context);
			List<ApmBean.ApmRemote> list = dao.getRemoteList();
			Logger.info(TAG, "apm List size= " + list.size());
			// With no stored rows, no request is sent.
			if(list.size()==0){
				return;
			}
			// 上传
			HashMap<String, Object> data = new HashMap<String, Object>();
			// The body carries the rows under data and the protocol version under apm.
			data.put("data", list);
			data.put("apm", VERSION);
			BodyProtocol bodyProtocol = new BodyProtocol(data);
			String url = GaConstant.buildUrl(context, "/apm");
			HttpBizProtocol protocol = GaConfigManager.getHttpBizProtocol(context, true, false);
			HttpHelper httpHelper = new HttpHelper();
			HttpResult result = httpHelper.execute(url, 1, protocol, bodyProtocol);
			if(HttpResult.isSuccess(result)) {
				Logger.info(TAG, "apm同步成功");
				// Clears the rows getRemoteList read, including those dropped by its 5000 cap;
				// rows added after it stay for the next run.
				dao.deleteRead();
			}else{
				Logger.info(TAG, "apm同步失败，等待下一次");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
