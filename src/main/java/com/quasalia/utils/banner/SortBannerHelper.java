/*
 * Loads the category page's advertising banners and renders banner modules into Android views. For
 * loading, the ad key cached in bannerStore is compared with the key from the category
 * configuration. On a match the cached HomeBanner goes to the SortAdListener with isOnline false.
 * Otherwise the banner is requested, saved with its returned key and reported with isOnline true,
 * or as null on failure. Rendering clears a LinearLayout and adds one view per FirstAd, chosen by
 * its component type, while overrides of BannerController hooks supply item counts, backgrounds
 * and sizes. A static method posts a preview-banner reminder request and records the id in the
 * session on success.
 */
package com.quasalia.utils.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.jalbeno.BannerController;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.BannerAdAdapter;
import com.quasalia.adapter.BannerImageAdapter;
import com.quasalia.adapter.NativeProductsDetailSimilarAdapter;
import com.quasalia.adapter.SecondAdBannerAdapter;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.net.ResponseCallback;
import com.quasalia.net.SettingsRequest;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.RedPacketExpUtil;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.touch.ParentTouchListener;
import com.quasalia.view.touch.RefreshTouchListener;
import com.braribex.cache.HomeBannerCache;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.library.util.DensityUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.view.newrollviewpager.RollPagerView;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类页广告banner的加载与渲染
 */
public class SortBannerHelper extends BannerController {
    /**
     * Cache holding the "sort up" banner and the per-category banners together with their keys,
     * separated by source; its stored keys are what the load methods compare against the server
     * keys.
     */
    private HomeBannerCache bannerStore = new HomeBannerCache();

    private Session session;

    /**
     * Marker that fillBanner strips out of combined module flags so the remaining flag can be
     * looked up.
     */
    public static String topSearchKey = "topsearch";

    public static String headerAdsKey = "headerAdsB";
    public static String middleAdsKey = "middleAdsB";
    public static String bottomAdsKey = "bottomAdsB";

    /**
     * Category code to cached ad key for the current source. Each loadSortAd call reloads it from
     * bannerStore, and a successful network callback replaces it with the map returned by
     * putSortBanner. A callback that finishes late therefore overwrites whatever an intervening
     * call loaded.
     */
    private Map<String, String> adKeys;

    public SortBannerHelper(Activity activity) {
        super(activity);
        this.session = Session.newInstance(QuasaliaApplication.getInstance().getApp());
    }

    /**
     * 预览状态banner预约提醒功能
     */
    public static void setPreviewBannerRemind(final Context context, final int id, final int type) {
        // The alarm toast is shown before any check, so it appears even when the request is
        // skipped or fails. The method returns early when the stored remind string contains the id
        // followed by ";": for id 12 and a stored "12;30;" nothing is sent.
        try {
            CreditToastHelper.showAlarmSetToast(context);
            final Session session = Session.newInstance(context.getApplicationContext());
            String bannerRemindId = session.getBannerRemindId();

            if (PriceUtil.isValidString(bannerRemindId) && bannerRemindId.contains(id + ";")) {
                return;
            }

            String unid = session.getUserId();
            // A missing user id becomes "0". The same value goes into both the Unid parameter and
            // the signed string, so the two stay consistent.
            unid = PriceUtil.isValidString(unid) ? unid : "0";
            String deviceId = session.getDeviceId();

            String xMPushRegId = MiPushClient.getRegId(context);
            String aliPushRegId = session.getAiliPushRegId();
            String aliOrXmPushId = aliPushRegId;
            // With both push ids valid the result is "xm,ali" joined by a comma; with only the
            // first valid it is that id alone; otherwise the second id is kept as it is, even if
            // empty.
            if (PriceUtil.isValidString(xMPushRegId) && PriceUtil.isValidString(aliPushRegId)) {
                aliOrXmPushId = xMPushRegId + "," + aliPushRegId;
            } else if (PriceUtil.isValidString(xMPushRegId)) {
                aliOrXmPushId = xMPushRegId;
            }

            // The signature input is id, unid, deviceId and the combined push id, followed by a
            // fixed suffix and joined by "&". Its MD5 becomes the Sign parameter, while the two
            // push ids are also sent separately.
            StringBuffer sbarray = new StringBuffer();
            sbarray.append(id);
            sbarray.append("&");
            sbarray.append(unid);
            sbarray.append("&");
            sbarray.append(deviceId);
            sbarray.append("&");
            sbarray.append(aliOrXmPushId);
            sbarray.append("&");
            sbarray.append("lg510");

            RequestParams param = new RequestParams();
            param.put("RId", id);
            param.put("Type", type);
            param.put("Unid", unid);
            param.put("AndXiaoMiRegId", xMPushRegId);
            param.put("AndTaoBaoRegId", aliPushRegId);
            param.put("Sign", RedPacketExpUtil.getMD5(sbarray.toString()));

            // An empty response is ignored. A parsed result with rt 1 records the id in the
            // session, any other rt logs the remindFail event, and a response that fails to parse
            // does nothing.
            SettingsRequest.postRemoteConfig(context, new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    if (!PriceUtil.isValidString(responseData)) {
                        return;
                    }

                    BaseEntry result = JsonUtil.fromJson(responseData, BaseEntry.class);
                    if (result != null) {
                        if (result.getRt() == 1) {
                            session.setBannerRemindId("" + id);
                        } else {
                            AnalyticsUtil.onEvent(context, AnalyticsUtil.remindFail);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    AnalyticsUtil.onEvent(context, AnalyticsUtil.remindFail);
                    Logger.debug("setPreviewBannerRemind onFail");
                }
            }, param);
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is reported here; the
            // toast has already been shown by then.
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /**
     * Receives load results: isOnline false means the banner came from the local cache, and true
     * means a network attempt or a missing configuration. A null banner means there is nothing to
     * show or the load failed.
     */
    public interface SortAdListener {
        void updateSortUpAd(HomeBanner sortUpAd, boolean isOnline);

        void updateSortAd(HomeBanner sortAd, boolean isOnline);
    }

    /**
     * emptyKey is the current category code. The up ad and the category ad load independently,
     * each calling the listener either at once on a cache hit or later from its callback.
     */
    public void loadSortAds(final int source, String emptyKey, CategoryBarEntity entity, final SortAdListener listener) {
        // sort assistant ad
        loadSortUpAd(source, entity, listener);

        // sort each category ad
        String categoryCode = emptyKey;
        CategoryBarEntity.CategoryEntity category = findCategory(entity, categoryCode);
        loadSortAd(source, categoryCode, category, listener);
    }

    private void loadSortUpAd(final int source, CategoryBarEntity entity, final SortAdListener listener) {

        // With no configuration entity the listener is never called, unlike the missing-adFlag
        // case below.
        if (entity == null) {
            return;
        }
        // 本地
        String adKey = bannerStore.getSortUpAdKey(source);
        // 配置
        String serverKey = entity.getAdKey();

        String adFlag = entity.getAdFlag();
        // Without position keys nothing can be requested, so an empty result is reported as an
        // online result.
        if (!PriceUtil.isValidString(adFlag)) {
            if (listener != null) {
                listener.updateSortUpAd(null, true);
            }
            return;
        }

        // The cache is used only when both keys are non-empty and equal. For example, local "k7"
        // with server "k7" reuses the cache, while an empty local key or a server key "k8" forces
        // a request.
        if (PriceUtil.isValidString(adKey) && PriceUtil.isValidString(serverKey) && serverKey.equals(adKey)) {
            // 本地与配置相同
            if (listener != null) {
                HomeBanner sortUpBanner = bannerStore.getSortUpBanner(source);
                // 本地离线ad banner
                listener.updateSortUpAd(sortUpBanner, false);
            }
        } else {
            // 本地与配置不相同, 强制网络加载
            RequestParams params = new RequestParams();
            // The local key is sent only when one exists; positionKeys always carries the
            // configured adFlag.
            if (PriceUtil.isValidString(adKey)) {
                params.put("key", adKey);
            }
            params.put("positionKeys", adFlag);

            SettingsRequest.fetchConfigIfOnline(activity, new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    try {
                        // 在线sort up ad数据
                        HomeBanner setSortBanner = null;
                        HomeBanners bannerEntity = JsonUtil.fromJson(responseData, HomeBanners.class);
                        // Only rt 1 counts as success. The banner is saved under the key it
                        // returns, so the next load hits the cache only if the server key later
                        // equals that returned key.
                        if (bannerEntity != null && bannerEntity.getRt() == 1) {
                            setSortBanner = bannerEntity.getResult();
                            if (setSortBanner != null) {
                                bannerStore.saveSortUpBanner(source, setSortBanner.getKey(), setSortBanner);
                            }
                        }
                        if (listener != null) {
                            listener.updateSortUpAd(setSortBanner, true);
                        }

                    } catch (Exception e) {
                        // A parse failure is reported to the listener as an empty online result,
                        // so the UI is still notified.
                        if (listener != null) {
                            listener.updateSortUpAd(null, true);
                        }
                        AnalyticsUtil.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFailure() {
                    if (listener != null) {
                        listener.updateSortUpAd(null, true);
                    }
                }
            }, params);
        }
    }

    /**
     * 加载各分类广告
     *
     * @param emptyKey 当前分类
     */
    private void loadSortAd(final int source, final String emptyKey, CategoryBarEntity.CategoryEntity category, final SortAdListener listener) {
        // A null category, for example when findCategory finds no matching code, ends the load
        // without any listener call.
        if (category == null) {
            return;
        }

        // The key map is re-read on every call so the comparison uses the latest cached keys for
        // this source.
        adKeys = bannerStore.getSortAdKeyMap(source);
        // 本地
        String adKey = null;
        if (adKeys != null) {
            adKey = adKeys.get(emptyKey);
        }
        // 配置
        String serverKey = category.getAdKey();

        if (PriceUtil.isValidString(adKey) && PriceUtil.isValidString(serverKey) && serverKey.equals(adKey)) {
            // 本地与配置相同
            if (listener != null) {
                // The cached category banner is looked up by source and category code, the same
                // pair it was stored under.
                HomeBanner sortUpBanner = bannerStore.getSortBanner(source, emptyKey);
                // 本地离线ad banner
                listener.updateSortAd(sortUpBanner, false);
            }
        } else {
            // 本地与配置不相同, 强制网络加载
            String adFlag = category.getAdFlag();
            RequestParams params = new RequestParams();
            params.put("key", adKey);
            params.put("positionKeys", adFlag);
            SettingsRequest.fetchConfigIfOnline(activity, new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    try {
                        // 在线sort ad数据
                        HomeBanner setSortBanner = null;
                        HomeBanners bannerEntity = JsonUtil.fromJson(responseData, HomeBanners.class);
                        if (bannerEntity != null && bannerEntity.getRt() == 1) {
                            setSortBanner = bannerEntity.getResult();
                            if (setSortBanner != null) {
                                // putSortBanner returns the updated key map, which becomes the new
                                // adKeys for later comparisons.
                                adKeys = bannerStore.putSortBanner(source, adKeys, emptyKey,
                                        setSortBanner.getKey(), setSortBanner);
                            }
                        }
                        if (listener != null) {
                            listener.updateSortAd(setSortBanner, true);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.updateSortAd(null, true);
                        }
                        AnalyticsUtil.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFailure() {
                    if (listener != null) {
                        listener.updateSortAd(null, true);
                    }
                }
            }, params);
        }
    }

    /**
     * Linear scan that returns the first category whose non-empty code equals categoryCode. It
     * returns null for an invalid code, a null entity, a missing list or no match.
     */
    private CategoryBarEntity.CategoryEntity findCategory(CategoryBarEntity entity, String categoryCode) {
        if (!PriceUtil.isValidString(categoryCode) || entity == null) {
            return null;
        }

        ArrayList<CategoryBarEntity.CategoryEntity> categories = entity.getCategories();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                CategoryBarEntity.CategoryEntity category = categories.get(i);
                if (category != null
                        && PriceUtil.isValidString(category.getCode())
                        && categoryCode.equals(category.getCode())) {
                    return category;
                }
            }
        }

        return null;
    }

    /**
     * For a combined flag, both "topsearch" and every comma are removed: "topsearch,headerAdsB"
     * becomes "headerAdsB". Any other flag is looked up unchanged, and modules filled here get
     * position -1.
     */
    public View fillBanner(LinearLayout container, HomeBanner banner, String moduleFlag, XRefreshView refreshView, boolean showArc) {
        String otherFlag = null;
        if (PriceUtil.isValidString(moduleFlag) && moduleFlag.contains(",") && moduleFlag.contains(topSearchKey)) {
            // 含topsearch的组合key, 此处单独取非topsearch的key
            otherFlag = moduleFlag.replace(topSearchKey, "").replace(",", "");
        }
        AdModule module = findAdModule(banner, PriceUtil.isValidString(otherFlag) ? otherFlag : moduleFlag);
        return fillModule(container, module, -1, refreshView, showArc);
    }

    /**
     * Same filling as fillBanner, but with the caller's position passed to the adapters and
     * without the arc image.
     */
    public void fillAdModule(LinearLayout container, AdModule module, int position, XRefreshView refreshView) {
        fillModule(container, module, position, refreshView, false);
    }

    /**
     * Only sources 2 and 1 are handled. For 2, only "slider" components bind; for 1, "slider" and
     * "tagcloud" bind. Any other source or component type leaves the RecyclerView untouched.
     */
    public void bindFirstAd(RecyclerView recyclerView, FirstAd firstAd, int position, int source) {
        if (firstAd == null) {
            return;
        }

        if (source == 2) {
            if ("slider".equals(firstAd.getComponentType())) {
                bindSliderAd(firstAd, recyclerView, position);
            }

        } else if (source == 1) {
            String type = firstAd.getComponentType();
            if ("slider".equals(type)) {
                bindSliderHideIfEmpty(firstAd, recyclerView, new BannerAdAdapter(activity, firstAd.getSecondAds(), 2, position));

            } else if ("tagcloud".equals(type)) {
                // 热门标签
                bindTagCloud(firstAd, recyclerView, new BannerAdAdapter(activity, firstAd.getSecondAds(), 1, position));

            }
        }
    }

    /**
     * Clearing the container first makes refills replace views instead of appending to them; a
     * null container is returned as null. Views are added in FirstAd order, and null entries or
     * unknown component types add nothing.
     */
    private View fillModule(LinearLayout container, AdModule module, int position, XRefreshView refreshView, boolean showArc) {
        if (container != null) {
            container.removeAllViews();
        } else {
            return container;
        }
        if (module != null) {
            // 模块背景
            viewHelper.applyBackground(module.getBackgroundColor(), R.color.common_default_bg_color, container);
            List<FirstAd> firstAds = module.getFirstAds();
            if (firstAds != null && firstAds.size() > 0) {
                View itemView = null;
                for (int i = 0; i < firstAds.size(); i++) {
                    FirstAd firstAdd = firstAds.get(i);
                    if (firstAdd != null) {
                        // Reset on each pass so that a view built for an earlier entry is not
                        // added again when the current type matches no branch.
                        itemView = null;
                        if ("slider".equals(firstAdd.getComponentType())) {
                            itemView = showSlider(firstAdd, new BannerAdAdapter(activity, firstAdd.getSecondAds(), 2, position));

                        } else if ("jigsaw".equals(firstAdd.getComponentType())) {
                            itemView = showJigsaw(firstAdd, new BannerAdAdapter(activity, firstAdd.getSecondAds(), 4, position));

                        } else if ("carousel".equals(firstAdd.getComponentType())) {
                            View contentView = LayoutInflater.from(activity).inflate(R.layout.loop_banner, null, false);
                            RollPagerView rollPagerView = contentView.findViewById(R.id.rollPagerView);

                            // The arc image is shown only when the very first component is a
                            // carousel and showArc is set.
                            if (i == 0 && showArc) {
                                ImageView ivArcImg = contentView.findViewById(R.id.ivArcImg);
                                ivArcImg.setVisibility(View.VISIBLE);
                            }

                            // The carousel's touch handling is tied to refreshView through
                            // RefreshTouchListener.
                            itemView = bindCarousel(firstAdd, contentView, rollPagerView,
                                    new SecondAdBannerAdapter(activity, firstAdd.getSecondAds(),
                                            rollPagerView, position, true, true),
                                    new RefreshTouchListener(refreshView), true);
                        }
                        if (itemView != null) {
                            container.addView(itemView);
                        }
                    }

                }
            }
        }
        return container;
    }

    /**
     * Builds one carousel from a plain list of image URLs, using ParentTouchListener instead of
     * the refresh-aware listener.
     */
    public View fillRollBanner(LinearLayout container, List<String> imgUrls) {
        if (container != null) {
            container.removeAllViews();
        } else {
            return container;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.loop_banner, null, false);
        RollPagerView rollPagerView = contentView.findViewById(R.id.rollPagerView);
        final View itemView = bindCarousel(imgUrls, contentView, rollPagerView,
                new BannerImageAdapter(activity, imgUrls, rollPagerView, false),
                new ParentTouchListener(), false);

        if (itemView != null) {
            container.addView(itemView);
        }
        return container;
    }

    /**
     * Similar-product carousel; bindCarouselByCount receives the position, and the adapter
     * receives the source and sourceSite.
     */
    public View fillSimilarProducts(LinearLayout container, List<SimilarProductsData.ResultBean> resultBeans, int position, int source, String sourceSite) {
        if (container != null) {
            container.removeAllViews();
        } else {
            return container;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.loop_banner, null, false);
        RollPagerView rollPagerView = contentView.findViewById(R.id.rollPagerView);
        final View itemView = bindCarouselByCount(resultBeans, contentView, rollPagerView,
                new NativeProductsDetailSimilarAdapter(activity, resultBeans, rollPagerView, source, sourceSite, false),
                new ParentTouchListener(), position);

        if (itemView != null) {
            container.addView(itemView);
        }
        return container;
    }

    /**
     * slider广告, 无有效图片时隐藏容器
     *
     * @param ad       一级广告
     * @param view     承载「一级广告」的容器
     * @param position 一级广告在列表中的位置
     */
    private void bindSliderAd(FirstAd ad, RecyclerView view, int position) {
        // The slider is built only when the first SecondAd has a non-empty image URL. Otherwise
        // the view is set to GONE, and getSecondAds is read without a null check on ad.
        if (view == null) {
            return;
        }
        boolean isShow = false;
        List<SecondAd> secondAds = ad.getSecondAds();
        if (PriceUtil.isCollectionNotEmpty(secondAds)) {
            SecondAd secondAd = secondAds.get(0);
            if (secondAd != null && PriceUtil.isValidString(secondAd.getSImageUrl())) {
                isShow = true;
                // Home plan 1 switches to the single rounded-image layout; any other plan value
                // uses the regular slider.
                boolean isHemigraphPlan = Session.getInstance().getHomePlan() == 1;
                if (isHemigraphPlan) {
                    bindSingleAd(ad, secondAd, view);
                } else {
                    bindSlider(ad, view, new BannerAdAdapter(activity, secondAds, 3, position));
                }
            }
        }

        if (!isShow) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 单张图片样式
     *
     * @param secondResult secondBanner子项
     * @param view         banner指定承载view
     */
    private View bindSingleAd(FirstAd ad, SecondAd secondResult, RecyclerView view) {
        // Sizes the container before binding so the slider lays out at the intended dimensions;
        // with a null view or no image the view is returned unchanged.
        if (view != null && secondResult != null && PriceUtil.isValidString(secondResult.getSImageUrl())) {
            // 根据数据源修改view物理尺寸
            final int listPagingHo = (int) ApplicationHolder.getApplication()
                    .getResources().getDimension(R.dimen.evaluation_list_item_space);

            // Example: devWidth 1080 and spacing 20 give maxScreenWidth 540 and itemWidth (1080 −
            // 60) / 2 = 510. The integer division happens before Math.round.
            final int devWidth = Session.getInstance().getDevWidth();                       // 单设备宽度
            int maxScreenWidth = Math.round(devWidth / 2);                                      // 设备宽度的50%
            int itemWidth = Math.round((devWidth - (listPagingHo * 3)) / 2);                    // 单个列表item的内容宽度(全局宽度减:<列表item2边的padding的同时除以2)
            // The height is scaled from the image's own width and height to itemWidth, while the
            // container width set below is the wider maxScreenWidth.
            int adHeight = viewHelper.scaleHeight(secondResult.getWidth(), secondResult.getHeight(), itemWidth);

            // 加载banner前先指定容器尺寸
            view.getLayoutParams().width = maxScreenWidth;
            view.getLayoutParams().height = adHeight;
            // Anonymous adapter that loads each image with 4dp rounded corners and the list-ad
            // background as placeholder.
            bindSlider(ad, view, new BannerAdAdapter(activity, ad.getSecondAds(), 3, -1) {
                @Override
                public void loadImage(String adHref, ImageView imageView) {
                    ImageHelper.loadRoundedImage(adHref, imageView,
                            DensityUtil.dip2px(ApplicationHolder.getApplication(), 4.0F),
                            R.drawable.evaluation_list_ad_bg);
                }
            });
            view.setBackgroundResource(R.drawable.evaluation_list_ad_bg);
        }

        return view;
    }

    /**
     * @return 当前所有的data数目
     */
    @Override
    public int getDataCount(Object data) {
        // A FirstAd counts its SecondAds and a List counts its elements; null, any other type or a
        // FirstAd without SecondAds counts 0.
        int itemCount = 0;
        if (data != null && data instanceof FirstAd) {
            if (((FirstAd) data).getSecondAds() != null) {
                itemCount = ((FirstAd) data).getSecondAds().size();
            }
        } else if (data != null && data instanceof List){
            itemCount = ((List) data).size();
        }
        return itemCount;
    }

    /**
     * Returns false for every pager, so no carousel built by this helper auto-scrolls.
     */
    @Override
    public boolean isAutoPlayEnabled(RollPagerView rollPagerView) {
        // 关闭自动轮播
        return false;
    }

    /**
     * 不添加hint view 指示器
     */
    @Override
    public boolean isHintViewSet(RollPagerView rollPagerView) {
        return false;
    }

    @Override
    public void renderItems(View view, Object data, String type) {
        // Only FirstAd data gets a background; "tagcloud" falls back to the sort banner colour and
        // every other type to transparent.
        if (view != null && data != null && data instanceof FirstAd) {
            int defaultColor = R.color.transparent;
            if ("tagcloud".equals(type)) {
                // 热门流行默认背景色
                defaultColor = R.color.sort_banner_bg;
            }
            viewHelper.applyBackground(((FirstAd) data).getBackgroundColor(), defaultColor, view);
        }
    }

    @Override
    public void renderLayout(View view, Object data, String type) {
        // Ignores anything that is not a FirstAd and any empty type. Types other than slider,
        // jigsaw and carousel leave the size unchanged.
        if (data == null || !(data instanceof FirstAd) || !PriceUtil.isValidString(type)) {
            return;
        }

        FirstAd firstAd = (FirstAd) data;
        switch (type) {
            case "slider":      // 轮播
                applySliderSize(view, firstAd);
                break;
            case "jigsaw":      // 拼图
                applyCountSize(view, firstAd);
                break;
            case "carousel":    // 通栏轮播
                applyFixedSize(view, firstAd);
                break;
            default:
                break;
        }
    }

    /**
     * 通栏类型的布局尺寸为固定数值
     */
    private void applyFixedSize(View view, FirstAd firstAd) {
        // Both dimensions must be non-empty strings, or the size is left unchanged. They are
        // parsed as integers.
        if (PriceUtil.isValidString(firstAd.getWidth()) && PriceUtil.isValidString(firstAd.getHeight())) {
            int imgWidth = Integer.valueOf(firstAd.getWidth());
            int imgHeight = Integer.valueOf(firstAd.getHeight());
            viewHelper.setFixedSize(imgWidth, imgHeight, view);
        }
    }

    /**
     * 拼图布局按图片个数及首图片的尺寸设置
     */
    private void applyCountSize(View view, FirstAd firstAd) {
        // Uses the number of SecondAds and the first one's pixel size; a null or empty list, or a
        // null first entry, leaves the size unchanged.
        List<SecondAd> secondAds = firstAd.getSecondAds() != null ? firstAd.getSecondAds() : null;
        if (secondAds != null) {
            int bannerCount = secondAds.size();
            if (bannerCount <= 0) {
                return;
            }

            SecondAd strAdWxH = firstAd.getSecondAds().get(0);
            if (strAdWxH != null) {
                int originWidth = strAdWxH.getWidth();
                int originHeight = strAdWxH.getHeight();

                viewHelper.setCountSize(bannerCount, originWidth, originHeight, view);
            }
        }
    }

    /**
     * slider布局尺寸: 单张按图片尺寸缩放, 多张按平台提供的高度
     *
     * @param view    容纳被加载图片的容器
     */
    private void applySliderSize(View view, FirstAd firstAd) {
        // One image is sized from its own dimensions; several images use width 0 and the FirstAd
        // height, with 0 when that height is empty; no images change nothing.
        List<SecondAd> secondAds = firstAd.getSecondAds() != null ? firstAd.getSecondAds() : null;
        int imageCount = 0;
        if (secondAds != null) {
            imageCount = secondAds.size();
        }
        if (imageCount == 1) {
            // 单张图片sliderAd，则全宽高比显示
            SecondAd strAdWxH = firstAd.getSecondAds().get(0);
            if (strAdWxH != null) {
                int originWidth = strAdWxH.getWidth();
                int originHeight = strAdWxH.getHeight();

                viewHelper.setScaledSize(originWidth, originHeight, view);
            }
        } else if (imageCount > 1) {
            // 多个sliderAd，平台提供尺寸
            try {
                // A non-numeric height such as "abc" throws NumberFormatException and falls into
                // the catch, which applies the default "slider" height.
                int originHeight = PriceUtil.isValidString(firstAd.getHeight()) ? Integer.valueOf(firstAd.getHeight()) : 0;
                viewHelper.setScaledSize(0, originHeight, view);
            } catch (Exception e) {
                // 默认为sliderView一般样式
                int originHeight = getHeightForType("slider");
                viewHelper.setScaledSize(0, originHeight, view);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first non-null module whose non-empty positionFlag equals emptyKey. It returns
     * null for a null banner, an empty key or no match.
     */
    public AdModule findAdModule(HomeBanner banner, String emptyKey) {
        if (banner == null || !PriceUtil.isValidString(emptyKey)) {
            return null;
        }
        List<AdModule> adModules = banner.getAdvertisement();

        if (adModules != null && adModules.size() > 0) {
            for (int i = 0; i < adModules.size(); i++) {
                AdModule module = adModules.get(i);
                if (module == null) {
                    continue;
                }

                String positionTag = module.getPositionFlag();
                if (!PriceUtil.isValidString(positionTag)) {
                    continue;
                }
                if (emptyKey.equals(positionTag)) {
                    return module;
                }
            }
        }

        return null;
    }

}
