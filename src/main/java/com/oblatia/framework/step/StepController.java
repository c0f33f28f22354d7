/*
 * Reports whether the device has step sensors, as a /step_collect event through GaConfigManager.
 * start records the context and sends the report only on its first call for an instance; later
 * calls do nothing. The step and way fields are always sent as 0. stepsensor is true only when
 * both the step-counter and step-detector features are present on KitKat or later.
 */
package com.oblatia.framework.step;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.statistics.GaConfigManager;

import java.util.HashMap;

public class StepController {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StepController";
    private boolean started = false;
    private Context context;

    /**
     * getInstance is synchronized on the class, so concurrent first calls through it create a
     * single instance.
     */
    public static StepController instance;

    public synchronized static StepController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14104, new Class[0], StepController.class)) {
            return (StepController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14104, new Class[0], StepController.class);
        }
        if (instance == null) {
            instance = new StepController();
        }
        return instance;
    }

    /**
     * 统计计步功能
     */
    public void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14105, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 14105, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // started is set before reporting, so later start calls never retry a failed report; the
        // context from the first call is the one reportStep uses.
        if (!started) {
            started = true;
            this.context = context;
            reportStep();
        }
    }

    private void reportStep() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], Void.TYPE);
            return;
        }
        try {
            HashMap<String, Object> datamap = new HashMap<String, Object>();
            datamap.put("step", 0);
            datamap.put("way", 0);
            // The sensor check can return false for several reasons (null context, old API level,
            // a missing feature or an exception), and the event does not distinguish them.
            boolean hasStepSensor = hasStepSensor(context);
            datamap.put("stepsensor", hasStepSensor);
            // Any exception from building or sending the event is printed and swallowed.
            GaConfigManager.getInstance(context).onEvent("/step_collect", datamap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断系统是否存在 step;
     */
    public boolean hasStepSensor(Context context) {
        boolean hasStepSensor = false;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14107, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14107, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A null context skips all checks and returns false.
        if (context != null) {
            try {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                PackageManager packageManager = context.getPackageManager();
                // Features are only queried from KitKat (API 19) on, so API 18 returns false
                // without asking the package manager.
                if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                    boolean flag1 = packageManager.hasSystemFeature(
                            PackageManager.FEATURE_SENSOR_STEP_COUNTER);
                    // Both features are required: a device with a step counter but no step
                    // detector reports false.
                    if (flag1 && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
                        hasStepSensor = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return hasStepSensor;
    }


}
