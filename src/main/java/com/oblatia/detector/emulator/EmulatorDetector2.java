/*
 * Decides whether the app is running on an emulator through a set of independent static boolean
 * probes. Each probe first hands its arguments to the Robust PatchProxy hook and returns the
 * hook's value whenever result.isSupported is true, running its own body only otherwise. The
 * bodies look for known device paths, scan /proc text, compare telephony identifiers and Build
 * fields against fixed tables, count matches among system properties read through
 * SystemPropertyReader, and try to load a named class. Every positive hit is written through
 * LogFileWriter.writeLog under the "emuprobe" tag with its own code number. The probes only read
 * the static tables below, so they can be called in any order.
 */
package com.oblatia.detector.emulator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 模拟器检测
 */
@Deprecated
public class EmulatorDetector2 {
    /**
     * Hook consulted at the top of every probe; each probe passes it to PatchProxy.proxy together
     * with its own integer id, so the redirect can supply a result for that one probe alone.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Values compared by hasKnownPhoneNumber against TelephonyManager.getLine1Number(); the match
     * is exact apart from case, so a number carrying a country prefix or spaces matches no entry.
     */
    private static String[] PHONE_NUMBERS = {
            "15555215554", "15555215556", "15555215558", "15555215560",
            "15555215562", "15555215564", "15555215566", "15555215568",
            "15555215570", "15555215572", "15555215574", "15555215576",
            "15555215578", "15555215580", "15555215582", "15555215584",
    };

    /**
     * Compared by hasKnownDeviceId against TelephonyManager.getDeviceId() with equalsIgnoreCase,
     * so the entry containing letters also matches an uppercase id.
     */
    private static String[] DEFAULT_IDS = {"000000000000000",
            "e21833235b6eef10", "012345678912345"};

    /**
     * Compared by hasKnownSubscriberId against getSubscriberId(); a one-element array keeps the
     * same loop shape as the other tables.
     */
    private static String[] DEFAULT_IMSI_IDS = {"310260000000000"};

    /**
     * Paths tested only with File.exists() in hasQemuSocket, so whether an entry is a socket,
     * device node or plain file does not matter.
     */
    private static String[] QEMU_PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    /**
     * Paths checked by hasQemuFile; each one present is logged under code 7.
     */
    private static String[] QEMU_FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    /**
     * Paths checked by hasGenyFile; each one present is logged under code 6.
     */
    private static String[] GENY_FILES = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    /**
     * Substrings searched for by hasQemuDriver in the first 1024 bytes of /proc/tty/drivers and
     * /proc/cpuinfo; the entry counts wherever it appears in that text.
     */
    private static String[] QEMU_DRIVERS = {"goldfish"};
    /**
     * Rules evaluated by hasEmulatorProperties: a null expected value means the property only has
     * to be non-empty, while a non-null value must appear as a substring of the property, so "1"
     * for ro.kernel.qemu also matches a value such as "10". The two tests exclude each other on
     * whether expectedValue is null, so each rule adds at most one to the count, giving a maximum
     * of 15.
     */
    private static PropertyCheck[] PROPERTY_RULES = {

            /** check emulator */
            new PropertyCheck("init.svc.qemud", null),
            new PropertyCheck("init.svc.qemu-props", null),
            new PropertyCheck("qemu.hw.mainkeys", null),
            new PropertyCheck("qemu.sf.fake_camera", null),
            new PropertyCheck("qemu.sf.lcd_density", null),
            new PropertyCheck("ro.bootloader", "unknown"),
            new PropertyCheck("ro.bootmode", "unknown"),
            new PropertyCheck("ro.hardware", "goldfish"),
            new PropertyCheck("ro.kernel.android.qemud", null),
            new PropertyCheck("ro.kernel.qemu.gles", null),
            new PropertyCheck("ro.kernel.qemu", "1"),
            new PropertyCheck("ro.product.device", "generic"),
            new PropertyCheck("ro.product.model", "sdk"),
            new PropertyCheck("ro.product.name", "sdk"),
            new PropertyCheck("ro.serialno", null),};
    /**
     * 最小配置项检查项
     * 在| new PropertyCheck| 配置项中,必须匹配成功的次数,达到则认为是模拟器
     */
    private static int MIN_PROPERTIES_THRESHOLD = 0x5;

    /** Pipes 检查
     * check pipes
     **/

    public static boolean hasQemuSocket() {
        // Every probe starts this way: the argument array, parameter types and return type
        // describe the call to the hook, and the integer id is distinct for each method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7652,
                new Class[0], boolean.class);
        // When the hook handles the call, its boxed result is unboxed and returned and none of the
        // checks below run.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean f = false;
        // The loop does not stop at the first hit, so every existing path is logged; the result is
        // true if any one exists and stays false if none does.
        for (String pipe : QEMU_PIPES) {
            File qemu_socket = new File(pipe);
            if (qemu_socket.exists()) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 10, qemu_socket : " + qemu_socket);
            }
        }
        return f;
    }

    /**
     * check files
     * 判断模拟器存在的文件,是否存在
     */
    public static boolean hasQemuFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7653,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;

        // Same any-match rule as hasQemuSocket: each present path is logged and one hit is enough
        // to return true.
        for (String file : QEMU_FILES) {
            File qemu_file = new File(file);

            if (qemu_file.exists()) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 7, qemu_file : " + file);
            }
        }

        return f;
    }

    /**
     * 判断模拟器是否存在Geny文件
     * check geny pipes
     */
    public static boolean hasGenyFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7654,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;

        // Both paths are tested even after a match, so a device with both gets two code 6 log
        // lines.
        for (String pipe : GENY_FILES) {
            File qemu_socket = new File(pipe);

            if (qemu_socket.exists()) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 6, geny_file : " + pipe);
            }
        }

        return f;
    }

    /**
     * 检查 /proc 下的驱动与 cpu 信息中是否含有 qemu 驱动特征
     */
    public static boolean hasQemuDriver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7655,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;
        // Both /proc files are examined in turn; one that is missing or unreadable is skipped and
        // leaves the result unchanged.
        File[] drivers = {new File("/proc/tty/drivers"),
                new File("/proc/cpuinfo")};

        for (File drv : drivers) {
            if (drv.exists() && drv.canRead()) {
                // Only the first 1024 bytes are scanned, and a single read() may return fewer;
                // unfilled slots stay zero, so text past that point is never searched.
                byte[] data = new byte[1024];

                try {
                    InputStream is = new FileInputStream(drv);

                    is.read(data);
                    is.close();
                } catch (Exception e) {
                    // A failed open or read is only printed; the code still builds a string from
                    // whatever bytes were filled, all zeros if nothing was read, and then no
                    // driver matches.
                    e.printStackTrace();
                }

                // Decodes with the platform default charset; trailing zero bytes become NUL
                // characters, which cannot form part of an ASCII match.
                String driver_data = new String(data);

                for (String known_qemu_driver : QEMU_DRIVERS) {
                    // indexOf is case-sensitive, so "Goldfish" in the text would not count.
                    if (driver_data.indexOf(known_qemu_driver) != -1) {
                        f = true;
                        LogFileWriter.writeLog("emuprobe", "code 8, known_qemu_driver : "
                                + known_qemu_driver + " in "
                                + drv.getAbsolutePath());
                    }
                }
            }
        }

        return f;
    }

    /**
     * try get tel phone number
     *
     * @param context
     * @return
     */
    public static boolean hasKnownPhoneNumber(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7656,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;

        // The phone-state getters used by this and the next two probes need phone permissions and
        // throw SecurityException without them; nothing here catches it, so it reaches the caller.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // getLine1Number may return null; equalsIgnoreCase(null) is false, so a null number
        // matches nothing and the result is false.
        String number_phone = telephonyManager.getLine1Number();

        for (String number : PHONE_NUMBERS) {
            if (number.equalsIgnoreCase(number_phone)) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 3, hasKnownPhoneNumber : " + number);
            }
        }

        return f;
    }

    /**
     * get device id
     *
     * @param context
     * @return
     */
    public static boolean hasKnownDeviceId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7657,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // As with the phone number, a null device id matches no entry and yields false; a hit logs
        // code 1.
        String device_id = telephonyManager.getDeviceId();

        for (String known_deviceId : DEFAULT_IDS) {
            if (known_deviceId.equalsIgnoreCase(device_id)) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 1, hasKnownDeviceId : " + known_deviceId);
            }
        }

        return f;
    }

    /**
     * Imsi ids.
     *
     * @param context
     * @return
     */
    public static boolean hasKnownSubscriberId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7658,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A null subscriber id makes equalsIgnoreCase false for the single entry; a match logs
        // code 2.
        String subscriber_id = telephonyManager.getSubscriberId();

        for (String known_id : DEFAULT_IMSI_IDS) {
            if (known_id.equalsIgnoreCase(subscriber_id)) {
                f = true;
                LogFileWriter.writeLog("emuprobe", "code 2, hasKnownImsi : " + known_id);
            }
        }

        return f;
    }

    /**
     * 如果存在Build 构造里存在模拟器环境对象
     *
     * @return boolean
     */
    public static boolean hasEmulatorBuild(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7659,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        /**
         * 当前Build的对象在模拟器下和Google返回的值最为相似，或则说相同
         * */
        String BOARD = Build.BOARD;
        // The six Build fields are read once so the test and the log line report the same values.
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        String HARDWARE = Build.HARDWARE;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;

        // compareTo(...) == 0 is an exact, case-sensitive equality test, and one field is enough:
        // a device reporting HARDWARE "goldfish" returns true whatever the other five fields hold.
        if (BOARD.compareTo("unknown") == 0 || BRAND.compareTo("generic") == 0
                || DEVICE.compareTo("generic") == 0
                || MODEL.compareTo("sdk") == 0
                || PRODUCT.compareTo("sdk") == 0
                || HARDWARE.compareTo("goldfish") == 0) {

            // All six values are logged together under code 4, not just the one that matched, so
            // the reader has to see which field triggered.
            LogFileWriter.writeLog("emuprobe", "code 4, hasEmulatorBuild : BOARD : " + BOARD
                    + " , BRAND : " + BRAND + " , DEVICE : " + DEVICE
                    + " , HARDWARE : " + HARDWARE + " , MODEL : " + MODEL
                    + " , PRODUCT : " + PRODUCT);
            return true;
        }

        return false;
    }

    /**
     * 运营商判断为android,则判断为模拟器
     *
     * @param context
     * @return boolean
     */
    public static boolean isOperatorNameAndroid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7660,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String szOperatorName = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName();

        // equalsIgnoreCase makes "Android" and "ANDROID" count; an empty operator name does not.
        boolean ipOperatorNameAndroid = szOperatorName
                .equalsIgnoreCase("android");

        if (ipOperatorNameAndroid) {
            LogFileWriter.writeLog("emuprobe",
                    "code 5, isOperatorNameAndroid network operator name is android");
        }

        return ipOperatorNameAndroid;
    }

    /**
     * 判断 /system/build.prop 内核的Hardware 和产品型号等
     */
    public static boolean hasEmulatorProperties(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7661,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean f = false;
        // found_props counts matched rules; comparing it with MIN_PROPERTIES_THRESHOLD (5)
        // afterwards means no single property decides the result.
        final PropertyCheck[] rules = PROPERTY_RULES;
        int found_props = 0;

        // Every rule is read even after the threshold is reached, so each matching property is
        // logged with the running count.
        for (PropertyCheck property : rules) {

            // A failed reflective read surfaces from getSystemProperty as an exception that this
            // method does not catch, so it reaches the caller.
            String property_value = SystemPropertyReader.getSystemProperty(context, property.name);

            if (property.expectedValue == null
                    && !TextUtils.isEmpty(property_value))

            {
                // Presence rule: any non-empty value counts, whatever it holds.
                found_props++;

                LogFileWriter.writeLog("emuprobe", "code 9, one method property.name ： "
                        + property.name + " , value : " + property_value
                        + " ， found_props ： " + found_props);
            }
            // 必须包含的拦截检查字段
            if (property.expectedValue != null
                    && property_value.indexOf(property.expectedValue) != -1)
            {
                // Substring rule, e.g. ro.product.model "sdk_gphone" contains "sdk" and counts
                // once.
                found_props++;

                LogFileWriter.writeLog("emuprobe", "code 9, two method property.name ： "
                        + property.name + " , property.expectedValue : "
                        + property.expectedValue + " ， found_props ： " + found_props);
            }

        }
        /**
         * 当匹配检查项不少于 | MIN_PROPERTIES_THRESHOLD 时认为是模拟器
         * */
        if (found_props >= EmulatorDetector2.MIN_PROPERTIES_THRESHOLD) {
            // Worked case: qemu.hw.mainkeys set, ro.kernel.qemu "1", ro.hardware "goldfish",
            // ro.product.model "sdk_x" and ro.product.name "sdk_y" give found_props 5, which meets
            // the threshold; with only four of them the method returns false.
            f = true;

            LogFileWriter.writeLog("emuprobe", "code 9, result found_props : " + found_props);
        }

        return f;
    }

    /**
     * 检查污点类
     */
    public static boolean hasTaintClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7662,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Returns true only if a class with exactly this name can be loaded;
            // ClassNotFoundException gives false, while other loading errors are not caught here.
            Class.forName("dalvik.system.Taint");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断FINGERPRINT 硬件指纹
     * 判断 Build对象里比如 | MODEL |
     * 无法解析拨号 Intent 时也认为是模拟器
     * Detection all emulator
     */
    public static boolean hasEmulatorFingerprint(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7663,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            boolean f = false;
            // Builds a dial intent for a fixed tel: URI; resolveActivity returns null when no
            // installed activity accepts it, and that alone makes the method return true.
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:123456"));
            intent.setAction("android.intent.action.DIAL");
            boolean canResolverIntent = (intent.resolveActivity(context
                    .getPackageManager()) != null);
            // Any one condition sets the flag. The serial clause reads as (SDK below O and serial
            // "unknown") or serial "android", so the "android" test applies on every SDK level.
            // FINGERPRINT "vbox" and "test-keys" are matched after lowercasing, while the MODEL
            // and MANUFACTURER tests are case-sensitive. The operator-name test lowercases before
            // equals, matching the rule in isOperatorNameAndroid.
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    && Build.SERIAL.equalsIgnoreCase("unknown")) || Build.SERIAL
                    .equalsIgnoreCase("android"))
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") &&
                    Build.DEVICE.startsWith("generic")) // 泛指通用设备模拟器
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android")
                    || !canResolverIntent) {
                f = true;
            }
            if (f) {
                // The log line queries the network operator name a second time rather than reusing
                // the tested value, so code 11 records the state at logging time.
                LogFileWriter.writeLog("emuprobe",
                        "code 11, Build.FINGERPRINT : " + Build.FINGERPRINT
                                + " , Build.MODEL : " + Build.MODEL
                                + " , Build.SERIAL : " + Build.SERIAL
                                + " , Build.MANUFACTURER : "
                                + Build.MANUFACTURER + " , Build.DEVICE : "
                                + Build.DEVICE + " , Build.BRAND : "
                                + Build.BRAND + " , Build.PRODUCT : "
                                + Build.PRODUCT + " , NetworkOperatorname : "
                                + // 运营商
                                ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE))
                                        .getNetworkOperatorName().toLowerCase()
                                + " , 拨号canResolverIntent : " + canResolverIntent);// 能否拨号
            }

            return f;
        } catch (Exception e) {
            // Any exception from the checks or the logging is printed and reported as false,
            // whereas the other telephony probes let exceptions escape.
            e.printStackTrace();
            return false;
        }
    }

}
