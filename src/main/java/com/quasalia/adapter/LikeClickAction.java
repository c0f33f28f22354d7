/*
 * Rx click action that hands each throttled like click to HomeRecommandAdapter.onLikeClick, along
 * with the like view, item and position captured when it was created.
 */
package com.quasalia.adapter;

import android.view.View;

import com.quasalia.entity.Recommand;

public final class LikeClickAction implements rx.functions.Action1 {
    private final HomeRecommandAdapter adapter;
    /**
     * The clicked like view, kept so the adapter can store it as clickedView for the BI event.
     */
    private final View view;
    private final Recommand recommand;
    private final int position;

    public static rx.functions.Action1 create(final HomeRecommandAdapter adapter, View view, final Recommand recommand, final int position) {
        return new LikeClickAction(adapter, view, recommand, position);
    }

    private LikeClickAction(final HomeRecommandAdapter adapter, View view, final Recommand recommand, final int position) {
        this.adapter = adapter;
        this.view = view;
        this.recommand = recommand;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        // The cast expects the Void emission from RxView.clicks. Any other type would throw
        // ClassCastException.
        adapter.onLikeClick(view, recommand, position, (Void) o);
    }
}
