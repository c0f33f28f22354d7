// Stand-in for DanmakuFlameMaster's tv.cjump.jni.DeviceUtils (not served by any registry): CPU architecture check.
package tv.cjump.jni;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when the device really runs an x86 CPU (not an ARM device reporting x86 ABIs). */
    public static boolean isRealX86Arch() {
        String[] abis = Build.SUPPORTED_ABIS;
        boolean x86Abi = abis != null && abis.length > 0 && abis[0] != null && abis[0].toLowerCase(Locale.US).contains("x86");
        if (!x86Abi) {
            return false;
        }
        String cpu = cpuInfo();
        return cpu == null || cpu.toLowerCase(Locale.US).contains("intel") || cpu.toLowerCase(Locale.US).contains("amd");
    }

    private static String cpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("vendor_id") || lower.startsWith("model name") || lower.startsWith("hardware")) {
                    return line;
                }
            }
        } catch (IOException ignored) {
            // not readable
        }
        return null;
    }
}
