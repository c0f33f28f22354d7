/*
 * Decides, per page class name, whether swipe-back is reported as allowed, using a merged page
 * list and a stored on/off flag. getInstance creates the single shared manager. init then loads
 * the saved list plus the keys of the bundled noswipebacklist.conf on an IO task; once that task
 * hands back a list, onFinish fills pageList and sets enabled. isPageSwipeable reads pageList,
 * enabled and the swipe_enable preference, and until init has finished, or if loading failed, it
 * answers true for every page. Most methods first ask PatchProxy whether a patch takes the call
 * and, if so, return that result instead of running their body.
 */
package com.oblatia.framework.ui;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * 控制页面是否可以滑动返回<br>
 * 根据 noswipebacklist.conf 与保存的忽略列表，决定某个页面是否可以滑动返回
 */
public class SwipeBackManager {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SwipeBackController";
    private Context context;
    /**
     * False until init's background task delivers a list; while false, isPageSwipeable returns
     * true for every page.
     */
    private boolean enabled = false;
    private PreferenceStore prefs;
    /**
     * Replaced as a whole in onFinish: cleared, then refilled with the merged list.
     */
    private List<String> pageList = new ArrayList();

    public static SwipeBackManager instance;

    /**
     * Lazily creates the one shared instance, and synchronized keeps two first callers from each
     * building one. The constructor reads ApplicationHolder.getContext(), so that context must be
     * available before the first call.
     */
    public synchronized static SwipeBackManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14222, new Class[0], SwipeBackManager.class);
        if (result.isSupported) {
            return (SwipeBackManager) result.result;
        }
        if (instance == null) {
            instance = new SwipeBackManager();
        }
        return instance;
    }

    private SwipeBackManager() {
        prefs = new PreferenceStore(ApplicationHolder.getContext(), "swipe_sp_file", false);
    }

    /**
     * Only stores the context and queues the loading work, returning before the list is loaded, so
     * isPageSwipeable still answers true right after init. Calling init again reloads and replaces
     * pageList.
     */
    public void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14223, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.context = context;
            TaskDispatcher.addIoMsgTask(context, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14229, new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    try {
                        List<String> pages = new ArrayList();
                        // Starts from the saved ignore list (empty if nothing was saved or reading
                        // failed) and appends each key of the bundled conf file not already in it;
                        // the values in the file are not used.
                        List<String> ignorePageList = loadIgnorePageList(context);
                        // A missing or unreadable asset throws, lands in the catch and returns
                        // null, so onFinish leaves enabled false.
                        InputStream inputStream = context.getAssets().open("noswipebacklist.conf");
                        Properties properties = new Properties();
                        try {
                            properties.load(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        // Properties is a Hashtable, so keys arrive in no defined order; only
                        // membership matters to isPageSwipeable.
                        for (Enumeration<Object> keys = properties.keys(); keys.hasMoreElements(); ) {
                            String page = (String) keys.nextElement();
                            if (!ignorePageList.contains(page)) {
                                ignorePageList.add(page);
                            }
                        }
                        pages = ignorePageList;
                        return pages;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14230, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null result from a failed load keeps the previous list and enabled state.
                    if (obj != null) {
                        List<String> pages = (List) obj;
                        pageList.clear();
                        pageList.addAll(pages);
                        enabled = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live field, not a copy, so changes made through it affect isPageSwipeable
     * directly.
     */
    public List<String> getPageList() {
        return pageList;
    }


    /**
     * Stores the list under ignore_page_list for the next init to merge; the running pageList is
     * not touched. The cast throws ClassCastException if the list is not Serializable (ArrayList
     * is), and a null list stores nothing.
     */
    public void saveIgnorePageList(Context context, List<String> pageList) {
        if (PatchProxy.proxy(new Object[]{context, pageList}, this, changeQuickRedirect, false, 14224, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageList != null && pageList.size() >= 0) {
            SerializableStore.putObject(context, (Serializable) pageList, "ignore_page_list");
        }
    }

    /**
     * Never returns null: a missing entry or a read error yields a new empty list, which the
     * caller then extends.
     */
    private List<String> loadIgnorePageList(Context context) {
        List<String> cache;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14225, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            cache = SerializableStore.getList(context, "ignore_page_list", String.class);
            if (cache == null) {
                cache = new ArrayList();
            }
            return cache;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Worked cases: before init finishes, with swipe_enable unset (default false), or on API 19 or
     * lower, the answer is true. Otherwise it is true only when className equals an entry of
     * pageList. For example, pageList [A, B] gives true for B and false for C, and a null
     * className or an empty list gives false.
     */
    public boolean isPageSwipeable(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 14226, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || !enabled) {
            return true;
        } else {
            if (!isSwipeEnable(context) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                return true;
            }
            boolean swipeable = false;
            if (!(pageList == null || pageList.size() == 0 || className == null)) {
                swipeable = false;
                if (!(pageList == null || pageList.size() == 0 || className == null)) {
                    for (String tmp : pageList) {
                        if (tmp.equals(className)) {
                            swipeable = true;
                            break;
                        }
                    }
                }
            }
            return swipeable;
        }
    }

    /**
     * Reads swipe_enable from swipe_sp_file, defaulting to false; the context argument is not
     * used.
     */
    public boolean isSwipeEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14227, new Class[]{Context.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : prefs.getBoolean("swipe_enable", false);
    }

    /**
     * Persists the flag read by isSwipeEnable, so it takes effect on the next isPageSwipeable call
     * without running init again. The boolean is handed to PatchProxy as a Byte, 1 for true and 0
     * for false.
     */
    public void setSwipeEnable(Context context, boolean enable) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14228, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            prefs.putBoolean("swipe_enable", enable);
        }
    }
}
