/*
 * Turns accelerometer shakes into opening the address debug dialog. The constructor wires a
 * ShakeSensorListener to a ShakeListener that vibrates and calls showDialog whenever no dialog is
 * showing. registerSensor must be called before any samples arrive, and both register and
 * unregister act only while CommonConfig.debugEnabled is true. The manager holds the current
 * AddressDebugDialog, whose cancel button calls back into unregisterSensor.
 */
package com.oblatia.ecobase.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.CommonConfig;
import com.oblatia.ecobase.utils.VibratorUtils;

/**
 * 处理摇一摇 切换服务器环境
 */
public class ShakeManager {

	private SensorManager sensorManager = null;
	private ShakeSensorListener sensorListener;
	private Context context;
	private ShakeListener shakeListener;
	/**
	 * Most recent dialog; dismissDialog clears it and showDialog replaces it.
	 */
	private AddressDebugDialog dialog;
	public static ChangeQuickRedirect changeQuickRedirect;

	public ShakeManager(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		sensorListener = new ShakeSensorListener(context);
		// Installed through setShakeListener so that the sensor listener receives the same
		// callback.
		setShakeListener(new ShakeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onShake() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8132, new Class[0], Void.TYPE).isSupported) {
					return;
				} else if (!isDialogShowing()) {
					VibratorUtils.vibratePattern(getContext(), new long[]{100, 300, 100, 300}, false);
					showDialog();
				}
			}
		});
	}

	public Context getContext() {
		return context;
	}

	public boolean isDialogShowing() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8126, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// A dialog that was dismissed but not cleared counts as not showing.
			return dialog != null && dialog.isShowing();
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8127, new Class[0], Void.TYPE).isSupported) {
			return;
		} else if (!isDialogShowing()) {
			// Any hidden earlier dialog is released before a new one takes its place.
			dismissDialog();
			dialog = new AddressDebugDialog(getContext(), this);
			dialog.show();
		}
	}

	/**
	 * 注销摇一摇
	 */
	public void unregisterSensor() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8128, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With debug disabled, registration never happens, so shakes have no effect.
		if (CommonConfig.debugEnabled){
			if (sensorManager != null && sensorListener != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		}
	}

	/**
	 * 注册摇一摇
	 */
	public void registerSensor() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8129, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (CommonConfig.debugEnabled){
			if (sensorManager != null && sensorListener != null) {
				// Uses the default accelerometer at the normal delay; checkShake thins the samples
				// further.
				sensorManager.registerListener(sensorListener, sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void dismissDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8130, new Class[0], Void.TYPE).isSupported) {
			return;
		} else if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public ShakeListener getShakeListener() {
		return shakeListener;
	}

	public void setShakeListener(ShakeListener shakeListener) {
	    if (PatchProxy.proxy(new Object[]{shakeListener}, this, changeQuickRedirect, false, 8131, new Class[]{ShakeListener.class}, Void.TYPE).isSupported) {
	        return;
	    } else {
	        // Keeps the manager and the sensor listener pointing at the same callback.
	        this.shakeListener = shakeListener;
	        if (sensorListener != null) {
	            sensorListener.setListener(shakeListener);
	        }
	    }
	}

	public interface ShakeListener {
		void onShake();
	}

    public class ShakeSensorListener implements SensorEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tag = "ShakeEventListener";
        private Context context;

        /**
         * Previous accepted sample, starting at zero, so the first sample is compared against
         * zero; a phone at rest reads about 9.8 on one axis, which gives a speed near 1960, below
         * the threshold.
         */
        private float lastX, lastY, lastZ;// 三轴加速度
        /**
         * Set when the listener is built; samples that arrive less than sampleInterval after it
         * are dropped.
         */
        private long lastSampleTime = System.currentTimeMillis();
        private long startTime;
        private ShakeListener listener;

        /**
         * Speed is the change magnitude times 200, so a shake needs a change of at least 15
         * between accepted samples.
         */
        private int shakeThreshold = 3000;// 摇一摇的判定值
        private int sampleInterval = 50;// 监听间隔

        public ShakeSensorListener(Context context) {
            this.context = context;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8133, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            checkShake(event);
        }

        private void checkShake(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8134, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            long currentSampleTime;
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            // Samples less than 50 ms after the last accepted one are ignored entirely and do not
            // move the baseline.
            if ((currentSampleTime = System.currentTimeMillis())
                    - lastSampleTime >= sampleInterval) {// 控制监听频率

                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;
                lastSampleTime = currentSampleTime;
                lastX = x;
                lastY = y;
                lastZ = z;
                // Divides by the fixed interval rather than the real elapsed time, then scales. A
                // change of (12, 9, 0) gives sqrt(225) = 15, and 15 / 50 * 10000 = 3000, which
                // meets the threshold.
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                        + deltaZ * deltaZ)
                        / sampleInterval * 10000;// 计算幅度
                if (speed >= shakeThreshold) {
                    // Every accepted sample over the threshold calls onShake, so a single shake
                    // can call it several times.
                    if (listener != null) {
                        listener.onShake();// 这里才是监听动作
                    }
                }
            }

        }

        public ShakeListener getListener() {
            return listener;
        }

        public void setListener(ShakeListener listener) {
            this.listener = listener;
        }
    }
}
