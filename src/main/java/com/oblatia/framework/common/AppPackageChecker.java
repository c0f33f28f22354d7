/*
 * Tells which app of the family is running by comparing the cached package name with fixed package
 * constants. Each isXxxApp check first offers the call to the patch proxy and returns false when
 * there is no context. It then calls loadCurrentPackage to fill the shared static cache and
 * compares the result with one constant. The role methods below only combine those checks, and
 * many are aliases: isPregnancyApp, isMainYunqiApp and isSecondaryApp all reduce to isYunqiApp.
 * getCurrentPackage is the only synchronized member.
 */
package com.oblatia.framework.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils2;

/**
 * Function: 判断当前包名
 */
public class AppPackageChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SEEYOU_PACKAGE = "com.velmefen.seeyou";
    public static final String VELMEFEN_YUNQI_PACKAGE = "com.velmefen.yunqi";
    public static final String YUNQI_PACKAGE = "com.oblatia.yunqi";
    public static final String YOUZIJIE_PACKAGE = "com.oblatia.youzijie";
    public static final String BABY_PACKAGE = "com.velmefen.baby";
    public static final String JIE_PACKAGE = "com.oblatia.jie";
    public static final String QUASALIA_PACKAGE = "com.quasalia";//返还
    public static final String SHEEP_PACKAGE = "com.oblatia.sheep";
    public static final String FANCASH_PACKAGE = "com.lgfz.fancash";
    public static final String SEEYOUBABY_PACKAGE = "com.oblatia.seeyoubaby";

    /**
     * Shared by every check in this class and separate from the caches in AppIdResolver and
     * LegacyChannelType, though all three read the packageName of the same PackageUtil call.
     */
    private static String currentPackage;

    public static boolean isSheepApp(){
        // Each check offers the call to the patch proxy first; a supported result is unboxed and
        // returned in place of the comparison.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12530, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checked before loadCurrentPackage, which reads the package from the context without a
        // guard of its own.
        if (ApplicationHolder.getContext()==null){
            return false;
        }
        loadCurrentPackage();
        // The comparison is exact and case-sensitive, so a name with any extra suffix makes every
        // check here false.
        return currentPackage.equals(SHEEP_PACKAGE);
    }

    public static boolean isQuasaliaApp(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12531, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext()==null){
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(QUASALIA_PACKAGE);
    }

    public static boolean isSeeyouApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12532, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(SEEYOU_PACKAGE);
    }

    public static boolean isVelmefenYunqiApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12533, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(VELMEFEN_YUNQI_PACKAGE);
    }

    public static boolean isYunqiApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12534, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(YUNQI_PACKAGE);
    }

    public static boolean isYouzijieApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12535, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(YOUZIJIE_PACKAGE);
    }

    public static boolean isBabyApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12536, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(BABY_PACKAGE);
    }

    public static boolean isJieApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12537, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ApplicationHolder.getContext() == null) {
            return false;
        }
        loadCurrentPackage();
        return currentPackage.equals(JIE_PACKAGE);
    }

    /**
     * The package is read only while currentPackage is null or empty, so once it is set it is
     * never refreshed; callers must make sure a context exists first.
     */
    private static void loadCurrentPackage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils2.isEmpty(currentPackage)) {
            currentPackage = PackageUtil.getPackageInfo(ApplicationHolder.getContext()).packageName;
        }
    }

    /**
     * Unlike the isXxxApp checks, which call loadCurrentPackage without locking, this method is
     * synchronized, so only calls made through it are serialized. It does not check for a context
     * itself.
     */
    public synchronized static String getCurrentPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12539, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        loadCurrentPackage();
        return currentPackage;
    }

    // Family roles, each named after the apps it covers.

    /**
     * The main app of the family (the period app).
     */
    public static boolean isMainApp() {
        return isSeeyouApp();
    }

    /**
     * isDefaultApp, isJingqiApp, isMainBStyleApp and isPrimaryApp all give the same answer as
     * isSeeyouApp.
     */
    public static boolean isDefaultApp() {
        return isMainApp();
    }

    public static boolean isJingqiApp() {
        return isSeeyouApp();
    }

    /**
     * isPregnancyApp, isStandalonePregnancyApp, isMainYunqiApp and isSecondaryApp are true only
     * for YUNQI_PACKAGE.
     */
    public static boolean isPregnancyApp() {
        return isYunqiApp();
    }

    public static boolean isStandalonePregnancyApp() {
        return isYunqiApp();
    }

    public static boolean isMainYunqiApp() {
        return isYunqiApp();
    }

    /**
     * These three aliases and isTertiaryApp are true only for VELMEFEN_YUNQI_PACKAGE.
     */
    public static boolean isPregnancyVariantApp() {
        return isVelmefenYunqiApp();
    }

    public static boolean isYunqiVariantApp() {
        return isVelmefenYunqiApp();
    }

    public static boolean isYunqiSubApp() {
        return isVelmefenYunqiApp();
    }

    /**
     * Any app of the family but the main one.
     */
    public static boolean isSubApp() {
        // The context test keeps this false when there is no context. Without it, !isMainApp()
        // would be true, because isSeeyouApp returns false in that case.
        return ApplicationHolder.getContext() != null && !isMainApp();
    }

    /**
     * The shop apps.
     */
    public static boolean isMallApp() {
        // True for YOUZIJIE_PACKAGE or QUASALIA_PACKAGE; isStandaloneApp and isRedThemeApp return
        // this same value.
        return isYouzijieApp() || isQuasaliaApp();
    }

    public static boolean isStandaloneApp() {
        return isMallApp();
    }

    public static boolean isRedThemeApp() {
        return isMallApp();
    }

    /**
     * Apps without skins: all but the main and the pregnancy apps.
     */
    public static boolean isSkinlessApp() {
        // Example: for com.oblatia.sheep all three checks are false, so the result is true. With
        // no context the result is false, for the same reason as in isSubApp.
        return ApplicationHolder.getContext() != null && !(isSeeyouApp() || isYunqiApp() || isVelmefenYunqiApp());
    }

    public static boolean isMainBStyleApp() {
        return isMainApp();
    }

    public static boolean isOtherBStyleApp() {
        // True for either pregnancy package but not for the main app, which isMainBStyleApp
        // covers.
        return isYunqiApp() || isVelmefenYunqiApp();
    }

    /**
     * A test build (package name ending in ".test").
     */
    public static boolean isTestPackage() {
        // The context is checked first because getCurrentPackage reads the package without its own
        // guard. Example: "com.velmefen.seeyou.test" ends with ".test" and gives true, while every
        // equality check above gives false for it.
        String pkg = ApplicationHolder.getContext() == null ? null : getCurrentPackage();
        return pkg != null && pkg.endsWith(".test");
    }

    public static boolean isPrimaryApp() {
        return isSeeyouApp();
    }

    public static boolean isSecondaryApp() {
        return isYunqiApp();
    }

    public static boolean isTertiaryApp() {
        return isVelmefenYunqiApp();
    }

    /**
     * The ordinal aliases continue: quaternary is YOUZIJIE_PACKAGE, quinary is QUASALIA_PACKAGE
     * and senary is BABY_PACKAGE.
     */
    public static boolean isQuaternaryApp() {
        return isYouzijieApp();
    }

    public static boolean isQuinaryApp() {
        return isQuasaliaApp();
    }

    public static boolean isSenaryApp() {
        return isBabyApp();
    }
}
