/*
 * Tracks activities in the order they were added and treats the last one as the top. A snackbar is
 * shown only when the caller is that top activity, is not suppressed, is a VelmefenActivity, and
 * no snackbar from this manager is on screen. snackbarShown is set in onShown and cleared in
 * onDismissed, so it guards only the time between those two callbacks. A request made after show()
 * but before onShown can still get through. Callers must pair addActivity with removeActivity,
 * because removal is the only step that takes an activity out of both lists.
 */
package com.oblatia.framework.ui.snackbar;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;

import java.util.ArrayList;

public class SnackbarManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static SnackbarManager instance;
    /**
     * addActivity appends to this list, so the last element is the top. Duplicates are allowed,
     * and removeActivity removes only the first match.
     */
    private ArrayList<Activity> activities = new ArrayList();
    /**
     * The check is made against the calling activity rather than the top one. An activity
     * suppressed twice needs two removeActivity calls to be cleared.
     */
    private ArrayList<Activity> suppressedActivities = new ArrayList();
    /**
     * Shared by all activities, so a snackbar showing in one activity blocks requests from every
     * activity.
     */
    private boolean snackbarShown = false;

    private SnackbarManager() {
    }

    /**
     * The lock is taken only while instance is still null; once set, later calls return it without
     * locking.
     */
    public static SnackbarManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null,
            changeQuickRedirect, true, 14958, new Class[0], SnackbarManager.class);
        if (patchProxyResult.isSupported) {
            return (SnackbarManager) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (SnackbarManager.class) {
                if (instance == null) {
                    instance = new SnackbarManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            14959, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            14960, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.activities.remove(activity);
            // Removing the activity here too means that one added again starts out unsuppressed.
            this.suppressedActivities.remove(activity);
        }
    }

    public void suppressActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            14961, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.suppressedActivities.add(activity);
        }
    }

    public void showSnackbar(Activity activity, String text, View.OnClickListener actionClickListener) {
        if (!PatchProxy.proxy(new Object[]{activity, text, actionClickListener}, this, changeQuickRedirect, false,
            14962, new Class[]{Activity.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            int size = this.activities.size();
            // With no activities tracked, the call returns without showing anything.
            if (size > 0) {
                Activity showActivity = this.activities.get(size - 1);
                if (!this.suppressedActivities.contains(activity)) {
                    // The caller must be the top activity, compared by hashCode. The top activity
                    // must also be a VelmefenActivity, since it supplies the parent view.
                    if (showActivity.hashCode() == activity.hashCode() && !this.snackbarShown && (showActivity instanceof VelmefenActivity)) {
                        // Null or empty text is shown as an empty message instead of being passed
                        // on as null.
                        if (TextUtils.isEmpty(text)) {
                            text = "";
                        }
                        // The snackbar attaches to the top activity's parent view, which the hash
                        // check treats as the caller.
                        SeeyouSnackbar clearSupeanresnack = SeeyouSnackbar.make(((VelmefenActivity) showActivity).getParentView(), text, 0).setCallback(new SeeyouSnackbar.Callback() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDismissed(SeeyouSnackbar snackbar, int event) {
                                if (!PatchProxy.proxy(new Object[]{snackbar, new Integer(event)}, this, changeQuickRedirect, false,
                                    14963, new Class[]{SeeyouSnackbar.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    super.onDismissed(snackbar, event);
                                    // Clearing the flag here lets the next request be shown.
                                    SnackbarManager.this.snackbarShown = false;
                                }
                            }

                            @Override
                            public void onShown(SeeyouSnackbar snackbar) {
                                if (!PatchProxy.proxy(new Object[]{snackbar}, this, changeQuickRedirect, false,
                                    14964, new Class[]{SeeyouSnackbar.class}, Void.TYPE).isSupported) {
                                    super.onShown(snackbar);
                                    // From this point until onDismissed runs, every showSnackbar
                                    // call is refused.
                                    SnackbarManager.this.snackbarShown = true;
                                }
                            }
                        });
                        TextView mTextView = clearSupeanresnack.getView().getMessageView();
                        // The message text is 13sp.
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        // The color is read from the caller's resources, which passed the hash
                        // check against the top activity.
                        mTextView.setTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.green_bar_color)));
                        // The listener goes on the message text itself, so a tap on the text
                        // triggers it; no separate action button is set.
                        mTextView.setOnClickListener(actionClickListener);
                        clearSupeanresnack.show();
                    }
                }
            }
        }
    }
}
