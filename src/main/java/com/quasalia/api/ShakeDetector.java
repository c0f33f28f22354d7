/*
 * Detects shakes from accelerometer readings and tells registered listeners, vibrating briefly for
 * each one. The single instance registers itself with the sensor service when first created, so
 * getInstance's context matters only on the first call. onSensorChanged samples at most once per
 * SHAKE_INTERVAL_MS and turns the change between samples into a speed. It calls notifyShake when
 * that speed changes fast enough.
 */
package com.quasalia.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String LOG_TAG = ShakeDetector.class.getSimpleName();
	// 阈值
	private static final int SHAKE_THRESHOLD = 10;
	// 触发时间间隔
	private static final int SHAKE_INTERVAL_MS = 100;

	private static ShakeDetector instance = null;

	private Vibrator vibrator;

	// 供外部使用的回调
	public interface ShakeListener {
		void onShake();
	}

	private ArrayList<ShakeListener> listeners = new ArrayList<ShakeListener>();

	private long lastUpdateTime;
	/**
	 * -1 marks that no speed has been computed yet, so the first sample can never trigger a shake.
	 */
	private float lastSpeed = -1;
	private float lastX;
	private float lastY;
	private float lastZ;

	/**
	 * Only the vibrator is kept. Without an accelerometer no listener is registered, and no shake
	 * is ever reported.
	 */
	private ShakeDetector(Context context) {
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);

		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public static synchronized ShakeDetector getInstance(Context ctx) {
		if (PatchProxy.isSupport(new Object[] { ctx }, null, changeQuickRedirect,
				true, 1053, new Class[] { Context.class }, ShakeDetector.class)) {
			return (ShakeDetector) PatchProxy.accessDispatch(new Object[] { ctx },
					null, changeQuickRedirect, true, 1053);
		}
		if (instance == null) {
			instance = new ShakeDetector(ctx);
		}
		return instance;
	}

	public void addListener(ShakeListener listener) {
		if (PatchProxy.isSupport(new Object[] { listener }, this,
				changeQuickRedirect, false, 1054, new Class[] { ShakeListener.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { listener }, this,
					changeQuickRedirect, false, 1054);
			return;
		}
		listeners.add(listener);

	}

	public void removeListener(ShakeListener listener) {
		if (PatchProxy.isSupport(new Object[] { listener }, this,
				changeQuickRedirect, false, 1055, new Class[] { ShakeListener.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { listener }, this,
					changeQuickRedirect, false, 1055);
			return;
		}
		listeners.remove(listener);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (PatchProxy.isSupport(new Object[] { event }, this,
				changeQuickRedirect, false, 1056, new Class[] { SensorEvent.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { event }, this,
					changeQuickRedirect, false, 1056);
			return;
		}
		long now = System.currentTimeMillis();
		long timeChanged = now - lastUpdateTime;
		// lastUpdateTime starts at 0, so the first event always passes this check. Events arriving
		// less than 100 ms after the last sample are dropped.
		if (timeChanged >= SHAKE_INTERVAL_MS) {
			lastUpdateTime = now;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float changedX = x - lastX;
			float changedY = y - lastY;
			float changedZ = z - lastZ;
			// Movement magnitude divided by elapsed ms, scaled by 10000: a change of (3, 4, 0)
			// over 100 ms gives 5 / 100 * 10000 = 500.
			float speed = (float) (Math.sqrt(changedX * changedX + changedY
					* changedY + changedZ * changedZ)
					/ timeChanged * 10000);
			float diffSpeed = speed - lastSpeed;
			// Fires when speed changes by at least 10 per ms. With samples 100 ms apart, going
			// from 100 to 1200 gives 1100 / 100 = 11 and notifies; going from 100 to 500 gives 4
			// and does not.
			if (lastSpeed > -1 && Math.abs(diffSpeed / timeChanged) >= SHAKE_THRESHOLD) {
				notifyShake();
			}
			lastX = x;
			lastY = y;
			lastZ = z;
			lastSpeed = speed;
		}
	}

	private void notifyShake() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
				false, 1057, new Class[] {}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect,
					false, 1057);
			return;
		}
		// Iterating a copy lets a listener remove itself inside onShake without breaking the loop.
		// The 100 ms vibration, with no delay and no repeat, runs once per non-null listener.
		for(ShakeListener listener : new ArrayList<ShakeListener>(listeners)){
			if(listener != null){
				vibrator.vibrate(new long[]{0,100}, -1);
				listener.onShake();
			}
		}
	}
}
