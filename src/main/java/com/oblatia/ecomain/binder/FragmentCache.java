/*
 * Lazily creates one DefaultFragment per position and keeps it in a static map shared by the whole
 * process. getFragment builds the map on first use and returns a stored fragment when there is
 * one; otherwise it creates and stores the fragment for positions 0-3. getCachedFragment only
 * reads, and clear drops the map so the next getFragment starts empty.
 */
package com.oblatia.ecomain.binder;

import android.support.v4.app.Fragment;

import com.oblatia.ecomain.ui.classify.DefaultFragment;

import java.util.LinkedHashMap;
import java.util.Map;

// Caches one DefaultFragment per position (0-3) so it is created only once
public class FragmentCache {

    /**
     * Null until the first getFragment and again after clear. A LinkedHashMap keeps positions in
     * first-request order when callers iterate getFragments.
     */
    private static Map<Integer, DefaultFragment> fragments;

    public static Fragment getFragment(int fragmentPos) {
        if (fragments != null) {
            Fragment fragment = fragments.get(fragmentPos);
            if (fragment != null) {
                return fragment;
            }
        } else {
            fragments = new LinkedHashMap<>();
        }

        Fragment fragment = fragments.get(fragmentPos);
        if (fragment == null) {
            switch (fragmentPos) {
                case 0:
                    fragment = DefaultFragment.newInstance(0);
                    break;
                case 1:
                    fragment = DefaultFragment.newInstance(1);
                    break;
                case 2:
                    fragment = DefaultFragment.newInstance(2);
                    break;
                case 3:
                    fragment = DefaultFragment.newInstance(3);
                    break;
                // Positions outside 0-3 leave fragment null. That null is stored and returned, so
                // a later call for the same position takes this creation path again.
                default:
                    break;
            }
            fragments.put(fragmentPos, (DefaultFragment) fragment);
        }
        return fragment;
    }

    /**
     * Returns the live map, not a copy, or null before first use or after clear.
     */
    public static Map<Integer, DefaultFragment> getFragments() {
        return fragments;
    }

    public static DefaultFragment getCachedFragment(int fragmentPos) {
        return fragments != null ? fragments.get(fragmentPos) : null;
    }

    public static void clear() {
        fragments = null;
    }
}
