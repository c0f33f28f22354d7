/*
 * Wraps the device sensor service in one lazily built SensorCenter that owns three readers:
 * gravity, light, and orientation computed from accelerometer and magnetometer readings. Each
 * reader keeps a reference count so the platform listener is registered on the first request and
 * removed when the count falls back to zero. A blocking getter records the reading counter,
 * registers, waits on the event listener object until the sensor callback bumps that counter, then
 * reads the latest stored values and unregisters. addListener instead queues a callback that
 * receives the next reading once, after which the callback list is cleared.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.oblatia.detector.core.SdkHolder;
import com.oblatia.detector.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SensorCenter {
    public static final String TAG = "Sensor";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile SensorCenter instance = null;

    /**
     * Shared by the gravity and light readers, which are inner classes; stays null when
     * SdkHolder.context is null at construction.
     */
    SensorManager sensorManager = null;

    public final GyroSensor gyroSensor;
    public final LightSensor lightSensor;
    public final GravitySensor gravitySensor;

    /**
     * Also reused by the light reader, which passes a one-element array holding the light value.
     */
    public interface GravityListener {
        /**
         * 传感器数值回调
         *
         * @param values 传感器的各个分量
         */
        void onUpdate(float[] values);
    }

    /**
     * Reads SdkHolder.context once, so the context must be set before the first getInstance call
     * or the shared manager stays null.
     */
    private SensorCenter() {
        if (null != SdkHolder.context) {
            sensorManager = (SensorManager) SdkHolder.context.getSystemService(Context.SENSOR_SERVICE);
        }
        gyroSensor = new GyroSensor(SdkHolder.context);
        lightSensor = new LightSensor(SdkHolder.context);
        gravitySensor = new GravitySensor(SdkHolder.context);
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each building one.
     */
    public static SensorCenter getInstance() {
        if (instance == null) {
            synchronized (SensorCenter.class) {
                if (instance == null) {
                    instance = new SensorCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list if the manager is null, because the resulting exception is caught and
     * logged.
     */
    public List<String> getSensorInfo() {
        List<String> sensorList = new ArrayList<>();
        try {
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                // Each entry is "type,vendor", for example "9,vendor" for a sensor of type 9.
                sensorList.add(sensor.getType() + "," + sensor.getVendor());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Get sensor info error", e);
        }
        return sensorList;
    }

    public interface OrientationListener {
        /**
         * 方向角回调，单位为度
         *
         * @param azimuth 方位角
         * @param pitch   俯仰角
         * @param roll    横滚角
         */
        void onOrientation(float azimuth, float pitch, float roll);
    }

    /**
     * Non-static, so it reads and may set the outer sensorManager.
     */
    public class GravitySensor {
        private final String TAG = "Sensor-Gravity";

        /**
         * Number of outstanding register calls; the platform listener is attached only while this
         * is above zero.
         */
        int registerCount = 0;

        /**
         * One-shot callbacks: notifyListeners delivers a reading to each one and then empties the
         * list.
         */
        List<GravityListener> listeners = new ArrayList<>(2);

        /**
         * Set only when an event of the wanted type with at least three values arrived, so the
         * finally block publishes real readings only.
         */
        private volatile boolean valueReady = false;
        /**
         * Bumped once per published reading; getGravity compares it to a snapshot to tell a fresh
         * reading from a stale one.
         */
        private volatile int readingCount = 0;
        private float gravityX = 0.0F;
        private float gravityY = 0.0F;
        private float gravityZ = 0.0F;

        private SensorEventListener listener;

        public GravitySensor(Context context) {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    Logger.d(TAG, "onSensorChanged begin");
                    try {
                        // Matches the type number requested in register and needs at least three
                        // components, so a short event array is ignored.
                        if ((event.sensor.getType() == 9) && (event.values.length > 2)) {
                            gravityX = event.values[0];
                            gravityY = event.values[1];
                            gravityZ = event.values[2];
                            valueReady = true;
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "onSensorChanged failed: " + e.getMessage());
                    } finally {
                        // Locks the anonymous listener itself, the same object getGravity waits
                        // on, so notifyAll wakes those waiters.
                        synchronized (this) {
                            if (valueReady) {
                                Logger.d(TAG, "notifyAll");
                                readingCount++;
                                notifyAll();
                                notifyListeners(new float[]{gravityX, gravityY, gravityZ});
                                // Cleared after publishing so the next event must set it again
                                // before anyone is notified.
                                valueReady = false;
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // Fills the shared manager only if the outer constructor left it null; a null context
            // throws inside this try and is only logged.
            try {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                }
            } catch (Exception e) {
                Logger.e(TAG, "get SENSOR_SERVICE failed: " + e.getMessage());
            }
        }

        /**
         * Synchronized on this reader so the count check and platform registration happen as one
         * step for concurrent callers.
         */
        private synchronized void register() {
            try {
                if (sensorManager != null) {
                    if (registerCount == 0) {
                        Logger.d(TAG, "register listener");
                        final Sensor g = sensorManager.getDefaultSensor(9);
                        // On failure the method returns before incrementing, so the count does not
                        // grow for a listener that was never attached.
                        if (!sensorManager.registerListener(listener, g, SensorManager.SENSOR_DELAY_NORMAL)) {
                            Logger.e(TAG, "sensor registerListener SENSOR_DELAY_NORMAL failed: ");
                            return;
                        }
                    }
                    registerCount++;
                    Logger.d(TAG, "registerSuccessedCount+1 = " + registerCount);
                }
            } catch (Exception e) {
                Logger.e(TAG, "register failed: " + e.getMessage());
            }
        }

        private synchronized void unregisterAll() {
            unregister(null);
        }

        /**
         * Decrements the count and detaches the platform listener when it reaches zero; a non-null
         * argument is also dropped from the callback list.
         */
        private synchronized void unregister(GravityListener gravityListener) {
            try {
                if (sensorManager != null) {
                    registerCount--;
                    Logger.d(TAG, "registerSuccessedCount-1 = " + registerCount);
                    if (registerCount == 0) {
                        sensorManager.unregisterListener(listener);
                        Logger.d(TAG, "unregisterListener");
                    }
                }
                if (gravityListener != null) {
                    listeners.remove(gravityListener);
                }
            } catch (Exception e) {
                Logger.e(TAG, "unregister failed: " + e.getMessage());
            }
        }

        /**
         * Called with the listener object already locked by the sensor callback; it then also
         * takes this reader's lock.
         */
        private synchronized void notifyListeners(float[] result) {
            for (GravityListener gravityListener : listeners) {
                Logger.d(TAG, "onUpdate begin");
                gravityListener.onUpdate(result);
                // Each delivered callback releases the one registration its addListener took, so
                // two queued callbacks lower the count by two.
                unregisterAll();
            }
            // Emptying after the loop makes each added callback fire once only.
            listeners.clear();
        }

        /**
         * 同步获取重力传感器的三个分量，最多等待四次
         *
         * @return float[3]
         */
        public float[] getGravity() {
            float[] values = new float[3];
            // Taken before register so a reading that lands between registration and waiting still
            // counts as new.
            final int seen = readingCount;
            register();
            try {
                int cnt = 0;
                synchronized (listener) {
                    // Stops when the counter moves or after four waits of 2000 ms, about eight
                    // seconds in all; on timeout the last stored values are returned, which start
                    // as zeros.
                    while (readingCount == seen && cnt < 4) {
                        cnt++;
                        Logger.d(TAG, "wait cnt=" + cnt);
                        listener.wait(2000);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "getValuesSync failed: " + e.getMessage());
            } finally {
                // Runs in finally so an interrupted wait still returns values and still releases
                // its registration.
                values[0] = gravityX;
                values[1] = gravityY;
                values[2] = gravityZ;
                unregisterAll();
            }
            return values;
        }

        /**
         * Registers before queueing, so the listener may already be running when the callback is
         * added; the callback then gets the next published reading.
         */
        public void addListener(GravityListener listener) {
            register();
            synchronized (this) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Same registration, waiting and one-shot callback scheme as the gravity reader, over a single
     * value.
     */
    public class LightSensor {
        private final String TAG = "Sensor-Light";

        int registerCount = 0;

        List<GravityListener> listeners = new ArrayList<>(2);

        private volatile boolean valueReady = false;
        private float lightValue = 0.0F;
        private volatile int readingCount = 0;

        private SensorEventListener listener;

        public LightSensor(Context context) {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    Logger.d(TAG, "onSensorChanged begin");
                    try {
                        // Matches the type requested in register and needs at least one component.
                        if ((event.sensor.getType() == 5) && (event.values.length > 0)) {
                            lightValue = event.values[0];
                            valueReady = true;
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "onSensorChanged failed: " + e.getMessage());
                    } finally {
                        synchronized (this) {
                            if (valueReady) {
                                Logger.d(TAG, "notifyAll");
                                readingCount++;
                                notifyAll();
                                // Callbacks get a new one-element array, so changing it does not
                                // touch lightValue.
                                notifyListeners(new float[]{lightValue});
                                valueReady = false;
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // Same fallback as the gravity reader: sets the outer manager only if it is still
            // null.
            try {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                }
            } catch (Exception e) {
                Logger.e(TAG, "get SENSOR_SERVICE failed: " + e.getMessage());
            }
        }

        /**
         * Requests the default sensor of the same type that onSensorChanged filters on.
         */
        private synchronized void register() {
            try {
                if (sensorManager != null) {
                    if (registerCount == 0) {
                        Logger.d(TAG, "register listener");
                        final Sensor g = sensorManager.getDefaultSensor(5);
                        if (!sensorManager.registerListener(listener, g, SensorManager.SENSOR_DELAY_NORMAL)) {
                            Logger.e(TAG, "sensor registerListener SENSOR_DELAY_NORMAL failed: ");
                            return;
                        }
                    }
                    registerCount++;
                    Logger.d(TAG, "registerSuccessedCount+1 = " + registerCount);
                }
            } catch (Exception e) {
                Logger.e(TAG, "register failed: " + e.getMessage());
            }
        }

        private synchronized void unregisterAll() {
            unregister(null);
        }

        private synchronized void unregister(GravityListener gravityListener) {
            try {
                if (sensorManager != null) {
                    registerCount--;
                    Logger.d(TAG, "registerSuccessedCount-1 = " + registerCount);
                    if (registerCount == 0) {
                        sensorManager.unregisterListener(listener);
                        Logger.d(TAG, "unregisterListener");
                    }
                }
                if (gravityListener != null) {
                    listeners.remove(gravityListener);
                }
            } catch (Exception e) {
                Logger.e(TAG, "unregister failed: " + e.getMessage());
            }
        }

        private synchronized void notifyListeners(float[] result) {
            for (GravityListener gravityListener : listeners) {
                Logger.d(TAG, "onUpdate begin");
                gravityListener.onUpdate(result);
                unregisterAll();
            }
            listeners.clear();
        }

        /**
         * 同步获取光线传感器数值，最多等待四次
         */
        public float getLightValue() {
            float value;
            // Snapshot taken before register so a reading arriving during registration ends the
            // wait at once.
            final int seen = readingCount;
            register();
            try {
                int cnt = 0;
                synchronized (listener) {
                    while (readingCount == seen && cnt < 4) {
                        cnt++;
                        Logger.d(TAG, "wait cnt=" + cnt);
                        listener.wait(2000);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "getValuesSync failed: " + e.getMessage());
            } finally {
                // Read in finally so a timeout or interruption still yields the last stored light
                // value.
                value = lightValue;
                unregisterAll();
            }
            return value;
        }

        /**
         * The callback is removed after one reading; call again to get another.
         */
        public void addListener(GravityListener listener) {
            register();
            synchronized (this) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Derives azimuth, pitch and roll in degrees by pairing accelerometer and magnetometer events
     * through one shared listener.
     */
    public class GyroSensor {
        private final String TAG = "Sensor-Gyro";
        int registerCount = 0;

        private volatile boolean gyroReady = false;
        /**
         * Both flags must be set before an orientation is computed; they are cleared together
         * after each publish.
         */
        volatile boolean accelReady = false;
        volatile boolean magReady = false;

        private volatile int readingCount = 0;
        private float azimuth = 0;
        private float pitch = 0;
        private float roll = 0;

        /**
         * Latest accelerometer and magnetometer vectors, assigned straight from the event values.
         */
        float[] accelValues = new float[3];
        float[] magValues = new float[3];

        private SensorEventListener listener;
        /**
         * Its own manager, separate from the outer one and set only from the constructor's
         * context.
         */
        SensorManager sensorManager = null;

        ArrayList<Boolean> flags = new ArrayList<Boolean>(2);
        ArrayList<OrientationListener> callbacks = new ArrayList<OrientationListener>(2);

        /**
         * With a null context the manager stays null, so register, unregister and the getters
         * never touch the platform.
         */
        public GyroSensor(Context context) {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    Logger.d(TAG, "onSensorChanged begin");
                    try {

                        // Type 2 events go to the magnetometer buffer and type 1 to the
                        // accelerometer buffer, matching the sensors attached in register.
                        if (event.sensor.getType() == 2) {
                            magValues = event.values;
                            magReady = true;
                        }

                        if (event.sensor.getType() == 1) {
                            accelValues = event.values;
                            accelReady = true;
                        }

                        // An orientation is computed only once both sensors have reported since
                        // the last publish.
                        if (accelReady && magReady) {
                            // phone world cordinate azimuth pitch roll
                            float[] orient = new float[3];

                            // getRotationMatrix fills a 3x3 matrix as nine floats; the null
                            // argument skips the inclination matrix.
                            float[] R = new float[9];
                            SensorManager.getRotationMatrix(R, null, accelValues, magValues);
                            SensorManager.getOrientation(R, orient);
                            // getOrientation yields radians; toDegrees turns, for example, an
                            // azimuth of 1.5708 into about 90.
                            azimuth = (float) Math.toDegrees(orient[0]);
                            pitch = (float) Math.toDegrees(orient[1]);
                            roll = (float) Math.toDegrees(orient[2]);
                            gyroReady = true;
                            Logger.d(TAG, azimuth + " " + pitch + " " + roll);
                        }

                    } catch (Exception e) {
                        Logger.e(TAG, "gyro onSensorChanged failed: " + e.getMessage());
                    } finally {
                        // Locks the listener object that getOrientation waits on, so notifyAll
                        // reaches it.
                        synchronized (this) {
                            if (gyroReady) {
                                Logger.d(TAG, "notifyAll");
                                readingCount++;
                                notifyAll();
                                notifyListeners(azimuth, pitch, roll);
                                // Resetting all three flags means the next result needs fresh
                                // events from both sensors.
                                gyroReady = accelReady = magReady = false;
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            if (context != null) {
                try {
                    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                } catch (Exception e) {
                    Logger.e(TAG, "get SENSOR_SERVICE failed: " + e.getMessage());
                }
            }
        }

        private synchronized void register() {
            try {
                if (sensorManager != null) {
                    if (registerCount == 0) {
                        Logger.d(TAG, "register listener");
                        // Both default sensors use the same listener so one callback sees both
                        // streams.
                        final Sensor accelSensor = sensorManager.getDefaultSensor(1);
                        final Sensor magSensor = sensorManager.getDefaultSensor(2);

                        if (!sensorManager.registerListener(listener, accelSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                            Logger.e(TAG, "sensor registerListener SENSOR_DELAY_NORMAL failed: ");
                            return;
                        }
                        if (!sensorManager.registerListener(listener, magSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                            Logger.e(TAG, "sensor registerListener SENSOR_DELAY_NORMAL failed: ");
                            // If the magnetometer cannot be attached, the accelerometer
                            // registration is removed too and the count stays unchanged.
                            sensorManager.unregisterListener(listener);
                            return;
                        }
                    }
                    registerCount++;
                    Logger.d(TAG, "registerSuccessedCount+1 = " + registerCount);
                }
            } catch (Exception e) {
                Logger.e(TAG, "gyro register failed: " + e.getMessage());
            }
        }

        private synchronized void unregisterAll() {
            unregister(null);
        }

        /**
         * Same counting as the other readers: the shared listener is removed from both sensors
         * when the count hits zero.
         */
        private synchronized void unregister(OrientationListener orientationListener) {
            try {
                if (sensorManager != null) {
                    registerCount--;
                    Logger.d(TAG, "registerSuccessedCount-1 = " + registerCount);
                    if (registerCount == 0) {
                        sensorManager.unregisterListener(listener);
                        Logger.d(TAG, "unregisterListener");
                    }
                }
                if (orientationListener != null) {
                    callbacks.remove(orientationListener);
                }
            } catch (Exception e) {
                Logger.e(TAG, "gyro unregister failed: " + e.getMessage());
            }
        }

        /**
         * Each callback gets one orientation, then gives back the registration its addListener
         * took.
         */
        private synchronized void notifyListeners(float azimuth, float pitch, float roll) {
            for (OrientationListener orientationListener : callbacks) {
                Logger.d(TAG, "onUpdate begin");
                orientationListener.onOrientation(azimuth, pitch, roll);
                unregisterAll();
            }
            callbacks.clear();
        }

        /**
         * 由加速度计和磁力计同步计算方向角（度），最多等待四次
         */
        public float[] getOrientation() {
            // Defaults to zeros, which are returned only if no orientation was ever computed.
            float[] values = new float[3];
            final int seen = readingCount;
            register();
            try {
                int cnt = 0;
                synchronized (listener) {
                    // Ends on a new published orientation or after four 2000 ms waits.
                    while (readingCount == seen && cnt < 4) {
                        cnt++;
                        Logger.d(TAG, "wait cnt=" + cnt);
                        listener.wait(2000);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "gyro getValuesSync failed: " + e.getMessage());
            } finally {
                // Copies the latest angles even after a timeout, then releases this call's
                // registration.
                values[0] = azimuth;
                values[1] = pitch;
                values[2] = roll;
                unregisterAll();
            }
            return values;
        }

        /**
         * Queues a one-shot orientation callback after making sure both sensors are attached.
         */
        public void addListener(OrientationListener listener) {
            register();
            synchronized (this) {
                callbacks.add(listener);
            }
        }
    }
}
