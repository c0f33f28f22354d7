/*
 * Builds search result fragments for positions 0-2, each carrying the keyword and its position as
 * arguments, and caches them in a static SparseArray. Later calls for the same position return the
 * cached instance. The keyword is read only when a fragment is first created, so a cached fragment
 * keeps its original keyword until clear empties the cache. getCachedFragment only reads and never
 * creates.
 */
package com.oblatia.ecomain.binder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.oblatia.ecomain.ui.search.SearchDefaultFragment;

/**
 * Creates and caches the search result fragments by position.
 */
public class SearchFragmentFactory {

    private static SparseArray<SearchDefaultFragment> fragments;

    public static Fragment getFragment(int fragPos, String keyword) {
        if (fragments != null) {
            SearchDefaultFragment fragment = fragments.get(fragPos);
            if (fragment != null) {
                return fragment;
            }
        } else {
            fragments = new SparseArray<>();
        }

        SearchDefaultFragment fragment = fragments.get(fragPos);
        // A hit has already returned, so fragment is null here. Positions outside 0-2 stay null,
        // and that null is stored and returned.
        switch (fragPos) {
            case 0:
                fragment = createFragment(fragment, keyword, 0);
                break;
            case 1:
                fragment = createFragment(fragment, keyword, 1);
                break;
            case 2:
                fragment = createFragment(fragment, keyword, 2);
                break;
            default:
                break;
        }
        fragments.put(fragPos, fragment);
        return fragment;
    }

    /**
     * Always builds a new fragment. Its arguments bundle holds the keyword under "keyword" and the
     * position under "position".
     */
    public static SearchDefaultFragment createFragment(SearchDefaultFragment fragment, String keyword, int position) {
        SearchDefaultFragment newFragment = new SearchDefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putInt("position", position);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public static SparseArray<SearchDefaultFragment> getFragments() {
        return fragments;
    }

    /**
     * Empties the array before dropping it, so a caller still holding the array from getFragments
     * sees it emptied as well.
     */
    public static void clear() {
        if (fragments != null) {
            fragments.clear();
        }
        fragments = null;
    }

    public static SearchDefaultFragment getCachedFragment(int fragmentPos) {
        return fragments != null ? fragments.get(fragmentPos) : null;
    }
}
