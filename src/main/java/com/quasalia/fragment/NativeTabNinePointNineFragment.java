package com.quasalia.fragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 9.9包邮 one category tab of the native 9.9 page (TabPagerAdapter): the goods of the category set
 * with setCategoryEntity, listed and paged as on the home category pages.
 */
public class NativeTabNinePointNineFragment extends HomeFragment {

    /** A failed page keeps loading blocked for a second, so a scroll does not retry at once. */
    @Override
    void loadMoreFail() {
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> (Void) null)
                .subscribe(NinePointNineLoadMoreFailAction.create(this));
    }

    /** End of the pause after a failed page: the next scroll may load again. */
    final void allowTabLoadMoreAfterFail(Void ignored) {
        isLoadingMore = false;
    }
}
