/*
 * Hands the search box's editor actions to SearchTaobaoActivity: create builds a listener that
 * holds the activity, and onEditorAction passes the view, action id and key event to
 * activity.onSearchEditorAction. Each entry point first asks PatchProxy whether a Robust hot-fix
 * patch handles the call. When isSupported is true, the patch's result is returned and the normal
 * body is skipped.
 */
package com.quasalia.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only read in onEditorAction, so a null activity would fail when an action fires, not when
     * the listener is built.
     */
    private final SearchTaobaoActivity activity;

    private EditorActionHandler(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SearchTaobaoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2167,
                new Class[]{SearchTaobaoActivity.class}, TextView.OnEditorActionListener.class);
        // With no patch, each call builds a fresh instance; nothing is cached.
        return result.isSupported ? (TextView.OnEditorActionListener) result.result : new EditorActionHandler(activity);
    }

    private static TextView.OnEditorActionListener getLambda(SearchTaobaoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2165,
                new Class[]{SearchTaobaoActivity.class}, TextView.OnEditorActionListener.class);
        return result.isSupported ? (TextView.OnEditorActionListener) result.result : new EditorActionHandler(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId is boxed so it fits in the Object[] argument array that PatchProxy hands to a
        // patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this,
                changeQuickRedirect, false, 2166,
                new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
        // The patch result arrives as a Boolean and is unboxed; otherwise the activity's answer
        // tells the TextView whether the action was consumed.
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : activity.onSearchEditorAction(v, actionId, event);
    }
}
