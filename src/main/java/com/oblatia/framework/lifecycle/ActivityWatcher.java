/*
 * Tracks open activities in two lists, oldest first: simple class names and soft references.
 * onActivityCreated appends to both and onActivityDestroyed removes from both. Create, resume,
 * pause and destroy are also reported to UsoppTracker by full class name, and the create and
 * resume calls are timed. The queries read from the newest end. getTopActivity, getActivityAt and
 * getActivityName count back from the top, and getPageRoute builds the navigation path that starts
 * at the home page. Both lists are handed to callers as they are.
 */
package com.oblatia.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.Logger;
import com.oblatia.usopp.UsoppTracker;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ActivityWatcher";
    /**
     * Simple names in creation order, newest last; copy-on-write, so a reader can iterate while
     * entries change.
     */
    private List<String> activityNames = new CopyOnWriteArrayList();
    /**
     * Soft references in creation order, newest last. A reference can be cleared, so readers check
     * get() for null.
     */
    private List<SoftReference<Activity>> activityRefs = new ArrayList();
    /**
     * 20, the same bound getPageRoute uses for how many entries it scans.
     */
    private final int maxPageCount = 20;
    private HashMap<String, String> pageInfo = new HashMap<>();

    /**
     * Each step has its own try, so a failure in one still lets the others run; the name and
     * reference are appended before tracking.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 13061, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            try {
                this.activityNames.add(activity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SoftReference<Activity> ref = new SoftReference<>(activity);
                this.activityRefs.add(ref);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                long st = System.currentTimeMillis();
                UsoppTracker.getInstance().fireActivityCreate(activity.getClass().getName());
                Logger.debug(TAG, "Usopp fireActivityCreate Cost:" + (System.currentTimeMillis() - st) + " ms ==>" + activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A framework activity gets its main tab from ChannelUtil's current page code as it is
            // created.
            if (activity != null && (activity instanceof FrameworkActivity)) {
                ((FrameworkActivity) activity).setMainTab(ChannelUtil.getCurrentPageCode());
            }
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13062, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                long st = System.currentTimeMillis();
                UsoppTracker.getInstance().fireActivityResumed(activity.getClass().getName());
                Logger.debug(TAG, "Usopp fireActivityResumed Cost:" + (System.currentTimeMillis() - st) + " ms ==>" + activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13063, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                UsoppTracker.getInstance().fireActivityPaused(activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Reports first, then removes the name and the reference separately, so one removal can
     * succeed while the other fails.
     */
    public void onActivityDestroyed(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13064, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                UsoppTracker.getInstance().fireActivityDestroyed(activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Removes the last entry with this simple name. Names are not tied to instances,
                // so with two activities of one class the newer name goes.
                int nameIndex = this.activityNames.lastIndexOf(activity.getClass().getSimpleName());
                if (nameIndex >= 0) {
                    this.activityNames.remove(nameIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Matches by hashCode and removes the first live entry equal to the destroyed
                // activity; cleared references are not removed here and stay in the list.
                Iterator it = this.activityRefs.iterator();
                while (true) {
                    if (it.hasNext()) {
                        SoftReference<Activity> ref = (SoftReference) it.next();
                        if (ref.get() != null && ref.get().hashCode() == activity.hashCode()) {
                            // The break right after remove is required: advancing this ArrayList
                            // iterator after removing through the list would throw
                            // ConcurrentModificationException.
                            this.activityRefs.remove(ref);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts back from the newest name. With 3 names, index 0 reads position 2 and index 2 reads
     * position 0; index 3 or more, or below 0, gives null.
     */
    public String getActivityName(int index) {
        String name;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 13065, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (index < 0) {
                return null;
            }
            if (this.activityNames.size() <= 0 || this.activityNames.size() <= index) {
                name = null;
            } else {
                name = this.activityNames.get((this.activityNames.size() - index) - 1);
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live list, not a copy, so edits by a caller change this watcher's records.
     */
    public List<String> getActivityNames() {
        return this.activityNames;
    }

    public List<SoftReference<Activity>> getActivityRefs() {
        return this.activityRefs;
    }

    /**
     * Null for an empty list, and also when the newest reference has been cleared.
     */
    public Activity getTopActivity() throws NullPointerException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13066, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        if (this.activityRefs == null) {
            return null;
        }
        if (this.activityRefs.size() == 0) {
            return null;
        }
        try {
            return this.activityRefs.get(this.activityRefs.size() - 1).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * top = size - 1 - index. With 4 refs, index 1 reads position 2 and index 4 gives -1 and null;
     * a negative index points past the end, and get then throws.
     */
    public Activity getActivityAt(int index) throws NullPointerException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 13067, new Class[]{Integer.TYPE}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        } else if (this.activityRefs == null) {
            return null;
        } else {
            int top = (this.activityRefs.size() - 1) - index;
            if (top < 0) {
                return null;
            }
            return this.activityRefs.get(top).get();
        }
    }

    public HashMap<String, String> getPageInfo() {
        return this.pageInfo;
    }

    /**
     * Builds the page path starting at the home page, joined by "->"; "Launch" when there is none.
     */
    public String getPageRoute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13068, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the first 20 entries, oldest first, are scanned, so with more pages the newest are
        // left out. Cleared references and every entry before the first home page are skipped, and
        // nHividIndex counts the pages appended so far. For plain activities Splash, Home and
        // Detail, with Home as the home name, the result is "Home->Detail".
        int count = this.activityRefs.size();
        if (count <= 0) {
            return "Launch";
        }
        StringBuffer pageinfo = new StringBuffer();
        int limit = count > 20 ? 20 : count;
        int nHividIndex = 0;
        for (int i = 0; i < limit; i++) {
            SoftReference<Activity> ref = this.activityRefs.get(i);
            if (!(ref == null || ref.get() == null)) {
                Activity activity = ref.get();
                String strPageName = activity instanceof FrameworkActivity ? ((FrameworkActivity) activity).getPageName() : activity.getClass().getSimpleName();
                boolean isHomePage = activity != null ? TextUtils.equals(activity.getClass().getSimpleName(), ChannelUtil.getHomeActivityName()) : false;
                if (nHividIndex != 0 || isHomePage) {
                    if (nHividIndex == 0) {
                        pageinfo.append(strPageName);
                    } else {
                        pageinfo.append("->").append(strPageName);
                    }
                    nHividIndex++;
                }
            }
        }
        if (nHividIndex == 0) {
            return "Launch";
        }
        return pageinfo.toString();
    }

    /**
     * Main tab of the newest activity, or "" when there is none or it is not a framework page.
     */
    public String getMainTab2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13069, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Activity act = getTopActivity();
        if (act == null || !(act instanceof FrameworkActivity)) {
            return "";
        }
        return ((FrameworkActivity) act).getMainTab();
    }

    public String getCurrentPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13070, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the top activity from the page watcher that QuavolixWatcher holds, not from this
        // instance's list. For the home page it reports ChannelUtil's source page instead of a
        // page name.
        Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getTopActivity();
        if (activity == null) {
            return "";
        }
        if (TextUtils.equals(activity.getClass().getSimpleName(), ChannelUtil.getHomeActivityName())) {
            return ChannelUtil.getSourcePage();
        }
        if (activity instanceof FrameworkActivity) {
            return ((FrameworkActivity) activity).getPageName();
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * Same as getTopActivity.
     */
    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * Index 0 is the newest activity, as in getActivityAt.
     */
    public Activity getActivity(int index) {
        return getActivityAt(index);
    }

    /**
     * Simple name of the activity at index, counted back from the newest (0).
     */
    public String getPageName(int index) {
        return getActivityName(index);
    }

    /**
     * Same as getMainTab2.
     */
    public String getMainTab() {
        return getMainTab2();
    }

    /**
     * The page name of the current page, as getCurrentPageName.
     */
    public String getHomeActivityName() {
        return getCurrentPageName();
    }

    /**
     * The same live reference list as getActivityRefs.
     */
    public List<SoftReference<Activity>> getChannelLog() {
        return getActivityRefs();
    }

    /**
     * The main tab of the newest framework page that has one, walking back from the top; "" when
     * none has. A new page takes it over from the page it was opened from.
     */
    public String getCurrentPageCode() {
        // Walks from newest to oldest and passes over cleared references and non-framework
        // activities. With Home (tab "a") below Detail (tab ""), the result is "a".
        for (int i = this.activityRefs.size() - 1; i >= 0; i--) {
            SoftReference<Activity> ref = this.activityRefs.get(i);
            Activity activity = ref == null ? null : ref.get();
            if (activity instanceof FrameworkActivity) {
                String tab = ((FrameworkActivity) activity).getMainTab();
                if (!TextUtils.isEmpty(tab)) {
                    return tab;
                }
            }
        }
        return "";
    }
}
