/*
 * Reads Android system properties by reflection and tests whether the package manager recognises a
 * package name. getSystemProperty loads android.os.SystemProperties through the context's class
 * loader and invokes its static get(String); hasEmulatorProperties in EmulatorDetector2 calls it
 * once per property rule. Both methods first defer to the Robust PatchProxy hook, as the probes
 * do.
 */
package com.oblatia.detector.emulator;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static ChangeQuickRedirect patchRedirect;

    public static String getSystemProperty(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 7664,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret;
        try {
            // The class is reached by name through the app's class loader, and paramTypes selects
            // the one-argument get overload.
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            // Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {
                    String.class
            };
            Method get = SystemProperties.getMethod("get", paramTypes);
            // get is static, so the first argument to invoke serves as no receiver; the name is
            // passed as a new String copy.
            ret = (String) get.invoke(SystemProperties, new String(name));
        } catch (IllegalArgumentException iAE) {
            // An IllegalArgumentException from the reflective call is rethrown as it is; any other
            // failure, such as a missing class or method, falls to the next handler.
            throw iAE;
        } catch (Exception e) {
            // 反射读取失败时以空指针异常结束
            throw null;
        }
        return ret;
    }

    /**
     * Returns true when getInstallerPackageName accepts the name and false when it throws
     * IllegalArgumentException, which the platform does for a package that is not installed. The
     * installer name itself is discarded, so an installed package with no recorded installer still
     * gives true.
     */
    public static boolean hasInstallerPackage(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, patchRedirect, true, 7665,
                new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getInstallerPackageName(packageName);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        return true;
    }
}
