/*
 * Tells whether an app with a given package name is installed. It fetches the installed-package
 * list from PackageManager and compares each lower-cased name with a fixed name. The three methods
 * differ only in that name and in the number passed to PatchProxy. A null list yields false.
 */
package com.quasalia.ui.account.helper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Locale;

/**
 * 用于检测app是否安装
 */
public class InstalledAppChecker {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Scans for the package com.sina.weibo.
     */
    public static boolean isSinaWeiboInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 2986, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Flag 0 asks for no extra package details; only packageName is read.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            int j = 0;
            while (j < pinfo.size()) {
                // Lower-casing with Locale.ENGLISH keeps the comparison independent of the device
                // language, for example Turkish dotless i. The first match returns true at once.
                if ("com.sina.weibo".equals((pinfo.get(j).packageName).toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
                j++;
            }
        }
        return false;
    }


    /**
     * Same scan, for the package com.tencent.mm.
     */
    public static boolean isWeChatInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 2987, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            int j = 0;
            while (j < pinfo.size()) {
                if ("com.tencent.mm".equals((pinfo.get(j).packageName).toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
                j++;
            }
        }
        return false;
    }

    /**
     * Same scan, for the package com.tencent.mobileqq.
     */
    public static boolean isQqInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 2988, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            int j = 0;
            while (j < pinfo.size()) {
                if ("com.tencent.mobileqq".equals((pinfo.get(j).packageName).toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
                j++;
            }
        }
        return false;
    }

}
