/*
 * Rx click action that hands each click from the item view to
 * HomeRecommandAdapter.handleItemClick, along with the item and position it was created with.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

public final class HomeItemClickAction implements rx.functions.Action1 {
    private final HomeRecommandAdapter adapter;
    private final Recommand recommand;
    private final int position;

    public static rx.functions.Action1 create(final HomeRecommandAdapter adapter, final Recommand recommand, final int position) {
        return new HomeItemClickAction(adapter, recommand, position);
    }

    private HomeItemClickAction(final HomeRecommandAdapter adapter, final Recommand recommand, final int position) {
        this.adapter = adapter;
        this.recommand = recommand;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        // The cast expects the Void emission that RxView.clicks produces. A value of any other
        // type would throw ClassCastException.
        adapter.handleItemClick(recommand, position, (Void) o);
    }
}
