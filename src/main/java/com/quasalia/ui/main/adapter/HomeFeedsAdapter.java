/*
 * Binds a RecyclerView grid of mixed home-feed rows (banners, user content posts and products),
 * picking the layout from each item's info type and sending it to one bind method per type. All
 * three bind methods share loadPicture, which sizes each image's height from itemWidth and the
 * picture's aspect ratio. Row clicks go through trackFeedsClick, which reports the click and then
 * hands the item to HomeClickUtil. Like taps on content rows are throttled and need a network
 * connection before toggleLike runs. toggleLike updates the stored item's like state and count,
 * redraws only the like views through a payload rebind, sends the change unless it came from a
 * double tap, and logs an analytics event; a logged-out user is sent to login instead.
 */
package com.quasalia.ui.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.MultiTypeAdapter;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.AsyncImageSpan;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.library.view.RoundCornerImageView;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeFeedsAdapter extends MultiTypeAdapter<HyBridRecommand> {
    /**
     * Payload marker passed to notifyItemChangedWithPayload in toggleLike. bindLikePayload acts
     * only when the payload equals this string, so a like change redraws the icon and count
     * without reloading the row's images.
     */
    private final static String PAYLOAD_LIKE = "payload_like";
    /**
     * Pixel width of one grid cell. It is computed only for a two-column grid and otherwise stays
     * 0, and every image height in loadPicture is scaled from it.
     */
    private int itemWidth;
    /**
     * 4 dp converted to pixels; loadPicture uses it as the corner radius for the images.
     */
    private int itemSpacing;
    /**
     * View of the most recent like tap, stored by onLikeClicked and later passed as the view of
     * the like analytics event in toggleLike. A toggleLike call that did not come through
     * onLikeClicked reports against whatever view was stored last, or null if none was stored.
     */
    private View likeView;
    /**
     * Icon drawn at the left of the returned-price label. Its bounds are set once in initResources
     * because setCompoundDrawables draws a drawable with the bounds it already has.
     */
    private Drawable vipDrawable;
    /**
     * Created on the first tag span and then cleared and reused for every later one, so each
     * buildTagSpan call overwrites the text left by the previous call.
     */
    private StringBuffer textBuffer;
    /**
     * Color passed to banner RoundCornerImageViews. It stays 0 until addSpanDecoration stores the
     * value, so that call should come before banner rows are bound.
     */
    private int outsideColor;
    private final HomeClickUtil homeClickUtil;
    /**
     * getViewType returns an item's info type unchanged, so these three values must match the info
     * types sent with the data. Any other value gets no layout, no binding and no click handling.
     */
    public final int bannerType = 1;
    public final int contentType = 2;
    public final int commodityType = 3;

    /**
     * initResources has to run after the superclass constructor because it reads spanCount and
     * assigns resources, neither of which is declared in this class.
     */
    public HomeFeedsAdapter(Activity mActivity, List<HyBridRecommand> mDataSet, int spanCount) {
        super(mActivity, mDataSet, spanCount);
        homeClickUtil = new HomeClickUtil(mActivity);
        initResources();
    }

    private void initResources() {
        registerItemLayout(bannerType, R.layout.feeds_ad_item);
        registerItemLayout(contentType, R.layout.evaluation_list_item);
        registerItemLayout(commodityType, R.layout.feeds_product_item);
        resources =ApplicationHolder.getApplication().getResources();
        // Splits the device width into two columns after removing three gaps (left, middle and
        // right). For example, a width of 1080 px and a gap of 20 px gives (1080 - 60) / 2 = 510
        // px.
        if (spanCount == 2){
            itemWidth = Math.round((Session.getInstance().getDevWidth() - resources.getDimension(R.dimen.evaluation_list_item_space) * (spanCount + 1)) / spanCount);
        }
        itemSpacing = DensityUtil.dp2px(ApplicationHolder.getApplication(),4);
        vipDrawable = ResourcesCompat.getDrawable(resources,R.drawable.search_result_vip,null);
        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
    }

    @Override
    public int getViewType(HyBridRecommand hyBridRecommand, int position) {
        // A null item yields 0, which matches none of the registered types, so bindItem and
        // onItemClick do nothing for it.
        int type = 0;
        if (hyBridRecommand != null){
            type = hyBridRecommand.getInfoType();
        }
        return type;
    }

    @Override
    public void bindItemWithPayload(RecyclerView.ViewHolder holder, HyBridRecommand hyBridRecommand, int position, Object payload) {
        // Only content rows carry a like payload. For banner and product rows the payload bind
        // does nothing.
        if (getViewType(hyBridRecommand, position) == contentType) {
            bindLikePayload((MultiTypeAdapter<HyBridRecommand>.ItemViewHolder) holder, hyBridRecommand, payload);
        }
    }

    @Override
    public void onItemClick(HyBridRecommand o, int viewType, int position) {
        // Each known type forwards its own value to trackFeedsClick, which turns it into a process
        // label. Unknown types are not tracked and do not navigate.
        switch (viewType) {
            case bannerType:
                trackFeedsClick(o, position, bannerType);
                break;
            case contentType:
                trackFeedsClick(o, position, contentType);
                break;
            case commodityType:
                trackFeedsClick(o, position, commodityType);
                break;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HyBridRecommand hyBridRecommand, int position) {
        // The casts to ItemViewHolder assume the base adapter creates that holder class for every
        // registered layout.
        int infoType = getViewType(hyBridRecommand, position);
        switch (infoType){
            case bannerType:
                bindAdItem((MultiTypeAdapter<HyBridRecommand>.ItemViewHolder) holder, hyBridRecommand, position);
                break;
            case contentType:
                bindEvaluationItem((MultiTypeAdapter<HyBridRecommand>.ItemViewHolder) holder, hyBridRecommand, position);
                break;
            case commodityType:
                bindProductItem((MultiTypeAdapter<HyBridRecommand>.ItemViewHolder) holder, hyBridRecommand, position);
                break;
        }
    }

    public void bindProductItem(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, HyBridRecommand hyBridRecommand, int position) {
        ViewUtils.setBackgroundColorOr("#ffffff", R.drawable.evaluation_list_item_bg, holder.itemView);
        ImageView imageView = (ImageView) holder.findView(R.id.ivPbImg);
        loadPicture(hyBridRecommand, imageView);
        int tagImgRes = 0;
        // Two fixed mall identifiers each map to a tag icon. Any other identifier leaves tagImgRes
        // at 0, and the title is then shown as plain text.
        if ("淘宝".equals(hyBridRecommand.getMallIdentifier())) {
            tagImgRes = R.drawable.ico_taobao;
        } else if ("天猫".equals(hyBridRecommand.getMallIdentifier())) {
            tagImgRes = R.drawable.ico_tianmao;
        }
        // The span height comes from a dimension resource, so the tag icon keeps one size whatever
        // the title's text size.
        if (tagImgRes != 0) {
            bindTagSpan(hyBridRecommand.getMallIdentifier(), tagImgRes, (int) resources.getDimension(R.dimen.px2dp_24), (TextView) holder.findView(R.id.tvDesc), hyBridRecommand.getTitle());
        } else {
            holder.setText2(R.id.tvDesc, hyBridRecommand.getTitle());
        }
        // Each branch sets all three price labels (return, discount, old price) to shown or gone.
        // RecyclerView reuses holders, so a label left out here could keep the state from an
        // earlier row.
        switch (hyBridRecommand.getStyleType()) {
            case 1:
                bindDiscountLabels(holder, hyBridRecommand);
                break;
            case 2:
                bindOldPrice(holder, hyBridRecommand);
                break;
            default:
                holder.findView(R.id.tvReturnLable).setVisibility(View.GONE);
                holder.findView(R.id.tvDiscountLable).setVisibility(View.GONE);
                holder.findView(R.id.tvOldPrice).setVisibility(View.GONE);
                break;
        }

        // Prefix text placed before the price; it is hidden when empty so an empty row takes no
        // space.
        if (StringHelper.isNonEmpty(hyBridRecommand.getPricePreText())){
            holder.findView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
            holder.setText2(R.id.tvDiscountType,hyBridRecommand.getPricePreText());
        } else {
            holder.findView(R.id.tvDiscountType).setVisibility(View.GONE);
        }

        // The price and its currency symbol are shown or hidden together. The formatter gets four
        // text sizes, with the 36 size the largest.
        if (PriceUtil.isValidString(hyBridRecommand.getFinallyPrice())) {
            holder.findView(R.id.tvNewPrice).setVisibility(View.VISIBLE);
            holder.findView(R.id.tvMoneySymbol).setVisibility(View.VISIBLE);
            PriceUtil.setPriceTextWithFormat((TextView) holder.findView(R.id.tvNewPrice),
                    hyBridRecommand.getFinallyPrice(), (int) resources.getDimension(R.dimen.px2sp_24),
                    (int) resources.getDimension(R.dimen.px2sp_24), (int) resources.getDimension(R.dimen.px2sp_36),
                    (int) resources.getDimension(R.dimen.px2sp_24), null);
        } else {
            holder.findView(R.id.tvNewPrice).setVisibility(View.GONE);
            holder.findView(R.id.tvMoneySymbol).setVisibility(View.GONE);
        }
        // Both the sales label and the image load in this method depend on the holder being a
        // product layout that contains these view ids.
        bindSales(hyBridRecommand, (TextView) holder.findView(R.id.tvSales));
    }

    public void bindEvaluationItem(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, HyBridRecommand hyBridRecommand, int position) {
        // Exposure payload for the analytics agent. index is 1-based, so the first row reports 1.
        Map<String, Object> dataMap = new HashMap<String,Object>();
        dataMap.put("contentId",hyBridRecommand.getID());
        dataMap.put("index",position + 1);
        String title = hyBridRecommand.getSimpleContent();
        if(PriceUtil.isValidString(title)){
            // The title is URL-encoded before it goes into the map; uid is added only when the
            // session holds a valid user id.
            title = StringUtils.URLEncode(title);
            dataMap.put("title",title);
        }
        if (PriceUtil.isValidString(session.getUserId())){
            dataMap.put("uid",session.getUserId());
        }
        dataMap.put("time",System.currentTimeMillis());
        dataMap.put("type",hyBridRecommand.getInfoType());
        // Adding the item ID to the event name gives each post its own exposure event name.
        QuavolixBiAgent.onEvent(holder.itemView, QuavolixBiConfig.newBuilder()
                .withActivity(activity).withIsPostHandle(true)
                .withEventname("shaidan-exposure" + hyBridRecommand.getID())
                .withDatamap(dataMap).withPosition(position + 1)
                .withListener(new OnBiExposureListener() {
                    @Override
                    public boolean onInterpectExposure(String s, QuavolixBiEntity quavolixBiEntity) {
                        Logger.debug("HomeFeedsAdapter onInterpectExposure:" + s);
                        return false;
                    }

                    @Override
                    public void onExposureCompelete(boolean b, String s, QuavolixBiEntity quavolixBiEntity) {
                        Logger.debug("HomeFeedsAdapter onExposureCompelete,b:" + b + ",s:" + s);
                    }
                }).build());
        ViewUtils.setBackgroundColorOr("#ffffff", R.drawable.evaluation_list_item_bg, holder.itemView);
        ImageView imageView = (ImageView) holder.findView(R.id.ivImg);
        loadPicture(hyBridRecommand, imageView);
        if (StringHelper.isNonEmpty(hyBridRecommand.getTitle())) {
            holder.setText2(R.id.tvDesc, hyBridRecommand.getTitle());
            holder.findView(R.id.tvDesc).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.tvDesc).setVisibility(View.GONE);
        }
        ImageHelper.loadImageWithRadius(hyBridRecommand.getAvatar(), (ImageView) holder.findView(R.id.ivUserIcon),R.drawable.evaluation_list_avatar_def_bg);
        if (StringHelper.isNonEmpty(hyBridRecommand.getNick())){
            holder.setText2(R.id.tvUserNick,hyBridRecommand.getNick());
            holder.findView(R.id.tvUserNick).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.tvUserNick).setVisibility(View.GONE);
        }
        String likes;
        // A positive count shows the number. Zero or less shows the placeholder word instead of
        // "0".
        if (hyBridRecommand.getLikes() > 0){
            likes = "" + hyBridRecommand.getLikes();
            holder.setText2(R.id.tvSupport,likes);
        } else {
            holder.setText2(R.id.tvSupport,"赞");
        }
        // A logged-out user always sees the unliked icon, whatever the item's stored like flag
        // says.
        if (session.isLogin()){
            int isLike = hyBridRecommand.getIsLike();
            if (isLike == 1){
                holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_pressed);
            } else {
                holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
            }

            // A post the user has liked while the server count is still 0 shows "1", so the user's
            // own like is counted on screen.
            if (isLike == 1 && hyBridRecommand.getLikes() == 0){
                holder.setText2(R.id.tvSupport,"1");
            }
        } else {
            holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
        }
        // A new click subscription is made on every bind, so after recycling the view acts on the
        // item and position of its latest bind.
        bindLikeClick(holder.findView(R.id.ivLike), hyBridRecommand, position);
    }

    /**
     * Redraws only the like icon and count from the item's current fields. toggleLike relies on
     * this after it changes those fields.
     */
    private void bindLikePayload(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, Recommand hyBridRecommand, Object payload){
        // Any payload other than the like marker string is ignored, including null and non-String
        // payloads.
        if(hyBridRecommand != null && payload != null && payload instanceof String && PAYLOAD_LIKE.equals(payload)){
            if (session.isLogin()){
                int isLike = hyBridRecommand.getIsLike();
                if (isLike == 1){
                    holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_pressed);
                } else {
                    holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
                }
            } else {
                holder.findView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
            }
            String likes;
            if (hyBridRecommand.getLikes() > 0){
                likes = "" + hyBridRecommand.getLikes();
                holder.setText2(R.id.tvSupport,likes);
            } else {
                holder.setText2(R.id.tvSupport,"赞");
            }
        }
    }


    public void bindAdItem(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, HyBridRecommand hyBridRecommand, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.ivAdImg);
        // The banner image is loaded first, and then the row background is set from the item's own
        // background color, with the ad drawable also passed.
        loadPicture(hyBridRecommand, imageView);
        ViewUtils.setBackgroundColorOr(hyBridRecommand.getBackgroundColor(), R.drawable.evaluation_list_ad_bg, holder.itemView);
    }

    /**
     * Sets the image height before loading so the grid cell has its final size at once. Items with
     * no picture or no positive size return early, leaving the ImageView's height and content
     * unchanged from any earlier bind.
     */
    private void loadPicture(@NonNull HyBridRecommand hyBridRecommand, ImageView imageView) {
        if (hyBridRecommand.getPicture() == null){
            return;
        }
        double imgWight = hyBridRecommand.getPicture().getWidth();
        double imgHeight = hyBridRecommand.getPicture().getHeight();
        if (imgWight <= 0 || imgHeight <= 0){
            return;
        }
        // The height is itemWidth scaled by height over width. For example, a 600 x 900 picture
        // gives a ratio of 1.5, which is applied to an itemWidth of 510.
        int measureHeight = ViewUtils.multiply(itemWidth,imgHeight / imgWight);
        imageView.getLayoutParams().height = measureHeight;
        // Banners and the other two types use different image URLs and different corner handling;
        // any other info type gets the new height but no image.
        switch (hyBridRecommand.getInfoType()) {
            case bannerType:
                if (imageView instanceof RoundCornerImageView){
                    ((RoundCornerImageView)imageView).setTargetOutSideColor(outsideColor);
                }
                // Banner images use the SImageUrl address with itemSpacing as the corner value,
                // and the outside color is set first on a RoundCornerImageView.
                ImageLoaderUtils.loadGlideImageWithCorners(activity,hyBridRecommand.getPicture().getSImageUrl(),imageView,R.drawable.evaluation_list_ad_bg,itemSpacing, itemWidth, measureHeight);
                break;
            case contentType:
            case commodityType:
                // Content and product images use the new picture URL, with two radii of
                // itemSpacing and two of 0.
                ImageLoaderUtils.loadGlideImageWithRadii(activity,hyBridRecommand.getPicture().getNewPictureUrl(), imageView, R.drawable.evaluation_list_first_img_bg, itemWidth, measureHeight, itemSpacing, itemSpacing, 0.0F, 0.0F);
                break;
        }
    }

    /**
     * Keeps the base decoration and also stores outsideColor for banner images bound later.
     */
    @Override
    public void addSpanDecoration(@NonNull RecyclerView recyclerView, int topDecoration, int outsideColor) {
        super.addSpanDecoration(recyclerView,topDecoration,outsideColor);
        this.outsideColor = outsideColor;
    }

    /**
     * Shows the sales count as a prefix plus the raw number from 1 to 9999, or as the number
     * divided by 10000 with a unit suffix from 10000 up. A count of 0 or less, or an empty volume,
     * hides the label.
     */
    private void bindSales(HyBridRecommand hyBridRecommand, TextView tvSales) {
        try {
            int salesNumInt = 0;
            if (StringHelper.isNonEmpty(hyBridRecommand.getVolume())) {
                // A non-numeric volume throws here. The catch below then hides tvSales.
                // An empty, zero or negative volume hides it.
                salesNumInt = Integer.valueOf(hyBridRecommand.getVolume());
            }

            String volume = null;
            // Volumes from 1 to 9999 are shown as they are; for example, 350 becomes the prefix
            // followed by 350.
            if (salesNumInt > 0 && salesNumInt <= 9999) {
                volume = "月销" + salesNumInt;
            } else if (salesNumInt >= 10000) {
                // A formatted quotient that ends in ".0" has its fraction dropped. For example,
                // 20000 formats to "2.0" and is shown as "2" plus the unit suffix.
                String format = String.valueOf(PriceUtil.divideAndFormat(salesNumInt, 10000, "#.0"));
                int indexOf = format.indexOf(".");
                if (format.endsWith(".0")) {
                    format = format.substring(0, indexOf);
                }
                volume = "月销" + format + "万";
            }
            if (StringHelper.isNonEmpty(volume)) {
                tvSales.setText(volume);
                tvSales.setVisibility(View.VISIBLE);
            } else {
                tvSales.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tvSales.setVisibility(View.GONE);
        }
    }

    /**
     * Style 1 hides the old price and shows the coupon label and the returned-price label, each
     * only when its text is valid.
     */
    private void bindDiscountLabels(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, HyBridRecommand hyBridRecommand) {
        holder.findView(R.id.tvOldPrice).setVisibility(View.GONE);
        if (PriceUtil.isValidString(hyBridRecommand.getCouponPriceText())) {
            holder.findView(R.id.tvDiscountLable).setVisibility(View.VISIBLE);
            holder.setText2(R.id.tvDiscountLable, hyBridRecommand.getCouponPriceText());
        } else {
            holder.findView(R.id.tvDiscountLable).setVisibility(View.GONE);
        }

        TextView tvReturnLable = (TextView) holder.findView(R.id.tvReturnLable);
        if (PriceUtil.isValidString(hyBridRecommand.getReturnedPriceText())) {
            // vipDrawable already has bounds from initResources, which setCompoundDrawables needs
            // in order to draw it.
            tvReturnLable.setCompoundDrawables(vipDrawable, null, null, null);
            tvReturnLable.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
            tvReturnLable.setText(hyBridRecommand.getReturnedPriceText());
            tvReturnLable.setVisibility(View.VISIBLE);
        } else {
            tvReturnLable.setVisibility(View.GONE);
        }
    }

    /**
     * Style 2 hides both discount labels and shows a struck-through original price only when it
     * differs from the final price.
     */
    private void bindOldPrice(MultiTypeAdapter<HyBridRecommand>.ItemViewHolder holder, HyBridRecommand hyBridRecommand) {
        holder.findView(R.id.tvReturnLable).setVisibility(View.GONE);
        holder.findView(R.id.tvDiscountLable).setVisibility(View.GONE);
        // Both prices are parsed, and the old price is hidden when the difference is exactly 0.
        // For example, "129" and "99" give 30, so the old price is shown; "99" and "99" give 0, so
        // it is hidden.
        if (PriceUtil.parseFloatOrZero(hyBridRecommand.getOriginalPrice()) - PriceUtil.parseFloatOrZero(hyBridRecommand.getFinallyPrice()) == 0) {
            holder.findView(R.id.tvOldPrice).setVisibility(View.GONE);
        } else {
            // Even when the prices differ, a zero or invalid original price stays hidden; a shown
            // price gets the "¥ " prefix.
            if (PriceUtil.isNonZeroString(hyBridRecommand.getOriginalPrice())) {
                holder.findView(R.id.tvOldPrice).setVisibility(View.VISIBLE);
                DisplayUtils2.strikeThrough((TextView) holder.findView(R.id.tvOldPrice));
                holder.setText2(R.id.tvOldPrice, "¥ " + hyBridRecommand.getOriginalPrice());
            } else {
                holder.findView(R.id.tvOldPrice).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps type 1, 2 and 3 to a process label and reports the click with a 1-based index. Any
     * other type reports an empty label.
     */
    private void trackFeedsClick(HyBridRecommand hyBridRecommand, int position, int feedType) {
        String process = "";
        if (feedType == 1) {
            process = "feeds_banner";
        } else if (feedType == 2) {
            process = "feeds_content";
        } else if (feedType == 3) {
            process = "feeds_commodity";
        }
        // A null item skips both the report and the navigation, so a click on it has no effect.
        if (hyBridRecommand != null) {
            TrackingHelper.reportEventWithDetail(TrackingHelper.clickAction, hyBridRecommand.getID(), process, "", String.valueOf(position + 1), 0);
            homeClickUtil.onClickEvent(hyBridRecommand, position);
        }
    }

    /**
     * throttleFirst passes on the first click and drops any further clicks within the next 200 ms,
     * so a fast double tap on the icon toggles once.
     */
    public void bindLikeClick(View view, HyBridRecommand hyBridRecommand, int position){
        RxView.clicks(view)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(RecommendClickAction.create(this, view, hyBridRecommand, position));
    }

    /**
     * Without a network connection it shows a toast and leaves the like state unchanged. Otherwise
     * it stores the tapped view for the analytics event before toggling.
     */
    void onLikeClicked(View view, HyBridRecommand hybridRecommand, int position, Void aVoid) {
        if (NetUtil.isNetworkConnected(activity)){
            likeView = view;
            toggleLike(hybridRecommand, position, false);
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }

    }

    /**
     * The like state is read from the passed item, but the changes are written to the item stored
     * at position, and only when that stored item is a content row.
     */
    public void toggleLike(@NonNull HyBridRecommand hyBridRecommand, int position,boolean isDoubleTap) {
        if(session.isLogin()){
            // A null result for an out-of-range position, or a stored item of another type, makes
            // a logged-in call do nothing at all.
            HyBridRecommand hybridRecommand_old = getRecommandAt(position);
            if(hybridRecommand_old != null && hybridRecommand_old.getInfoType() == contentType){
                // A flag of 1 means liked; any other value counts as not liked, so afterLike
                // becomes 1.
                boolean isLike =  hyBridRecommand.getIsLike() == 1 ? true : false;
                int afterLike = isLike ? 0 : 1;
                int likes = hyBridRecommand.getLikes();
                int after_likes = 0;
                // When the passed and stored items share an ID but the stored count differs from
                // the passed count, the stored count is kept as it is instead of being raised
                // again.
                if (isDoubleTap && afterLike == 1 ){//双击赞时，针对当前item没有点过赞
                    if (hybridRecommand_old != null && PriceUtil.isValidString(hybridRecommand_old.getID()) && hybridRecommand_old.getID().equals(hyBridRecommand.getID())){//数据一致
                        if (hybridRecommand_old.getLikes() == likes){
                            after_likes = likes + 1;
                        } else {
                            after_likes = hybridRecommand_old.getLikes();
                        }
                    } else {
                        after_likes = likes + 1;
                    }
                } else {
                    // Handles single taps, and double taps on an item already liked. Unliking
                    // takes one off the count but never goes below 0; for example, 5 becomes 4 and
                    // 0 stays 0. Liking adds one, so 5 becomes 6.
                    if (isLike) {
                        if (likes > 0){
                            after_likes = likes - 1;
                        } else {
                            after_likes = 0;
                        }
                    } else {
                        after_likes = ++likes;
                    }
                }

                // The stored item's fields are changed in place before the list slot is updated
                // and the row is redrawn, so bindLikePayload reads the new values.
                hybridRecommand_old.setIsLike(afterLike);
                hybridRecommand_old.setLikes(after_likes);
                replaceRecommand(hybridRecommand_old, position);
                // The payload rebind redraws only the like icon and count through bindLikePayload.
                notifyItemChangedWithPayload(position,PAYLOAD_LIKE);

                // Only a single tap sends the like (or unlike) to the server, as HomeRecommandAdapter
                // does. A double tap just updates the like shown.
                if (!isDoubleTap){
                    FavoriteUtil.addOrCancel(activity, hybridRecommand_old.getID(),
                            hybridRecommand_old.getTitle(), "4",
                            hybridRecommand_old.getPicture() != null ? hybridRecommand_old.getPicture().getNewPictureUrl() : null);
                }
                // The like event uses the same payload layout as the exposure event in
                // bindEvaluationItem: ID, 1-based index, URL-encoded title, optional uid, time and
                // type.
                Map<String, Object> data = new HashMap<String,Object>();
                data.put("contentId",hybridRecommand_old.getID());
                data.put("index",position + 1);
                String title = hybridRecommand_old.getSimpleContent();
                if(PriceUtil.isValidString(title)){
                    title = StringUtils.URLEncode(title);
                    data.put("title",title);
                }
                if (PriceUtil.isValidString(session.getUserId())){
                    data.put("uid",session.getUserId());
                }
                data.put("time",System.currentTimeMillis());
                data.put("type",hybridRecommand_old.getInfoType());
                // The event is attached to likeView, the view stored by the last onLikeClicked
                // call, not to a view found from the position.
                QuavolixBiAgent.onEvent(likeView, QuavolixBiConfig.newBuilder()
                        .withActivity(activity).withIsPostHandle(true)
                        .withEventname("shaidan-like-click" + hybridRecommand_old.getID())
                        .withDatamap(data).withPosition(position + 1)
                        .withListener(new OnBiExposureListener() {
                            @Override
                            public boolean onInterpectExposure(String s, QuavolixBiEntity quavolixBiEntity) {
                                return false;
                            }

                            @Override
                            public void onExposureCompelete(boolean b, String s, QuavolixBiEntity quavolixBiEntity) {
                                Logger.debug("onExposureCompelete,b:" + b + ",s:" + s);
                            }
                        }).build());
            }
        }else{
            // A logged-out user gets no local change. The item is marked with its position and
            // source tag and passed along with the login request.
            hyBridRecommand.setPosition(position);
            hyBridRecommand.setComeFrom("home_evaluation_list_like");
            PageNavigator.openLoginWithSerializable(activity, true, 301, "come_from", "home_evaluation_list_like", hyBridRecommand, 1);
        }
    }


    /**
     * Returns null for a negative position, an empty list or a position past the end.
     */
    public HyBridRecommand getRecommandAt(int position) {
        HyBridRecommand recommand = null;
        if (position >= 0 && items.size() > 0 && position < items.size()) {
            recommand = items.get(position);
        }
        return recommand;
    }

    /**
     * The slot is replaced only when the new item has a non-empty ID equal to the ID of the item
     * already there, so a list that changed under this position is left alone.
     */
    private void replaceRecommand(@NonNull HyBridRecommand recommand, int position) {
        HyBridRecommand old = getRecommandAt(position);
        if (old != null) {
            if (StringHelper.isNonEmpty(recommand.getID()) && recommand.getID().equals(old.getID())) {
                items.set(position, recommand);
            }
        }
    }

    /**
     * Returns an empty string for an out-of-range position or a null entry, and otherwise the
     * item's ID, which may itself be null.
     */
    public String getRecommandIdAt(int position) {
        String recommandId = "";
        if (items != null && items.size() - 1 >= position && position >= 0) {
            Recommand r = items.get(position);
            if (r != null) {
                recommandId = r.getID();
            }
        }
        return recommandId;
    }

    /**
     * Returns 0 for an out-of-range position or a null entry, the same as getViewType does for a
     * null item.
     */
    public int getRecommandTypeAt(int position) {
        int type = 0;
        if (items != null && items.size() - 1 >= position && position >= 0) {
            Recommand r = items.get(position);
            if (r != null) {
                type = ((HyBridRecommand) r).getInfoType();
            }
        }
        return type;
    }

    /**
     * Falls back to the plain title when no span is built or when building it throws, and reports
     * the exception.
     */
    private void bindTagSpan(String tag, int tagRes, int spanHeight, @NonNull TextView view, String content) {
        try {
            SpannableString sp = buildTagSpan(tag, tagRes, spanHeight, view, content);
            if (sp != null) {
                view.setText(sp);
            } else {
                view.setText(content);
            }
        } catch (Exception e) {
            view.setText(content);
            AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(),e);
        }
    }

    /**
     * Builds "[tag] content" and places an image span over the bracketed tag. It returns null when
     * the tag is not valid, and a missing content leaves just the tag and a space.
     */
    private SpannableString buildTagSpan(String tag, int tagRes, int spanHeight, @NonNull TextView view, String content) {
        SpannableString sp = null;
        if (PriceUtil.isValidString(tag)) {
            // The buffer is reused to avoid creating a new one per row, so it has to be cleared
            // before each use.
            if (textBuffer == null) {
                textBuffer = new StringBuffer();
            } else {
                textBuffer.setLength(0);
            }

            // For example, tag "X" and content "Shoe" give "[X] Shoe". The tag sits at the start,
            // so start is 0 and end is 3, and the span covers "[X]".
            String tagName = "[" + tag + "]";
            textBuffer.append(tagName).append(" ");
            if (PriceUtil.isValidString(content)) {
                textBuffer.append(content);
            }
            sp = new SpannableString(textBuffer.toString());

            String textLable = textBuffer.toString();
            int start = textLable.indexOf(tagName);
            int end = start + tagName.length();
            // With a tag resource of 0 the bracketed text stays as plain text and no image span is
            // added.
            if (tagRes != 0) {
                AsyncImageSpan imageSpan = new AsyncImageSpan(activity, tagRes, view,R.drawable.tag_placeholder, spanHeight);
                sp.setSpan(imageSpan, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }


    /**
     * Uses the header count of a HeaderFooterAdapter when one is attached; instanceof is false for
     * null, so any other case falls back to the base count.
     */
    @Override
    public int getHeaderCount() {
        return headerAdapter != null && headerAdapter instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter) headerAdapter).getHeaderCount() : super.getHeaderCount();
    }
}
