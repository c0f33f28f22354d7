/*
 * Keeps views taken off a pager so they can be handed out again, holding scrap views per view type
 * in SparseArrays keyed by page position. setViewTypeCount must run before any other call because
 * it creates those arrays; RecyclingPagerAdapter calls it from its constructor. addScrapView
 * stores a view, obtainView takes one back and prefers the same position, and clearActiveViews
 * moves active views into scrap and then trims each scrap array down to the length of the
 * active-view array. Most methods first try PatchProxy.proxy and use its result when isSupported
 * is true.
 */
package com.quasalia.adapter;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewRecycler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parallel to activePositions: slot i holds a view, and activePositions[i] holds the view type
     * used for it in clearActiveViews; both arrays start empty.
     */
    private View[] activeViews;
    private int[] activePositions;
    /**
     * One SparseArray per view type, indexed by type and keyed by page position.
     */
    private SparseArray<View>[] scrapViewsByType;
    /**
     * Same object as scrapViewsByType[0], used directly when there is only one type.
     */
    private SparseArray<View> defaultScrapViews;
    private int viewTypeCount;

    public ViewRecycler() {
        this.activeViews = new View[0];
        this.activePositions = new int[0];
    }

    public void setViewTypeCount(int typeCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(typeCount)}, this, changeQuickRedirect, false, 616, new Class[]{Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        if (typeCount < 1) {
            // Zero or negative counts are rejected and the existing arrays stay in place.
            throw new IllegalArgumentException("Can\'t have a viewTypeCount < 1");
        } else {
            SparseArray<View>[] scrapViews = new SparseArray[typeCount];

            for(int i = 0; i < typeCount; ++i) {
                scrapViews[i] = new SparseArray();
            }

            this.viewTypeCount = typeCount;
            this.defaultScrapViews = scrapViews[0];
            this.scrapViewsByType = scrapViews;
        }
    }

    public boolean isValidPosition(int position) {
        return position >= 0;
    }

    View obtainView(int position, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 617, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        // With a single type the type argument is ignored; with several types an out-of-range type
        // returns null instead of throwing.
        return proxyResult.isSupported ? (View) proxyResult.result : this.viewTypeCount == 1 ? retrieveFromScrap(this.defaultScrapViews, position) : (type >= 0 && type < this.scrapViewsByType.length ? retrieveFromScrap(this.scrapViewsByType[type], position) : null);
    }

    void addScrapView(View scrap, int position, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrap, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 618, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        // With several types there is no range check here, so an out-of-range type throws
        // ArrayIndexOutOfBoundsException.
        if (this.viewTypeCount == 1) {
            // SparseArray.put replaces any view already stored under the same position.
            this.defaultScrapViews.put(position, scrap);
        } else {
            this.scrapViewsByType[type].put(position, scrap);
        }

        // setAccessibilityDelegate exists only from API 14, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate((View.AccessibilityDelegate)null);
        }

    }

    void clearActiveViews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0], Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        View[] activeViews = this.activeViews;
        int[] activePositions = this.activePositions;
        boolean hasScrapHeap = this.viewTypeCount > 1;
        SparseArray<View> defaultScrapViews = this.defaultScrapViews;
        int i;
        for(i = activeViews.length - 1; i >= 0; --i) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichType = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;
                // Negative types, such as the -1 written into other slots, are skipped, so those
                // views are dropped instead of being scrapped.
                if (this.isValidPosition(whichType)) {
                    if (hasScrapHeap) {
                        // With several types each victim goes to the scrap array of its own
                        // recorded type; with one type every victim goes to the default array.
                        defaultScrapViews = this.scrapViewsByType[whichType];
                    }

                    ((SparseArray)defaultScrapViews).put(i, victim);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate((View.AccessibilityDelegate)null);
                    }
                }
            }
        }

        // Trimming afterwards keeps each scrap array no longer than the active-view array.
        this.trimScrapViews();
    }

    private void trimScrapViews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        int victimsLength = this.activeViews.length;
        int typeCount = this.viewTypeCount;
        SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;

        for(int whichScrap = 0; whichScrap < typeCount; ++whichScrap) {
            SparseArray<View> scrap = scrapViewsByType[whichScrap];
            int scrapSize = scrap.size();
            // Example: 5 scrap views and an active array of length 2 give obsoleteCount 3, so the
            // entries at indices 4, 3 and 2 (the three highest keys) are removed, leaving 2.
            int obsoleteCount = scrapSize - victimsLength;

            for(int i = scrapSize - 1; obsoleteCount > 0; --obsoleteCount) {
                scrap.remove(scrap.keyAt(i));
                --i;
            }
        }

    }

    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrapViews, new Integer(position)}, null, changeQuickRedirect, true, 621, new Class[]{SparseArray.class, Integer.TYPE}, View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns and removes the view stored under the exact position if there is one, or else
        // the view with the highest key; for example, with keys 1, 4 and 7, position 4 returns the
        // view for 4 and position 5 returns the view for 7.
        int size = scrapViews.size();
        View result;
        if (size > 0) {
            int i;
            for(i = 0; i < size; ++i) {
                int fromPosition = scrapViews.keyAt(i);
                result = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return result;
                }
            }

            result = scrapViews.valueAt(size - 1);
            scrapViews.remove(scrapViews.keyAt(size - 1));
            return result;
        } else {
            // Empty scrap yields null, so the caller's getView must inflate a new view.
            return null;
        }
    }
}
