/*
 * Reads the battery voltage on demand by registering a receiver for battery-change broadcasts and
 * blocking the caller until a nonzero reading arrives or four two-second waits pass. The receiver
 * stores the reading in a volatile field and calls notifyAll on itself. getVoltage waits on that
 * same receiver object, so the two meet on one monitor. The register and unregister steps are
 * guarded by a flag, and each read undoes its registration in a finally block.
 */
package com.oblatia.detector.functionlality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.oblatia.detector.core.SdkHolder;
import com.oblatia.detector.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BatteryMonitor {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "battery";

    /**
     * Returns the one instance, which is built when the holder class is first loaded, that is, on
     * the first call here. When the patch proxy reports the call as handled, its result is
     * returned instead.
     */
    public static BatteryMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 7711, new Class[0], BatteryMonitor.class);
        return result.isSupported ? (BatteryMonitor) result.result : BatteryMonitorHolder.INSTANCE;
    }

    /**
     * Last voltage taken from a broadcast. 0 means none has arrived yet, and that is the value the
     * wait loop in getVoltage tests.
     */
    private volatile int voltage;
    /**
     * Guards against a second register, and against an unregister sent to the context with no
     * matching register.
     */
    private volatile boolean registered;

    private BatteryMonitor() {
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7715, new Class[]{Context.class, Intent.class}, Void.TYPE);
            if (result.isSupported) return;
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra yields 0, which leaves getVoltage waiting as if no broadcast had
                // come.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                // 唤醒电量广播接收线程等待的线程
                synchronized (this) {
                    // Here this is the receiver itself, the same object getVoltage waits on, so
                    // the notify reaches that waiter.
                    this.notifyAll();
                }
            }
        }
    };

    /**
     * 同步获取电池电压
     */
    public int getVoltage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7712, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        registerReceiver();
        try {
            // 等待时间最长 2000ms * 4 = 8s
            synchronized (receiver) {
                int cnt = 0;
                // Once any nonzero voltage has been stored, later calls skip the loop and return
                // the stored value. Otherwise at most four waits of 2000 ms run, because a wake by
                // notify and a timeout each count as one pass.
                while (voltage == 0 && cnt < 4) {
                    Logger.debug(TAG, "wait cnt=" + ++cnt);
                    receiver.wait(2000);
                }
            }
        } catch (Exception e) {
            // Restores the interrupt flag that wait cleared, so callers can still see it.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            Logger.error(TAG, "getValuesSync failed: " + e.getMessage());
        } finally {
            unregisterReceiver();
        }

        // Still 0 if no broadcast arrived within the waits or if the wait failed.
        return voltage;
    }

    private synchronized void registerReceiver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7713, new Class[0], Void.TYPE);
        if (result.isSupported) return;
        if (!registered) {
            registered = true;
            SdkHolder.appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            Logger.debug(TAG, "register battery receiver.");
        }
    }

    private synchronized void unregisterReceiver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7714, new Class[0], Void.TYPE);
        if (result.isSupported) return;
        if (registered) {
            SdkHolder.appContext.unregisterReceiver(receiver);
            registered = false;
            Logger.debug(TAG, "unregister battery receiver.");
        }
    }

    /**
     * singleton
     */
    private static class BatteryMonitorHolder {
        public static ChangeQuickRedirect patchRedirect;

        private static final BatteryMonitor INSTANCE = new BatteryMonitor();
    }
}
