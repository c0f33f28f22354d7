/*
 * Turns recommended products and search results into RecyclerView rows, and mixes ad entries into
 * the list. getItemType picks and caches each row's view type from the column count and the tab;
 * bindItem then hands the holder to a binder that fills its image, title tags, prices, rebate
 * labels, sales and progress views. Product pages enter through addData or updateAds, which call
 * buildDisplayList to merge them with the FirstAd list. buildDisplayList records where each ad
 * landed, both as a display position and as a data index, so that a later appended page continues
 * the same sequence. clearAll empties the lists and these records together. Clicks are throttled
 * through RxView, and onThrottledClick passes them to the abstract onRecommandClick only when a
 * network is available. Binding shares mutable state (superMode, useCashGift, finalPrice and the
 * tag buffers) between a binder and the helpers it calls in the same pass.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.banner.CategoryBarAdHelper;
import com.quasalia.utils.banner.SortBannerHelper;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.AsyncImageSpan;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 推荐商品列表Adapter
 */

public abstract class ProductRecommandAdapter extends BaseRecommandAdapter<Recommand, FirstAd> {
    /**
     * Decides whether VIP cash-gift pricing applies. In super mode, bindProductSingleC reloads it
     * from the session before any price helper reads it. Outside super mode it keeps its last
     * value, and it starts as false.
     */
    protected boolean useCashGift;
    /**
     * Set through setSuperMode. It moves search-result rows (bindProductSingleC and its helpers)
     * onto the super-return and VIP pricing branches. Together with useCashGift, it also decides
     * which view shows the sales count.
     */
    protected boolean superMode;
    /**
     * Tab selector read by getItemType. Any value other than "1", "2" or "3", including this
     * default, falls to the default type of each column layout.
     */
    protected String tabType = "0";
    /**
     * Passed unchanged to whichever ad renderer bindAdItem uses, together with spanCount.
     */
    protected int sourceIndex;
    protected String sourceName;
    // 为true时广告的插入位置前移一位
    protected boolean hasHeaderAd;
    /**
     * Optional left icon for tvVipAllowance in the super-return labels. When it is null the
     * setCompoundDrawables call is skipped, and the view keeps whatever drawable it had before.
     */
    protected Drawable vipDrawable;
    /**
     * Deprecated ad renderer. When it is set, bindAdItem uses it and ignores itemClickHandler.
     */
    private SortBannerHelper itemClickCallback;
    /**
     * Ad renderer that bindAdItem uses only when itemClickCallback is null.
     */
    private CategoryBarAdHelper itemClickHandler;

    /**
     * Marker values stored under R.id.list_item_id on row views. getItemTagType reads them back
     * and turns them into 0, 1, 2 or -1.
     */
    public static String footerAdTag = "footerAd";
    public static String headerAdTag = "headerAd";
    public static String productTag = "";
    public static String adTag = "";
    /**
     * Server clock as a numeric string, set by setServerTime. formatCountdown subtracts an item's
     * online time from it, and returns null while this is unset or not numeric.
     */
    private String serverTime;
    /**
     * Only the value 4 lets bindProductDoubleB show the description line. Any other value hides
     * the description even when one exists.
     */
    protected int displayStyle;
    protected BottomPopUpsUtil bottomPopUps;

    /**
     * Localized mall names read in the constructor. bindProductSingleC compares the bean's source
     * mall against them to choose an icon in front of the title.
     */
    private String tmallLabel;
    private String taobaoLabel;
    /**
     * Corner radius for search-result images: 5 dp converted to pixels once in the constructor.
     */
    protected int cornerRadius;

    /**
     * Static redirect handle passed to each PatchProxy check of the outer class. The anonymous
     * exposure listener and the comparator carry their own patchRedirect instead.
     */
    public static ChangeQuickRedirect patchRedirect2;

    /**
     * Display positions (indexes in items) where buildDisplayList put an ad, in insertion order.
     * getAdCountBefore reads it, and getAdPositions returns it. It stays null until
     * buildDisplayList first runs.
     */
    private List<Integer> adPositions;
    /**
     * Its largest value stops a later page from inserting an ad a second time. buildDisplayList
     * sorts the list before taking the last element as that maximum.
     */
    private List<Integer> insertedAdIndexes; // 当前列表里已经插入的Ads的位置 在Items中的adPosition
    /**
     * Shared by buildPicTagText and buildSingleTagText, and reset at the start of each call. Its
     * content is only meaningful inside one call.
     */
    private StringBuffer tagBuffer; // 图像图标拼接缓冲区
    private Map<String,String> tagTextMap = new HashMap<String, String>(); // <spananTag,Url> 存储图片图标Url

    /**
     * Written early in bindProductSingleC and possibly replaced by bindVipCashGift before the
     * price is rendered. The rendered main price is therefore the last value stored during that
     * bind.
     */
    private String finalPrice; // Search Result Price


    /**
     * Keeps the ad list as extraList and caches the session and the two mall labels. It also
     * converts the corner radius once, so binding does not repeat these resource lookups for every
     * row.
     */
    public ProductRecommandAdapter(Activity activity, List<Recommand> recommands, List<FirstAd> ads, int
            spanCount1) {
        super(activity, recommands, ads, spanCount1);
        this.extraList = ads;
        session = Session.getInstance();
        tmallLabel = activity.getString(R.string.search_result_tmall);
        taobaoLabel = activity.getString(R.string.search_result_taobao);

        cornerRadius = DisplayUtils.dpToPx(ApplicationHolder.getContext(), (float) 5.0); //圆角

    }

    /**
     * Sets the deprecated ad renderer. While it is non-null it takes precedence over the handler
     * set through setItemClickHandler.
     */
    @Deprecated
    public void setItemClickCallback(SortBannerHelper callback) {
        itemClickCallback = callback;
    }

    public void setItemClickHandler(CategoryBarAdHelper handler) {
        this.itemClickHandler = handler;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * Stores the source information. sourceIndex is later handed to the ad renderers in
     * bindAdItem.
     */
    public void setSourceInfo(int sourceIndex, String sourceName) {
        this.sourceIndex = sourceIndex;
        this.sourceName = sourceName;
    }


    /**
     * Computes a row's view type and caches it on the item with setItemType. Items already typed
     * 65, 81 or 97, the ad rows created by insertAdAt, keep that type. With one column, getType()
     * == 2 gives 21; otherwise tab "1", "2" or "3" gives 17, 19 or 20, and any other tab gives 18.
     * A null item gives 0.
     */
    @Override
    public int getItemType(int position, Recommand Recommand) {
        // If PatchProxy.isSupport reports a registered replacement for this method, accessDispatch
        // runs it with the same arguments and returns its result. The local body in the else
        // branch is then skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{position, Recommand}, this, patchRedirect2, false,
                559, new Class[]{int.class, com.quasalia.entity.Recommand.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position, Recommand}, this,
                    patchRedirect2, false, 559, new Class[]{int.class, com.quasalia.entity.Recommand.class},
                    int.class);
        } else {
            int itemType = 0;
            if (Recommand != null) {
                if (Recommand.getItemType() != 65 && Recommand.getItemType() != 81
                        && Recommand.getItemType() != 97) {
                    if (spanCount == 1) {
                        if (Recommand.getType() == 2) {
                            itemType = 21;
                        } else {
                            int tabPos = -1;
                            switch (tabType) {
                                case "1":
                                    tabPos = 0;
                                    break;
                                case "2":
                                    tabPos = 1;
                                    break;
                                case "3":
                                    tabPos = 2;
                                    break;
                                default:
                                    break;
                            }
                            switch (tabPos) {
                                case 0:
                                    itemType = 17;
                                    break;
                                case 1:
                                    itemType = 19;
                                    break;
                                case 2:
                                    itemType = 20;
                                    break;
                                default:
                                    itemType = 18;
                                    break;
                            }
                        }
                        Recommand.setItemType(itemType);
                    } else if (spanCount == 2) {
                        // The two-column switch has no case for tab "3". Tab "3" therefore falls
                        // to 34 here, while one column gives it 20.
                        int tabPos = -1;
                        switch (tabType) {
                            case "1":
                                tabPos = 0;
                                break;
                            case "2":
                                tabPos = 1;
                                break;
                            default:
                                break;
                        }

                        switch (tabPos) {
                            case 0:
                                itemType = 33;
                                break;
                            case 1:
                                itemType = 35;
                                break;
                            default:
                                itemType = 34;
                                break;
                        }
                        Recommand.setItemType(itemType);
                    } else if (spanCount == 3) {
                        // Three columns use a single type, 49, whatever the tab or item type.
                        itemType = 49;
                        Recommand.setItemType(itemType);
                    }
                }
                // Reading the type back from the item covers every path: the ad types, the values
                // just set, and any span count outside 1 to 3, where the item keeps the type it
                // already carried.
                itemType = Recommand.getItemType();
            }
            return itemType;
        }
    }


    /**
     * Hands the holder to the binder for its class. The instanceof checks run in the order written
     * and the first match wins. A holder of any other class is left unbound.
     */
    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final Recommand Recommand, final
    int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                560, new Class[]{RecyclerView.ViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 560, new Class[]{RecyclerView.ViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else {
            if (holder instanceof BaseRecommandAdapter.ProductSingleBViewHolder) {
                Logger.debug("singleB");
                bindProductSingleB((ProductSingleBViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductSingleAViewHolder) {
                Logger.debug("singleA");
                bindProductSingleA((ProductSingleAViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductSingleCViewHolder) {
                Logger.debug("singleC");
                bindProductSingleC((ProductSingleCViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductSingleDViewHolder) {
                bindProductSingleD((ProductSingleDViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductDoubleBViewHolder) {
                bindProductDoubleB((ProductDoubleBViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductDoubleAViewHolder) {
                bindProductDoubleA((ProductDoubleAViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.ProductThreeViewHolder) {
                bindProductThree((ProductThreeViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.AdViewHolder) {
                Logger.debug("singleAd");
                bindAdItem((AdViewHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.GoodArticleHolder) {   //好文美图内容
                Logger.debug("singleGoodArticle");
                bindGoodArticle((GoodArticleHolder) holder, Recommand, position);
            } else if (holder instanceof BaseRecommandAdapter.EvaluationListHolder) {
                //说说列表
                bindEvaluationItem((EvaluationListHolder) holder, Recommand, position);
            }
        }
    }

    /**
     * Payload binds do nothing here, so a partial change notification leaves the row's current
     * contents as they are.
     */
    @Override
    public void bindItemWithPayload(RecyclerView.ViewHolder holder, Recommand Recommand, int
            position, Object payload) {

    }


    /**
     * Hook after each bind. It does no work in this class.
     */
    @Override
    public void onPostBind(RecyclerView.ViewHolder holder, final int position) {
    }

    public void reportPosition(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect2, false,
                591, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position}, this,
                    patchRedirect2, false, 591, new Class[]{int.class}, void.class);
        } else {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("", "" + position + "");
            AnalyticsUtil.onEvent(activity, "", maps);
        }
    }

    /**
     * Empty hook. bindEvaluationItem calls it with the like icon view, so a subclass can override
     * it to wire that view.
     */
    public void onItemBound(View View, Recommand Recommand, int position) {

    }

    /**
     * Subscribes a throttled click stream on the view for this item and position. Binders call it
     * on every bind, passing whichever view is the row's click target, such as itemView, linPbView
     * or rlListMain.
     */
    public void setItemClickListener(View view, final Recommand Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{view, Recommand, position}, this, patchRedirect2, false,
                592, new Class[]{View.class, com.quasalia.entity.Recommand.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, Recommand, position}, this,
                    patchRedirect2, false, 592, new Class[]{View.class, com.quasalia.entity
                    .Recommand.class, int.class}, void.class);
        } else {
            // 100毫秒内的重复点击只处理一次
            com.jakewharton.rxbinding.view.RxView.clicks(view).throttleFirst(100L, TimeUnit.MILLISECONDS)
                    .subscribe(RecommandClickAction.create(this, Recommand, position));
        }
    }

    /**
     * Package-private entry for a throttled click. The Void argument is the click event and is not
     * used. Without a network, the click only shows a short toast and onRecommandClick is not
     * called.
     */
    void onThrottledClick(Recommand recommand, int position, Void v) {
        if (PatchProxy.isSupport(new Object[]{recommand, position, v}, this, patchRedirect2, false,
                609, new Class[]{Recommand.class, int.class, Void.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{recommand, position, v}, this,
                    patchRedirect2, false, 609, new Class[]{Recommand.class, int.class, Void.class}, void.class);
        } else if (NetUtil.isNetworkAvailable(activity)) {
            onRecommandClick(recommand, position);
        } else {
            ToastUtil.getInstance(activity)
                    .showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }


    /**
     * Marks the row as an ad through its list_item_id tag. One renderer then draws the item's
     * FirstAd into the holder's nested recyclerView, given sourceIndex and spanCount. With neither
     * renderer set, only the tag is applied; a null item leaves the holder untouched.
     */
    private void bindAdItem(final AdViewHolder holder, Recommand Recommand,
                              int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                561, new Class[]{AdViewHolder.class, com.quasalia.entity.Recommand.class,
                int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 561, new Class[]{AdViewHolder.class, com.quasalia.entity
                    .Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            holder.itemView.setTag(R.id.list_item_id, adTag);
            if (itemClickCallback != null) {
                itemClickCallback.bindFirstAd(holder.recyclerView, Recommand.getFirstAd(), this.sourceIndex, spanCount);
            } else if (itemClickHandler != null) {
                itemClickHandler.renderFirstAd(holder.recyclerView, Recommand.getFirstAd(), this.sourceIndex, spanCount);
            }
        }
    }

    /**
     * Binds a user review row in this order: BI exposure registration, click listener, like hook,
     * picture sized to the column width, description, avatar, nickname, like count and like state.
     * A null item leaves the holder untouched.
     */
    private void bindEvaluationItem(final EvaluationListHolder holder, final Recommand Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                562, new Class[]{EvaluationListHolder.class, com.quasalia.entity.Recommand.class, int
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 562, new Class[]{EvaluationListHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            // index and withPosition are both 1-based, so position 0 is reported as 1. title is
            // URL-encoded. title and uid are added only when PriceUtil.isValidString accepts them.
            // time is taken when the row is bound, not when the exposure fires.
            HashMap<String, Object> biMap = new HashMap<>();
            biMap.put("contentId", Recommand.getID());
            biMap.put("index", position + 1);
            String title = Recommand.getSimpleContent();
            if (PriceUtil.isValidString(title)) {
                biMap.put("title", StringUtils.URLEncode(title));
            }
            if (PriceUtil.isValidString(session.getUserId())) {
                biMap.put("uid", session.getUserId());
            }
            biMap.put("time", System.currentTimeMillis());
            // The event name built below appends the review's content id, so each review gets its
            // own event name, while the same map also carries the id as contentId.
            biMap.put("type", Recommand.getType());

            //exposure上报
            QuavolixBiAgent.onEvent(holder.itemView, QuavolixBiConfig
                    .newBuilder()
                    .withActivity(activity)
                    .withIsPostHandle(true)
                    .withEventname("shaidan-exposure" + Recommand.getID())
                    .withDatamap(biMap)
                    .withPosition(position + 1)
                    .withListener(new OnBiExposureListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        // Logs the exposure and returns false for every exposure passed in.
                        @Override
                        public boolean onInterpectExposure(String s, QuavolixBiEntity biEntity) {
                            if (PatchProxy.isSupport(new Object[]{s, biEntity}, this,
                                    patchRedirect, false, 613, new Class[]{String.class,
                                            QuavolixBiEntity.class}, boolean.class)) {
                                return (boolean) PatchProxy.accessDispatch(new Object[]{s, biEntity},
                                        this, patchRedirect, false, 613, new Class[]{String.class,
                                                QuavolixBiEntity.class}, boolean.class);
                            } else {
                                Logger.debug("HomeRecommandAdapter onInterpectExposure:" + s);
                                return false;
                            }
                        }

                        // Only logs the result flag and name; the exposure result is not used
                        // further.
                        @Override
                        public void onExposureCompelete(boolean b, String s, QuavolixBiEntity QuavolixBiEntity) {
                            if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, QuavolixBiEntity}, this,
                                    patchRedirect, false, 614, new Class[]{boolean.class,
                                            String.class, QuavolixBiEntity.class}, void.class)) {
                                PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, QuavolixBiEntity}, this,
                                        patchRedirect, false, 614, new Class[]{boolean.class,
                                                String.class, QuavolixBiEntity.class}, void.class);
                            } else {
                                Logger.debug("HomeRecommandAdapter onExposureCompelete,b:" + b + "" + s);
                            }
                        }
                    })
                    .build());
            // The click listener goes on the whole row, while onItemBound receives only the like
            // icon.
            setItemClickListener(holder.itemView, Recommand, position);
            onItemBound(holder.ivLike, Recommand, position);
            // The picture height follows the picture's aspect ratio. For example, a 600×900
            // picture gives a ratio of 1.5, which ViewUtils.multiply combines with
            // holder.itemWidth to get the layout height.
            if (Recommand.getPicture() != null) {
                double width = Recommand.getPicture().getWidth();
                double height = Recommand.getPicture().getHeight();
                // If the width or height is zero or less, both the height change and the image
                // load are skipped. A recycled holder then keeps the previous item's height and
                // image.
                if (width > 0 && height > 0) {
                    height = height / width;
                    int realHeight = ViewUtils.multiply(holder.itemWidth, height);
                    holder.ivImg.getLayoutParams().height = realHeight;
                    ImageLoaderUtils.loadGlideImage(ApplicationHolder.getApplication(),
                            Recommand.getPicture().getNewPictureUrl(), holder.ivImg, R.drawable.evaluation_list_first_img_bg
                            , 0);
                }
            }
            //描述
            if (StringHelper.isNotEmpty(Recommand.getSimpleContent())) {
                holder.tvDesc.setText(Recommand.getSimpleContent());
                holder.tvDesc.setVisibility(View.VISIBLE);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }
            //头像
            ImageHelper.loadImageWithRadius(Recommand.getAvatar(), holder.ivUserIcon, R.drawable
                    .evaluation_list_avatar_def_bg);
            //昵称
            if (StringHelper.isNotEmpty(Recommand.getNick())) {
                holder.tvUserNick.setText(Recommand.getNick());
                holder.tvUserNick.setVisibility(View.VISIBLE);
            } else {
                holder.tvUserNick.setVisibility(View.GONE);
            }

            // A like count of zero or less clears the text instead of showing 0.
            if (Recommand.getLikes() > 0) {
                holder.tvSupport.setText(Recommand.getLikes() + "");
            } else {
                holder.tvSupport.setText("");
            }

            // Liked state is shown only for a logged-in user, where getIsLike() == 1 means liked.
            // If the item is liked while its count is still 0, the count shows "1" so it agrees
            // with the pressed icon. Logged-out users always see the normal icon.
            if (session.isLogin()) {
                boolean isLiked = Recommand.getIsLike() == 1;
                holder.ivLike.setBackgroundResource(isLiked ?
                        R.drawable.btn_like_pressed : R.drawable.btn_like_normal);
                if (isLiked && Recommand.getLikes() == 0) {
                    holder.tvSupport.setText("1");
                }
            } else {
                holder.ivLike.setBackgroundResource(R.drawable.btn_like_normal);
            }
        }
    }

    /**
     * Two-column layout A: image, today tag, sold-out or activity label, description, title,
     * picture tags, a price block chosen by product type, a struck-through old price and a heat
     * bar. It is public, unlike the other binders, so it can also be called from outside the
     * dispatch in bindItem.
     */
    public void bindProductDoubleA(final ProductDoubleAViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                563, new Class[]{ProductDoubleAViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 563, new Class[]{ProductDoubleAViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            // Tags the row as a product so that getItemTagType can tell it apart from ad rows.
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.linPbView, Recommand, position);
            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.ivMainPbImg);
            if (Recommand.getTodayTag() == 1) {
                holder.tvTodayTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvTodayTag.setVisibility(View.GONE);
            }

            // A valid activity URL switches the row to activity mode: the sold-out mark is hidden,
            // and the source label shows the activity or brand text from setActivityTypeText.
            // Without an activity URL, the sold-out mark appears only for the exact string "True",
            // and the source label shows the mall identifier when one exists.
            if (!PriceUtil.isValidString(Recommand.getActivityUrl())) {
                if (PriceUtil.isValidString(Recommand.getIsSoldOut()) && "True".equals(Recommand.getIsSoldOut())) {
                    holder.ivMainPbStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMainPbStatus.setVisibility(View.GONE);
                }
                if (PriceUtil.isValidString(Recommand.getMallIdentifier())) {
                    holder.tvPbSource.setVisibility(View.VISIBLE);
                    holder.tvPbSource.setText(Recommand.getMallIdentifier());
                } else {
                    holder.tvPbSource.setVisibility(View.GONE);
                }

            } else {
                holder.ivMainPbStatus.setVisibility(View.GONE);
                holder.tvPbSource.setVisibility(View.VISIBLE);
                setActivityTypeText(Recommand.getActivityType(), holder.tvPbSource);
            }

            if (PriceUtil.isValidString(Recommand.getDescription())) {
                holder.tvPbDesc.setVisibility(View.VISIBLE);
                holder.tvPbDesc.setText(Recommand.getDescription());
            } else {
                holder.tvPbDesc.setVisibility(View.GONE);
            }

            if (PriceUtil.isValidString(Recommand.getTitle())) {
                holder.tvProductName.setVisibility(View.VISIBLE);
                holder.tvProductName.setText(Recommand.getTitle());
            } else {
                holder.tvProductName.setVisibility(View.INVISIBLE);
            }

            bindPicTags(Recommand, holder.tvTag);

            // priceText is the large price and discountPriceText the secondary one. Coupon and
            // rebate items show the last price first and the phone price second. Normal items show
            // the phone price first and the original price second. When the original and phone
            // prices parse to the same value, normal items get no second price, so "199" against
            // "199" gives null while "199" against "149" gives "199".
            String priceText = "0";
            String discountPriceText = null;
            String productType = Recommand.getProductType();
            if ("lingquanjian".equals(productType)) {  //优惠券
                holder.linDiscountInfo.setVisibility(View.VISIBLE);
                holder.linDiscountInfo.setBackgroundResource(R.drawable.bg_coupons);
                holder.tvCoupons.setVisibility(View.VISIBLE);
                holder.tvReturn.setVisibility(View.GONE);
                holder.tvCoupons.setText(String.format(activity.getResources()
                        .getString(R.string.coupons_less), Recommand.getReturnedPrice()));
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText("");
                priceText = Recommand.getLastPrice();
                discountPriceText = Recommand.getPhonePrice();
            } else if ("quasalia".equals(productType) || "".equals(productType)) { //普通现价商品
                holder.linDiscountInfo.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
                priceText = Recommand.getPhonePrice();
                float price = PriceUtil.parseFloatOrZero(Recommand.getOriginalPrice());
                float phonePrice = PriceUtil.parseFloatOrZero(Recommand.getPhonePrice());
                // parseFloatOrZero turns an unparseable price into 0, so two invalid prices count
                // as equal and hide the old price.
                if (price - phonePrice == 0) {
                    holder.tvOldPrice.setVisibility(View.GONE);
                } else {
                    discountPriceText = Recommand.getOriginalPrice();
                }
            } else {  //返券返现
                // Every product type other than the coupon and normal types takes this rebate
                // layout.
                holder.linDiscountInfo.setVisibility(View.VISIBLE);
                holder.linDiscountInfo.setBackgroundResource(R.drawable.bg_return);
                holder.tvCoupons.setVisibility(View.GONE);
                holder.tvReturn.setVisibility(View.VISIBLE);
                holder.tvReturn.setText(String.format(activity.getResources()
                                .getString(R.string.return_money),
                        Recommand.getReturnedPrice()));
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText("");
                priceText = Recommand.getLastPrice();
                discountPriceText = Recommand.getPhonePrice();
            }

            // setPriceTextWithFormat receives four sizes from dimension resources. The currency
            // symbol view then copies the visibility this call leaves on tvNewPrice, so if the
            // price is hidden the symbol is hidden with it.
            PriceUtil.setPriceTextWithFormat(holder.tvNewPrice, priceText, (int) activity.getResources()
                            .getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_36),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    null);
            if (holder.tvNewPrice.getVisibility() == View.VISIBLE) {
                holder.tvMoneySymbol.setVisibility(View.VISIBLE);
            } else {
                holder.tvMoneySymbol.setVisibility(View.INVISIBLE);
            }

            // 商品原价位数较短时才显示
            if (isShortPrice(discountPriceText)) {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                DisplayUtils2.strikeThrough(holder.tvOldPrice);
                holder.tvOldPrice.setText(discountPriceText);
            } else {
                holder.tvOldPrice.setVisibility(View.GONE);
            }

            // hasSaleRate must be an integer string. "35" sets the bar and text to 35, while "0"
            // or an invalid string hides the block. A decimal such as "35.5" makes
            // Integer.parseInt throw, and the catch turns that into the same hidden state with
            // progress 0.
            try {
                int heat = 0;
                if (PriceUtil.isValidString(Recommand.getHasSaleRate())) {
                    heat = Integer.parseInt(Recommand.getHasSaleRate());
                }
                if (heat > 0) {
                    holder.heatProgress.setProgress(heat);
                    holder.rlHeat.setVisibility(View.VISIBLE);
                    holder.tvHeatNum.setText(String.format(activity.getResources().getString(R.string.heat_progress), heat + ""));
                } else {
                    holder.heatProgress.setProgress(0);
                    holder.rlHeat.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                holder.heatProgress.setProgress(0);
                holder.rlHeat.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 价格带小数点时不足6位、不带小数点时不足5位返回true
     */
    private boolean isShortPrice(String oldPrice) {
        // When PatchProxy dispatches this method, its boolean result is returned as is and the
        // length rule below is not applied.
        if (PatchProxy.isSupport(new Object[]{oldPrice}, this, patchRedirect2, false, 564,
                new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{oldPrice}, this, patchRedirect2,
                    false, 564, new Class[]{String.class}, boolean.class);
        } else if (PriceUtil.isValidString(oldPrice)) {
            // Examples: "99.00" (5 characters, with a dot) and "9999" (4 characters) count as
            // short, while "1299.00" and "12345" do not. A null or invalid string returns false,
            // which makes the callers hide the old price.
            int length = oldPrice.length();
            if (oldPrice.contains(".")) {
                return length < 6;
            } else {
                return length < 5;
            }
        }
        return false;
    }

    /**
     * Two-column layout B. The image, status, title and tag steps match bindProductDoubleA, but
     * the prices go into separate views. The coupon and rebate branches show the phone price and
     * the returned price next to the last price. The normal branch shows a struck-through original
     * price only when it differs from the phone price.
     */
    private void bindProductDoubleB(final ProductDoubleBViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                565, new Class[]{ProductDoubleBViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 565, new Class[]{ProductDoubleBViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.linPbView, Recommand, position);
            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.mMainPbImg);
            if (Recommand.getTodayTag() == 1) {
                holder.mTodayTag.setVisibility(View.VISIBLE);
            } else {
                holder.mTodayTag.setVisibility(View.GONE);
            }

            if (!PriceUtil.isValidString(Recommand.getActivityUrl())) {
                if (PriceUtil.isValidString(Recommand.getIsSoldOut()) && "True".equals(Recommand.getIsSoldOut())) {
                    holder.mSaleOutImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mSaleOutImg.setVisibility(View.GONE);
                }
                if (PriceUtil.isValidString(Recommand.getMallIdentifier())) {
                    holder.mSource.setVisibility(View.VISIBLE);
                    holder.mSource.setText(Recommand.getMallIdentifier());
                } else {
                    holder.mSource.setVisibility(View.GONE);
                }

            } else {
                holder.mSaleOutImg.setVisibility(View.GONE);
                holder.mSource.setVisibility(View.VISIBLE);
                setActivityTypeText(Recommand.getActivityType(), holder.mSource);

            }

            if (PriceUtil.isValidString(Recommand.getDescription()) && displayStyle == 4) {//描述 - 只有样式4才显示，其余样式都隐藏
                holder.tvPbDesc.setVisibility(View.VISIBLE);
                holder.tvPbDesc.setText(Recommand.getDescription());
            } else {
                holder.tvPbDesc.setVisibility(View.GONE);
            }

            if (PriceUtil.isValidString(Recommand.getTitle())) {
                holder.mPbName.setVisibility(View.VISIBLE);
                holder.mPbName.setText(Recommand.getTitle());
            } else {
                holder.mPbName.setVisibility(View.INVISIBLE);
            }

            // 标签
            bindPicTags(Recommand, holder.tvTag);

            // lastPrice ends up as the last price for coupon and rebate items and as the phone
            // price for normal items. setPriceText then renders it into mLastPrice.
            String productType = Recommand.getProductType();
            String lastPrice = null;
            if ("lingquanjian".equals(productType)) {  //优惠券
                holder.mInclude.setVisibility(View.VISIBLE);
                holder.mOldPrice2.setVisibility(View.GONE);
                holder.mOldPrice.setVisibility(View.VISIBLE);
                holder.mReturnPrice.setVisibility(View.VISIBLE);
                holder.mOldPrice.setText(Recommand.getPhonePrice());
                holder.mReturnPrice.setText("" + Recommand.getReturnedPrice());
                lastPrice = Recommand.getLastPrice();
            } else if ("quasalia".equals(productType) || "".equals(productType)) { //普通现价商品
                holder.mInclude.setVisibility(View.INVISIBLE);
                holder.mReturnPrice.setVisibility(View.INVISIBLE);
                holder.mOldPrice.setVisibility(View.INVISIBLE);
                float price = PriceUtil.parseFloatOrZero(Recommand.getOriginalPrice());
                float phonePrice = PriceUtil.parseFloatOrZero(Recommand.getPhonePrice());
                // Same equality rule as bindProductDoubleA: prices that parse to the same value,
                // including two unparseable ones counted as 0, hide the struck-through price.
                if (price - phonePrice == 0) {
                    holder.mOldPrice2.setVisibility(View.GONE);
                } else {
                    if (PriceUtil.isValidString(Recommand.getOriginalPrice())) {
                        holder.mOldPrice2.setVisibility(View.VISIBLE);
                        DisplayUtils2.strikeThrough(holder.mOldPrice2);
                        holder.mOldPrice2.setText("" + Recommand.getOriginalPrice());
                    } else {
                        holder.mOldPrice2.setVisibility(View.GONE);
                    }
                }
                lastPrice = Recommand.getPhonePrice();
            } else {  //返券返现
                holder.mInclude.setVisibility(View.VISIBLE);
                holder.mOldPrice.setVisibility(View.VISIBLE);
                holder.mReturnPrice.setVisibility(View.VISIBLE);
                holder.mOldPrice2.setVisibility(View.GONE);
                holder.mOldPrice.setText("" + Recommand.getPhonePrice());
                holder.mReturnPrice.setText("" + Recommand.getReturnedPrice());
                lastPrice = Recommand.getLastPrice();
            }
            PriceUtil.setPriceText(holder.mLastPrice, lastPrice);
        }
    }

    /**
     * Type 1 shows the activity label. Every other value, including 0 and negatives, shows the
     * brand label.
     */
    private void setActivityTypeText(int type, TextView view) {
        if (PatchProxy.isSupport(new Object[]{type, view}, this, patchRedirect2, false, 566,
                new Class[]{int.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type, view}, this, patchRedirect2, false, 566,
                    new Class[]{int.class, TextView.class}, void.class);
        } else if (type == 1) {
            view.setText("" + activity.getResources().getString(R.string.activity_type));
        } else {
            view.setText("" + activity.getResources().getString(R.string.brand_type));
        }

    }


    /**
     * Three-column layout: image with a default background, the first picture tag as a separate
     * icon, sold-out mark, mall or activity button, title, whole-number sales and last price. This
     * binder does not set the list_item_id tag.
     */
    private void bindProductThree(final ProductThreeViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                567, new Class[]{ProductThreeViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 567, new Class[]{ProductThreeViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            setItemClickListener(holder.linPbView, Recommand, position);
            ImageHelper.loadDefaultBackground(Recommand.getNewImgUrl(), holder.ivMainPbImg);

            // Only the first picture tag is used, loaded through buildVersionedUrl at px2dp_32.
            // Any further tags are ignored, and an invalid first tag hides the icon.
            if (PriceUtil.isCollectionNotEmpty(Recommand.getPicTag()) && PriceUtil.isValidString(Recommand.getPicTag().get(0))) {
                holder.ivTag.setVisibility(View.VISIBLE);
                ImageHelper.loadImageWithOptions(ImageLoaderUtils.buildVersionedUrl(Recommand.getPicTag().get(0)), holder.ivTag, (int) activity.getResources().getDimension(R.dimen.px2dp_32), 0);
            } else {
                holder.ivTag.setVisibility(View.GONE);
            }


            if (!PriceUtil.isValidString(Recommand.getActivityUrl())) {
                if (PriceUtil.isValidString(Recommand.getIsSoldOut()) && "True".equals(Recommand.getIsSoldOut())) {
                    holder.ivSoldOut.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSoldOut.setVisibility(View.GONE);
                }
                // Without an activity URL, the button text is the mall identifier. With an
                // activity URL, it is the activity-shop text, whatever the activity type.
                if (PriceUtil.isValidString(Recommand.getMallIdentifier())) {
                    holder.tvGoMallBtn.setText("" + Recommand.getMallIdentifier());
                } else {
                    holder.tvGoMallBtn.setVisibility(View.GONE);
                }
            } else {
                holder.ivSoldOut.setVisibility(View.GONE);
                holder.tvGoMallBtn.setText(activity.getResources().getString(R.string.activity_shop));
            }


            if (PriceUtil.isValidString(Recommand.getTitle())) {
                holder.tvProductName.setVisibility(View.VISIBLE);
                holder.tvProductName.setText(Recommand.getTitle());
            } else {
                holder.tvProductName.setVisibility(View.INVISIBLE);
            }

            // Everything from the first dot onward is dropped, so "1234.0" becomes "1234". The
            // result is validated again before it is shown.
            String volume = Recommand.getVolume();
            if (PriceUtil.isValidString(volume) && volume.contains(".")) {
                volume = volume.substring(0, volume.indexOf("."));
            }
            if (!(PriceUtil.isValidString(volume))) {
                holder.tvSales.setVisibility(View.INVISIBLE);
            } else {
                holder.tvSales.setVisibility(View.VISIBLE);
                holder.tvSales.setText("" + volume);
            }

            // The last price is drawn by setPriceTextWithSizes with the same four dimensions as
            // the other layouts, but without the symbol visibility sync.
            PriceUtil.setPriceTextWithSizes(holder.tvProductPrice, Recommand.getLastPrice(),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_36),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24));
        }
    }

    /**
     * One-column layout A. Unlike the two-column binders, the title carries inline picture tags
     * through setTitleWithTags. The sold-out mark shows unless isSoldOut is exactly "False", so a
     * missing value marks the item as sold out here, whereas bindProductDoubleA would hide the
     * mark.
     */
    private void bindProductSingleA(final ProductSingleAViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                568, new Class[]{ProductSingleAViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 568, new Class[]{ProductSingleAViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.rlListMain, Recommand, position);

            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.ivMainPbImg);
            if (Recommand.getTodayTag() == 1) {
                holder.tvTodayTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvTodayTag.setVisibility(View.GONE);
            }

            // The activity URL is read once and used twice: for the sold-out rule and for the buy
            // button text at the end.
            String activityUrl = Recommand.getActivityUrl();
            if (PriceUtil.isValidString(Recommand.getTitle())) {
                holder.tvPbName.setVisibility(View.VISIBLE);
                setTitleWithTags(Recommand, holder.tvPbName);
            } else {
                holder.tvPbName.setVisibility(View.INVISIBLE);
            }

            String isSoldOut = Recommand.getIsSoldOut();
            if (!PriceUtil.isValidString(activityUrl)) {
                if (PriceUtil.isValidString(isSoldOut) && "False".equals(isSoldOut)) {
                    holder.ivMainPbStatus.setVisibility(View.GONE);
                } else {
                    holder.ivMainPbStatus.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivMainPbStatus.setVisibility(View.GONE);
            }

            if (PriceUtil.isValidString(Recommand.getDescription())) {
                holder.tvPbDesc.setVisibility(View.VISIBLE);
                holder.tvPbDesc.setText(Recommand.getDescription());
            } else {
                holder.tvPbDesc.setVisibility(View.INVISIBLE);
            }


            // The price block repeats bindProductDoubleA: the same product-type branches, the same
            // isShortPrice rule for the old price, and the same integer parsing for the heat bar.
            String priceText = "0";
            String discountPriceText = null;
            String productType = Recommand.getProductType();
            if ("lingquanjian".equals(productType)) {  //优惠券
                holder.linDiscountInfo.setVisibility(View.VISIBLE);
                holder.linDiscountInfo.setBackgroundResource(R.drawable.bg_coupons);
                holder.tvCoupons.setVisibility(View.VISIBLE);
                holder.tvReturn.setVisibility(View.GONE);
                holder.tvCoupons.setText(String.format(activity.getResources()
                        .getString(R.string.coupons_less), Recommand.getReturnedPrice()));
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText("");
                priceText = Recommand.getLastPrice();
                discountPriceText = Recommand.getPhonePrice();
            } else if ("quasalia".equals(productType) || "".equals(productType)) { //普通现价商品
                holder.linDiscountInfo.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
                priceText = Recommand.getPhonePrice();
                float price = PriceUtil.parseFloatOrZero(Recommand.getOriginalPrice());
                float phonePrice = PriceUtil.parseFloatOrZero(Recommand.getPhonePrice());
                if (price - phonePrice == 0) {
                    holder.tvOldPrice.setVisibility(View.GONE);
                } else {
                    discountPriceText = Recommand.getOriginalPrice();
                }
            } else {  //返券返现
                holder.linDiscountInfo.setVisibility(View.VISIBLE);
                holder.linDiscountInfo.setBackgroundResource(R.drawable.bg_return);
                holder.tvCoupons.setVisibility(View.GONE);
                holder.tvReturn.setVisibility(View.VISIBLE);
                holder.tvReturn.setText(String.format(activity.getResources()
                                .getString(R.string.return_money),
                        Recommand.getReturnedPrice()));
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText("");
                priceText = Recommand.getLastPrice();
                discountPriceText = Recommand.getPhonePrice();
            }
            PriceUtil.setPriceTextWithFormat(holder.tvNewPrice, priceText, (int) activity.getResources()
                            .getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_36),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                    null);
            if (holder.tvNewPrice.getVisibility() == View.VISIBLE) {
                holder.tvMoneySymbol.setVisibility(View.VISIBLE);
            } else {
                holder.tvMoneySymbol.setVisibility(View.INVISIBLE);
            }

            // 商品原价位数较短时才显示
            if (isShortPrice(discountPriceText)) {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                DisplayUtils2.strikeThrough(holder.tvOldPrice);
                holder.tvOldPrice.setText(discountPriceText);
            } else {
                holder.tvOldPrice.setVisibility(View.GONE);
            }

            try {
                int heat = 0;
                if (PriceUtil.isValidString(Recommand.getHasSaleRate())) {
                    heat = Integer.parseInt(Recommand.getHasSaleRate());
                }
                if (heat > 0) {
                    holder.heatProgress.setProgress(heat);
                    holder.rlHeat.setVisibility(View.VISIBLE);
                    holder.tvHeatNum.setText(String.format(activity.getResources().getString(R.string.heat_progress), heat + ""));
                } else {
                    holder.heatProgress.setProgress(0);
                    holder.rlHeat.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                holder.heatProgress.setProgress(0);
                holder.rlHeat.setVisibility(View.INVISIBLE);
            }

            // The buy button shows the mall identifier, or is blanked when there is none. With an
            // activity URL it shows the activity-shop text for every activity type.
            if (!PriceUtil.isValidString(activityUrl)) {
                if (PriceUtil.isValidString(Recommand.getMallIdentifier())) {
                    holder.tvPbBuy.setText("" + Recommand.getMallIdentifier());
                } else {
                    holder.tvPbBuy.setText("");
                }
            } else {
                if (Recommand.getActivityType() == 1) {
                    holder.tvPbBuy.setText("" + activity.getResources().getString(R.string.activity_shop));
                } else {
                    holder.tvPbBuy.setText("" + activity.getResources().getString(R.string.activity_shop));
                }
            }
        }
    }

    /**
     * One-column layout B. It binds the image, today tag, tagged title and sold-out mark, then
     * text sizes, the prices by product type, the brief, the mall button and finally an animated
     * sales-rate bar.
     */
    private void bindProductSingleB(final ProductSingleBViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                569, new Class[]{ProductSingleBViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 569, new Class[]{ProductSingleBViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.mLListMain, Recommand, position);
            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.mImgZctj);
            if (Recommand.getTodayTag() == 1) {
                holder.mTvTodayProject.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTodayProject.setVisibility(View.GONE);
            }

            String activityUrl = Recommand.getActivityUrl();
            if (PriceUtil.isValidString(Recommand.getTitle())) {
                holder.mTvProductName.setVisibility(View.VISIBLE);
                setTitleWithTags(Recommand,holder.mTvProductName);
            } else {
                holder.mTvProductName.setVisibility(View.INVISIBLE);
            }
            // Same sold-out rule as bindProductSingleA: only the exact string "False" hides the
            // mark, unless an activity URL hides it first.
            String isSoldOut = Recommand.getIsSoldOut();
            if (!PriceUtil.isValidString(activityUrl)) {
                if (PriceUtil.isValidString(isSoldOut) && "False".equals(isSoldOut)) {
                    holder.mImgStatus.setVisibility(View.GONE);
                } else {
                    holder.mImgStatus.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mImgStatus.setVisibility(View.GONE);
            }


            // Text sizes are applied before the texts are set. setPriceTextSizes groups items by
            // product type and returned price, which can differ from the branches below. For
            // example, a normal item with a valid returned price is sized as a rebate item but
            // displayed as a normal one.
            String productType = Recommand.getProductType();
            setPriceTextSizes(holder, Recommand, productType);

            // Because && binds more tightly than ||, the else-if below reads (valid and normal
            // type) or empty type.
            if (PriceUtil.isValidString(productType) && "lingquanjian".equals(productType)) {
                //优惠券
                holder.mImgInclude.setVisibility(View.VISIBLE);
                // The old-price view is shared with the normal branch, which strikes it through.
                // The coupon and rebate branches therefore clear the strike before reusing the
                // view.
                DisplayUtils2.removeStrikeThrough(holder.mTvNeworOldPrice);
                holder.mTvNeworOldPrice.setVisibility(View.VISIBLE);
                holder.mTvNeworOldPrice.setText("" + Recommand.getPhonePrice());
                holder.mTvReturnPrice.setVisibility(View.VISIBLE);
                holder.mTvReturnPrice.setText("" + Recommand.getReturnedPrice());
                String lastPrice = "" + Recommand.getLastPrice();
                // The price text is built as "" + value, so setPriceSpans never receives null. A
                // missing price arrives as the text "null".
                setPriceSpans(holder.mTvNeworLastPrice, lastPrice);
            } else if (PriceUtil.isValidString(productType) && "quasalia".equals(productType) || "".equals(productType)) {
                //普通现价商品
                holder.mImgInclude.setVisibility(View.GONE);
                float price = PriceUtil.parseFloatOrZero(Recommand.getOriginalPrice());
                float phonePrice = PriceUtil.parseFloatOrZero(Recommand.getPhonePrice());
                if (price - phonePrice == 0) {
                    holder.mTvNeworOldPrice.setVisibility(View.GONE);
                } else {
                    if (PriceUtil.isValidString(Recommand.getOriginalPrice())) {
                        holder.mTvNeworOldPrice.setVisibility(View.VISIBLE);
                        DisplayUtils2.strikeThrough(holder.mTvNeworOldPrice);
                        holder.mTvNeworOldPrice.setText("" + Recommand.getOriginalPrice());
                    } else {
                        holder.mTvNeworOldPrice.setVisibility(View.GONE);
                    }
                }
                holder.mTvReturnPrice.setVisibility(View.GONE);
                String lastPrice = "" + Recommand.getPhonePrice();
                setPriceSpans(holder.mTvNeworLastPrice, lastPrice);

            } else {
                //返券返现
                holder.mImgInclude.setVisibility(View.VISIBLE);
                DisplayUtils2.removeStrikeThrough(holder.mTvNeworOldPrice);
                holder.mTvNeworOldPrice.setVisibility(View.VISIBLE);
                holder.mTvNeworOldPrice.setText("" + Recommand.getPhonePrice());
                holder.mTvReturnPrice.setVisibility(View.VISIBLE);
                holder.mTvReturnPrice.setText("" + Recommand.getReturnedPrice());
                String lastPrice = "" + Recommand.getLastPrice();
                setPriceSpans(holder.mTvNeworLastPrice, lastPrice);

            }

            // The button row is shown and the grab tip hidden on every bind, so no earlier state
            // survives on these two views.
            holder.mLinPblistBtn.setVisibility(View.VISIBLE);
            holder.mTvGrabTips.setVisibility(View.GONE);

            if (PriceUtil.isValidString(Recommand.getDescription())) {
                holder.mTvBrief.setVisibility(View.VISIBLE);
                holder.mTvBrief.setText(Recommand.getDescription());
            } else {
                holder.mTvBrief.setVisibility(View.GONE);
            }

            if (!PriceUtil.isValidString(activityUrl)) {
                if (PriceUtil.isValidString(Recommand.getMallIdentifier())) {
                    holder.mTvPblistBtn.setText("" + Recommand.getMallIdentifier());
                } else {
                    holder.mTvPblistBtn.setText("");
                }
            } else {
                if (Recommand.getActivityType() == 1) {
                    holder.mTvPblistBtn.setText("" + activity.getResources().getString(R.string.activity_shop));
                } else {
                    holder.mTvPblistBtn.setText("" + activity.getResources().getString(R.string.activity_shop));
                }
            }

            //进度条
            holder.mPbProgressBar.setMaxProgress(100);
            holder.mPbProgressBar.setProgressColor(Color.parseColor(""));
            // HasSaleRate is parsed as a float and truncated to an int, so "45.7" drives the bar
            // to 45. A rate of 0 or below, or an unparseable rate, resets the bar to 0 and hides
            // it together with the fire icon.
            if (Recommand.getHasSaleRate() != null) {
                if ((int) PriceUtil.parseFloatOrZero(Recommand.getHasSaleRate()) > 0) {
                    // For example, a recycled bar at 80 that must show 30 is first reset to 0 and
                    // hidden, then animated to 30 and shown again. Moving up, for instance from 20
                    // to 30, skips the reset.
                    if (holder.mPbProgressBar.getProgress() > 0) {  //已有进度时，进度回退需先清零
                        if (holder.mPbProgressBar.getProgress() > (int) PriceUtil.parseFloatOrZero(Recommand
                                .getHasSaleRate())) {
                            holder.mPbProgressBar.animateProgress(0, 0L);
                            holder.mPbProgressBar.setVisibility(View.INVISIBLE);
                            holder.mImgFireIcon.setVisibility(View.INVISIBLE);
                        }
                        holder.mPbProgressBar.animateProgress((int) PriceUtil.parseFloatOrZero(Recommand.getHasSaleRate()), 0L);
                        holder.mPbProgressBar.setVisibility(View.VISIBLE);
                        holder.mImgFireIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.mPbProgressBar.animateProgress((int) PriceUtil.parseFloatOrZero(Recommand.getHasSaleRate()), 0L);
                        holder.mPbProgressBar.setVisibility(View.VISIBLE);
                        holder.mImgFireIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mPbProgressBar.animateProgress(0, 0L);
                    holder.mPbProgressBar.setVisibility(View.INVISIBLE);
                    holder.mImgFireIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mPbProgressBar.animateProgress(0, 0L);
                holder.mPbProgressBar.setVisibility(View.INVISIBLE);
                holder.mImgFireIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Search-result row. Only SearchResultData.ResultBean items are bound, and any other Recommand
     * leaves the holder as it was. Order matters: finalPrice is chosen first, the product-type
     * helper may replace it, and only then is it rendered, followed by the sales text.
     */
    private void bindProductSingleC(ProductSingleCViewHolder holder,
                                      Recommand Recommand, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                570, new Class[]{ProductSingleCViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 570, new Class[]{ProductSingleCViewHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null && Recommand instanceof SearchResultData.ResultBean) {
            final SearchResultData.ResultBean bean = (SearchResultData.ResultBean) Recommand;
            setItemClickListener(holder.rlProductItem, bean, position);
            // The image is loaded with the corner radius computed in the constructor, and the
            // divider is hidden for every search row.
            ImageHelper.loadImageWithPlaceholder(bean.getPicUrl(), holder.ivProductImg,cornerRadius);

            //Line
            holder.vDivide.setVisibility(View.GONE);
            //标题
            int drawable = 0;
            // The bean's source mall is compared with the localized taobao and tmall labels. A
            // match puts that mall's icon in front of the title through bindTagText; any other
            // mall gets a plain title.
            if (taobaoLabel.equals(bean.getSourceMall())) {
                drawable = R.drawable.ico_taobao;
            } else if (tmallLabel.equals(bean.getSourceMall())) {
                drawable = R.drawable.ico_tianmao;
            }
            if (drawable != 0) {
                this.bindTagText(bean.getSourceMall(), drawable, (int) activity.getResources().getDimension(R.dimen.px2dp_26), holder.tvTitle, bean.getTitle());
            } else {
                holder.tvTitle.setText(bean.getTitle());
            }

            //店铺名
            holder.tvShopName.setVisibility(PriceUtil.isNonZeroString(bean.getNick()) ? View.VISIBLE : View.GONE);
            // The shop name needs a nonzero string, checked by isNonZeroString, while the address
            // only needs a valid one. Both texts are set even when their views are hidden.
            holder.tvAddress.setVisibility(PriceUtil.isValidString(bean.getProvcity()) ? View.VISIBLE : View.GONE);
            holder.tvShopName.setText(bean.getNick());
            holder.tvAddress.setText(bean.getProvcity());

            // Price
            String productType = bean.getProductType();
            // Super mode uses the super final price and reloads useCashGift from the session,
            // because the helpers called next read it. Otherwise the final price falls back to the
            // last price when the bean has no valid final price.
            if (superMode) {
                finalPrice = bean.getSuperFinallyPrice();
                useCashGift = session.isUseCashGift();
            } else {
                finalPrice = PriceUtil.isValidString(bean.getFinallyPrice()) ? bean.getFinallyPrice() : bean.getLastPrice();
            }
            // Dispatch by product type: coupon items, and rebate items with a pop-up URL, go to
            // bindCouponPrice. Empty-type items go to bindPriceByType, high-rebate items to
            // bindChaoGaoFan, and rebate items without a pop-up URL to bindQuasaliaLabel.
            if ("lingquanjian".equals(productType)) {
                //优惠券
                bindCouponPrice(bean, holder);
            } else if ("".equals(productType)) {
                // 普通商品
                bindPriceByType(holder, bean, finalPrice);
            } else if ("chaogaofan".equals(productType)) {
                // 超高返
                bindChaoGaoFan(bean, holder);
            } else if ("quasalia".equals(productType)) {
                // 返现，带弹窗链接的按优惠券展示
                if (PriceUtil.isValidString(bean.getPopUpUrl())) {
                    bindCouponPrice(bean, holder);
                } else {
                    bindQuasaliaLabel(bean, holder);
                }
            } else {
                // Unknown product types hide every rebate, VIP and original-price view, so only
                // the final price and sales remain.
                holder.tvDiscountLable.setVisibility(View.GONE);
                holder.tvVipAllowance.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
                //会员返利
                holder.llVipReturn.setVisibility(View.GONE);
                // 原价
                holder.tvOldPrice.setVisibility(View.GONE);
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
            }

            //精选
            if ("1".equals(bean.getIsSale())) {
                holder.tvJingXuanLable.setVisibility(View.VISIBLE);
            } else {
                holder.tvJingXuanLable.setVisibility(View.GONE);
            }
            // An invalid finalPrice hides the price, the symbol and the discount type, even if the
            // helper above had just shown the discount type.
            if (PriceUtil.isValidString(finalPrice)) {
                PriceUtil.setPriceTextWithFormat(holder.tvNewPrice, finalPrice,
                        (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                        (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                        (int) activity.getResources().getDimension(R.dimen.px2sp_36),
                        (int) activity.getResources().getDimension(R.dimen.px2sp_24),
                        null);
            } else {
                holder.tvNewPrice.setVisibility(View.GONE);
                holder.tvMoneySymbol.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
            }

            //销量
            int volume = 0; // 销量
            // Volumes from 0 to 9999 are shown as plain numbers. From 10000 up, the volume goes
            // through divideAndFormat with "#.0", and a trailing ".0" is dropped, so a quotient
            // formatted as "3.0" shows as "3". A negative volume leaves saleUnit null.
            String saleUnit = null;

            if (PriceUtil.isValidString(bean.getVolume())) {
                volume = Integer.valueOf(bean.getVolume());
            }

            if (volume >= 0 && volume <= 9999) {
                saleUnit = volume + "";
            } else if (volume >= 10000) {
                saleUnit = String.valueOf(PriceUtil.divideAndFormat(volume, 10000, "#.0"));
                saleUnit = saleUnit.endsWith(".0") ? saleUnit.substring(0, saleUnit.indexOf(".")) : saleUnit;
                saleUnit = saleUnit + "";
            }

            // Sales appear in tvSales only when superMode and useCashGift are both true; otherwise
            // they appear in the lower-right sales view. Exactly one of the two views is visible
            // after this step.
            boolean showSales = this.superMode && this.useCashGift;
            if (showSales) {
                holder.tvRightDownSales.setVisibility(View.GONE);
                holder.tvSales.setVisibility(View.VISIBLE);
                holder.tvSales.setText(saleUnit);
            } else {
                holder.tvRightDownSales.setVisibility(View.VISIBLE);
                holder.tvSales.setVisibility(View.GONE);
                holder.tvRightDownSales.setText(saleUnit);
            }
        }
    }

    /**
     * Rebate rows without a pop-up URL. In super mode, bindVipCashGift is used when useCashGift
     * holds and the cash-gift price is nonzero; otherwise bindSuperReturn is used. In normal mode,
     * the rebate label is shown and the original price, VIP views and discount type are hidden.
     */
    private void bindQuasaliaLabel(SearchResultData.ResultBean bean, @NonNull ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 571,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 571,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            if (this.superMode) {
                boolean vipRebate = this.useCashGift && PriceUtil.isNonZeroString(bean.getCashGiftPrice());
                if (vipRebate) {
                    bindVipCashGift(bean, holder);
                } else {
                    bindSuperReturn(bean, holder);
                }

            } else {
                //普通返现显示
                holder.tvDiscountLable.setVisibility(View.VISIBLE);
                holder.tvDiscountLable.setBackgroundResource(R.drawable.native_search_result_quasalia_lable_bg);
                holder.tvDiscountLable.setText(String.format(activity.getResources().getString(R.string.search_result_quasalia)));
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvOldPrice.setVisibility(View.GONE);
                //隐藏其他
                holder.tvVipAllowance.setVisibility(View.GONE);
                holder.llVipReturn.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a cash gift, this shows the original price, the VIP discount type and the allowance.
     * When superReturnPrice parses to at least 0.01, it adds an again-return line without a
     * strike, so "0.00" or "0.005" hide it. Without a cash gift, it replaces the shared finalPrice
     * with bean.getPrice(), which bindProductSingleC then renders as the main price, and shows the
     * VIP return row for a nonzero super return price.
     */
    private void bindVipCashGift(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 572,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 572,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            holder.tvDiscountLable.setVisibility(View.GONE);
            if (bean.isHasCashGift()) {
                //有VIP红包 显示VIP红包和原价
                if (PriceUtil.isNonZeroString(bean.getPrice())) {
                    holder.tvNewMoneySymbol.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setText(bean.getPrice());
                } else {
                    holder.tvNewMoneySymbol.setVisibility(View.GONE);
                    holder.tvOriginalPrice.setVisibility(View.GONE);
                }

                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText(activity.getResources().getString(R.string.native_search_result_vip));
                holder.tvVipAllowance.setVisibility(PriceUtil.isNonZeroString(bean.getCashGiftPrice()) ? View.VISIBLE : View.GONE);
                holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_allowance), bean.getCashGiftPrice()));
                if (PriceUtil.parseFloatOrZero(bean.getSuperReturnPrice()) >= 0.01f) {
                    holder.tvOldPrice.setVisibility(View.VISIBLE);
                    holder.tvOldPrice.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_again_return), bean.getSuperReturnPrice()));
                    DisplayUtils2.removeStrikeThrough(holder.tvOldPrice);
                } else {
                    holder.tvOldPrice.setVisibility(View.GONE);
                }
                holder.llVipReturn.setVisibility(View.GONE);
            } else {
                //没有VIP红包
                finalPrice = bean.getPrice();
                if (PriceUtil.isNonZeroString(bean.getSuperReturnPrice())) {
                    holder.llVipReturn.setVisibility(View.VISIBLE);
                    holder.tvVipReturn.setText(String.format(activity.getResources().getString
                            (R.string.search_result_vip_return), bean.getSuperReturnPrice()));
                } else {
                    holder.llVipReturn.setVisibility(View.GONE);
                }
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.GONE);
                //隐藏其他
                holder.tvOldPrice.setVisibility(View.GONE);
                holder.tvVipAllowance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a valid super return price, the row shows the original price and, if that return price
     * is nonzero, the VIP return label with vipDrawable and its own background; the old-price view
     * stays hidden. Without one, the original price is shown struck through in tvOldPrice instead.
     */
    private void bindSuperReturn(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 573,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 573,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            holder.tvDiscountLable.setVisibility(View.GONE);
            holder.llVipReturn.setVisibility(View.GONE);
            if (PriceUtil.isValidString(bean.getSuperReturnPrice())) {
                if (PriceUtil.isNonZeroString(bean.getPrice())) {
                    holder.tvNewMoneySymbol.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setText(bean.getPrice());
                } else {
                    holder.tvNewMoneySymbol.setVisibility(View.GONE);
                    holder.tvOriginalPrice.setVisibility(View.GONE);
                }

                if (PriceUtil.isNonZeroString(bean.getSuperReturnPrice())) {
                    if (null != vipDrawable) {
                        holder.tvVipAllowance.setCompoundDrawables(vipDrawable, null,
                                null, null);
                    }

                    holder.tvVipAllowance.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
                    holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.search_result_vip_return), bean.getSuperReturnPrice()));
                    holder.tvVipAllowance.setVisibility(View.VISIBLE);
                } else {
                    holder.tvVipAllowance.setVisibility(View.GONE);
                }

                holder.tvOldPrice.setVisibility(View.GONE);
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText("");
            } else {
                //原价
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvVipAllowance.setVisibility(View.GONE);
                if (PriceUtil.isNonZeroString(bean.getPrice())) {
                    holder.tvOldPrice.setVisibility(View.VISIBLE);
                    DisplayUtils2.strikeThrough(holder.tvOldPrice);
                    holder.tvOldPrice.setText("" + bean.getPrice());
                } else {
                    holder.tvOldPrice.setVisibility(View.GONE);
                }
                holder.tvDiscountType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * High-rebate rows never show an old price. Super mode shows the original price, hides the
     * rebate label, and adds a VIP return row when the super return price is valid. Normal mode
     * shows the return-money label only when returnPrice parses to 0.1 or more, so "0.05" hides it
     * and "0.10" shows it.
     */
    private void bindChaoGaoFan(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 574,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 574,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            // 无原价
            holder.tvOldPrice.setVisibility(View.GONE);
            TextView label = holder.tvDiscountLable;
            holder.tvDiscountType.setVisibility(View.VISIBLE);
            if (this.superMode) {
                //显示原价
                holder.tvNewMoneySymbol.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText(bean.getPrice());
                // 隐藏返利
                label.setVisibility(View.GONE);

                // 超高返商品，如果有VIP返利则显示
                if (PriceUtil.isValidString(bean.getSuperReturnPrice())) {
                    holder.llVipReturn.setVisibility(View.VISIBLE);
                    holder.tvVipReturn.setText(String.format(activity.getResources
                            ().getString(R.string.search_result_vip_return), bean.getSuperReturnPrice
                            ()));
                } else {
                    holder.llVipReturn.setVisibility(View.GONE);
                }
                holder.tvDiscountType.setText("");
            } else {
                if (PriceUtil.isValidString(bean.getReturnPrice())) {
                    double returnPrice = Double.valueOf(bean.getReturnPrice());
                    if (returnPrice < 0.1) {
                        label.setVisibility(View.GONE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                        label.setBackgroundResource(R.drawable.search_result_normal);
                        label.setText(String.format(activity.getResources()
                                .getString(R.string.return_money), bean.getReturnPrice()));
                    }
                } else {
                    label.setVisibility(View.GONE);
                }

                //隐藏原价和VIP返利
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.llVipReturn.setVisibility(View.GONE);
                holder.tvDiscountType.setText("");
            }
        }
    }

    /**
     * Normal products take the VIP path only when super mode, useCashGift and a nonzero cash-gift
     * price all hold; anything else goes to bindPlainPrice. Both paths start with the rebate label
     * hidden.
     */
    private void bindPriceByType(@NonNull ProductSingleCViewHolder holder, SearchResultData.ResultBean bean, String finalPrice) {
        if (PatchProxy.isSupport(new Object[]{holder, bean, finalPrice}, this, patchRedirect2, false,
                575, new Class[]{ProductSingleCViewHolder.class, com.quasalia.entity
                .SearchResultData.ResultBean.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, bean, finalPrice}, this,
                    patchRedirect2, false, 575, new Class[]{ProductSingleCViewHolder.class, com
                    .quasalia.entity.SearchResultData.ResultBean.class, String.class}, void.class);
        } else {
            // 普通商品
            holder.tvDiscountLable.setVisibility(View.GONE);
            boolean useVip = superMode && useCashGift && PriceUtil.isNonZeroString(bean.getCashGiftPrice());
            if (useVip) {
                bindCashGiftPrice(holder, bean, finalPrice);
            } else {
                bindPlainPrice(holder, bean, finalPrice);
            }
        }
    }

    /**
     * With a cash gift, the row shows the original price, the VIP discount type and the allowance,
     * and hides the struck-through price. Without one, it uses the same struck-through rule as
     * bindPlainPrice and hides all VIP views.
     */
    private void bindCashGiftPrice(ProductSingleCViewHolder holder, SearchResultData.ResultBean bean, String finalPrice) {
        if (PatchProxy.isSupport(new Object[]{holder, bean, finalPrice}, this, patchRedirect2, false,
                576, new Class[]{ProductSingleCViewHolder.class, com.quasalia.entity
                .SearchResultData.ResultBean.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, bean, finalPrice}, this,
                    patchRedirect2, false, 576, new Class[]{ProductSingleCViewHolder.class, com
                    .quasalia.entity.SearchResultData.ResultBean.class, String.class}, void.class);
        } else {
            // 如果有VIP红包->显示VIP红包 + 原价
            if (bean.isHasCashGift()) {
                if (PriceUtil.isNonZeroString(bean.getPrice())) {
                    holder.tvNewMoneySymbol.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    holder.tvOriginalPrice.setText(bean.getPrice());
                } else {
                    holder.tvNewMoneySymbol.setVisibility(View.GONE);
                    holder.tvOriginalPrice.setVisibility(View.GONE);
                }
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText(activity.getResources().getString(R.string.native_search_result_vip));
                holder.tvVipAllowance.setVisibility(PriceUtil.isNonZeroString(bean.getCashGiftPrice()) ? View.VISIBLE : View.GONE);
                holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_allowance), bean.getCashGiftPrice()));
                holder.llVipReturn.setVisibility(View.GONE);
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                float price = PriceUtil.parseFloatOrZero(bean.getPrice());
                float retailPrice = PriceUtil.parseFloatOrZero(finalPrice);
                // Prices are compared after parseFloatOrZero, so "99" and "99.0" count as equal
                // and no struck-through price is shown.
                if (price - retailPrice == 0) {
                    holder.tvOldPrice.setVisibility(View.GONE);
                } else {
                    if (PriceUtil.isNonZeroString(bean.getPrice())) {
                        holder.tvOldPrice.setVisibility(View.VISIBLE);
                        DisplayUtils2.strikeThrough(holder.tvOldPrice);
                        holder.tvOldPrice.setText("" + bean.getPrice());
                    } else {
                        holder.tvOldPrice.setVisibility(View.GONE);
                    }
                }
                // 隐藏VIP折扣、VIP红包和原价
                holder.tvDiscountType.setVisibility(View.GONE);
                holder.tvVipAllowance.setVisibility(View.GONE);
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
            }
        }
    }

    private void bindPlainPrice(ProductSingleCViewHolder holder, SearchResultData.ResultBean bean, String finalPrice) {
        if (PatchProxy.isSupport(new Object[]{holder, bean, finalPrice}, this, patchRedirect2, false,
                577, new Class[]{ProductSingleCViewHolder.class, com.quasalia.entity
                .SearchResultData.ResultBean.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, bean, finalPrice}, this,
                    patchRedirect2, false, 577, new Class[]{ProductSingleCViewHolder.class, com
                    .quasalia.entity.SearchResultData.ResultBean.class, String.class}, void.class);
        } else {
            //普通商品
            float price = PriceUtil.parseFloatOrZero(bean.getPrice());
            float retailPrice = PriceUtil.parseFloatOrZero(finalPrice);
            // The struck-through price appears when the bean price and the final price parse to
            // different values and the bean price is nonzero. For example, price "99" with final
            // price "79" shows 99 struck through.
            if (price - retailPrice == 0) {
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                if (PriceUtil.isNonZeroString(bean.getPrice())) {
                    holder.tvOldPrice.setVisibility(View.VISIBLE);
                    DisplayUtils2.strikeThrough(holder.tvOldPrice);
                    holder.tvOldPrice.setText("" + bean.getPrice());
                } else {
                    holder.tvOldPrice.setVisibility(View.GONE);
                }
            }

            // Plain items never show VIP or original-price views, so all of them are hidden
            // whatever an earlier bind of this holder showed.
            holder.tvNewMoneySymbol.setVisibility(View.GONE);
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.llVipReturn.setVisibility(View.GONE);
            holder.tvVipAllowance.setVisibility(View.GONE);
            holder.tvDiscountType.setVisibility(View.GONE);
        }
    }

    /**
     * Coupon rows, and rebate rows with a pop-up URL. The voucher label appears for a nonzero
     * returnPrice, and the original price with its symbol for a nonzero price. Super mode then
     * picks the VIP or normal coupon helper using the same useCashGift and cash-gift test as
     * bindPriceByType. Normal mode sets the coupon-price caption and hides the VIP views.
     */
    private void bindCouponPrice(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 578,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 578,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            holder.tvDiscountType.setVisibility(View.VISIBLE);

            //绑定优惠券
            if (PriceUtil.isNonZeroString(bean.getReturnPrice())) {
                holder.tvDiscountLable.setVisibility(View.VISIBLE);
                holder.tvDiscountLable.setBackgroundResource(R.drawable.native_search_result_coupon_lable_bg);
                holder.tvDiscountLable.setText(String.format(activity.getResources().getString
                        (R.string.search_result_voucher), bean.getReturnPrice()));
            } else {
                holder.tvDiscountLable.setVisibility(View.GONE);
            }
            //原价
            if (PriceUtil.isNonZeroString(bean.getPrice())) {
                holder.tvNewMoneySymbol.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText(bean.getPrice());
            } else {
                holder.tvNewMoneySymbol.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
            }

            if (superMode) {
                boolean useVip = useCashGift && PriceUtil.isNonZeroString(bean.getCashGiftPrice());
                if (useVip) {
                    bindSuperCouponPrice(bean, holder);
                } else {
                    bindNormalCouponPrice(bean, holder);
                }
            } else {
                // 普通搜索结果页
                holder.tvOldPrice.setVisibility(View.GONE);
                holder.tvVipAllowance.setVisibility(View.GONE);
                holder.llVipReturn.setVisibility(View.GONE);
                holder.tvDiscountType.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
            }
        }
    }

    /**
     * isJu items hide the again-return line, and show the allowance only when there is a cash gift
     * with a nonzero amount. For other items, the again-return line appears when show is true.
     */
    private void bindSuperCouponPrice(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 579,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 579,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            holder.tvDiscountType.setVisibility(View.VISIBLE);
            holder.tvDiscountType.setText(activity.getResources().getString(R.string.native_search_result_vip));
            holder.llVipReturn.setVisibility(View.GONE);
            if (bean.getIsJu()) {
                holder.tvOldPrice.setVisibility(View.GONE);
                if (bean.isHasCashGift() && PriceUtil.isNonZeroString(bean.getCashGiftPrice())) {
                    holder.tvVipAllowance.setVisibility(View.VISIBLE);
                    holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_allowance), bean.getCashGiftPrice()));
                } else {
                    holder.tvVipAllowance.setVisibility(View.GONE);
                }
            } else {
                boolean show;
                if (bean.isHasCashGift()) {
                    // 显示VIP红包
                    holder.tvVipAllowance.setVisibility(PriceUtil.isNonZeroString(bean.getCashGiftPrice()) ? View.VISIBLE : View.GONE);
                    holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_allowance), bean.getCashGiftPrice()));
                    // With a cash gift, show requires superReturnPrice to parse to at least 0.01.
                    // Without a cash gift, show only requires a nonzero superReturnPrice string.
                    show = PriceUtil.parseFloatOrZero(bean.getSuperReturnPrice()) >= 0.01f;
                    if (!show) {
                        // 如果有VIP红包，再返返利为0.00时隐藏
                        holder.tvOldPrice.setVisibility(View.GONE);
                    }
                } else {
                    // 没有VIP红包
                    holder.tvVipAllowance.setVisibility(View.GONE);
                    show = PriceUtil.isNonZeroString(bean.getSuperReturnPrice());
                }
                // 判断VIP再返显示
                if (show) {
                    holder.tvOldPrice.setVisibility(View.VISIBLE);
                    holder.tvOldPrice.setText(String.format(activity.getResources().getString(R.string.native_search_result_vip_again_return), bean.getSuperReturnPrice()));
                    DisplayUtils2.removeStrikeThrough(holder.tvOldPrice);
                } else {
                    holder.tvOldPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindNormalCouponPrice(SearchResultData.ResultBean bean, ProductSingleCViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{bean, holder}, this, patchRedirect2, false, 580,
                new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bean, holder}, this, patchRedirect2, false, 580,
                    new Class[]{SearchResultData.ResultBean.class, ProductSingleCViewHolder.class},
                    void.class);
        } else {
            // A valid super return price sets the final-price caption, and shows the VIP return
            // label only when that price is nonzero. Otherwise the coupon-price caption is used
            // and the label is hidden. The VIP row and the old price are hidden in every case.
            holder.llVipReturn.setVisibility(View.GONE);
            //原价默认隐藏
            holder.tvOldPrice.setVisibility(View.GONE);
            if (PriceUtil.isValidString(bean.getSuperReturnPrice())) {
                if (PriceUtil.isNonZeroString(bean.getSuperReturnPrice())) {
                    if (null != vipDrawable) {
                        holder.tvVipAllowance.setCompoundDrawables(vipDrawable, null,
                                null, null);
                    }

                    holder.tvVipAllowance.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
                    holder.tvVipAllowance.setText(String.format(activity.getResources().getString(R.string.search_result_vip_return), bean.getSuperReturnPrice()));
                    holder.tvVipAllowance.setVisibility(View.VISIBLE);
                } else {
                    holder.tvVipAllowance.setVisibility(View.GONE);
                }
                holder.tvDiscountType.setText(activity.getResources().getString(R.string.product_detail_final_price));
            } else {
                holder.tvVipAllowance.setVisibility(View.GONE);
                holder.tvDiscountType.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
            }
        }
    }

    /**
     * One-column layout D: title, price-status and activity tags, discount type, last price with
     * its own text sizes, shop name, and an elapsed-time text from formatCountdown. The symbol
     * size argument of the price call is 0, unlike the other layouts.
     */
    private void bindProductSingleD(final ProductSingleDViewHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                581, new Class[]{ProductSingleDViewHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 581, new Class[]{ProductSingleDViewHolder.class, com
                    .quasalia.entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            Logger.debug("singleD");
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.itemView, Recommand, position);
            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.ivMainPbImg);

            if (StringHelper.isNotEmpty(Recommand.getTitle())) {
                holder.tvPbName.setVisibility(View.VISIBLE);
                holder.tvPbName.setText(Recommand.getTitle());
            } else {
                holder.tvPbName.setVisibility(View.INVISIBLE);
            }

            //  720分辨率下,padding适配
            if (session.getDevWidth() == 720) {
                // The check compares session.getDevWidth() with exactly 720. Other widths keep the
                // padding from the layout, and a holder that was once given this padding keeps it.
                int levelpadding = (int) activity.getResources().getDimension(R.dimen.px2dp_8);
                int verticalpadding = (int) activity.getResources().getDimension(R.dimen.px2dp_2);
                holder.tvPbStatusTag.setPadding(levelpadding, 0, levelpadding, verticalpadding);
                holder.tvDiscountTag.setPadding(levelpadding, 0, levelpadding, verticalpadding);
            }

            holder.tvPbStatusTag.setVisibility(StringHelper.isNotEmpty(Recommand.getPriceStatus()) ? View.VISIBLE : View.GONE);
            holder.tvPbStatusTag.setText(Recommand.getPriceStatus());
            holder.tvDiscountTag.setVisibility(StringHelper.isNotEmpty(Recommand.getActTag()) ? View.VISIBLE : View.GONE);
            holder.tvDiscountTag.setText(Recommand.getActTag());

            // 返利显示
            int discountType = Recommand.getDiscountType();
            // The discount type view is visible only for types 1, 2 and 3. Any other value,
            // including 0, hides it.
            holder.tvDiscountType.setVisibility(discountType == 1 || discountType == 2 || discountType == 3 ? View.VISIBLE : View.GONE);
            holder.tvDiscountType.setText(discountType == 1 ? "" : discountType == 2 ? "" : discountType == 3 ? "" : "");

            final Resources resources  = activity.getResources();
            final int symbolTextSize = (int) resources.getDimension(R.dimen.px2sp_26);
            final int lastPriceTextSize = (int) resources.getDimension(R.dimen.px2sp_40);
            final int backPriceTextSize = (int) resources.getDimension(R.dimen.px2sp_26);
            // The sizes are read once from the resources into locals and passed straight to
            // setPriceTextWithFormat with the last price.
            PriceUtil.setPriceTextWithFormat(holder.tvNewPrice, Recommand.getLastPrice(), 0, symbolTextSize,
                    lastPriceTextSize, backPriceTextSize, null);

            if (StringHelper.isNotEmpty(Recommand.getShop())) {
                holder.tvShopName.setVisibility(View.VISIBLE);
                holder.tvShopName.setText(Recommand.getShop());
            } else {
                holder.tvShopName.setVisibility(View.INVISIBLE);
            }

            // formatCountdown returns null when either time is missing, not numeric or not in the
            // past. The time view is shown only when StringHelper.isNotEmpty accepts the result.
            String onlineTimeStr = formatCountdown(Recommand.getOnlineTime());
            holder.tvOnLineTime.setVisibility(StringHelper.isNotEmpty(onlineTimeStr) ? View.VISIBLE : View.GONE);
            holder.tvOnLineTime.setText(onlineTimeStr);
        }
    }

    /**
     * Article rows. Title and description go through Html.fromHtml, so markup in them is rendered
     * as styled text. actTag fills the sort label and hides it when empty.
     */
    private void bindGoodArticle(final GoodArticleHolder holder, final Recommand
            Recommand, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, position}, this, patchRedirect2, false,
                582, new Class[]{GoodArticleHolder.class, com.quasalia.entity.Recommand
                .class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, position}, this,
                    patchRedirect2, false, 582, new Class[]{GoodArticleHolder.class, com.quasalia
                    .entity.Recommand.class, int.class}, void.class);
        } else if (Recommand != null) {
            holder.itemView.setTag(R.id.list_item_id, productTag);
            setItemClickListener(holder.itemView, Recommand, position);
            ImageHelper.loadImage(Recommand.getNewImgUrl(), holder.ivMainPbImg);


            if (StringHelper.isNotEmpty(Recommand.getTitle())) {
                holder.tvPbName.setVisibility(View.VISIBLE);
                holder.tvPbName.setText(Html.fromHtml(Recommand.getTitle()));
            } else {
                holder.tvPbName.setVisibility(View.INVISIBLE);
            }

            // 描述
            if (StringHelper.isNotEmpty(Recommand.getDescribe())) {
                holder.tvDesc.setText(Html.fromHtml(Recommand.getDescribe()));
                holder.tvDesc.setVisibility(View.VISIBLE);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }

            // 排序
            if (StringHelper.isNotEmpty(Recommand.getActTag())) {
                holder.tvSort.setText(Recommand.getActTag());
                holder.tvSort.setVisibility(View.VISIBLE);
            } else {
                holder.tvSort.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按服务器时间与上线时间的差值格式化时间
     */
    private String formatCountdown(String onLineTime) {
        if (PatchProxy.isSupport(new Object[]{onLineTime}, this, patchRedirect2, false, 583,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{onLineTime}, this,
                    patchRedirect2, false, 583, new Class[]{String.class}, String.class);
        } else {
            String text = null;
            if (PriceUtil.isValidString(onLineTime) && PriceUtil.isValidString(serverTime)) {
                try {
                    // time is serverTime minus onLineTime, in whatever unit both strings share.
                    // TimeUtils.changeTime splits it into an array, and the first nonzero of
                    // elements 3, 2 and 1 becomes the text as a bare number; for example {0, 5, 2,
                    // 0} gives "2". Non-numeric input throws inside the try, the exception is
                    // swallowed, and the result stays null.
                    long time = Long.valueOf(serverTime) - Long.valueOf(onLineTime);
                    if (time > 0) {
                        long[] countDown = TimeUtils.changeTime(time);
                        if (countDown[3] > 0) {
                            text = countDown[3] + "";
                        } else if (countDown[2] > 0) {
                            text = countDown[2] + "";
                        } else if (countDown[1] > 0) {
                            text = countDown[1] + "";
                        } else if (countDown[0] > 0) {
                            text = "";
                        }
                    }
                } catch (Exception e) {
                }
            }
            return text;
        }
    }

    /**
     * 把图片标签拼接到文案前面
     */
    private SpannableString buildPicTagText(List<String> picTags, @NonNull TextView tagTarget, String text)
            throws Exception {
        if (PatchProxy.isSupport(new Object[]{picTags, tagTarget, text}, this, patchRedirect2, false,
                584, new Class[]{List.class, TextView.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{picTags, tagTarget,
                            text}, this, patchRedirect2, false, 584, new Class[]{List.class, TextView
                    .class, String.class}, SpannableString.class);
        } else {
            // A null or empty tag list returns null, and the callers treat null as "no tags".
            SpannableString spanText = null;
            if (PriceUtil.isCollectionNotEmpty(picTags)) {
                if (null == tagBuffer) {
                    tagBuffer = new StringBuffer();
                } else {
                    tagBuffer.setLength(0);
                }

                if (null == tagTextMap) {
                    tagTextMap = new HashMap<String, String>();
                } else {
                    tagTextMap.clear();
                }

                // Tags whose versioned URL is invalid are dropped completely. Each kept tag
                // becomes "[tag] " in the buffer plus a map entry to its URL. For example, tags a
                // and b with text T give "[a] [b] T".
                for (int i = 0; i < picTags.size(); i++) {
                    String tag = picTags.get(i);
                    String spanText1 = ImageLoaderUtils.buildVersionedUrl(tag);
                    if (PriceUtil.isValidString(spanText1)) {
                        String spanTag = "[" + tag + "]";
                        // 存储 [Tag] -> 图标Url
                        tagTextMap.put(spanTag, spanText1);
                        // 拼接 [Tag] 和空格
                        tagBuffer.append(spanTag).append(" ");
                    }
                }

                if (PriceUtil.isValidString(text)) {
                    tagBuffer.append(text);
                }

                // 拼接缓冲区
                spanText = new SpannableString(tagBuffer.toString());

                // Each key is found with indexOf in the finished buffer and covered by an
                // AsyncImageSpan that draws the icon into tagTarget. A repeated tag maps to a
                // single key, so only its first bracket becomes an icon and the second copy stays
                // as text.
                for (String key : tagTextMap.keySet()) {

                    String url = null;
                    if (PriceUtil.isValidString(key)) {
                        url = tagTextMap.get(key);
                    }
                    if (PriceUtil.isValidString(url)) {
                        int start = tagBuffer.toString().indexOf(key);
                        int end = start + key.length();
                        AsyncImageSpan span = new AsyncImageSpan(activity, url, tagTarget, R.drawable.tag_placeholder, (int) activity.getResources()
                                .getDimension(R.dimen.px2dp_32));
                        spanText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            return spanText;
        }
    }

    /**
     * 用图标资源替换文案前的标签
     */
    private SpannableString buildSingleTagText(String picTag, int resId, int picWidth, @NonNull TextView holderPicTag, String text) {
        if (PatchProxy.isSupport(new Object[]{picTag, resId, picWidth, holderPicTag, text}, this,
                patchRedirect2, false, 585, new Class[]{String.class, int.class, int.class, TextView.class, String.class},
                SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{picTag, resId,
                            picWidth, holderPicTag, text}, this, patchRedirect2, false, 585, new Class[]{
                    String.class, int.class, int.class, TextView.class, String.class}, SpannableString
                    .class);
        } else {
            // Uses the same buffer layout as buildPicTagText for a single tag, but the icon comes
            // from a drawable resource. With resId 0 the bracketed tag stays as plain text. A null
            // or invalid picTag returns null.
            SpannableString spanText = null;
            if (PriceUtil.isValidString(picTag)) {
                if (null == tagBuffer) {
                    tagBuffer = new StringBuffer();
                } else {
                    tagBuffer.setLength(0);
                }

                String spanTag = "[" + picTag + "]";
                // 拼接 [Tag] 和空格
                tagBuffer.append(spanTag).append(" ");

                if (PriceUtil.isValidString(text)) {
                    tagBuffer.append(text);
                }

                // 拼接缓冲区
                spanText = new SpannableString(tagBuffer.toString());

                int start = tagBuffer.toString().indexOf(spanTag);
                int end = start + spanTag.length();
                // 图标资源是否为0判断
                if (resId != 0) {
                    spanText.setSpan(new AsyncImageSpan(activity, resId, holderPicTag, R.drawable
                            .tag_placeholder, picWidth), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            return spanText;
        }
    }

    /**
     * 设置带图标标签的标题，失败时显示纯文案
     */
    private void bindTagText(String defUrl, int resId, int picWidth, @NonNull TextView holderPicTag, String
            text) {
        if (PatchProxy.isSupport(new Object[]{defUrl, resId, picWidth, holderPicTag, text}, this,
                patchRedirect2, false, 586, new Class[]{String.class, int.class, int.class, TextView.class,
                        String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{defUrl, resId, picWidth, holderPicTag, text},
                    this, patchRedirect2, false, 586, new Class[]{String.class, int.class, int.class,
                            TextView.class, String.class}, void.class);
        } else {
            try {
                // defUrl is passed as the tag name; in bindProductSingleC it is the source-mall
                // label. A null result sets the plain text, and any exception while building or
                // setting the span is reported and also falls back to the plain text.
                SpannableString spanTitle = buildSingleTagText(defUrl, resId, picWidth, holderPicTag, text);
                if (null != spanTitle) {
                    holderPicTag.setText(spanTitle);
                } else {
                    holderPicTag.setText(text);
                }
            } catch (Exception e) {
                holderPicTag.setText(text);
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
            }
        }
    }

    /**
     * 设置标题Tag属性
     */
    private void setTitleWithTags(@NonNull Recommand Recommand, @NonNull TextView tvTagTitle) {
        if (PatchProxy.isSupport(new Object[]{Recommand, tvTagTitle}, this, patchRedirect2, false,
                587, new Class[]{com.quasalia.entity.Recommand.class, TextView.class}, void
                .class)) {
            PatchProxy.accessDispatch(new Object[]{Recommand, tvTagTitle}, this, patchRedirect2,
                    false, 587, new Class[]{com.quasalia.entity.Recommand.class, TextView.class}, void
                    .class);
        } else {
            try {
                // Items without picture tags produce null and get the plain title. An exception is
                // reported and also falls back to the plain title, so the title view always
                // receives some text.
                SpannableString spanTitle = buildPicTagText(Recommand.getPicTag(), tvTagTitle, Recommand
                        .getTitle());
                if (null != spanTitle) {
                    tvTagTitle.setText(spanTitle);
                } else {
                    tvTagTitle.setText(Recommand.getTitle());
                }
            } catch (Exception e) {
                tvTagTitle.setText(Recommand.getTitle());
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
            }
        }
    }

    /**
     * 绑定图像标签TextView
     */
    private void bindPicTags(@NonNull Recommand Recommand, @NonNull TextView tvProductTag) {
        if (PatchProxy.isSupport(new Object[]{Recommand, tvProductTag}, this, patchRedirect2, false,
                588, new Class[]{com.quasalia.entity.Recommand.class, TextView.class}, void
                .class)) {
            PatchProxy.accessDispatch(new Object[]{Recommand, tvProductTag}, this, patchRedirect2,
                    false, 588, new Class[]{com.quasalia.entity.Recommand.class, TextView.class}, void
                    .class);
        } else {
            try {
                // Tags are built with no trailing text, so this view holds only icons. It is
                // hidden when the item has no tags or when building fails.
                SpannableString spanTitle = buildPicTagText(Recommand.getPicTag(), tvProductTag, null);
                if (null != spanTitle) {
                    tvProductTag.setVisibility(View.VISIBLE);
                    tvProductTag.setText(spanTitle);
                } else {
                    tvProductTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tvProductTag.setVisibility(View.GONE);
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
            }
        }
    }

    /**
     * 价格的显示  RMB小 数字大
     */
    private void setPriceSpans(TextView textView, String text) {
        if (PatchProxy.isSupport(new Object[]{textView, text}, this, patchRedirect2, false, 589,
                new Class[]{TextView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{textView, text}, this, patchRedirect2, false,
                    589, new Class[]{TextView.class, String.class}, void.class);
        } else {
            // Sizes are absolute: 14 dp for the first character, 22 dp from the second character
            // up to the second-to-last, and 14 dp after the dot. For "12.50" the ranges are [0,1),
            // [1,4) and [3,5), so index 3 lies in both the 22 dp and the 14 dp span.
            if (text.contains(".")) {
                int index = text.indexOf(".");
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(activity, 14)),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(activity, 22)),
                        1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(activity, 14)),
                        index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                // Without a dot, the first character is 14 dp and all the rest 22 dp, so "999"
                // gives one small 9 followed by two large ones.
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(activity, 14)),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(activity, 22)),
                        1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }
    }

    /**
     * 按价格位数缩小价格字号
     */
    private void setPriceTextSizes(ProductSingleBViewHolder holder, Recommand Recommand, String
            productType) {
        if (PatchProxy.isSupport(new Object[]{holder, Recommand, productType}, this, patchRedirect2,
                false, 590, new Class[]{ProductSingleBViewHolder.class, Recommand.class,
                        String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, Recommand, productType}, this,
                    patchRedirect2, false, 590, new Class[]{ProductSingleBViewHolder.class,
                            Recommand.class, String.class}, void.class);
        } else {
            // which selects coupon (1), rebate (2, any non-coupon item with a valid returned
            // price) or normal (3). On the small price views, each character beyond five costs
            // price1 sp; on the large price view it costs price1 × narrowRate sp.
            int which = 1;
            float price1 = 0.9f;
            float min = 13f;
            double narrowRate = 1.77;

            if (PriceUtil.isValidString(productType) && "lingquanjian".equals(productType)) {
                //优惠券
                which = 1;
                min = 13f;
                price1 = 1;
                narrowRate = 1.77;
            } else if (PriceUtil.isValidString(Recommand.getReturnedPrice())) {
                //返券返现
                which = 2;
                min = 13f;
                price1 = 0.9f;
                narrowRate = 1.77;
            } else {
                //普通现价商品
                which = 3;
                min = 13f;
                price1 = 0.8f;
                narrowRate = 1.77;
            }

            //判断结果的优先级：优惠券>优惠券加返券>现价商品
            if (which == 1) { //优惠券
                // Example: a coupon with returned price "123.45" (6 characters) gets 13 - 1 × 1 =
                // 12 sp. A last price of "1234.56" (7 characters) gets 23 - 1 × 1.77 × 2 = 19.46
                // sp.
                float reprice = 13f;
                if (PriceUtil.isValidString(Recommand.getReturnedPrice())) {
                    if (Recommand.getReturnedPrice().length() <= 5) {
                        reprice = min;
                    } else {
                        reprice = min - price1 * (Recommand.getReturnedPrice().length() - 5);
                    }
                    holder.mTvReturnPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, reprice);
                    holder.mTvNeworOldPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, reprice);
                }
                float lastPrice = 23f;
                if (PriceUtil.isValidString(Recommand.getLastPrice())) {
                    if (Recommand.getLastPrice().length() <= 5) {
                        lastPrice = 23;
                    } else {
                        lastPrice = (float) (23 - price1 * narrowRate * (Recommand.getLastPrice().length() - 5));
                    }
                    holder.mTvNeworLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, lastPrice);
                }

            } else if (which == 2) { //返券返现
                // Rebate items size the small views by the length of the phone price, at 0.9 sp
                // per extra character. For example, "12345.6" gives 13 - 0.9 × 2 = 11.2 sp.
                float reprice = 13f;
                if (PriceUtil.isValidString(Recommand.getPhonePrice())) {
                    if (Recommand.getPhonePrice().length() <= 5) {
                        reprice = min;
                    } else {
                        reprice = min - price1 * (Recommand.getPhonePrice().length() - 5);
                    }
                    holder.mTvReturnPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, reprice);
                    holder.mTvNeworOldPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, reprice);
                }
                float lastPrice = 23f;
                if (PriceUtil.isValidString(Recommand.getLastPrice())) {
                    if (Recommand.getLastPrice().length() <= 5) {

                        lastPrice = 23;
                    } else {
                        lastPrice = (float) (23 - price1 * narrowRate * (Recommand.getLastPrice().length() - 5));
                    }
                    holder.mTvNeworLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, lastPrice);
                }

            } else if (which == 3) { //普通现价商品
                // Normal items size the struck-through view by the original price and the large
                // view by the phone price, at 0.8 × 1.77 sp per extra character. For example,
                // "12345.67" (8 characters) gives 23 - 1.416 × 3 = 18.752 sp. Sizes are set only
                // for valid strings, so otherwise the holder keeps its previous size.
                float lastPrice = 13f;
                if (PriceUtil.isValidString(Recommand.getOriginalPrice())) {
                    if (Recommand.getOriginalPrice().length() <= 5) {
                        lastPrice = 13;
                    } else {
                        lastPrice = min - price1 * (Recommand.getOriginalPrice().length() - 5);
                    }
                    holder.mTvNeworOldPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, lastPrice);
                }
                if (PriceUtil.isValidString(Recommand.getPhonePrice())) {
                    if (Recommand.getPhonePrice().length() <= 5) {
                        lastPrice = 23;
                    } else {
                        lastPrice = (float) (23 - price1 * narrowRate * (Recommand.getPhonePrice().length() - 5));
                    }
                    holder.mTvNeworLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, lastPrice);
                }
            }
        }
    }

    private void initTestAds() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 593, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 593, new Class[0], void.class);
        } else if (extraList == null) {
            extraList = new ArrayList<>();
            int[] indexes = {};
            for (int i = 0; i < indexes.length; i++) {
                FirstAd firstAd = new FirstAd();
                firstAd.setCurrentIndex(indexes[i]);
                firstAd.setComponentType("slider");
                firstAd.setHeight("200");
                List<SecondAd> secondAds = new ArrayList<>();
                for (int j = 0; j < 2; j++) {
                    SecondAd secondAd = new SecondAd();
                    secondAd.setId(j);
                    secondAd.setSImageUrl("http://cdn.example/jadvert/20170713/ac1ffa828f90b6fc60a15bce30791296.png");
                    secondAd.setHeight(200);
                    secondAd.setWidth(186);
                    secondAds.add(secondAd);
                }
                firstAd.setSecondAds(secondAds);
                extraList.add(firstAd);
            }
        }
    }

    /**
     * 把广告按位置插入到商品数据中，返回展示列表
     */
    @Override
    public List<Recommand> buildDisplayList(List<Recommand> list, boolean refresh) {
        // A PatchProxy replacement receives refresh boxed as a Byte (1 for true, 0 for false) and
        // returns the list in place of the merge below.
        if (PatchProxy.isSupport(new Object[]{list, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect2,
                false, 594, new Class[]{List.class, boolean.class}, List.class)) {
            return (List<Recommand>) PatchProxy.accessDispatch(new Object[]{list, new Byte(refresh ? (byte) 1 : (byte) 0)},
                    this, patchRedirect2, false, 594, new Class[]{List.class, boolean.class}, List.class);
        } else {
            try {
                if (adPositions == null) {
                    adPositions = new ArrayList<>();
                }
                if (insertedAdIndexes == null) {
                    insertedAdIndexes = new ArrayList<>();
                }
                int start;
                // A refresh clears items and both ad records and starts at 0. An append starts at
                // the current end of items. A refresh with a null or empty list leaves items
                // empty.
                if (refresh) {
                    items.clear();
                    adPositions.clear();
                    insertedAdIndexes.clear();
                    start = 0;
                } else {
                    start = items.size();
                }
                if (list != null && list.size() > 0) {
                    if (extraList != null && extraList.size() > 0) {
                        // lastDataIndex is the data index of the last product already shown
                        // (display count minus ads inserted, minus one). dataIndex is the next
                        // data index, and position tracks the display index of the last element
                        // added.
                        int insertedCount = insertedAdIndexes.size();
                        int lastDataIndex = start - insertedCount - 1;
                        int dataIndex = lastDataIndex >= 0 ? lastDataIndex + 1 : 0;
                        int position = start - 1;
                        int lastInserted;
                        if (insertedCount > 0) {
                            Collections.sort(insertedAdIndexes);
                            lastInserted = insertedAdIndexes.get(insertedCount - 1).intValue();
                        } else {
                            lastInserted = -1;
                        }
                        // Sorting extraList by currentIndex makes its last element the ad with the
                        // largest index. If that largest index is not beyond lastDataIndex, no ad
                        // can fall in this page and the page is appended unchanged.
                        sortAds();
                        FirstAd lastAd = extraList.get(extraList.size() - 1);
                        int lastAdIndex;
                        if (lastAd != null) {
                            lastAdIndex = lastAd.getCurrentIndex();
                        } else {
                            lastAdIndex = -1;
                        }
                        if (lastAdIndex >= 0 && lastAdIndex > lastDataIndex) {
                            List<Recommand> merged = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // Trace: after a refresh with slider ads at indexes 2 and 5 and
                                // four products, items become d0 d1 ad d2 d3 and adPositions is
                                // [2]. A next page of three starts at data index 4, inserts the ad
                                // for 5 at display 6, and gives d0 d1 ad d2 d3 d4 ad d5 d6.
                                if (dataIndex > lastInserted && insertAdAt(dataIndex, merged)) {
                                    position++;
                                    adPositions.add(Integer.valueOf(position));
                                }
                                merged.add(list.get(i));
                                dataIndex++;
                                position++;
                            }
                            // start is either 0 after the clear or the old size, so addAll always
                            // appends the merged page to the end of items.
                            items.addAll(start, merged);
                        } else {
                            items.addAll(start, list);
                        }
                    } else {
                        items.addAll(start, list);
                    }
                }
            } catch (Exception e) {
                // On any exception, the error is reported and items is returned as far as it got,
                // so a partly merged page may remain.
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
                return items;
            }
            return items;
        }
    }

    /**
     * Appends the first ad whose currentIndex, shifted by one when hasHeaderAd is set, equals
     * index, and records index in insertedAdIndexes. Two columns accept only slider ads whose
     * first SecondAd has a valid image (type 97). One column accepts sliders (65) and tag clouds
     * (81). Any other span count never inserts and returns false.
     */
    private boolean insertAdAt(int index, List<Recommand> list) {
        if (PatchProxy.isSupport(new Object[]{index, list}, this, patchRedirect2, false, 595,
                new Class[]{int.class, List.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{index, list}, this, patchRedirect2,
                    false, 595, new Class[]{int.class, List.class}, boolean.class);
        } else if (extraList != null) {
            for (int i = 0; i < extraList.size(); i++) {
                FirstAd firstAd = extraList.get(i);
                if (firstAd != null && (hasHeaderAd ? firstAd.getCurrentIndex() - 1 : firstAd.getCurrentIndex()) == index) {
                    if (spanCount == 2 && "slider".equals(firstAd.getComponentType())) {
                        List<SecondAd> secondAds = firstAd.getSecondAds();
                        SecondAd firstSecondAd = PriceUtil.isCollectionNotEmpty(secondAds) ? secondAds.get(0) : null;
                        if (firstSecondAd != null && PriceUtil.isValidString(firstSecondAd.getSImageUrl())) {
                            Recommand recommand = new Recommand();
                            recommand.setFirstAd(firstAd);
                            recommand.setItemType(97);
                            list.add(recommand);
                            insertedAdIndexes.add(Integer.valueOf(index));
                            return true;
                        }
                    } else if (spanCount == 1) {
                        if ("slider".equals(firstAd.getComponentType())) {
                            Recommand recommand = new Recommand();
                            recommand.setFirstAd(firstAd);
                            recommand.setItemType(65);
                            list.add(recommand);
                            insertedAdIndexes.add(Integer.valueOf(index));
                            return true;
                        }
                        if ("tagcloud".equals(firstAd.getComponentType())) {
                            Recommand recommand = new Recommand();
                            recommand.setFirstAd(firstAd);
                            recommand.setItemType(81);
                            list.add(recommand);
                            insertedAdIndexes.add(Integer.valueOf(index));
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 统计位置不大于position的广告个数
     */
    public int getAdCountBefore(int position) {
        // A position of 0 or below returns 0 without looking at the list.
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect2, false, 596,
                new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect2, false, 596,
                    new Class[]{int.class}, int.class);
        } else if (adPositions != null && position > 0) {
            // Counts ads at or before the display position. With adPositions [2, 6], position 6
            // gives 2 and position 5 gives 1. Subtracting the count maps a display position to a
            // data index, for example 7 - 2 = 5 for d5.
            int count = 0;
            for (int i = 0; i < adPositions.size(); i++) {
                count = adPositions.get(i).intValue() <= position ? count + 1 : count;
            }
            return count;
        }
        return 0;
    }

    /**
     * Returns the live list itself, so callers see later changes. It is null until
     * buildDisplayList has run.
     */
    public List<Integer> getAdPositions() {
        return adPositions;
    }

    /**
     * The old item count is captured before the clear, so notifyItemRangeRemoved reports exactly
     * the rows that were on screen. The data list and both ad records are emptied as well.
     */
    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 597, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 597, new Class[0], void.class);
        } else {
            int size;
            if (items != null) {
                size = items.size();
                if (size > 0) {
                    items.clear();
                }
            } else {
                size = 0;
            }
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
            }
            if (adPositions != null && adPositions.size() > 0) {
                adPositions.clear();
            }
            if (insertedAdIndexes != null && insertedAdIndexes.size() > 0) {
                insertedAdIndexes.clear();
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * A null or empty list does nothing, even when refresh is set. Otherwise the page joins
     * dataList, the ads are replaced from module (null clears them), and the display list is
     * rebuilt. For example, a refresh from 10 rows to 6 notifies 10 removed and then 6 inserted.
     * An append onto 9 rows notifies only the rows added after index 9.
     */
    public void addData(List<Recommand> list, AdModule module, boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{list, module, new Byte(refresh ? (byte) 1 : (byte) 0)}, this,
                patchRedirect2, false, 598, new Class[]{List.class, AdModule.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list, module, new Byte(refresh ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect2, false, 598, new Class[]{List.class, AdModule.class, boolean.class}, void.class);
        } else if (list != null && list.size() > 0) {
            if (refresh) {
                dataList.clear();
            }
            dataList.addAll(dataList.size(), list);
            if (module != null) {
                extraList = module.getFirstAds();
            } else {
                extraList = null;
            }
            // These values are taken before the rebuild, because buildDisplayList mutates items
            // and returns the same list.
            int start = !refresh ? items.size() : 0;
            int removed = items.size() - start;
            items = buildDisplayList(list, refresh);
            if (removed > 0) {
                notifyItemRangeRemoved(0, removed);
            }
            notifyItemRangeInserted(start, items.size() - start);
        }
    }

    /**
     * Rebuilds the whole display list from dataList with the new ads, as a refresh, so both ad
     * records start over. It then reports a change over the new item count.
     */
    public void updateAds(AdModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, patchRedirect2, false, 599,
                new Class[]{AdModule.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, patchRedirect2, false, 599,
                    new Class[]{AdModule.class}, void.class);
        } else {
            if (module != null) {
                extraList = module.getFirstAds();
            } else {
                extraList = null;
            }
            items = buildDisplayList(dataList, true);
            notifyItemRangeChanged(0, items.size());
        }
    }

    /**
     * Returns 1 in every case. The getItemType call only caches the item's view type as a side
     * effect. With hasHeader, the adapter position is shifted down by one so that it indexes
     * items.
     */
    public int getSpanSize(int position, boolean hasHeader) {
        if (PatchProxy.isSupport(new Object[]{position, new Byte(hasHeader ? (byte) 1 : (byte) 0)}, this,
                patchRedirect2, false, 600, new Class[]{int.class, boolean.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position, new Byte(hasHeader ? (byte) 1 : (byte) 0)},
                    this, patchRedirect2, false, 600, new Class[]{int.class, boolean.class}, int.class);
        } else {
            if (hasHeader) {
                position--;
            }
            if (position < items.size()) {
                getItemType(position, items.get(position));
            }
            return 1;
        }
    }

    /**
     * A color of 0 is replaced by the transparent color resource. Two columns get a px2dp_10 gap,
     * three columns get px2dp_1, and one column gets no divider. Any exception is printed and
     * reported instead of being thrown.
     */
    public void initDivider(@NonNull RecyclerView view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, color}, this, patchRedirect2, false, 601,
                new Class[]{RecyclerView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, patchRedirect2, false, 601,
                    new Class[]{RecyclerView.class, int.class}, void.class);
        } else {
            try {
                if (color == 0) {
                    color = ContextCompat.getColor(activity, R.color.transparent);
                }
                if (spanCount == 2) {
                    addDivider(view, (int) activity.getResources().getDimension(R.dimen.px2dp_10), color);
                } else if (spanCount == 3) {
                    addDivider(view, (int) activity.getResources().getDimension(R.dimen.px2dp_1), color);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
            }
        }
    }

    /**
     * Hook that does nothing in this class.
     */
    public void onAttachLinearLayout(LinearLayout llTag) {
    }

    /**
     * Sorts extraList in place by currentIndex, smallest first. buildDisplayList relies on this
     * order to read the largest index from the last element.
     */
    private void sortAds() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 602, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 602, new Class[0], void.class);
        } else if (extraList != null) {
            Collections.sort(extraList, new CurrentIndexComparator());
        }
    }

    /**
     * Returns the item's id, or the empty-string fallback when the position is out of range or the
     * item is null.
     */
    public String getRecommandId(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect2, false, 603,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect2, false, 603,
                    new Class[]{int.class}, String.class);
        } else {
            if (items != null && items.size() - 1 >= position && position >= 0) {
                Recommand recommand = items.get(position);
                if (recommand != null) {
                    return recommand.getID();
                }
            }
            return "";
        }
    }

    /**
     * Returns the item's getType() value, or 0 for an out-of-range position or a null item.
     */
    public int getRecommandType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect2, false, 604,
                new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect2, false, 604,
                    new Class[]{int.class}, int.class);
        } else if (items != null && items.size() - 1 >= position && position >= 0) {
            Recommand recommand = items.get(position);
            if (recommand != null) {
                return recommand.getType();
            }
        }
        return 0;
    }

    public Recommand getRecommand(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect2, false, 605,
                new Class[]{int.class}, Recommand.class)) {
            return (Recommand) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect2, false, 605,
                    new Class[]{int.class}, Recommand.class);
        }
        // Returns null for a negative or out-of-range position, or when items is null.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Stores the bottom pop-up helper for subclasses to use.
     */
    public void setBottomPopUps(BottomPopUpsUtil util) {
        bottomPopUps = util;
    }

    public int getItemPosition(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect2, false, 606,
                new Class[]{View.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect2, false, 606,
                    new Class[]{View.class}, int.class);
        } else {
            int position = -1;
            try {
                // Reads the position from the R.id.list_item_pos tag. A missing tag gives -1, and
                // a tag that is not an Integer also gives -1 because the ClassCastException is
                // swallowed.
                Object tag = view.getTag(R.id.list_item_pos);
                position = tag != null ? ((Integer) tag).intValue() : -1;
            } catch (Exception e) {
            }
            return position;
        }
    }

    /**
     * 根据条目标记区分类型：头部广告0，商品1，广告2，底部广告-1，其他-2
     */
    public int getItemTagType(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect2, false, 607,
                new Class[]{View.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect2, false, 607,
                    new Class[]{View.class}, int.class);
        } else {
            // A missing tag gives null, which matches none of the marker values and returns -2. A
            // tag that is not a String would make the cast throw. The header check runs first, so
            // it takes precedence over the others.
            String tag = (String) view.getTag(R.id.list_item_id);
            if (!headerAdTag.equals(tag)) {
                return productTag.equals(tag) ? 1 : adTag.equals(tag) ? 2 : footerAdTag.equals(tag) ? -1 : -2;
            }
            return 0;
        }
    }

    /**
     * Only formatCountdown reads this value, so it must be set before rows are bound for the
     * elapsed-time text to appear.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    private String formatCouponLess(String price) {
        if (PatchProxy.isSupport(new Object[]{price}, this, patchRedirect2, false, 608,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{price}, this, patchRedirect2, false, 608,
                    new Class[]{String.class}, String.class);
        } else {
            String text = "";
            if (PriceUtil.isValidString(price)) {
                text = String.format(activity.getResources().getString(R.string.search_coupons_less), price);
            }
            return text;
        }
    }

    /**
     * Applies to rows bound after the call. useCashGift is reloaded from the session only while
     * this flag is true.
     */
    public void setSuperMode(boolean superMode) {
        this.superMode = superMode;
    }

    /**
     * onThrottledClick calls this with the item and position captured at bind time, after its
     * network check has passed.
     */
    public abstract void onRecommandClick(@NonNull Recommand recommand, int position);

    /**
     * Raw Comparator that orders FirstAd objects by currentIndex, smallest first. Both arguments
     * are cast to FirstAd, so it must only be used on lists of ads.
     */
    static class CurrentIndexComparator implements Comparator {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public int compare(Object o, Object o1) {
            if (PatchProxy.isSupport(new Object[]{o, o1}, this, patchRedirect, false, 615,
                    new Class[]{Object.class, Object.class}, int.class)) {
                return (int) PatchProxy.accessDispatch(new Object[]{o, o1}, this, patchRedirect, false, 615,
                        new Class[]{Object.class, Object.class}, int.class);
            } else {
                FirstAd firstAd = (FirstAd) o;
                FirstAd otherAd = (FirstAd) o1;
                // Integer.compareTo gives the sign without computing a difference, so very large
                // or very negative indexes cannot overflow.
                return new Integer(firstAd.getCurrentIndex()).compareTo(new Integer(otherAd.getCurrentIndex()));
            }
        }
    }

}
