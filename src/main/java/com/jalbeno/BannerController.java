/*
 * Abstract base that binds banner data into a RecyclerView or a RollPagerView, chosen by a type
 * string; subclasses supply data counting, item rendering and layout through the abstract hooks.
 * Each bind method checks the data count and the adapter, calls renderItems and then renderLayout
 * on the target view, attaches the adapter and makes the view visible. The RecyclerView paths also
 * turn off nested scrolling. View creation, autoplay and pager indicators go through one
 * BannerViewHelper built from the same Activity. Methods that return a View give null, or hide the
 * passed view, when there is nothing to show.
 */
package com.jalbeno;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.RollViewEventListener;

import java.util.List;

@Deprecated
public abstract class BannerController {

    /**
     * These type strings are passed to renderItems and renderLayout and matched by
     * getHeightForType, which has no case for TYPE_CAROUSEL.
     */
    public static final String TYPE_SLIDER = "slider";
    public static final String TYPE_JIGSAW = "jigsaw";
    public static final String TYPE_TAGCLOUD = "tagcloud";
    public static final String TYPE_CAROUSEL = "carousel";

    protected Activity activity;
    protected BannerViewHelper viewHelper;

    /**
     * The helper is built once here and shared by every bind method; the Activity is also used for
     * the indicator dimension lookups in the carousel binds.
     */
    public BannerController(Activity activity) {
        this.activity = activity;
        viewHelper = new BannerViewHelper(activity);
    }

    /**
     * Shows rv only when getDataCount is positive and an adapter is given, otherwise hides it, and
     * returns rv itself in every case, so a null rv comes back null. An exception from a subclass
     * hook hides the view; rv is non-null in the catch because every throwing call sits inside the
     * null check.
     */
    protected View bindTagCloud(Object data, RecyclerView rv, BaseBannerAdapter adapter) {
        try {
            if (rv != null) {
                if (getDataCount(data) > 0 && adapter != null) {
                    renderItems(rv, data, TYPE_TAGCLOUD);
                    renderLayout(rv, data, TYPE_TAGCLOUD);
                    rv.setAdapter(adapter);
                    rv.setNestedScrollingEnabled(false);
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            rv.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return rv;
    }

    /**
     * Unlike bindTagCloud this skips the data count check and renderLayout, so an empty data set
     * with an adapter still makes the view visible.
     */
    protected View bindSlider(Object data, RecyclerView rv, BaseBannerAdapter adapter) {
        try {
            if (rv != null) {
                if (adapter != null) {
                    renderItems(rv, data, TYPE_SLIDER);
                    rv.setAdapter(adapter);
                    rv.setNestedScrollingEnabled(false);
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            rv.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return rv;
    }

    /**
     * Passes a null RecyclerView so bindBanner creates a fresh horizontal one; the result is null
     * when there is no data or no adapter.
     */
    protected View showSlider(Object data, BaseBannerAdapter adapter) {
        return bindBanner(data, null, adapter, TYPE_SLIDER);
    }

    /**
     * bindBanner returns null without hiding a view it was given, so this hides rv itself in that
     * case.
     */
    protected View bindSliderHideIfEmpty(Object data, RecyclerView rv, BaseBannerAdapter adapter) {
        View result = bindBanner(data, rv, adapter, TYPE_SLIDER);

        if (rv != null && result == null) {
            rv.setVisibility(View.GONE);
        }

        return result;
    }

    protected View showJigsaw(Object data, BaseBannerAdapter adapter) {
        return bindBanner(data, null, adapter, TYPE_JIGSAW);
    }

    /**
     * Uses rv when given, else a new one from viewHelper.createRecyclerView. Returns the bound
     * view, or null when the count is zero or less, the adapter is null, or a hook throws; in
     * those cases a passed rv is left as it was, not hidden.
     */
    protected View bindBanner(Object data, RecyclerView rv, BaseBannerAdapter adapter, String type) {
        try {
            if (getDataCount(data) > 0 && adapter != null) {
                RecyclerView resultRv = rv;

                if (rv == null) {
                    resultRv = viewHelper.createRecyclerView();
                }

                renderItems(resultRv, data, type);
                renderLayout(resultRv, data, type);

                resultRv.setAdapter(adapter);
                resultRv.setNestedScrollingEnabled(false);
                resultRv.setVisibility(View.VISIBLE);

                rv = resultRv;
            } else {
                rv = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rv = null;
        }

        return rv;
    }

    /**
     * Returns rootView when the pager gets bound, or null when the count is zero or less, rpv is
     * null or the adapter is null. The render hooks receive rootView, not rpv. With more than one
     * item, autoplay and a dot indicator are set up unless the subclass reports them already set;
     * with one item the play delay and indicator are cleared.
     */
    protected View bindCarousel(Object data, View rootView, RollPagerView rpv, BaseRollPagerViewBannerAdapter adapter, RollViewEventListener listener, boolean autoplay) {
        int dataCount = getDataCount(data);

        if (dataCount <= 0 || rpv == null || adapter == null) {
            rootView = null;
        } else {
            rpv.setRollViewEventListener(listener);

            renderItems(rootView, data, TYPE_CAROUSEL);
            renderLayout(rootView, data, TYPE_CAROUSEL);

            if (dataCount > 1) {
                if (!isAutoPlayEnabled(rpv)) {
                    viewHelper.enableAutoPlay(rpv);
                }

                //指示器
                if (!isHintViewSet(rpv)) {
                    //指示器尺寸和margin
                    if (data instanceof List) {
                        // List data gets indicator padding of 8 left, 0 top, 8 right and 20 bottom
                        // dimensions; other data goes through setDefaultPadding, which uses 30 at
                        // the bottom.
                        viewHelper.applyRollPagerLayout(rpv, (int) activity.getResources().getDimension(R.dimen.px2dp_8), 0, (int) activity.getResources().getDimension(R.dimen.px2dp_8), (int) activity.getResources().getDimension(R.dimen.px2dp_20));
                    } else {
                        viewHelper.setDefaultPadding(rpv);
                    }
                }
            } else {
                //数据少于等于1
                rpv.setPlayDelay(0);
                rpv.setHintView(null);
            }

            // Runs after the count branch, so autoplay set to false overrides the delay that
            // enableAutoPlay set.
            if (!autoplay) {
                rpv.setPlayDelay(0);
            }

            rpv.setAdapter(adapter);
            rpv.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Same flow as bindCarousel, but the count comes from the caller instead of getDataCount, the
     * indicator uses 30 at the bottom for every data type, and the play delay is set to 0 at the
     * end whatever the count.
     */
    protected View bindCarouselByCount(Object data, View rootView, RollPagerView rpv, BaseRollPagerViewBannerAdapter adapter, RollViewEventListener listener, int dataCount) {
        if (dataCount <= 0 || rpv == null || adapter == null) {
            rootView = null;
        } else {
            rpv.setRollViewEventListener(listener);

            renderItems(rootView, data, TYPE_CAROUSEL);
            renderLayout(rootView, data, TYPE_CAROUSEL);

            if (dataCount > 1) {
                if (!isAutoPlayEnabled(rpv)) {
                    viewHelper.enableAutoPlay(rpv);
                }
                if (!isHintViewSet(rpv)) {
                    //指示器尺寸和margin
                    viewHelper.applyRollPagerLayout(rpv, (int) activity.getResources().getDimension(R.dimen.px2dp_8), 0, (int) activity.getResources().getDimension(R.dimen.px2dp_8), (int) activity.getResources().getDimension(R.dimen.px2dp_30));
                }
            } else {
                //数据少于等于1
                rpv.setHintView(null);
            }

            rpv.setPlayDelay(0);

            rpv.setAdapter(adapter);
            rpv.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    public abstract void renderItems(View rootView, Object data, String type);

    public abstract void renderLayout(View rootView, Object data, String type);

    public abstract int getDataCount(Object data);

    public abstract boolean isAutoPlayEnabled(RollPagerView rpv);

    public abstract boolean isHintViewSet(RollPagerView rpv);

    /**
     * Returns 0 for TYPE_CAROUSEL or any unmatched type; a null type throws NullPointerException
     * from the string switch.
     */
    public int getHeightForType(String type) {
        int height = 0;

        switch (type) {
            case TYPE_SLIDER:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_260);
                break;
            case TYPE_TAGCLOUD:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_185);
                break;
            case TYPE_JIGSAW:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_234);
                break;
        }

        return height;
    }
}
