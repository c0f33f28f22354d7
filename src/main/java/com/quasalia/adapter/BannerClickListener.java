/*
 * Forwards every click on a banner page view to the RollBannerAdapter passed to wrap, which
 * decides from the view's tag what the click does.
 */
package com.quasalia.adapter;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {

    private final RollBannerAdapter owner;

    private BannerClickListener(RollBannerAdapter adapter){
        this.owner = adapter;
    }

    public static View.OnClickListener wrap(RollBannerAdapter adapter) {

        return new BannerClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(v);
    }
}
