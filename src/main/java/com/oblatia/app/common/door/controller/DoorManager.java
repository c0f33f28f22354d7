/*
 * Fetches door records from the network and spreads them to storage and listeners. loadDoors
 * starts a DoorFetchTask: the before callback runs in onPreExecute, fetchDoors and
 * dispatchResponse run on a pool thread, and the after callback plus a ListenerManager notice run
 * in onPostExecute. dispatchResponse writes each record under its type, tells the matching
 * Door.callbacks listeners, then posts a DoorEvent.
 */
package com.oblatia.app.common.door.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.oblatia.app.common.door.Door;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.app.common.door.DoorListener;
import com.oblatia.app.common.door.DoorPrefs;
import com.oblatia.app.common.util.ListenerManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorManager {

	/**
	 * Set by the first getInstance call and kept afterwards; later context arguments are ignored.
	 */
	private static Context context;
	private DoorNetWokManager netManager;

	private DoorManager(Context context) {
		DoorManager.context = context;
		netManager = new DoorNetWokManager(context);
	}

	private static DoorManager instance;

	public static DoorManager getInstance(Context context) {
		if (instance == null) {
			instance = new DoorManager(context);
		}
		return instance;
	}

	public HttpResult fetchDoors() {
		String timestamp = DoorCommonController.getInstance().getTimestampNewVersion(context);
		// A timestamp of "0" wipes every stored record before the request, so the response
		// replaces the stored set rather than adding to it.
		if("0".equals(timestamp)){
		    Door.clear(context);
        }
		return netManager.requestDoor(timestamp);
	}

	public void refresh() {
		loadDoors(null, null);
	}

	public void loadDoors(DoorCallback before, DoorCallback after) {
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
		// the serial default executor.
		new DoorFetchTask(before, after).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	class DoorFetchTask extends AsyncTask<Void, Void, Void> {
		private final DoorCallback beforeCallback;
		private final DoorCallback afterCallback;

		public DoorFetchTask(DoorCallback before, DoorCallback after) {
			this.beforeCallback = before;
			this.afterCallback = after;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if (beforeCallback != null) {
				beforeCallback.call();
			}
		}

		@Override
		public Void doInBackground(Void... params) {
			HttpResult result = getInstance(context).fetchDoors();
			if (result != null) {
				if (null != result.getResult()) {
					dispatchResponse(context, result.getResult().toString());
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (afterCallback != null) {
				afterCallback.call();
			}
            ListenerManager.getInstance().notifyListeners(-4082, "");
		}
	}

	public void dispatchResponse(Context context, String response) {
		HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
		try {
			// Example: [{"type":"a","status":true},{"type":""}] stores only "a", after which
			// Door.getBoolean(context, "a") is true. A later element with the same type overwrites
			// an earlier one. A non-array response or non-object element throws, leaving earlier
			// elements stored but skipping callbacks and the event.
			JSONArray ja = new JSONArray(response);
			JSONObject jo;
			int size = ja.length();
			for (int i = 0; i < size; i++) {
				jo = ja.getJSONObject(i);
				String type = jo.optString(Door.KEY_TYPE);
				if (!StringUtils2.isEmpty(type)) {
					map.put(type, jo);
					DoorPrefs.putString(type, jo.toString(), context);
				}
			}
			notifyCallbacks(map);
			de.greenrobot.event.EventBus.getDefault().post(new com.oblatia.framework.model.DoorEvent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyCallbacks(HashMap<String, JSONObject> map) {
		for (Map.Entry<String, DoorListener> entry : Door.callbacks.entrySet()) {
			String key = entry.getKey();
			DoorListener listener = entry.getValue();
			if (map.containsKey(key)) {
				listener.onChanged(map.get(key));
			}
		}
	}
}
