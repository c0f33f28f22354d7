/*
 * Reduces the running package to one of two legacy type values: 1 for either pregnancy package,
 * and 0 for the main package, YOUZIJIE_PACKAGE and every other name. Like the other resolvers, it
 * caches the package name in its own static field. It returns the default when there is no
 * context, leaving the cache empty for a later call.
 */
package com.oblatia.framework.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils2;

/**
 * Function: 临时用来作为分类判断的
 */
@Deprecated
public class LegacyChannelType {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only two distinct values exist. TYPE_YUNQI_OBLATIA equals TYPE_YUNQI (1), and TYPE_DEFAULT
     * equals TYPE_SEEYOU (0).
     */
    private static final int TYPE_SEEYOU = 0;
    private static final int TYPE_YUNQI = 1;

    private static final int TYPE_YUNQI_OBLATIA = 1;
    private static final int TYPE_DEFAULT = TYPE_SEEYOU;

    /**
     * Local to this class and set once, on the first call that has a context.
     */
    private static String currentPackage;

    public static int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12541, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if(ApplicationHolder.getContext()==null){
            return TYPE_DEFAULT;
        }
        if (StringUtils2.isEmpty(currentPackage)) {
            currentPackage = PackageUtil.getPackageInfo(ApplicationHolder.getContext()).packageName;
        }
        if (currentPackage.equals(AppPackageChecker.SEEYOU_PACKAGE)) {
            return TYPE_SEEYOU;
        } else if (currentPackage.equals(AppPackageChecker.VELMEFEN_YUNQI_PACKAGE)) {
            // Example: com.velmefen.yunqi returns TYPE_YUNQI (1) and com.oblatia.yunqi returns
            // TYPE_YUNQI_OBLATIA, also 1, so callers cannot tell the two apart. Any unmatched
            // package falls to TYPE_DEFAULT, which is 0.
            return TYPE_YUNQI;
        } else if (currentPackage.equals(AppPackageChecker.YUNQI_PACKAGE)) {
            return TYPE_YUNQI_OBLATIA;
        } else if (currentPackage.equals(AppPackageChecker.YOUZIJIE_PACKAGE)) {
            return TYPE_SEEYOU;
        }

        return TYPE_DEFAULT;
    }

}
