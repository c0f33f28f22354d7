package com.oblatia.detector.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.File;

/**
 * Front of the emulator checks that DeviceStatusManager reads: the static flags, the
 * file list handed in from the "vf" config, and the checks of the two detectors beside it.
 */
public class Detector {

    /** Whether the last isEmulator() call found an emulator. */
    public static boolean enabled;
    /** Name of the check that last matched, or empty. */
    public static String info = "";

    private static String[] testFiles = new String[0];

    public static void setTestFiles(String[] files) {
        testFiles = files == null ? new String[0] : files;
    }

    public static boolean isEmulator() {
        ObservableTimer.tick();
        info = "";
        if (EmulatorDetector.hasQemuSocket() || EmulatorDetector.hasQemuFile()) {
            info = "qemu";
        } else if (EmulatorDetector.hasGenymotionSocket() || EmulatorDetector2.hasGenyFile()) {
            info = "geny";
        } else if (EmulatorDetector.hasGoldfishCpu() || EmulatorDetector2.hasQemuDriver()) {
            info = "driver";
        } else {
            for (String name : testFiles) {
                if (name != null && new File(name).exists()) {
                    info = name;
                    break;
                }
            }
        }
        enabled = info.length() > 0;
        return enabled;
    }

    public static class Checker {

        /** An emulator often reports no sensors at all. */
        public static boolean checkSensors(Context context) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return manager == null || manager.getSensorList(Sensor.TYPE_ALL).isEmpty();
        }

        public static boolean checkBuildProps(Context context) {
            return EmulatorDetector2.hasEmulatorProperties(context) || EmulatorDetector2.hasEmulatorBuild(context);
        }

        /** True when one of the test files names an installed package. */
        public static boolean checkPackages(Context context) {
            PackageManager pm = context.getPackageManager();
            for (String name : testFiles) {
                try {
                    pm.getPackageInfo(name, 0);
                    return true;
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /** Counts the emulator checks run in this process. */
    public static class ObservableTimer {
        private static int count;
        private static long lastRun;

        static synchronized void tick() {
            count++;
            lastRun = System.currentTimeMillis();
        }

        public static synchronized int getCount() {
            return count;
        }

        /** True while the last check ran less than a minute ago. */
        public static synchronized boolean isActive() {
            return lastRun > 0 && System.currentTimeMillis() - lastRun < 60000;
        }
    }
}
