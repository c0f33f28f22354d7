/*
 * Runs the recommendation list for the home and category feeds. The session's home plan is read
 * once in the constructor: plan 1 takes the home-evaluation path and any other value takes the
 * category path. Item clicks and like clicks are throttled through RxView and come back through
 * HomeItemClickAction and LikeClickAction into handleItemClick and onLikeClick. An item click
 * checks the network, stamps a one-based position and source data onto the item, then requires app
 * login and, when the session enables it, Taobao login before it reports the click and opens the
 * detail link. A like click flips the like state and count, swaps the item into items, redraws the
 * like views through a payload update, then sends the favourite toggle and a BI event.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeRecommandAdapter extends ProductRecommandAdapter {

    public HomeRecommandAdapter(
            Activity activity,
            List<Recommand> recommands,
            List<FirstAd> firstAds,
            int categoryPosition
    ) {
        super(activity, recommands, firstAds, categoryPosition);
        // Each clicked item later copies displayStyle 4 as its module type.
        this.displayStyle = 4;
        // session is read after super, so the parent constructor must already have set it. With
        // plan 1 the tab type is "2" and the header ad is on. Otherwise the tab type is "3" and
        // hasHeaderAd keeps whatever value the parent left.
        this.homePlan = session.getHomePlan();
        if (homePlan == 1) {
            setTabType("2");
            hasHeaderAd = true;
        } else {
            setTabType("3");
        }
    }

    /**
     * Set once from the session in the constructor. The value 1 selects the home-evaluation
     * tagging and event constants, and every other value selects the category ones.
     */
    private int homePlan;

    @Override
    public void bindItemWithPayload(RecyclerView.ViewHolder holder, Recommand recommand, int position, Object payloads) {
        // The parent binds first, and evaluation rows then get the like refresh.
        super.bindItemWithPayload(holder, recommand, position, payloads);
        if (holder instanceof BaseRecommandAdapter.EvaluationListHolder) {
            updateLikeState((EvaluationListHolder) holder, recommand, position, payloads);
        }
    }

    private void updateLikeState(EvaluationListHolder holder, Recommand recommand, int position, Object payload) {
        // A null, a non-String or any string other than LIKE_PAYLOAD leaves the row exactly as the
        // parent bound it.
        if (recommand == null || payload == null || !(payload instanceof String) || !LIKE_PAYLOAD.equals(payload))
            return;
        // Only isLike == 1 counts as liked. Logged-out users always see the unpressed icon,
        // whatever isLike holds.
        if (session.isLogin()) {
            boolean isLiked = recommand.getIsLike() == 1;
            holder.ivLike.setBackgroundResource(isLiked ? R.drawable.btn_like_pressed : R.drawable.btn_like_normal);
        } else {
            holder.ivLike.setBackgroundResource(R.drawable.btn_like_normal);
        }
        // A count of zero or less shows the fixed label instead of a number, so 0 shows the label
        // and 12 shows "12".
        if (recommand.getLikes() > 0) {
            holder.tvSupport.setText("" + recommand.getLikes());
        } else {
            holder.tvSupport.setText("赞");
        }
    }

    @Override
    public void setItemClickListener(View itemView, Recommand recommand, int pos) {
        bindDebouncedClick(itemView, recommand, pos);
    }

    /**
     * 统一的商品item点击事件处理，100ms内的重复点击过滤
     */
    private void bindDebouncedClick(View v, Recommand recommand, int position) {
        // HomeItemClickAction captures the item and position at bind time, so a click reports the
        // position the item had when it was bound.
        com.jakewharton.rxbinding.view.RxView.clicks(v)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(HomeItemClickAction.create(this, recommand, position));
    }

    /**
     * Without network, only a toast appears. A null item is ignored. Otherwise the position is
     * reported and stamped onto the item, and the item then passes through the login checks.
     */
    void handleItemClick(Recommand recommand, int position, Void aVoid) {
        if (NetUtil.isNetworkAvailable(activity)) {
            if (recommand != null) {
                reportPosition(position);
                openWithLoginCheck(fillPositionInfo(recommand, position), position);
            }
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    private boolean isTaobaoLoggedIn() {
        // When the session does not enable the Taobao authorization plan, Taobao login counts as
        // satisfied and is never requested.
        if (session.getTbAuthorizationPlan()) {
            return TaobaoUtil.getInstance().isAlibcLogin();
        }
        return true;
    }

    /**
     * 首页 商品点击带登录校验的处理
     */
    private void openWithLoginCheck(final Recommand recommand, final int position) {
        // App login is checked first, so the Taobao login prompt appears only for a user already
        // logged into the app.
        if (session.isLogin()) {
            if (isTaobaoLoggedIn()) {
                onRecommandClick(recommand, position);
            } else {
                // A successful Taobao login continues into onRecommandClick with the same item and
                // position. A failure ends the click here.
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                    @Override
                    public void onSuccess(int loginResult) {
                        onRecommandClick(recommand, position);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } else {
            // Logged-out users are sent to the login page, with the item passed along.
            PageNavigator.openLoginWithSerializable(activity, true, 301, "umeng_come_from",
                    "超高返商品", recommand, 1);
        }
    }

    /**
     * 组装上报推荐商品所需的位置信息
     */
    private Recommand fillPositionInfo(Recommand recommand, int position) {
        // Mutates and returns the same object. The stored position is one-based, so adapter
        // position 0 becomes 1. Plan 1 sets comeFrom. Other plans copy sourceIndex and sourceName
        // instead and leave comeFrom untouched.
        if (recommand != null) {
            if (homePlan == 1) {
                recommand.setPosition(position + 1);
                recommand.setModuleType(displayStyle);
                recommand.setComeFrom("home_evaluation_lists");
            } else {
                recommand.setPosition(position + 1);
                recommand.setCategoryPosition(sourceIndex);
                recommand.setCategoryName(sourceName);
                recommand.setModuleType(displayStyle);
            }
        }
        return recommand;

    }

    @Override
    public void onRecommandClick(Recommand recommand, int position) {
        if (recommand != null) {
            reportPosition(position);
            // The event constant follows homePlan the same way fillPositionInfo does: plan 1
            // reports HOME_EVALUATION_CLICK and the others report CATEGORY_EVALUATION_CLICK.
            trackAndOpenDetail(recommand, homePlan == 1 ? ApiConfig.HOME_EVALUATION_CLICK : ApiConfig.CATEGORY_EVALUATION_CLICK);
        }
    }

    /**
     * 用户身份上报和页面跳转
     */
    private void trackAndOpenDetail(Recommand recommand, String eventType) {
        PersonMatchOrderReporter.reportMatchOrder(activity, recommand);
        // The reported position is the item's stored position, so it is one-based only if the
        // position was stamped before this call. recommand must be non-null; both callers check it
        // first.
        TrackingHelper.reportClickAt(null, session.getUserId(), recommand.getID(),
                "", eventType,
                String.valueOf(recommand.getPosition()), sourceName, recommand.getType());

        // The detail link opens only after both report calls.
        GendanManager.getInstance().goToGendangLink(activity,
                recommand.getDetailUrl(), null);
    }

    /**
     * Same tagging as the plan-1 branch of fillPositionInfo, but it checks app login only, never
     * Taobao login. recommand must be non-null.
     */
    public void openHomeItem(Recommand recommand, int position) {
        reportPosition(position);
        recommand.setPosition(position + 1);
        recommand.setModuleType(displayStyle);
        recommand.setComeFrom("home_evaluation_lists");
        if (session.isLogin()) {
            PersonMatchOrderReporter.reportMatchOrder(activity, recommand);
            TrackingHelper.reportClickAt(null, session.getUserId(), recommand.getID(),
                    "", ApiConfig.HOME_EVALUATION_CLICK,
                    String.valueOf(recommand.getPosition()), sourceName, recommand.getType());

            GendanManager.getInstance().goToGendangLink(activity,
                    recommand.getDetailUrl(), null);

        } else {
            PageNavigator.openLoginWithSerializable(activity, true, 301, "umeng_come_from",
                    "超高返商品", recommand, 1);
        }
    }

    /**
     * Category counterpart of openHomeItem. It stamps sourceIndex and sourceName instead of
     * comeFrom and reports CATEGORY_EVALUATION_CLICK. recommand must be non-null.
     */
    private void openCategoryItem(Recommand recommand, int position) {
        reportPosition(position);
        recommand.setPosition(position + 1);
        recommand.setCategoryPosition(sourceIndex);
        recommand.setCategoryName(sourceName);
        recommand.setModuleType(displayStyle);
        if (session.isLogin()) {
            PersonMatchOrderReporter.reportMatchOrder(activity, recommand);
            TrackingHelper.reportClickAt(null, session.getUserId(), recommand.getID(),
                    "", ApiConfig.CATEGORY_EVALUATION_CLICK,
                    String.valueOf(recommand.getPosition()), sourceName, recommand.getType());

            GendanManager.getInstance().goToGendangLink(activity,
                    recommand.getDetailUrl(), null);

        } else {
            PageNavigator.openLoginWithSerializable(activity, true, 301,
                    "umeng_come_from", "超高返商品", recommand, 1);
        }
    }

    private void openProductItem(Recommand recommand, int position) {
        reportPosition(position);
        recommand.setPosition(position + 1);
        recommand.setCategoryPosition(sourceIndex);
        recommand.setCategoryName(sourceName);
        recommand.setModuleType(displayStyle);
        // This event fires before any login or sold-out check, so logged-out and sold-out clicks
        // are counted too.
        UmsAnalytics.onEvent(activity, UmsAnalytics.clickItem, recommand.getID());
        String activityUrl = null;
        String mallIconConfig = null;
        String appPromotionUrl = null;
        String originUrl = StringUtils.getOrigin();

        // Items without a valid activity URL go down the product path. Items with one open the
        // brand page in the else branch.
        if (!PriceUtil.isValidString(recommand.getActivityUrl())) {
            // Only the exact string "False" continues. A missing value or any other text ends the
            // click with just the stamping and the event above.
            if (PriceUtil.isValidString(recommand.getIsSoldOut())
                    && "False".equals(recommand.getIsSoldOut())) {
                if ("zhekou".equals(recommand.getProductType())) {
                    recommand.setNotShowPopAnimationView(true);
                }
                if (session.isLogin()) {
                    AnalyticsUtil.onEvent(activity, "Home_sp");
                    mallIconConfig = session.getMallIconConfig();
                    // The mall icon URL is rebuilt only when the session holds a valid config.
                    // Otherwise the item keeps its current icon URL.
                    if (PriceUtil.isValidString(mallIconConfig)) {
                        recommand.setMallIconUrl(ImageLoaderUtils.buildLogoUrl(
                                mallIconConfig, recommand.getSourceMall(),
                                4));
                    }
                    // The checked URL is written back, so the later getAppPromotionUrl reads in
                    // this method get it instead of the raw value.
                    appPromotionUrl = StringUtils.checkUrlDomain(recommand.getAppPromotionUrl(), originUrl);
                    recommand.setAppPromotionUrl(appPromotionUrl);
                    String eventType;
                    // categoryPosition was just set from sourceIndex, so index 0 reports
                    // HOME_PRODUCT_CLICK and any other index reports CATEGORY_PRODUCT_CLICK.
                    if (recommand.getCategoryPosition() == 0) {
                        eventType = ApiConfig.HOME_PRODUCT_CLICK;
                    } else {
                        eventType = ApiConfig.CATEGORY_PRODUCT_CLICK;
                    }
                    // When the bottom pop-up can show for this item, it takes the place of
                    // navigation, and neither the match-order report nor the click report is sent.
                    if (bottomPopUps != null && bottomPopUps.canShow(recommand)) {
                        bottomPopUps.show(recommand, recommand.getMallIdentifier(), 0);
                    } else {
                        PersonMatchOrderReporter.reportMatchOrder(activity, recommand);
                        // If showTaobaoDetail returns true, only the click report follows. If it
                        // returns false, productClick runs and the common product page opens
                        // instead.
                        if (TaobaoUtil.getInstance().showTaobaoDetail(activity, recommand)) {
                            TrackingHelper.reportClick(recommand.getAppPromotionUrl(),
                                    session.getUserId(), recommand.getID(), "", eventType,
                                    String.valueOf(recommand
                                            .getPosition()), sourceName);

                        } else {
                            TaobaoUtil.getInstance().productClick(activity, recommand.getProductType(), recommand.getMallProductID(), recommand.getMallIdentifier());
                            PageNavigator.openCommonProduct(activity, null, recommand,
                                    "come_from_app_cgf_product", recommand.getAppPromotionUrl(), recommand.getMallIdentifier());
                        }
                    }
                } else {
                    PageNavigator.openLoginWithSerializable(activity, true,
                            301, "umeng_come_from", "超高返商品", recommand, 1);
                }
            }
        } else {
            // 非首个分类且链接中还没有时，追加 fromjingxuan=1
            activityUrl = recommand.getActivityUrl();
            // For example, "a?x=1" at sourceIndex 2 becomes "a?x=1&fromjingxuan=1", while index 0
            // or a URL that already contains the parameter stays as it is.
            if (sourceIndex > 0 && !activityUrl.contains("fromjingxuan=1")) {
                activityUrl += "&fromjingxuan=1";
            }
            // The domain check runs after the append, so the added parameter passes through it
            // too.
            activityUrl = StringUtils.checkUrlDomain(activityUrl, originUrl);
            recommand.setActivityUrl(activityUrl);

            if (session.isLogin()) {
                AnalyticsUtil.onEvent(activity, "Home_sp");
                TaobaoUtil.getInstance().productClick(activity, recommand.getProductType(), recommand.getMallProductID(), recommand.getMallIdentifier());
                PageNavigator.openBrandPageWithRecommand(activity,
                        recommand.getActivityUrl(),
                        "", recommand);

            } else {
                // This path passes 302 to the login page, where the other login redirects in this
                // class pass 301.
                PageNavigator.openLoginWithSerializable(activity, true, 302,
                        "umeng_come_from", "超高返商品", recommand, 1);
            }
        }


    }

    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
//
//    点赞相关
//
//            ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    private static final String LIKE_PAYLOAD = "payload_like";

    @Override
    public void onItemBound(View likeView, final Recommand recommand, final int position) {
        // Only the first like click in each 200 ms window passes, which is twice the item-click
        // window. The action keeps the view, item and position from bind time.
        com.jakewharton.rxbinding.view.RxView.clicks(likeView)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(LikeClickAction.create(this, likeView, recommand, position));
    }

    void onLikeClick(View v, Recommand recommand, int position, Void aVoid) {
        if (NetUtil.isNetworkAvailable(activity)) {
            // The view is stored first because onClickLikeEvent reads clickedView for the BI
            // event. Passing false means the new count always comes from the passed item.
            clickedView = v;
            onClickLikeEvent(recommand, position, false);
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * The like view last clicked. onClickLikeEvent reads it, so a direct call uses the view from
     * the previous like click, or null if there has been none.
     */
    View clickedView;

    public void onClickLikeEvent(@NonNull Recommand recommand, int position, boolean isLocalOnly) {
        if (session.isLogin()) {
            int isLike = recommand.getIsLike();
            boolean hasLiked = isLike == 1;
            // like is the new state: 1 when the item was not liked (any isLike other than 1), else
            // 0.
            int like = isLike == 1 ? 0 : 1;
            int oldLikes = recommand.getLikes();
            int likes;
            Recommand latest = getItem(position);
            // For a local-only like where the row at position has the same ID, the row is trusted.
            // If its count still equals oldLikes, one is added (5 becomes 6). Otherwise the row's
            // count is kept as it is.
            if (isLocalOnly && like == 1 && latest != null && PriceUtil.isValidString(latest.getID()) && latest.getID().equals(recommand.getID())) {
                likes = latest.getLikes() == oldLikes ? oldLikes + 1 : latest.getLikes();
            } else {
                // Otherwise the count moves by one and never drops below zero. Liking at 5 gives
                // 6, unliking at 5 gives 4, and unliking at 0 stays 0.
                likes = !hasLiked ? oldLikes + 1 : (oldLikes > 0 ? oldLikes - 1 : 0);
            }
            // If the row is missing or holds a different ID, the passed object is updated instead.
            // replaceItem then leaves items alone, because the IDs do not match.
            if (latest == null || !PriceUtil.isValidString(latest.getID()) || !latest.getID().equals(recommand.getID())) {
                latest = recommand;
            }
            latest.setIsLike(like);
            latest.setLikes(likes);
            // 显示层的recommand对象替换掉
            replaceItem(latest, position);
            // With this payload, bindItemWithPayload redraws only the like icon and count.
            notifyItemChangedAt(position, LIKE_PAYLOAD);
            // The picture URL is sent only when the item has a picture, else null.
            FavoriteUtil.addOrCancel(activity, latest.getID(),
                    latest.getSimpleContent(), "4",
                    (latest.getPicture() != null ? latest.getPicture()
                            .getNewPictureUrl() : null));

            HashMap<String, Object> extra = new HashMap<>();
            extra.put("contentId", latest.getID());
            // index is one-based. The title is URL-encoded and added only when valid, and uid is
            // added only when the session holds a valid one.
            extra.put("index", position + 1);
            String title = latest.getSimpleContent();
            if (PriceUtil.isValidString(title)) {
                extra.put("title", StringUtils.URLEncode(title));
            }
            if (PriceUtil.isValidString(session.getUserId())) {
                extra.put("uid", session.getUserId());
            }
            extra.put("time", System.currentTimeMillis());
            extra.put("type", latest.getType());
            // The event name ends with the content ID, so each item has its own name. The listener
            // returns false from the intercept hook and only logs the completion result.
            QuavolixBiAgent.onEvent(clickedView, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withIsPostHandle(true)
                    .withEventname("shaidan-like-click" + latest.getID())
                    .withDatamap(extra)
                    .withPosition(position + 1)
                    .withListener(new OnBiExposureListener() {

                        @Override
                        public boolean onInterpectExposure(String eventname, QuavolixBiEntity biEntity) {
                            return false;
                        }

                        @Override
                        public void onExposureCompelete(boolean isSuccess, String eventname, QuavolixBiEntity biEntity) {
                            Logger.debug("onExposureCompelete,b:" + isSuccess + ",s:" + eventname);
                        }
                    })
                    .build());
        } else {
            // Unlike the click paths, this stores the raw zero-based position and passes different
            // key and label strings to the login page.
            recommand.setPosition(position);
            recommand.setComeFrom("home_evaluation_list_like");
            PageNavigator.openLoginWithSerializable(activity, true, 301, "come_from",
                    "home_evaluation_list_like", recommand, 1);
        }
    }

    private void replaceItem(@NonNull Recommand item, int position) {
        Recommand old = getItem(position);
        // Nothing is replaced when the slot is empty or out of range, or when the new ID fails
        // StringHelper.isNotEmpty.
        if (old == null || !StringHelper.isNotEmpty(item.getID())) return;
        // The ID must match, so a row that now holds another item keeps that item.
        if (item.getID().equals(old.getID())) {
            items.set(position, item);
        }
    }

    public Recommand getItem(int position) {
        // Returns null for a negative index, an index at or past the end, or an empty list, so
        // callers can pass any int.
        return position >= 0 && items.size() > 0 && position < items.size() ? items.get(position) : null;
    }

    public void updateData(List<Recommand> datas, AdModule adModule, CategoryBarEntity.CategoryEntity category, boolean hasAd2) {
        // Only datas, adModule and hasAd2 reach addData.
        addData(datas, adModule, hasAd2);
    }

    public void onCategoryChanged(CategoryBarEntity.CategoryEntity categoryEntity) {
        notifyDataSetChanged();
    }

    public void setCategoryPosition(int position) {
        // The value is stored in spanCount. items is then rebuilt from dataList before the full
        // redraw.
        this.spanCount = position;
        this.items = buildDisplayList(dataList, true);
        notifyDataSetChanged();
    }

    public int loadDefaultAds() {
        // Returns the number of entries in dataList.
        return dataList.size();
    }

    @Override
    public int getHeaderCount() {
        // When the adapter is wrapped in a HeaderFooterAdapter, the header count comes from the
        // wrapper. Otherwise the parent's count is used.
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) wrappedAdapter).getHeaderCount();
        }
        return super.getHeaderCount();
    }
}
