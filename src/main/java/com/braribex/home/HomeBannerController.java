/*
 * Fetches home-page ad data, chooses between a cached copy and a network request, and turns the
 * chosen ad module into views. loadBanner and loadBannerByKey compare a key held in
 * HomeBannerCache with the caller's key. On a match they return the cached HomeBanner through
 * BannerLoadCallback with isInitLoad false; otherwise they call BannerApi, store a successful
 * result and report it with isInitLoad true. renderBanner then picks a module with findModule and
 * fills a LinearLayout through renderModuleInto, while renderFirstAd fills a given RecyclerView
 * for one FirstAd, both building views with the one SingleAdViewFactory.
 */
package com.braribex.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.braribex.R;
import com.braribex.adapter.RollBannerAdapter;
import com.braribex.adapter.SecondAdAdapter;
import com.braribex.cache.HomeBannerCache;
import com.braribex.data.BannerApi;
import com.braribex.data.BannerRequest;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.braribex.render.BannerLoadCallback;
import com.braribex.render.factory.BannerViewFactory;
import com.braribex.render.factory.SingleAdViewFactory;
import com.braribex.scroll.BannerTouchListener;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.talvotix.utils.UMengUtils;
import com.library.util.DensityUtil;
import com.library.util.JsonUtil;
import com.library.util.StringHelper;
import com.library.util.glide.ImageLoader2;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.library.view.newrollviewpager.RollPagerListener;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.List;
import java.util.Map;

/**
 * Description: 负责首页广告的请求、缓存与渲染.<p>
 */

public class HomeBannerController {
    /**
     * Position key that renderBanner strips out of a comma-separated positionKeys string before
     * the module lookup; the three keys below are not read inside this class.
     */
    public static String topSearchPosition = "topsearch";
    public static String headerAdsPosition = "headerAdsB";
    public static String middleAdsPosition = "middleAdsB";
    public static String bottomAdsPosition = "bottomAdsB";

    private Activity activity;
    /**
     * Network source for ad JSON; both load methods call requestAds on it with the activity, a
     * callback and RequestParams.
     */
    private BannerApi repository;
    private SingleAdViewFactory viewFactory;

    /**
     * Holds the last HomeBanner and its server key per sort type and per module and position, so a
     * later call with a matching key can skip the request.
     */
    private HomeBannerCache cache;
    /**
     * Key map for the module last passed to loadBannerByKey; reassigned on every such call and
     * again after a successful request, with the map putSortBanner returns.
     */
    private Map<String, String> keyCache;

    public HomeBannerController(Activity activity) {
        this.activity = activity;
        this.repository = new BannerRequest();
        this.viewFactory = new SingleAdViewFactory(this.activity);
        this.cache = new HomeBannerCache();
    }

    /**
     * Static pass-through to BannerRequest; uses none of this controller's state.
     */
    public void preloadBanner(Context context, int count, int ovulateDays) {
        BannerRequest.setPreviewBannerRemind(context, count, ovulateDays);
    }

    /**
     * The request is skipped only when positionKeys, the cached key for sortType and temad are all
     * non-empty and temad equals the cached key; the cached banner is then returned with
     * isInitLoad false. An empty positionKeys reports null with isInitLoad true and sends nothing.
     * Example: cached key "k1" with temad "k1" is a cache hit; temad "k2", or no cached key,
     * triggers a request.
     */
    protected void loadBanner(int sortType, String temad, String positionKeys, BannerLoadCallback callback) {
        String key = null;
        key = cache.getSortUpAdKey(sortType);
        if (StringHelper.isNotEmpty(positionKeys)) {
            if (!StringHelper.isNotEmpty(key) || !StringHelper.isNotEmpty(temad) || !temad.equals(key)) {
                RequestParams params = new RequestParams();
                // The key is sent only when one is cached, so a first load asks with positionKeys
                // alone.
                if (StringHelper.isNotEmpty(key)) {
                    params.put("key", key);
                }
                params.put("positionKeys", positionKeys);
                repository.requestAds(activity, new RequestCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            HomeBanners bannerRsp = JsonUtil.fromJson(json, HomeBanners.class);
                            HomeBanner bannerEntity = null;
                            // Only rt == 1 counts as success; any other rt or a null parse leaves
                            // bannerEntity null, and the callback still fires.
                            if (bannerRsp != null && bannerRsp.getRt() == 1) {
                                bannerEntity = bannerRsp.getResult();
                                if (bannerEntity != null) {
                                    // Saves the banner with the key from the response; loadBanner
                                    // reads this sort type's key back through getSortUpAdKey.
                                    cache.saveSortUpBanner(sortType, bannerEntity.getKey(), bannerEntity);
                                }
                            }

                            if (callback != null) {
                                callback.onBannerUpdated(bannerEntity, true);
                            }
                        } catch (Exception e) {
                            // A parse or cache failure reaches the callback as a null banner with
                            // isInitLoad true, the same result as onFail, and is then logged
                            // through UMengUtils.
                            if (callback != null) {
                                callback.onBannerUpdated(null, true);
                            }
                            UMengUtils.reportTryCatchException(activity, e);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.onBannerUpdated(null, true);
                        }
                    }
                }, params);
            } else {
                if (callback != null) {
                    callback.onBannerUpdated(cache.getSortUpBanner(sortType), false);
                }
            }
        } else {
            if (callback != null) {
                callback.onBannerUpdated(null, true);
            }
        }
    }

    /**
     * When the key cached for positionKey equals the caller's key, the cached banner for that
     * module and position is returned through onBannerReady with isInitLoad false. Otherwise it
     * requests ads, sending the cached key as "key" and temad as "positionKeys"; positionKey
     * itself is used only to read and write the cache. Example: cached "a9" with key "a9" uses the
     * cache; key "b1" makes a request.
     */
    protected void loadBannerByKey(int smallToolsModule, String positionKey, String key, String temad, BannerLoadCallback callback) {
        String keyCache = null;
        // Refreshes the shared field from the cache on every call; the local variable of the same
        // name then holds only this position's key.
        this.keyCache = cache.getSortAdKeyMap(smallToolsModule);
        if (this.keyCache != null) {
            keyCache = this.keyCache.get(positionKey);
        }
        if (StringHelper.isNotEmpty(keyCache) && StringHelper.isNotEmpty(key) && key.equals(keyCache)) {
            if (callback != null) {
                callback.onBannerReady(cache.getSortBanner(smallToolsModule, positionKey), false);
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("key", keyCache);
            params.put("positionKeys", temad);
            repository.requestAds(activity, new RequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        HomeBanners bannerRsp = JsonUtil.fromJson(json, HomeBanners.class);
                        HomeBanner bannerEntity = null;
                        if (bannerRsp != null && bannerRsp.getRt() == 1) {
                            bannerEntity = bannerRsp.getResult();
                            if (bannerEntity != null) {
                                // putSortBanner gets the module's current key map and returns the
                                // map the field keeps; the key stored is the one in the response,
                                // not the key argument.
                                HomeBannerController.this.keyCache = cache.putSortBanner(
                                        smallToolsModule, cache.getSortAdKeyMap(smallToolsModule), positionKey, bannerEntity.getKey(), bannerEntity);

                            }
                        }
                        if (callback != null) {
                            callback.onBannerReady(bannerEntity, true);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onBannerReady(null, true);
                        }
                        UMengUtils.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFail() {
                    if (callback != null) {
                        callback.onBannerReady(null, true);
                    }
                }
            }, params);
        }
    }

    /**
     * 渲染广告模块.
     *
     * @param adContainer         父容器
     * @param bannerEntity        广告对象
     * @param positionKeys        广告位置标识符
     * @param refreshView         滑动冲突处理
     * @param isBannerArcsVisible 是否显示背景圆弧
     */
    public View renderBanner(LinearLayout adContainer, HomeBanner bannerEntity, String positionKeys, XRefreshView refreshView, boolean isBannerArcsVisible) {
        // When positionKeys is a comma list containing topSearchPosition, that entry and every
        // comma are removed so the lookup uses what remains: "topsearch,headerAdsB" becomes
        // "headerAdsB". A single key, or a list without it, is used as given.
        String tempAd = null;
        if (StringHelper.isNotEmpty(positionKeys)) {
            if (positionKeys.contains(",")) {
                if (positionKeys.contains(topSearchPosition)) {
                    tempAd = positionKeys.replace(topSearchPosition, "").replace(",", "");
                }
            }
        }
        // Passes -1 as the adapter position value; the View returned is adContainer itself, not an
        // individual ad view.
        return renderModuleInto(adContainer, findModule(bannerEntity, StringHelper.isNotEmpty(tempAd) ? tempAd : positionKeys),
                -1, refreshView, isBannerArcsVisible);
    }


    /**
     * 渲染广告模块.
     *
     * @param adContainer         父容器
     * @param adModule            广告对象
     * @param pregMonth           传给广告适配器的位置参数
     * @param refreshView         滑动冲突处理
     */
    public void renderModule(LinearLayout adContainer, AdModule adModule, int pregMonth, XRefreshView refreshView) {
        // Same rendering path as renderBanner, but with a module the caller picked and the
        // carousel arc always hidden.
        renderModuleInto(adContainer, adModule, pregMonth, refreshView,false);
    }


    /**
     * 模块内广告统一处理
     * @param firstAdView   广告容器
     * @param firstAd       一级广告
     * @param pregMonth     传给广告适配器的位置参数
     * @param componentType 渲染方式(1 或 2)
     */
    public void renderFirstAd(RecyclerView firstAdView, FirstAd firstAd, int pregMonth, int componentType) {
        // componentType 2 handles only slider ads, through renderSecondAds, which may hide the
        // view; componentType 1 fills firstAdView through buildRecyclerView for slider or
        // buildSlider for tag cloud. Any other componentType or ad type leaves the view untouched.
        if (firstAd == null) return;

        if (componentType == 2) {
            String type = firstAd.getComponentType();
            if (BannerViewFactory.SLIDER_TYPE.equals(type)) {
                renderSecondAds(firstAd, firstAdView, pregMonth);
            }
        } else if (componentType == 1) {
            String type = firstAd.getComponentType();
            if (BannerViewFactory.SLIDER_TYPE.equals(type)) {
                SecondAdAdapter adapter = new SecondAdAdapter(activity, firstAd.getSecondAds(), 2, pregMonth);
                viewFactory.buildRecyclerView(firstAd, firstAdView, adapter);
            } else if (BannerViewFactory.TAGCLOUD_TYPE.equals(type)) {
                // 标签云
                SecondAdAdapter adapter = new SecondAdAdapter(activity, firstAd.getSecondAds(), 1, pregMonth);
                viewFactory.buildSlider(firstAd, firstAdView, adapter);
            }

        }
    }


    //**************************************private methods*********************//

    private View renderModuleInto(LinearLayout adContainer, AdModule adModule,
                             int pregMonth, XRefreshView refreshView, boolean isBannerArcsVisible) {
        // Clears the container first, so rendering again does not stack views, then sets the
        // module background with a default color resource. Each non-null FirstAd adds at most one
        // child, chosen by slider, jigsaw or carousel type; other types, and builders that return
        // null, add nothing. A null module leaves the container empty, and a null container
        // returns null.
        View rootView = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
            if (adModule != null) {
                viewFactory.applyBackground(adModule.getBackgroundColor(), R.color.braribex_common_default_bg_color, adContainer);
                List<FirstAd> oneAds = adModule.getFirstAds();
                if (oneAds != null && oneAds.size() > 0) {
                    for (int i = 0; i < oneAds.size(); i++) {
                        FirstAd firstAd = oneAds.get(i);
                        if (firstAd != null) {
                            // Reset for each ad so a view built for an earlier ad is never added
                            // again when a later ad's type matches no branch.
                            rootView = null;
                            String type = firstAd.getComponentType();
                            if (BannerViewFactory.SLIDER_TYPE.equals(type)) {
                                SecondAdAdapter adapter = new SecondAdAdapter(activity, firstAd.getSecondAds(), 2, pregMonth);
                                // Passes no existing RecyclerView; whatever view the factory
                                // returns is what gets added to the container.
                                rootView = viewFactory.buildRecyclerView(firstAd, null, adapter);
                            } else if (BannerViewFactory.JIGSAW_TYPE.equals(type)) {
                                // 拼图
                                SecondAdAdapter adapter = new SecondAdAdapter(activity, firstAd.getSecondAds(), 4, pregMonth);
                                rootView = viewFactory.buildBanner(firstAd, adapter);
                            } else if (BannerViewFactory.CAROUSEL_TYPE.equals(type)) {
                                // 轮播
                                boolean isShowBannerArcs = false;
                                // Only a carousel at index 0 can show the background arc, and only
                                // when the caller asked for it.
                                if (i == 0 && isBannerArcsVisible) {
                                    isShowBannerArcs = true;
                                }

                                RollPagerListener listener = new BannerTouchListener(refreshView);
                                RollBannerAdapter adapter = new RollBannerAdapter(activity, firstAd.getSecondAds(), null, pregMonth, true, true);
                                rootView = viewFactory.buildCarousel(firstAd, isShowBannerArcs, listener, adapter);
                            }

                            if (rootView != null) {
                                adContainer.addView(rootView);
                            }
                        }
                    }
                }
            }
        }
        return adContainer;
    }


    /**
     * 渲染首个二级广告.
     *
     * @param firstAd 一级广告
     * @param view    代表父布局RecyclerView
     * @param index   传给广告适配器的位置参数
     */
    private void renderSecondAds(FirstAd firstAd, RecyclerView view, int index) {
        // Shows only the first SecondAd, and only when it has an image URL, though the whole list
        // goes to the adapter. Home plan 1 from Session gets a rounded-corner adapter, a sized
        // single-ad view and a tint from firstAd's color; any other plan builds a jigsaw. A null
        // view does nothing; without a usable first ad the view is set to GONE.
        boolean secondAdVisible = false;
        if (view != null) {
            List<SecondAd> secondAds = firstAd.getSecondAds();
            if (StringHelper.isNotEmpty(secondAds)) {
                SecondAd secondAd = secondAds.get(0);
                if (secondAd != null) {
                    if (StringHelper.isNotEmpty(secondAd.getSImageUrl())) {
                        secondAdVisible = true;

                        // 首页方案为 1 时使用单图圆角样式
                        boolean isNewPlan = false;
                        if (Session.getInstance().getHomePlan() == 1) {
                            isNewPlan = true;
                        }

                        if (isNewPlan) {
                            SecondAdAdapter adapter = new SecondAdAdapter(activity, secondAds, 3, index) {
                                @Override
                                public void loadImage(String url, ImageView imageView) {
                                    Context context = ApplicationHolder.getApplication();
                                    int radius = DensityUtil.dpToPx(context, 4.0F);
                                    ImageLoader2.loadWithTransformation(context, url, imageView, R.drawable.evaluation_list_ad_bg,
                                            new RoundedCornerTransform(radius, radius, radius, radius).centerCrop());
                                }
                            };
                            viewFactory.buildSecondAdView(secondAd, view, adapter);
                            // Recolors the RecyclerView's existing GradientDrawable background
                            // with firstAd's color, falling back to the drawable resource when the
                            // color is empty or unparsable or the background is not a gradient.
                            viewFactory.applyGradientColor(
                                    firstAd.getBackgroundColor(), R.drawable.evaluation_list_ad_bg, view);
                        } else {
                            SecondAdAdapter adapter = new SecondAdAdapter(activity, secondAds, 3, index);
                            viewFactory.buildJigsaw(firstAd, view, adapter);
                        }
                    }
                }
            }

            if (!secondAdVisible) {
                // 没有可显示的二级广告时隐藏容器
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 指定首页广告模块(卡位)对象.
     *
     * @param bannerEntity 全局广告对象
     * @param flag         首页广告块标识
     * @return the ad module
     */
    public AdModule findModule(HomeBanner bannerEntity, String flag) {
        // A null banner or an empty flag returns null without searching the advertisement list.
        if (bannerEntity == null || !StringHelper.isNotEmpty(flag)) {
            return null;
        }

        List<AdModule> modules = bannerEntity.getAdvertisement();
        return findModuleByFlag(modules, flag);
    }

    /**
     * 在广告列表中, 根据 positionFlag 查找指定广告对象.
     *
     * @param modules      广告列表
     * @param positionFlag the position flag
     * @return the ad module by flag
     */
    public AdModule findModuleByFlag(List<AdModule> modules, String positionFlag) {
        // Returns the first module in list order whose positionFlag contains positionFlag as a
        // substring, so "headerAdsB" also matches a module flagged "headerAdsB2". Null modules and
        // empty flags are skipped; a null or empty list gives null.
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                AdModule module = modules.get(i);
                if (module != null) {
                    String flag = module.getPositionFlag();
                    if (StringHelper.isNotEmpty(flag) && flag.contains(positionFlag)) {
                        return module;
                    }
                }
            }
        }
        return null;
    }

}
