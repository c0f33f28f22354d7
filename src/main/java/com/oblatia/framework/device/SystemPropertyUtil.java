package com.oblatia.framework.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class SystemPropertyUtil {


    /**
     * 调用系统类SystemProperties get方法获取参数值
     * @param context 上下文
     * @param key 要获取的键
     * @return 键对应的值
     */
    public static String getSystemProperty(Context context,String key){
        String defaultValue = null;
        try {
            Class<?> spClz = null;
            spClz = context.getClassLoader().loadClass("android.os.SystemProperties");

            Method method = spClz.getMethod("get", new Class<?>[] { String.class });
            defaultValue = (String) method.invoke(spClz, new Object[] { new String(key)});
        } catch (IllegalArgumentException e){
            throw e;
        }catch (Exception e){
            throw null;
        }

        return defaultValue;
    }

    /**
     * PackageManager throws IllegalArgumentException for an unknown package. Any other outcome
     * counts as installed, including a null installer name for sideloaded apps.
     */
    public static boolean isPackageInstalled(Context context,String packageName) {

        boolean installed = true;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            packageManager.getInstallerPackageName(packageName);
        } catch (IllegalArgumentException e) {
            installed = false;
        }
        return installed;
    }
}
