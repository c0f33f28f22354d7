/*
 * Wraps a SearchPopUpsViewHelper in an Rx Action1 whose call ignores its argument and has the
 * helper load more. Both create and wrap build one. Each method first hands its call to the Robust
 * PatchProxy, which can return a replacement result and skip the built-in body.
 */
package com.quasalia.utils.searchpop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each call to helper.startLoadMore.
 */
public final class LoadMoreFailAction implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final SearchPopUpsViewHelper helper;

    private LoadMoreFailAction(SearchPopUpsViewHelper helper) {
        this.helper = helper;
    }

    public static Action1 create(SearchPopUpsViewHelper helper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{helper}, null, quickRedirect, true, 5411, new Class[]{SearchPopUpsViewHelper.class}, Action1.class);
        // When no patch claims the call, a new action bound to the given helper is returned.
        return result.isSupported ? (Action1) result.result : new LoadMoreFailAction(helper);
    }

    private static Action1 wrap(SearchPopUpsViewHelper helper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{helper}, null, quickRedirect, true, 5409, new Class[]{SearchPopUpsViewHelper.class}, Action1.class);
        return result.isSupported ? (Action1) result.result : new LoadMoreFailAction(helper);
    }

    @Override
    public void call(Object obj) {
        // If a patch handles the call, isSupported is true and the helper is never reached.
        if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5410, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click on the failed footer's hint starts loading the next page again.
        this.helper.startLoadMore();
    }
}
