/*
 * Turns a redirect URL into a fragment. getFragment sends null or empty URLs to
 * createDefaultFragment and all others to createFragment, both of which subclasses implement.
 * buildArguments converts the string maps that subclasses assemble into Bundles for fragment
 * arguments. getDefault reaches the FragmentRouter singleton by reflection.
 */
package com.oblatia.ecomain.ui.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Set;

public abstract class AbstractFragmentRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_ROUTER = "com.oblatia.ecomain.ui.router.FragmentRouter";

    /**
     * The sale module's router (FragmentRouter.getInstance()), looked up by name so that pages
     * outside the router's dependencies can ask it for fragments; null when it is not there.
     */
    public static AbstractFragmentRouter getDefault() {
        try {
            // getInstance is invoked with a null target, so it has to be static. Any exception,
            // such as the class being absent, yields null, as does a result that is not an
            // AbstractFragmentRouter.
            Object router = Class.forName(DEFAULT_ROUTER).getMethod("getInstance").invoke(null);
            return router instanceof AbstractFragmentRouter ? (AbstractFragmentRouter) router : null;
        } catch (Exception e) {
            return null;
        }
    }

    public Fragment getFragment(String redirectUrl){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redirectUrl}, this, changeQuickRedirect, false, 11028, new Class[]{String.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }else{
            // Null and empty URLs both go to the default fragment, so createFragment only ever
            // sees non-empty strings when reached from here.
            return TextUtils.isEmpty(redirectUrl) ? createDefaultFragment() : createFragment(redirectUrl);
        }
    }

    public abstract Fragment createFragment(String redirectUrl);

    public abstract Fragment createDefaultFragment();

    public Bundle buildArguments(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 11029, new Class[]{Map.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }else {
            Bundle bundle = new Bundle();
            // A null map gives an empty Bundle; FragmentRouter.createDefaultFragment passes null
            // and gets exactly that.
            if (map != null) {
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    // Null entries are skipped. Every value is stored with putString, so fragments
                    // must read these arguments as strings.
                    if (entry != null) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            return bundle;
        }
    }
}
