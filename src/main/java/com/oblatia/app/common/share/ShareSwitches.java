/*
 * Static feature checks for sharing. The six numbered switches each return AppPackageChecker's
 * answer for the matching app check, and Robust's PatchProxy may answer first when
 * changeQuickRedirect is set. The theme and skin checks call BizHelper and SkinManager directly
 * with no patch hook, so their results always come from those singletons.
 */
package com.oblatia.app.common.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.AppPackageChecker;

public class ShareSwitches {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns AppPackageChecker.isPrimaryApp() unless a patch supplies the value; the next five
     * methods follow the same pattern, each with its own check.
     */
    public static boolean isPrimarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6584, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return AppPackageChecker.isPrimaryApp();
    }

    public static boolean isSecondarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6585, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return AppPackageChecker.isSecondaryApp();
    }

    public static boolean isTertiarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6586, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return AppPackageChecker.isTertiaryApp();
    }

    public static boolean isQuaternarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6587, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return AppPackageChecker.isQuaternaryApp();
    }

    public static boolean isQuinarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6588, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
		return AppPackageChecker.isQuinaryApp();
	}

	public static boolean isSenarySwitch() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6589, new Class[0], boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
		return AppPackageChecker.isSenaryApp();
	}

    /**
     * The night theme is on.
     */
    public static boolean isThemeSwitchOn() {
        // Reads the value on every call and caches nothing here, so the answer follows any change
        // made through BizHelper.
        return com.oblatia.framework.ui.biz.BizHelper.getInstance3().isNightMode2();
    }

    /**
     * A skin is applied.
     */
    public static boolean isSkinSwitchOn() {
        // Asks SkinManager's singleton on every call, with nothing cached here.
        return com.oblatia.framework.skin.SkinManager.getInstance().isSkinApplied();
    }
}
