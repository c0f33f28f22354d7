/*
 * Listens to the accelerometer on behalf of an activity and treats a reading above 17 on any axis
 * as a shake. Listening is opt-in: startListening and stopListening act only after
 * setEnabled(true), and registration uses the UI sensor rate. The constructor fetches the sensor
 * service and the default accelerometer once; either may be null, which startListening checks.
 * setDebugItems passes an action map to a DebugDialog created for the same activity.
 */
package com.oblatia.framework.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.base.FrameworkActivity;

import java.util.Map;

/**
 * 晃动手机，监听
 */
public class ShakeDetector implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false, so nothing registers until setEnabled(true). Call stopListening while this is
     * still true, because it skips unregistering when the flag is false.
     */
    private boolean enabled = false;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private FrameworkActivity activity;
    private DebugDialog debugDialog;

    public ShakeDetector(FrameworkActivity activity) {
        this.activity = activity;
        this.debugDialog = new DebugDialog(this.activity);
        sensorManager = (SensorManager)this.activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugItems(Map<String, DebugAction> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 12564, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.debugDialog.setItems(items);
    }

    public void startListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (enabled && sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (enabled && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12567, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 任一轴向加速度超过阈值即视为晃动
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Values are in m/s², and gravity alone gives about 9.8 on one axis of a still device.
            // Example: x=3, y=18.2, z=9 passes because |y| > 17. Every reading over the threshold
            // calls onShake, so one shake can trigger it several times.
            if (Math.abs(x) > 17f || Math.abs(y) > 17f || Math.abs(z) > 17f) {
                onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onShake() {
        if (activity != null) {
        }
    }
}
