/*
 * Maps the running app's package name to a numeric app id. The package name is read once from the
 * application context through PackageUtil and cached in a static field. It is then compared
 * against the package constants of AppPackageChecker, and the matching string constant is
 * converted with StringUtils2.toInt. With no context, or a package that matches nothing, the
 * result is 0.
 */
package com.oblatia.framework.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils2;

public class AppIdResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String APP_ID_SEEYOU = "1";
    public final static String APP_ID_VELMEFEN_YUNQI = "2";
    public final static String APP_ID_YUNQI = "8";
    public final static String APP_ID_BABY = "5";
    public final static String APP_ID_JIE = "7";
    public final static String APP_ID_QUASALIA = "19";
    public final static String APP_ID_SHEEP = "23";
    public final static String APP_ID_FANCASH = "24";
    public final static String APP_ID_SEEYOUBABY = "25";

    /**
     * Filled on the first call that has a context and reused afterwards, so a package name read
     * once is never read again.
     */
    private static String currentPackage;

    public static int getAppId() {
        // If the patch proxy reports isSupported, its boxed Integer is returned and the lookup
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12540, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Without a context the package name cannot be read, so 0 is returned and the cache stays
        // empty, which lets a later call try again.
        if(ApplicationHolder.getContext()==null){
            return 0;
        }
        if (StringUtils2.isEmpty(currentPackage)) {
            currentPackage = PackageUtil.getPackageInfo(ApplicationHolder.getContext()).packageName;
        }
        // Example: the package com.oblatia.yunqi matches YUNQI_PACKAGE and returns 8. The
        // YOUZIJIE_PACKAGE branch returns APP_ID_JIE, which is 7.
        if (currentPackage.equals(AppPackageChecker.SEEYOU_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_SEEYOU);
        } else if (currentPackage.equals(AppPackageChecker.VELMEFEN_YUNQI_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_VELMEFEN_YUNQI);
        } else if (currentPackage.equals(AppPackageChecker.YUNQI_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_YUNQI);
        } else if (currentPackage.equals(AppPackageChecker.YOUZIJIE_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_JIE);
        } else if (currentPackage.equals(AppPackageChecker.BABY_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_BABY);
        } else if (currentPackage.equals(AppPackageChecker.QUASALIA_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_QUASALIA);
        } else if (currentPackage.equals(AppPackageChecker.SHEEP_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_SHEEP);
        } else if (currentPackage.equals(AppPackageChecker.FANCASH_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_FANCASH);
        } else if (currentPackage.equals(AppPackageChecker.SEEYOUBABY_PACKAGE)) {
            return StringUtils2.toInt(APP_ID_SEEYOUBABY);
        }

        // Any package not listed above gives 0, including a name with a ".test" suffix, because
        // the comparisons are exact.
        return 0;
    }

}
