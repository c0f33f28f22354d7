/*
 * Shows a product detail page as a RecyclerView list with fixed rows: description and price at
 * position 0, shop at 1, similar products at 2 and a picture-section title at 3. From position 4
 * on there is one row per description picture, or a single placeholder picture row when there are
 * none. Callers push data through setData, setShopCredit and setDescPics; each stores fields and
 * asks RecyclerView to rebind, and the bind methods read only those fields. The description row
 * first hides every optional price view in resetPriceViews; then the product type, together with
 * isSuperUser and useCashGift, picks which labels and prices come back. The shop row mixes the
 * shop bean from setData with credit data from setShopCredit, which can arrive later and then
 * rebinds only that row.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.entity.ShopCreditDetailEntity;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.banner.SimilarProductsBanner;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.AsyncImageSpan;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.StringHelper;
import com.library.util.glide.ImageLoader2;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class NativeProductsDetailAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes from getItemViewType. onCreateViewHolder maps each code to one holder class
     * and layout, and onBindViewHolder dispatches on the holder class rather than on these codes.
     */
    private static final int TYPE_DESCRIBE = 1;
    private static final int TYPE_STORE = 2;
    private static final int TYPE_SIMILAR = 3;
    private static final int TYPE_PIC_TITLE = 4;
    private static final int TYPE_PIC = 5;
    /**
     * Position of the first picture row, so picture index = position - 4. With three pictures the
     * list has 7 rows, and positions 4, 5 and 6 show indices 0, 1 and 2.
     */
    private static final int PIC_START_INDEX = 4;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Product from the last setData. When it is null, bindDescribe builds only the banner and
     * leaves the title and price views unchanged.
     */
    private ProductsDetailEntry.ProductsResultBean product;
    /**
     * Banner image URLs taken from product in setData; a null product leaves the previous value in
     * place.
     */
    private ArrayList<String> pics;
    private ProductsDetailShopEntry.ShopBean shop;
    /**
     * Credit tiers for bindCreditLevel, five levels each: levels 1-5 use index 0, 6-10 index 1,
     * 11-15 index 2 and 16-20 index 3.
     */
    private int[] creditIcons = {R.drawable.ico_redheart_class, R.drawable.ico_bluejewel_class, R.drawable.ico_bluecrown_class, R.drawable.ico_goldcrown_class};
    /**
     * Becomes true only after setShopCredit parses a level. Until then bindCreditLevel returns at
     * once, and the credit and mall views keep their current state.
     */
    private boolean hasCredit;
    private int creditLevel;
    private SimilarProductsBanner rollPagerHelper;
    /**
     * Read from product in setData; together with useCashGift it selects the price branch in each
     * bind*Price method.
     */
    private boolean isSuperUser;
    private List<SimilarProductsData.ResultBean> similarProducts;
    /**
     * Columns per page of the similar-products banner; bindSimilar also divides by it to get the
     * row count.
     */
    private int similarColumns = 3;
    /**
     * Shop rating entries from setShopCredit. bindEvaluates uses them only when there are exactly
     * three, taken in the order description, service, delivery.
     */
    private ArrayList<ShopCreditDetailEntity.Data.Seller.Evaluates> evaluates;
    /**
     * Picture URLs for the rows from PIC_START_INDEX on; both getItemCount and bindPic depend on
     * it.
     */
    private ArrayList<String> descPics;
    /**
     * Gate for bindPic: while it is false, picture rows stay exactly as inflated, without the
     * no-data text.
     */
    private boolean hasDescPics;
    /**
     * Read from Session once in the constructor, so this adapter instance does not see later
     * changes to the session value.
     */
    private boolean useCashGift;
    private String similarSourceId;
    private String extraInfo;

    /**
     * Takes an Activity because openShop casts context back to Activity for TaobaoUtil. The banner
     * helper and inflater are created once here and reused by every bind.
     */
    public NativeProductsDetailAdapter(Activity activity) {
        this.context = activity;
        rollPagerHelper = new SimilarProductsBanner(activity);
        inflater = LayoutInflater.from(activity);
        useCashGift = Session.getInstance().isUseCashGift();
    }

    /**
     * Replaces product, shop and similar list, then rebinds every row. isSuperUser, pics and the
     * description pictures are updated only when detailBean is non-null. descPics is rebuilt only
     * when the description list is non-empty, so an empty description keeps any earlier pictures
     * and hasDescPics value.
     */
    public void setData(ProductsDetailEntry.ProductsResultBean detailBean, ProductsDetailShopEntry.ShopBean shopBean, List<SimilarProductsData.ResultBean> similars) {
        this.product = detailBean;
        if (product != null) {
            pics = product.getPics();
            isSuperUser = product.getIsSuperUser();
            ArrayList<ProductsDetailEntry.ProductsResultBean.Desc> descInfo = product.getDescInfo();
            if (PriceUtil.isCollectionNotEmpty(descInfo)) {
                // Each description entry's content string becomes one picture URL, in list order,
                // so entry i is shown at position PIC_START_INDEX + i.
                descPics = new ArrayList<>();
                hasDescPics = true;
                for (int i = 0; i < descInfo.size(); i++) {
                    descPics.add(descInfo.get(i).getContent());
                }
            }
        }
        similarProducts = similars;
        shop = shopBean;
        // A full refresh is needed because getItemCount depends on descPics, which may have
        // changed size.
        notifyDataSetChanged();
    }

    /**
     * Used by bindSimilar. This setter does not refresh the list, so the new value reaches the
     * banner on the next bind of the similar row.
     */
    public void setSimilarSourceId(String similarSourceId) {
        this.similarSourceId = similarSourceId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Stores shop credit that arrives separately from setData and rebinds only the store row. A
     * null entity, data or seller returns without any change.
     */
    public void setShopCredit(ShopCreditDetailEntity shopCreditDetailEntity) {
        if (shopCreditDetailEntity == null) {
            return;
        }
        ShopCreditDetailEntity.Data data = shopCreditDetailEntity.getData();
        if (data != null) {
            ShopCreditDetailEntity.Data.Seller seller = data.getSeller();
            if (seller != null) {
                try {
                    // parseInt runs first, so a null or non-numeric level throws before evaluates
                    // or hasCredit change. The catch below then only prints the stack trace and
                    // does not refresh the row.
                    creditLevel = Integer.parseInt(seller.getCreditLevel());
                    evaluates = seller.getEvaluates();
                    hasCredit = true;
                    // the store row sits at position 1
                    notifyItemChanged(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rows are fixed by position, not by data: positions 0 to 3 each have their own type and every
     * later position is a picture row, e.g. position 6 is TYPE_PIC.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DESCRIBE;
        } else if (position == 1) {
            return TYPE_STORE;
        } else if (position == 2) {
            return TYPE_SIMILAR;
        } else if (position == 3) {
            return TYPE_PIC_TITLE;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a code outside the five types, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_DESCRIBE) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            viewHolder = new ProductsDescribeViewHolder(inflater.inflate(R.layout.recycler_item_detail, parent, false));
        } else if (viewType == TYPE_STORE) {
            viewHolder = new ProductsStoreViewHolder(inflater.inflate(R.layout.recycler_item_store, parent, false));
        } else if (viewType == TYPE_SIMILAR) {
            viewHolder = new ProductsSimilarViewHolder(inflater.inflate(R.layout.recycler_item_similar, parent, false));
        } else if (viewType == TYPE_PIC_TITLE) {
            viewHolder = new ProductsPicTitleViewHolder(inflater.inflate(R.layout.recycler_item_pic_title, parent, false));
        } else if (viewType == TYPE_PIC) {
            viewHolder = new ProductsPicViewHolder(inflater.inflate(R.layout.recycler_item_pic, parent, false));
        }
        return viewHolder;
    }

    /**
     * The adapter is raw-typed, so each holder is cast by class before binding.
     * ProductsPicTitleViewHolder has no branch here; everything it shows is set up in its
     * constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductsDescribeViewHolder) {
            bindDescribe((ProductsDescribeViewHolder) holder, position);
        } else if (holder instanceof ProductsStoreViewHolder) {
            bindStore((ProductsStoreViewHolder) holder, position);
        } else if (holder instanceof ProductsSimilarViewHolder) {
            bindSimilar((ProductsSimilarViewHolder) holder, position);
        } else if (holder instanceof ProductsPicViewHolder) {
            bindPic((ProductsPicViewHolder) holder, position);
        }
    }

    private void bindDescribe(ProductsDescribeViewHolder holder, int position) {
        // Runs even when product is null, passing the current pics, which may also be null.
        rollPagerHelper.buildStringBanner(holder.llRollPager, pics);
        if (product != null) {
            setSpannedText(product.getMall(), holder.tvTitle, product.getTitle());
            // The tip text is rebuilt on every bind from the resource string and AppSettingUtil,
            // so a change in either shows on the next refresh.
            String tips = "" + AppSettingUtil.getInstance().getAppNameFormat(context.getResources().getString(R.string.product_detail_tip_open));
            holder.tvTips.setText(tips);
            // Must run before the type-specific binders. They only switch views on, so without
            // this reset a rebind would keep labels and margins from the previous product.
            resetPriceViews(holder);
            int sales = 0;
            // A valid volume is parsed as a whole number. A volume of 120 shows the label and
            // "120"; a negative count such as -1 hides both sales views, and so does an invalid
            // volume.
            if (PriceUtil.isValidString(product.getVolume())) {
                if (PriceUtil.isValidString(product.getVolume())) {
                    sales = Integer.valueOf(product.getVolume());
                }
                TextView textView = holder.tvSales;
                if (sales >= 0) {
                    holder.tvSalesLabel.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(sales + "");
                } else {
                    textView.setVisibility(View.GONE);
                    holder.tvSalesLabel.setVisibility(View.GONE);
                }
            } else {
                holder.tvSales.setVisibility(View.GONE);
                holder.tvSalesLabel.setVisibility(View.GONE);
            }
            // The now-price text is set for every product type. The four sizes come from dimension
            // resources and are converted to whole pixels by the int casts.
            PriceUtil.setPriceTextWithFormat(holder.tvNowPrice, product.getFinallyPrice(), (int) context.getResources().getDimension(R.dimen.px2sp_24), (int) context.getResources().getDimension(R.dimen.px2sp_32), (int) context.getResources().getDimension(R.dimen.px2sp_48), (int) context.getResources().getDimension(R.dimen.px2sp_32), null);
            // Any type other than the three handled below, including chaogaofan, keeps only what
            // resetPriceViews and the lines above set.
            String productType = product.getProductType();
            if ("lingquanjian".equals(productType)) {
                //领券减类型
                bindLingquanPrice(product, holder);
            } else if ("zhekou".equals(productType)) {
                //折扣类型
                bindZhekouPrice(product, holder);
            } else if ("chaogaofan".equals(productType)) {
                //超高返类型
            } else if ("quasalia".equals(productType)) {
                //返还类型
                bindQuasaliaPrice(product, holder);
            }
        }
    }

    /**
     * Shows the tips row as a link to returnHelpUrl when the URL is valid. resetPriceViews hides
     * llTips on every describe bind, so the listener is attached again each time with the current
     * URL.
     */
    private void showMallEntry(String returnHelpUrl, TextView returnStep, LinearLayout llTips) {
        if (!StringHelper.isValidString(returnHelpUrl)) {
            return;
        }
        if (llTips.getVisibility() != View.VISIBLE) {
            llTips.setVisibility(View.VISIBLE);
            llTips.setOnClickListener(NativeProductsDetailClickListener.create(this, returnHelpUrl));
        }
    }

    /**
     * Appends the current user id as a query parameter and opens the result through
     * PageNavigator.openBrowserFromSource. For url "help" and user id 42, it opens "help?unid=42".
     */
    void openUrlWithUnid(String url, View view) {
        url += "?unid=" + Session.getInstance().getUserId();
        PageNavigator.openBrowserFromSource(context, url, "", "");
    }

    /**
     * Coupon-reduced product: the old price and coupon text are shown. For super users,
     * tvNowPriceLabel reads as the exclusive price when useCashGift and hasCashGift both hold,
     * else as the final price when getReturnPrice is non-zero, else as the coupon price. Non-super
     * users always see the coupon price label.
     */
    private void bindLingquanPrice(ProductsDetailEntry.ProductsResultBean product, ProductsDescribeViewHolder holder) {
        holder.llOldPrice.setVisibility(View.VISIBLE);
        if (PriceUtil.isNonZeroString(product.getLastPrice())) {
            holder.tvPrice.setText(product.getLastPrice());
        }
        // Shown here but hidden again below when couponPriceText is zero or invalid, so
        // couponPriceText alone decides its final state.
        holder.tvDiscountLabel.setVisibility(View.VISIBLE);
        TextView tvDiscountPrice = holder.tvDiscountLabel;
        String couponPriceText = product.getCouponPriceText();
        if (PriceUtil.isNonZeroString(couponPriceText)) {
            tvDiscountPrice.setVisibility(View.VISIBLE);
            tvDiscountPrice.setText(couponPriceText);
        } else {
            tvDiscountPrice.setVisibility(View.GONE);
        }
        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        if (isSuperUser) {
            if (useCashGift) {
                if (PriceUtil.isNonZeroString(product.getReturnPrice())) {
                    if (product.isHasCashGift()) {
                        //有二返
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.products_detail_exclusive_price));
                        bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                        // The return-again row appears only in this branch, where there is both a
                        // non-zero return price and a cash gift, and it shows the return price.
                        holder.llReturnAgain.setVisibility(View.VISIBLE);
                        holder.tvReturnAgain.setVisibility(View.VISIBLE);
                        holder.tvReturnAgain.setText(product.getReturnPrice());
                    } else {
                        //无二返
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_final_price));
                        bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                    }
                } else {
                    //没有返现
                    if (product.isHasCashGift()) {
                        //有二返
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.products_detail_exclusive_price));
                        bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                    } else {
                        //无二返
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_coupon_price));
                    }
                }
            } else {
                //未使用二返
                if (PriceUtil.isNonZeroString(product.getReturnPrice())) {
                    //有正常现金返
                    bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                    holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_final_price));
                    // For this product type, only the super-user path without cash gifts and with
                    // a non-zero return price offers the return-help link.
                    showMallEntry(product.getReturnHelpUrl(), holder.tvReturnStep, holder.llTips);
                } else {
                    //无正常现金返
                    holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_coupon_price));
                }
            }
        } else {
            //普通用户，不管有没有现金返现，都显示优惠券价格
            holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_coupon_price));
        }
    }

    /**
     * When returnedPriceText is valid, it is shown in tvVipReturn; otherwise that view stays GONE,
     * as resetPriceViews left it.
     */
    private void bindReturnText(TextView tvVipReturn, TextView tvNewUserReturn, String newUserLabel, String returnedPriceText) {
        if (StringHelper.isValidString(returnedPriceText)) {
            tvVipReturn.setVisibility(View.VISIBLE);
            tvVipReturn.setText(returnedPriceText);
        }
    }

    /**
     * Return-type product: every super-user branch shows the old price, the return text and a
     * now-price label. The label is the exclusive price when cash gifts are enabled and either the
     * gift exists or the return price is zero, and the final price otherwise. Non-super users get
     * the compact layout instead.
     */
    private void bindQuasaliaPrice(ProductsDetailEntry.ProductsResultBean product, ProductsDescribeViewHolder holder) {
        if (isSuperUser) {
            if (useCashGift) {
                if (PriceUtil.isNonZeroString(product.getReturnPrice())) {
                    //有返现
                    if (product.isHasCashGift()) {
                        //有二返
                        holder.llOldPrice.setVisibility(View.VISIBLE);
                        if (PriceUtil.isNonZeroString(product.getLastPrice())) {
                            holder.tvPrice.setText(product.getLastPrice());
                        }
                        bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.products_detail_exclusive_price));
                        holder.llReturnAgain.setVisibility(View.VISIBLE);
                        holder.tvReturnAgain.setVisibility(View.VISIBLE);
                        holder.tvReturnAgain.setText(product.getReturnPrice());
                    } else {
                        //无二返
                        holder.llOldPrice.setVisibility(View.VISIBLE);
                        if (PriceUtil.isNonZeroString(product.getLastPrice())) {
                            holder.tvPrice.setText(product.getLastPrice());
                        }
                        bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
                        holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_final_price));
                    }
                } else {
                    //没有返现
                    holder.llOldPrice.setVisibility(View.VISIBLE);
                    if (PriceUtil.isNonZeroString(product.getLastPrice())) {
                        holder.tvPrice.setText(product.getLastPrice());
                    }
                    bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                    holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
                    holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.products_detail_exclusive_price));
                }
            } else {
                //未使用二返
                holder.llOldPrice.setVisibility(View.VISIBLE);
                if (PriceUtil.isNonZeroString(product.getLastPrice())) {
                    holder.tvPrice.setText(product.getLastPrice());
                }
                bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
                holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
                holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.product_detail_final_price));
                // In this product type, the return-help link is offered only on this super-user
                // path without cash gifts.
                showMallEntry(product.getReturnHelpUrl(), holder.tvReturnStep, holder.llTips);
            }
        } else {
            //普通用户
            holder.llPrice.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, 15.0F);
            layoutParams.topMargin = DisplayUtils.dpToPx(context, 17.0F);
            holder.tvNormalReturn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Discount product: the old price, return text and exclusive label appear only when
     * isSuperUser, useCashGift and hasCashGift all hold. Every other case hides the price block
     * and shows the origin price struck through.
     */
    private void bindZhekouPrice(ProductsDetailEntry.ProductsResultBean product, ProductsDescribeViewHolder holder) {
        if (isSuperUser && useCashGift && product.isHasCashGift()) {
            //有现金返，也使用二返
            holder.llOldPrice.setVisibility(View.VISIBLE);
            if (PriceUtil.isNonZeroString(product.getLastPrice())) {
                holder.tvPrice.setText(product.getLastPrice());
            }
            bindReturnText(holder.tvVipReturn, holder.tvNewUserReturn, product.getNewUserLabel(), product.getReturnedPriceText());
            holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
            holder.tvNowPriceLabel.setText(context.getResources().getString(R.string.products_detail_exclusive_price));
        } else {
            //普通用户，超级用户没有返现但是使用二返
            holder.llPrice.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, 15.0F);
            layoutParams.topMargin = DisplayUtils.dpToPx(context, 17.0F);
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            DisplayUtils2.strikeThrough(holder.tvOldPrice);
            // The origin price is set as given, without the isNonZeroString check applied to last
            // prices.
            holder.tvOldPrice.setText(product.getOriginPrice());
        }
    }

    /**
     * Returns the description row to one baseline before each bind: every optional price view
     * GONE, llPrice VISIBLE, and tvRmbLabel back to its default margins.
     */
    private void resetPriceViews(ProductsDescribeViewHolder holder) {
        holder.llOldPrice.setVisibility(View.GONE);
        holder.tvDiscountLabel.setVisibility(View.GONE);
        holder.tvVipReturn.setVisibility(View.GONE);
        holder.tvNewUserReturn.setVisibility(View.GONE);
        holder.tvNowPriceLabel.setVisibility(View.GONE);
        holder.tvNormalReturn.setVisibility(View.GONE);
        holder.llTips.setVisibility(View.GONE);
        holder.tvReturnStep.setVisibility(View.GONE);
        holder.tvVReturn.setVisibility(View.GONE);
        holder.llReturnAgain.setVisibility(View.GONE);
        holder.tvOldPrice.setVisibility(View.GONE);
        holder.llPrice.setVisibility(View.VISIBLE);
        // The non-super quasalia and zhekou branches set 15 dp left and 17 dp top; this restores
        // the default 4 dp left and the layout's own top margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dpToPx(context, 4.0F);
        layoutParams.topMargin = holder.defaultRmbTopMargin;
    }

    /**
     * Fills the shop row, or collapses it to zero height when there is no shop or its nick is
     * invalid. Rating rows appear only when all three score strings are valid. The mall string
     * chooses between credit icons and a mall logo, and the shop button appears only when the shop
     * URL is valid.
     */
    private void bindStore(ProductsStoreViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llStore.getLayoutParams();
        if (shop == null) {
            // Height 0 hides the row without removing it, so the fixed positions of the later rows
            // stay valid.
            layoutParams.height = 0;
        } else {
            ProductsDetailShopEntry.ShopBean shop = this.shop;
            if (!StringHelper.isValidString(shop.getNick())) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                ImageLoader2.loadTransformed(context, shop.getPic(), holder.ivShop, R.drawable.image_default_xgbb, DisplayUtils.dpToPx(context, 5.0F));
                holder.tvShop.setText(shop.getNick());
                String mall = shop.getMall();
                // All three scores must be valid; one missing score hides all three rating rows
                // and lets the shop block wrap its content.
                if (StringHelper.isValidString(shop.getItemScore()) && StringHelper.isValidString(shop.getServiceScore()) && StringHelper.isValidString(shop.getDeliveryScore())) {
                    // Evaluates set the level labels and score colors; bindScores then sets the
                    // score text and visibility.
                    bindEvaluates(holder, mall);
                    bindScores(holder, shop);
                    holder.llDes.setVisibility(View.VISIBLE);
                    holder.llService.setVisibility(View.VISIBLE);
                    holder.llDelivery.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams ivPicLayoutParams = (RelativeLayout.LayoutParams) holder.ivShop.getLayoutParams();
                    ivPicLayoutParams.bottomMargin = DisplayUtils.dpToPx(context, 15.0F);
                    // Both branches set the icon's bottom margin and rlShop's height, so switching
                    // shops never keeps the other branch's values.
                    holder.rlShop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 105.0F)));
                } else {
                    holder.llDes.setVisibility(View.GONE);
                    holder.llService.setVisibility(View.GONE);
                    holder.llDelivery.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams ivPicLayoutParams = (RelativeLayout.LayoutParams) holder.ivShop.getLayoutParams();
                    ivPicLayoutParams.bottomMargin = DisplayUtils.dpToPx(context, 12.0F);
                    holder.ivShop.setLayoutParams(ivPicLayoutParams);
                    holder.rlShop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // The mall name is compared with the same resource strings that buildTitleSpan
                // uses. A mall matching neither leaves ivMall and llCreditLevel as the previous
                // bind left them.
                if (context.getResources().getString(R.string.products_detail_mall_taobao).equals(mall)) {
                    //淘宝
                    bindCreditLevel(holder);
                } else if (context.getResources().getString(R.string.products_detail_mall_tianmao).equals(mall)) {
                    //天猫
                    holder.llCreditLevel.setVisibility(View.GONE);
                    holder.ivMall.setVisibility(View.VISIBLE);
                    holder.ivMall.setImageResource(R.drawable.ico_tianmaotext);
                }
                // The listener is recreated on each bind with the current shop, so a rebound row
                // never opens an older shop.
                if (PriceUtil.isValidString(shop.getUrl())) {
                    //店铺入口
                    holder.btnShop.setVisibility(View.VISIBLE);
                    holder.btnShop.setOnClickListener(ShopClickListener.create(this, shop));
                } else {
                    holder.btnShop.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the shop URL through TaobaoUtil when checkIsInstallTb returns true, otherwise through
     * PageNavigator, and records an analytics event in both cases. The Activity casts hold because
     * the constructor only accepts an Activity.
     */
    void openShop(ProductsDetailShopEntry.ShopBean shop, View view) {
        String url = shop.getUrl();
        if (TaobaoUtil.getInstance().checkIsInstallTb((Activity) context)) {
            TaobaoUtil.getInstance().showTaobaoDetail4Url((Activity) context, url, "k");
        } else {
            PageNavigator.openShopCommonProduct(context, url, "k");
        }
        AnalyticsUtil.onEvent(context, AnalyticsUtil.spxqClassicShowcase);
    }

    private void bindScores(ProductsStoreViewHolder holder, ProductsDetailShopEntry.ShopBean shop) {
        setScoreText(shop.getItemScore(), holder.tvDesScore);
        setScoreText(shop.getServiceScore(), holder.tvServiceScore);
        setScoreText(shop.getDeliveryScore(), holder.tvDeliveryScore);
    }

    /**
     * An invalid score hides its view; a valid one is shown as the raw string, e.g. "4.8" appears
     * unchanged.
     */
    private void setScoreText(String score, TextView textView) {
        if (!PriceUtil.isValidString(score)) {
            textView.setVisibility(View.GONE);
        } else {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(score);
        }
    }

    /**
     * Used for the products_detail_mall_tianmao mall. Any valid level text is shown with the
     * equal-level background and color, whatever its value; an invalid text leaves the view as it
     * was.
     */
    private void setEvaluateLevel(TextView tvEvaluateLevel, ShopCreditDetailEntity.Data.Seller.Evaluates evaluates) {
        String levelText = evaluates.getLevelText();
        if (PriceUtil.isValidString(levelText)) {
            tvEvaluateLevel.setVisibility(View.VISIBLE);
            tvEvaluateLevel.setText(levelText);
            tvEvaluateLevel.setBackgroundResource(R.drawable.bg_shop_equal_level);
            tvEvaluateLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
        }
    }
    private void bindEvaluates(ProductsStoreViewHolder holder, String mall) {
        // evaluates stays null until setShopCredit succeeds, so a bind before the credit data
        // arrives skips the level labels. setShopCredit later rebinds the row.
        if (evaluates == null || evaluates.size() == 0) return;
        // Only a list of exactly three entries is used; any other size shows no level labels.
        if (evaluates.size() == 3) {
            ShopCreditDetailEntity.Data.Seller.Evaluates desEvaluates = evaluates.get(0);
            ShopCreditDetailEntity.Data.Seller.Evaluates serviceEvaluates = evaluates.get(1);
            ShopCreditDetailEntity.Data.Seller.Evaluates deliveryEvaluates = evaluates.get(2);
            if (context.getResources().getString(R.string.products_detail_mall_taobao).equals(mall)) {
                bindEvaluateItem(holder.tvDesScore, holder.tvDesLevel, desEvaluates, context.getResources().getString(R.string.product_detail_shop_baby_des));
                bindEvaluateItem(holder.tvServiceScore, holder.tvServiceLevel, serviceEvaluates, context.getResources().getString(R.string.product_detail_shop_service));
                bindEvaluateItem(holder.tvDeliveryScore, holder.tvDeliveryLevel, deliveryEvaluates, context.getResources().getString(R.string.product_detail_shop_delivery));
            } else if (context.getResources().getString(R.string.products_detail_mall_tianmao).equals(mall)) {
                setEvaluateLevel(holder.tvDesLevel, desEvaluates);
                setEvaluateLevel(holder.tvServiceLevel, serviceEvaluates);
                setEvaluateLevel(holder.tvDeliveryLevel, deliveryEvaluates);
            }
        }
    }

    /**
     * Used for the products_detail_mall_taobao mall. The entry is styled only when its title
     * equals the expected label des, so an entry out of order is skipped rather than shown on the
     * wrong row.
     */
    private void bindEvaluateItem(TextView tvScore, TextView tvLevel, ShopCreditDetailEntity.Data.Seller.Evaluates evaluates, String des) {
        if (des.equals(evaluates.getTitle())) {
            if (PriceUtil.isValidString(evaluates.getLevelText())) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(evaluates.getLevelText());
                // The three known level texts select the high, equal and low background and color
                // for both the label and the score. Any other text is shown with whatever colors
                // the views already had.
                if ("高".equals(evaluates.getLevelText())) {
                    tvLevel.setBackgroundResource(R.drawable.bg_shop_high_level);
                    tvScore.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_high_text_level));
                    tvLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_high_text_level));
                } else if ("平".equals(evaluates.getLevelText())) {
                    tvLevel.setBackgroundResource(R.drawable.bg_shop_equal_level);
                    tvScore.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
                    tvLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
                } else if ("低".equals(evaluates.getLevelText())) {
                    tvLevel.setBackgroundResource(R.drawable.bg_shop_low_level);
                    tvScore.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_low_text_level));
                    tvLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_low_text_level));
                }
            }
        }
    }

    /**
     * Draws the seller level as repeated icons, or the ico_taobaotext logo when the level is zero
     * or negative. It does nothing until setShopCredit has set hasCredit.
     */
    private void bindCreditLevel(ProductsStoreViewHolder holder) {
        if (!hasCredit) {
            return;
        }
        if (creditLevel <= 0) {
            holder.llCreditLevel.setVisibility(View.GONE);
            holder.ivMall.setVisibility(View.VISIBLE);
            holder.ivMall.setImageResource(R.drawable.ico_taobaotext);
        } else {
            holder.ivMall.setVisibility(View.GONE);
            if (creditLevel > 0) {
                holder.llCreditLevel.setVisibility(View.VISIBLE);
                int num = 0;
                int icon = 0;
                // Level 7 falls in the second tier: num = 7 - 5 = 2, so two creditIcons[1] icons
                // are drawn. A level above 20 matches no tier and leaves num at 0, so the row is
                // cleared and shown empty.
                if (creditLevel <= 5) {
                    num = creditLevel;
                    icon = creditIcons[0];
                } else if (creditLevel <= 10) {
                    num = creditLevel - 5;
                    icon = creditIcons[1];
                } else if (creditLevel <= 15) {
                    num = creditLevel - 10;
                    icon = creditIcons[2];
                } else if (creditLevel <= 20) {
                    num = creditLevel - 15;
                    icon = creditIcons[3];
                }
                // Cleared before adding, so repeated binds do not pile up icons.
                holder.llCreditLevel.removeAllViews();
                for (int i = 0; i < num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(icon);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DisplayUtils.dpToPx(context, 2.0F);
                    imageView.setLayoutParams(layoutParams);
                    holder.llCreditLevel.addView(imageView);
                }
            }
        }
    }

    /**
     * Shows the similar banner with as many rows as the list needs at similarColumns per row. It
     * collapses the row to zero height when the list is null.
     */
    private void bindSimilar(ProductsSimilarViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llSimilar.getLayoutParams();
        if (similarProducts != null) {
            // Ceiling division: 7 items give (6 / 3) + 1 = 3 rows and 6 items give 2. An empty
            // list gives (-1 / 3) + 1 = 1, since Java integer division truncates toward zero.
            int rows = (similarProducts.size() - 1) / similarColumns + 1;
            rollPagerHelper.buildSimilarBanner(holder.llSimilarRollPager, similarProducts, rows, similarColumns, similarSourceId);
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * Shows the description picture for this position. When hasDescPics is set but the list is
     * empty, as after setDescPics with an empty list, it shows the no-data text instead.
     */
    private void bindPic(ProductsPicViewHolder holder, int position) {
        if (!hasDescPics) return;
        if (descPics != null && descPics.size() != 0) {
            holder.tvPicNoData.setVisibility(View.GONE);
            holder.ivPic.setVisibility(View.VISIBLE);
            String picUrl;
            // Out-of-range indices are skipped and the image is left as it was. When descPics is
            // non-empty, every picture row is in range, since getItemCount matches its size.
            int picIndex = position - PIC_START_INDEX;
            if (picIndex >= 0 && picIndex < descPics.size()) {
                picUrl = descPics.get(picIndex);
                // An invalid URL skips loading, so a rebound row can keep the picture it showed
                // before.
                if (PriceUtil.isValidString(picUrl)) {
                    ImageHelper.loadImageWithBorder(picUrl, holder.ivPic, DisplayUtils2.getScreenWidth(context), R.drawable.image_default_tuwen);
                }
            }
        } else {
            holder.tvPicNoData.setVisibility(View.VISIBLE);
            holder.ivPic.setVisibility(View.GONE);
            holder.tvPicNoData.setText(R.string.products_detail_no_pic);
        }
    }

    /**
     * Four fixed rows plus one per picture, or one placeholder picture row when descPics is null
     * or empty: three pictures give 7 rows, none give 5.
     */
    @Override
    public int getItemCount() {
        return descPics != null && descPics.size() > 0 ? PIC_START_INDEX + descPics.size() : PIC_START_INDEX + 1;
    }

    /**
     * @param tag        商品来源平台标签,淘宝/天猫图标
     * @param title:     商品标题
     * @param textView:  显示的控件
     * @description 设置商品商城类型带的淘宝/天猫图标tag标签和 title文本
     */
    private void setSpannedText(String tag, @NonNull TextView textView, String title) {
        // Falls back to the plain title both when no span is built (invalid tag) and when building
        // throws; only the second case reports the exception.
        try {
            SpannableString titleSpan = buildTitleSpan(tag, textView, title);
            if (titleSpan != null) {
                textView.setText(titleSpan);
            } else {
                textView.setText(title);
            }
        } catch (Exception e) {
            textView.setText(title);
            AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
        }
    }

    /**
     * Builds "[tag] title" and, when the tag equals the products_detail_mall_taobao or
     * products_detail_mall_tianmao string, covers the bracketed tag with an icon span. Returns
     * null for an invalid tag; an unknown tag keeps its brackets as plain text.
     */
    private SpannableString buildTitleSpan(String tag, @NonNull TextView textView, String title) throws Exception {
        SpannableString spanString = null;
        if (PriceUtil.isValidString(tag)) {
            // tagBuffer is created on first use and emptied with setLength(0) afterwards, so each
            // call starts from an empty buffer.
            if (tagBuffer == null) {
                tagBuffer = new StringBuffer();
            } else {
                tagBuffer.setLength(0);
            }
            tagBuffer.append("[");
            tagBuffer.append(tag);
            tagBuffer.append("]");
            tagBuffer.append(" ");
            if (PriceUtil.isValidString(title)) {
                tagBuffer.append(title);
            }
            spanString = new SpannableString(tagBuffer.toString());
            String tagString = "[" + tag + "]";
            // For tag "T" and title "Shoes", the text is "[T] Shoes", start is 0 and end is 3.
            // start is always 0 because the buffer begins with tagString.
            int start = tagBuffer.toString().indexOf(tagString);
            int end = start + tagString.length();
            int icon = 0;
            if (context.getString(R.string.products_detail_mall_taobao).equals(tag)) {
                icon = R.drawable.ico_taobao;
            } else if (context.getString(R.string.products_detail_mall_tianmao).equals(tag)) {
                icon = R.drawable.ico_tianmao;
            }
            // The span covers exactly the bracketed tag, characters start to end, and leaves the
            // space and the title outside it.
            if (icon != 0) {
                AsyncImageSpan iconSpan = new AsyncImageSpan(context, icon, textView, R.drawable.tag_placeholder, // "[淘宝]"与"[天猫]"占位信息
                        (int) context.getResources().getDimension(R.dimen.px2dp_30));
                spanString.setSpan(iconSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    /**
     * Shared between calls to buildTitleSpan and reused across binds instead of being allocated
     * each time.
     */
    private StringBuffer tagBuffer;

    /**
     * Marks pictures as present and refreshes all rows, since the item count may change;
     * descImages must be non-null.
     */
    public void setDescPics(ArrayList<String> descImages) {
        this.descPics = descImages;
        // Set true even for an empty list, which makes bindPic show the no-data text in the single
        // placeholder picture row.
        hasDescPics = true;
        notifyDataSetChanged();
    }

    class ProductsDescribeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_rollPager)
        LinearLayout llRollPager;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_discount_label)
        TextView tvDiscountLabel;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.tv_new_user_return)
        TextView tvNewUserReturn;
        @BindView(R.id.tv_return_step)
        TextView tvReturnStep;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_normal_return)
        TextView tvNormalReturn;
        @BindView(R.id.tv_sales)
        TextView tvSales;
        @BindView(R.id.tv_sales_label)
        TextView tvSalesLabel;
        @BindView(R.id.tv_v_return)
        TextView tvVReturn;
        @BindView(R.id.ll_label)
        LinearLayout llLabel;
        @BindView(R.id.tv_return_again)
        TextView tvReturnAgain;
        @BindView(R.id.ll_return_again)
        LinearLayout llReturnAgain;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.ll_old_price)
        LinearLayout llOldPrice;
        @BindView(R.id.ll_tips)
        LinearLayout llTips;
        @BindView(R.id.tv_detail_tips)
        TextView tvTips;
        /**
         * Captured once from the inflated layout, before any bind moves tvRmbLabel, so
         * resetPriceViews can restore the layout's own top margin.
         */
        int defaultRmbTopMargin;

        public ProductsDescribeViewHolder(View view) {
            super(view);
            // ButterKnife.bind must run before the margin read below, since tvRmbLabel stays null
            // until the binding fills it.
            ButterKnife.bind(this, view);
            defaultRmbTopMargin = ((RelativeLayout.LayoutParams) tvRmbLabel.getLayoutParams()).topMargin;
        }
    }

    class ProductsStoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_shop)
        ImageView ivShop;
        @BindView(R.id.tv_shop)
        TextView tvShop;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_des_score)
        TextView tvDesScore;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.tv_service_score)
        TextView tvServiceScore;
        @BindView(R.id.tv_delivery)
        TextView tvDelivery;
        @BindView(R.id.tv_delivery_score)
        TextView tvDeliveryScore;
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.btn_shop)
        Button btnShop;
        @BindView(R.id.ll_store)
        LinearLayout llStore;
        @BindView(R.id.ll_credit_level)
        LinearLayout llCreditLevel;
        @BindView(R.id.tv_des_level)
        TextView tvDesLevel;
        @BindView(R.id.tv_service_level)
        TextView tvServiceLevel;
        @BindView(R.id.tv_delivery_level)
        TextView tvDeliveryLevel;
        @BindView(R.id.ll_des)
        LinearLayout llDes;
        @BindView(R.id.ll_service)
        LinearLayout llService;
        @BindView(R.id.ll_delivery)
        LinearLayout llDelivery;
        @BindView(R.id.rl_shop)
        RelativeLayout rlShop;

        public ProductsStoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class ProductsSimilarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pic_title)
        TextView tvPicTitle;
        @BindView(R.id.ll_similar_rollPager)
        LinearLayout llSimilarRollPager;
        @BindView(R.id.ll_similar)
        LinearLayout llSimilar;

        public ProductsSimilarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ProductsPicTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pic_title)
        TextView tvPicTitle;

        public ProductsPicTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Tagged once here with the picture-article string under the products_detail_pic key;
            // onBindViewHolder never rebinds this holder.
            tvPicTitle.setTag(R.id.products_detail_pic, context.getResources().getString(R.string.products_detail_pic_article));
        }
    }

    class ProductsPicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_pic_no_data)
        TextView tvPicNoData;

        public ProductsPicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
