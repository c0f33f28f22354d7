/*
 * Feeds one RecyclerView with the savings cart. Row 0 shows the login, authorization or empty
 * state; each shop adds a header row and one row per cart item; then come an optional footer row
 * and the guess-you-like items. setShopList turns the shops into sectionPositions, cartItemCount
 * and guessStartIndex, which getItemViewType, getItemCount, the bind methods and removeCartItem
 * all use to map positions, so shop data should change only through setShopList. Cart and guess
 * rows reset their recycled views, then pick a price layout by product type. Most methods first
 * ask PatchProxy and return its result when it reports the call as supported.
 */
package com.quasalia.ui.cart.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.api.TrackingHelper;
import com.quasalia.ui.cart.entity.GuessYouLikeEntity;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ShoppingCartClickUtil;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.AsyncImageSpan;
import com.quasalia.view.GridInsetDecoration;
import com.quasalia.view.LineSpaceExtraCompat.LineSpaceExtraCompatTextView;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.UMengUtils;
import com.library.util.StringHelper;
import com.library.view.RoundCornerImageView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag: 省钱购物车适配器
 */
public class SaveMoneyFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call here, including those in the anonymous listener and
     * login callback, which read this outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TYPE_NONE = 0;// 无任何类型，占位置显示用
    /**
     * Shares the value 1 with TYPE_UNAUTHORIZED, so the row 0 that getItemViewType labels
     * TYPE_DEFAULT is created by onCreateViewHolder as a CartUnauthorizedViewHolder.
     */
    private static final int TYPE_DEFAULT = 1;// 无授权时显示的样式
    private static final int TYPE_UNAUTHORIZED = 1;// 无授权时显示的样式
    private static final int TYPE_SHOP = 2;// 显示店铺信息
    private static final int TYPE_ITEM = 3;// 显示购物车商品信息

    private static final int TYPE_GUESS_TITLE = 4;// 显示猜你喜欢标题
    private static final int TYPE_GUESS_ITEM = 5;// 显示猜你喜欢商品
    private static final int TYPE_FOOTER = 6;// 底部刷新
    /**
     * Besides marking the first shop header position, this constant serves as the literal 1 in
     * position arithmetic: the row-0 offset, one row per shop header, and the footer row.
     * TYPE_NONE likewise serves as 0, so changing either value shifts every position calculation.
     */
    private static final int TYPE_SECTION_FIRST = 1;// 第一个分组的起始位置
    private Activity activity;
    private RecyclerViewFooter footerListener;
    private LayoutInflater inflater;
    /**
     * Shops in display order. Entry i belongs to the header at sectionPositions.get(i), an index
     * match that bindCartItem, bindShopHeader and removeCartItem rely on.
     */
    private ArrayList<SaveMoneyCartEntity.ShopEntity> shopList;
    private Session session;
    /**
     * Ascending adapter positions of the shop header rows, rebuilt by setShopList; whenever a shop
     * exists the first entry is 1, just below the row-0 header.
     */
    private List<Integer> sectionPositions;
    private String taobaoName;
    private String tmallName;
    /**
     * Total cart items across non-null shops, recomputed from zero on each setShopList.
     */
    private int cartItemCount = 0;
    /**
     * Guess-you-like entries in display order. The list is null until appendGuessList first runs,
     * and that first list is kept as given, so later appends grow the caller's list as well.
     */
    private ArrayList<GuessYouLikeEntity.GuessEntity> guessList;
    /**
     * Side length in pixels of the square guess images, rewritten by each
     * CartGuessYouLikeItemViewHolder constructor.
     */
    int guessItemWidth;
    private GridInsetDecoration gridDecoration;
    /**
     * Count of shop header and item rows (cartItemCount plus the shop list size), so those rows
     * occupy positions 1 to guessStartIndex; it is 0 when there are no shops.
     */
    private int guessStartIndex = 0;
    private XRefreshView refreshView;
    private AuthorizeCallback authorizeCallback;
    /**
     * Reused by buildTagText and emptied at the start of each call.
     */
    private StringBuffer tagBuffer;
    private final ShoppingCartClickUtil cartClickUtil;
    /**
     * Five density-independent pixels converted to pixels, passed to the cart image loader.
     */
    private int imageSize;

    /**
     * Keeps the activity for resources and toasts, plus the footer view, the authorization
     * callback and the refresh view. Before any data arrives, getItemCount is 1: the row-0 header
     * alone.
     */
    public SaveMoneyFragmentAdapter(Activity context,
                                    RecyclerViewFooter footerListener,
                                    AuthorizeCallback authorizeCallback,
                                    XRefreshView refreshView) {
        this.activity = context;
        this.footerListener = footerListener;
        inflater = LayoutInflater.from(context);
        session = Session.getInstance();
        sectionPositions = new ArrayList<>();
        // mallIdentifier values are compared against these two resource strings to pick the tmall
        // or taobao icon.
        tmallName = context.getString(R.string.search_result_tmall);
        taobaoName = context.getString(R.string.search_result_taobao);
        this.authorizeCallback = authorizeCallback;
        cartClickUtil = new ShoppingCartClickUtil(context);
        imageSize = DisplayUtils.dpToPx(ApplicationHolder.getContext(), 5.0F);
        this.refreshView = refreshView;
    }

    /**
     * setShopList calls this before recounting, so an empty or null list leaves both counters at 0
     * and no cart rows.
     */
    private void resetCounters() {
        cartItemCount = 0;
        guessStartIndex = 0;
    }

    public ArrayList<SaveMoneyCartEntity.ShopEntity> getShopList() {
        return shopList;
    }

    /**
     * Replaces the shop list, or, with remove set, merges the new shops into the current list. It
     * then rebuilds the section positions and counters and refreshes every row. Example: shops of
     * 2 and 3 items give sectionPositions [1, 4], cartItemCount 5 and guessStartIndex 7, so rows 1
     * and 4 are headers and rows 2-3 and 5-7 are items.
     */
    public void setShopList(ArrayList<SaveMoneyCartEntity.ShopEntity> shopList, boolean remove) {
        if (PatchProxy.proxy(new Object[]{shopList, new Byte(remove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3081, new Class[]{ArrayList.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (remove) {
            mergeShopList(this.shopList, shopList);
        } else {
            // The caller's list object itself is kept, so later changes the caller makes to it
            // alter what the adapter reads.
            this.shopList = shopList;
        }
        // Old header positions must go before the loop appends the new ones.
        if (sectionPositions != null && sectionPositions.size() != 0) {
            sectionPositions.clear();
        }
        resetCounters();
        if (this.shopList != null && this.shopList.size() != 0) {
            // Pull-to-refresh is turned on whenever shops exist; bindUnauthorized can turn it off
            // again when row 0 is bound.
            refreshView.setEnabled(true);
            sectionPositions.add(TYPE_SECTION_FIRST);
            int sectionFirst = TYPE_SECTION_FIRST;
            for (int i = 0; i < this.shopList.size(); i++) {
                SaveMoneyCartEntity.ShopEntity shopEntity = this.shopList.get(i);
                // Null shops add no header position and no items.
                if (shopEntity != null) {
                    ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> itemList = shopEntity.getItemList();
                    // A non-null shop must have a non-null item list, or this line throws
                    // NullPointerException.
                    cartItemCount += itemList.size();
                    // Next header = this header + its items + 1 for the header row itself. For
                    // shops of 2 and 3 items this yields 1+2+1 = 4, then 4+3+1 = 8.
                    sectionFirst += itemList.size() + TYPE_SECTION_FIRST;
                    // The value computed after the last shop is not a header but the first row
                    // past the cart (8 in the example), so it is not stored.
                    if (i != this.shopList.size() - 1) {
                        sectionPositions.add(sectionFirst);
                    }
                }
            }
            guessStartIndex = cartItemCount + this.shopList.size();
        }
        // Every position may have moved, so the whole list is refreshed rather than single rows.
        notifyDataSetChanged();
    }

    /**
     * Appends addList to shopList, first folding a shop split across the two lists into one. When
     * the last existing shop and the first incoming shop share a non-empty title, the incoming
     * shop's items join the existing shop and that shop is removed from addList. Example: existing
     * [A(2 items)] and incoming [A(1), B] become [A(3 items), B]. Nothing changes when either list
     * is null or empty, and addList is changed in place.
     */
    private void mergeShopList(ArrayList<SaveMoneyCartEntity.ShopEntity> shopList, ArrayList<SaveMoneyCartEntity.ShopEntity> addList) {
        if (PatchProxy.proxy(new Object[]{shopList, addList}, this, changeQuickRedirect, false, 3082, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported || shopList == null || shopList.size() == 0 || addList == null || addList.size() == 0) {
            return;
        }
        // firstAddShop holds the last shop already in shopList, and lastOldShop holds the first
        // shop of addList.
        SaveMoneyCartEntity.ShopEntity firstAddShop = shopList.get(shopList.size() - 1);
        SaveMoneyCartEntity.ShopEntity lastOldShop = addList.get(0);

        if (firstAddShop == null && lastOldShop == null) {
            return;
        }
        String firstAddTitle = firstAddShop != null ? firstAddShop.getShopTitle() : null;
        String lastOldTitle = lastOldShop != null ? lastOldShop.getShopTitle() : null;

        if (StringHelper.isNotEmpty(firstAddTitle) && StringHelper.isNotEmpty(lastOldTitle) && firstAddTitle.equals(lastOldTitle)) {
            // Both shops' item lists must be non-null here.
            firstAddShop.getItemList().addAll(lastOldShop.getItemList());
            addList.remove(0);
        }
        shopList.addAll(addList);
    }

    /**
     * Null input is ignored. The first non-null list is kept as the guess list itself, later lists
     * are appended to it, and then all rows are refreshed.
     */
    public void appendGuessList(ArrayList<GuessYouLikeEntity.GuessEntity> guessList) {
        if (PatchProxy.proxy(new Object[]{guessList}, this, changeQuickRedirect, false, 3083, new Class[]{ArrayList.class}, Void.TYPE).isSupported || guessList == null) {
            return;
        }
        if (this.guessList == null) {
            this.guessList = guessList;
        } else {
            this.guessList.addAll(guessList);
        }
        notifyDataSetChanged();
    }

    /**
     * Classifies a position by checking, in this order: row 0, shop headers, the remaining cart
     * rows, the footer slot, and everything else as a guess item. Headers must be tested before
     * the item range because they fall inside it. With sectionPositions [1, 4] and guessStartIndex
     * 7, row 0 is the header, 1 and 4 are shops, 2, 3 and 5 to 7 are items, 8 is the footer when
     * one applies, and 9 onward are guess items.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NONE;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3084, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (position == 0) {
            // 显示授权或者默认文字
            type = TYPE_DEFAULT;
        } else if (sectionPositions.contains(position)) {
            type = TYPE_SHOP;
        } else if (position > 0 && position < guessStartIndex + TYPE_SECTION_FIRST) {
            type = TYPE_ITEM;
        } else if (position == guessStartIndex + TYPE_SECTION_FIRST && footerListener != null && shopList != null && shopList.size() > 0) {// 根据是否有刷新来决定类型
            type = TYPE_FOOTER;
        } else {
            int start = guessStartIndex + TYPE_SECTION_FIRST + TYPE_NONE;
            int count = guessList != null ? guessList.size() : TYPE_NONE;
            // Every position not matched above reports TYPE_GUESS_ITEM, including positions past
            // the end of guessList.
            type = TYPE_GUESS_ITEM;
            if (position >= start + count) {
                if (footerListener != null) {
                }
            }
        }
        return type;
    }

    /**
     * Adds up the row-0 header, the footer when footerListener is set and shops exist, the
     * guessStartIndex shop and item rows, and the guess items. Example: shops of 2 and 3 items
     * plus 4 guesses give 1 + 1 + 7 + 4 = 13 rows.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // 显示授权或者默认文字
        int count = TYPE_NONE + TYPE_SECTION_FIRST;
        // 底部刷新
        if (footerListener != null && shopList != null && shopList.size() > 0) {// 根据是否有刷新来决定类型
            count += TYPE_SECTION_FIRST;
        }
        // 店铺及商品数量
        if (shopList != null) {
            count += guessStartIndex;
        }
        // 猜你喜欢列表
        if (guessList != null) {
            count += guessList.size();
        }
        return count;
    }

    /**
     * Inflates the layout for each view type without attaching it to parent; any type not listed,
     * such as TYPE_NONE, gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3086, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        if (viewType == TYPE_UNAUTHORIZED) {
            return new CartUnauthorizedViewHolder(inflater.inflate(R.layout.recycler_save_money_unauthorized, parent, false));
        } else if (viewType == TYPE_SHOP) {
            return new CartShopViewHolder(inflater.inflate(R.layout.cart_shop, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new CartItemViewHolder(inflater.inflate(R.layout.cart_item, parent, false));
        } else if (viewType == TYPE_GUESS_TITLE) {
            return new CartGuessYouLikeTitleViewHolder(inflater.inflate(R.layout.fragment_cart_guess_you_like_title, parent, false));
        } else if (viewType == TYPE_GUESS_ITEM) {
            return new CartGuessYouLikeItemViewHolder(inflater.inflate(R.layout.fragment_cart_guess_you_like_item, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // The footer holder wraps footerListener itself as its item view instead of inflating
            // one, so every footer holder shares that one view.
            return new FooterViewHolder(footerListener);
        }
        return null;
    }

    /**
     * Dispatches on the holder's class rather than on the view type; holders of any other class
     * get no binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3087, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof CartUnauthorizedViewHolder) {
            bindUnauthorized((CartUnauthorizedViewHolder) holder, position);
        } else if (holder instanceof CartShopViewHolder) {
            bindShopHeader((CartShopViewHolder) holder, position);
        } else if (holder instanceof CartItemViewHolder) {
            bindCartItem((CartItemViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder, position);
        } else if (holder instanceof CartGuessYouLikeItemViewHolder) {
            bindGuessItem((CartGuessYouLikeItemViewHolder) holder, position);
        }

    }

    /**
     * Fills a cart item row. The containing section's header position gives the shop index, and
     * the offset past that header gives the item index. Example: sectionPositions [1, 4] and
     * position 6 give sectionStart 4, shop index 1 and cartPosition 6 - 4 - 1 = 1, the second item
     * of the second shop. Any lookup that falls outside the lists returns early and leaves the row
     * in its reset state.
     */
    private void bindCartItem(CartItemViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3088, new Class[]{CartItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 重置view的显示
        resetCartItemViews(holder);
        int sectionStart = findSectionStart(sectionPositions, position);
        int index = sectionPositions.indexOf(sectionStart);
        SaveMoneyCartEntity.ShopEntity shopEntity = null;
        if (index >= 0 && shopList != null && index < shopList.size()) {
            shopEntity = shopList.get(index);
        }

        if (shopEntity == null || shopEntity.getItemList() == null) {
            return;
        }

        ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> itemList = shopEntity.getItemList();

        int cartPosition = position - sectionStart - 1;
        if (cartPosition < 0 || cartPosition >= itemList.size()) {
            return;
        }

        final SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity = itemList.get(cartPosition);
        if (cartEntity == null) {
            return;
        }
        holder.tvTitle.setText(cartEntity.getTitle());
        ImageHelper.loadImageWithPlaceholder(cartEntity.getPictureUrl(), holder.ivPic, imageSize);
        // The last price is formatted with text sizes read from dimension resources on every bind.
        PriceUtil.setPriceTextWithFormat(holder.tvLastPrice, cartEntity.getLastPrice(), (int) activity.getResources().getDimension(R.dimen.px2sp_24), (int) activity.getResources().getDimension(R.dimen.px2sp_24), (int) activity.getResources().getDimension(R.dimen.px2sp_36), (int) activity.getResources().getDimension(R.dimen.px2sp_24), null);
        String depreciateLable = cartEntity.getDepreciateLable();
        // tvReduce is not touched by resetCartItemViews, so both branches set its visibility.
        if (StringHelper.isNotEmpty(depreciateLable)) {
            holder.tvReduce.setVisibility(View.VISIBLE);
            holder.tvReduce.setText(depreciateLable);
        } else {
            holder.tvReduce.setVisibility(View.GONE);
        }
        String productType = cartEntity.getProductType();
        // Any product type containing "lingquanjian" is narrowed to exactly that value and written
        // back into the entity, so the entity keeps the narrowed type afterwards.
        if (PriceUtil.isValidString(productType) && productType.contains("lingquanjian")) {
            cartEntity.setProductType("lingquanjian");
            productType = "lingquanjian";
        }

        // Product types other than these three leave the price area as reset, so only the title,
        // image, last price and reduce label show.
        if ("lingquanjian".equals(productType)) {
            bindCouponPrice(cartEntity, holder);
        } else if ("zhekou".equals(productType)) {
            bindDiscountPrice(cartEntity, holder);
        } else if ("quasalia".equals(productType)) {
            bindQuasaliaPrice(cartEntity, holder);
        }
        // The listener captures the entity and the position as they were at bind time.
        View.OnClickListener listener = v -> onCartItemClick(cartEntity, position, v);
        holder.rlContent.setOnClickListener(listener);
    }

    /**
     * Reports a click event with the entity's mall product id, then hands the entity and its
     * adapter position to ShoppingCartClickUtil.
     */
    void onCartItemClick(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity, int position, View v) {
        if (!PatchProxy.proxy(new Object[]{cartEntity, new Integer(position), v}, this, changeQuickRedirect, false, 3114, new Class[]{SaveMoneyCartEntity.ShopEntity.CartEntity.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            TrackingHelper.reportSimpleEvent(TrackingHelper.clickAction, cartEntity.getMallProductID(), "cart_commodity");
            cartClickUtil.onClickEvent(cartEntity, position);
        }
    }

    /**
     * Always shows the current price with the final-price label and a 4dp currency-label margin.
     * It adds the return label through setReturnLabels, and shows the voucher label only when a
     * coupon amount exists.
     */
    private void bindQuasaliaPrice(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity, CartItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{cartEntity, holder}, this, changeQuickRedirect, false, 3089, new Class[]{SaveMoneyCartEntity.ShopEntity.CartEntity.class, CartItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.llNowPrice.setVisibility(View.VISIBLE);
        holder.tvNowPrice.setText(cartEntity.getNowPrice());
        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_final_price));
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        // This edits the row's LayoutParams object in place; resetCartItemViews sets it back to
        // 8dp on every bind, so the margin does not carry over to a recycled row.
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);

        setReturnLabels(holder.tvVipReturn, holder.tvNewUserReturn, cartEntity.getNewUserLabel(), cartEntity.getReturnedPrice());
        String couponMoney = cartEntity.getCouponMoney();
        if (StringHelper.isNotEmpty(couponMoney)) {
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher), cartEntity.getCouponMoney()));
        }
    }

    /**
     * With a coupon amount, shows the voucher label and the current price under the coupon-price
     * label, with a 4dp margin. Without one, it shows only the no-discount label and widens the
     * margin to 10dp. This type shows no return label.
     */
    private void bindDiscountPrice(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity, CartItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{cartEntity, holder}, this, changeQuickRedirect, false, 3090, new Class[]{SaveMoneyCartEntity.ShopEntity.CartEntity.class, CartItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        String couponMoney = cartEntity.getCouponMoney();
        if (StringHelper.isNotEmpty(couponMoney)) {
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher), cartEntity.getCouponMoney()));

            holder.llNowPrice.setVisibility(View.VISIBLE);
            holder.tvNowPrice.setText(cartEntity.getNowPrice());
            holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
            RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
            rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);
        } else {
            RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
            rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 10.0F);
            holder.tvNoDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always shows the current price and its label with a 4dp margin, plus the voucher label when
     * a coupon amount exists. The return label and the final-price wording apply only when
     * isTaoKeProduct is exactly "1"; any other value, including null, gets the coupon-price
     * wording.
     */
    private void bindCouponPrice(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity, CartItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{cartEntity, holder}, this, changeQuickRedirect, false, 3091, new Class[]{SaveMoneyCartEntity.ShopEntity.CartEntity.class, CartItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);

        holder.llNowPrice.setVisibility(View.VISIBLE);
        holder.tvNowPrice.setText(cartEntity.getNowPrice());
        String couponMoney = cartEntity.getCouponMoney();
        if (StringHelper.isNotEmpty(couponMoney)) {
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher), cartEntity.getCouponMoney()));
        }

        String isTaoKeProduct = cartEntity.getIsTaoKeProduct();
        if (StringHelper.isNotEmpty(isTaoKeProduct) && "1".equals(isTaoKeProduct)) {// 是否是淘客单子： 1是， 0否
            setReturnLabels(holder.tvVipReturn, holder.tvNewUserReturn, cartEntity.getNewUserLabel(), cartEntity.getReturnedPrice());
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_final_price));
        } else {
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
        }
    }

    /**
     * 重置view的显示
     *
     * @param holder
     */
    private void resetCartItemViews(CartItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3092, new Class[]{CartItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides every optional price part, so each bind*Price method only has to show what its
        // type needs; tvReduce, the title and the image are left for bindCartItem to set.
        holder.llNowPrice.setVisibility(View.GONE);
        holder.tvDiscountLabel.setVisibility(View.GONE);
        holder.tvVipReturn.setVisibility(View.GONE);
        holder.tvNoDiscount.setVisibility(View.GONE);
        holder.tvNewUserReturn.setVisibility(View.GONE);
        holder.tvNowPriceLabel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        // 8dp is the default margin, which the price methods override with 4dp or 10dp.
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 8.0F);
    }

    /**
     * Guess-row counterpart of resetCartItemViews. The title's visibility is left to
     * setShopTagTitle and the sales text to setSalesText.
     */
    private void resetGuessItemViews(CartGuessYouLikeItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3093, new Class[]{CartGuessYouLikeItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.tvDiscountLabel.setVisibility(View.GONE);
        holder.tvVipReturn.setVisibility(View.GONE);
        holder.tvNewUserReturn.setVisibility(View.GONE);
        holder.tvNowPriceLabel.setVisibility(View.GONE);
        holder.tvOldPrice.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 8.0F);
    }

    /**
     * Shows vipReturn as "返还" followed by returnedPrice when that price is non-empty, so "3.5"
     * becomes "返还3.5". With an empty price it leaves the view as the reset left it, hidden. The
     * patch check and the price check share one condition, so a supported patch also skips the
     * label.
     */
    private void setReturnLabels(TextView vipReturn, TextView newUserReturn, String newUserLabel, String returnedPrice) {
        if (!PatchProxy.proxy(new Object[]{vipReturn, newUserReturn, newUserLabel, returnedPrice}, this, changeQuickRedirect, false, 3094, new Class[]{TextView.class, TextView.class, String.class, String.class}, Void.TYPE).isSupported && StringHelper.isNotEmpty(returnedPrice)) {
            vipReturn.setVisibility(View.VISIBLE);
            vipReturn.setText("返还" + returnedPrice);
        }
    }


    /**
     * 删除某项
     *
     * @param position
     */
    public void removeCartItem(int position, boolean remove) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(remove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3095, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Locates the shop and item the same way bindCartItem does. With sectionPositions [1, 4],
        // position 3 gives sectionStart 1, shop index 0 and currentPosition 1.
        int sectionStart = findSectionStart(sectionPositions, position);
        int index = sectionPositions.indexOf(sectionStart);
        SaveMoneyCartEntity.ShopEntity shopEntity = null;
        if (index >= 0 && shopList != null && index < shopList.size()) {
            shopEntity = shopList.get(index);
        }

        if (shopEntity == null || shopEntity.getItemList() == null) {
            return;
        }

        ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> itemList = shopEntity.getItemList();
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        int currentPosition = position - sectionStart - 1;
        int cartSize = itemList.size();
        if (cartSize == 1) {// 删除店铺头部
            // A shop with one item is removed whole, wherever in its section the position falls;
            // if it is the only section, the whole list is emptied.
            if (sectionPositions.size() == 1) {
                sectionPositions.clear();
                shopList.clear();
            } else {
                shopList.remove(index);
            }
        } else if (currentPosition >= 0 && currentPosition < cartSize) {// 删除单个购物车项
            itemList.remove(currentPosition);
            shopEntity.setShopList(itemList);
            shopList.set(index, shopEntity);
        }
        // Rebuilds sectionPositions and the counters from the changed list and refreshes all rows;
        // without this, the positions would still describe the old layout.
        setShopList(shopList, remove);
    }

    /**
     * Binds a shop header, using the header's index in sectionPositions as its index in shopList.
     * The divider is hidden only for the first shop. The mall icon resource stays 0 when
     * mallIdentifier matches neither the taobao nor the tmall name.
     */
    private void bindShopHeader(CartShopViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3096, new Class[]{CartShopViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sectionPositions.contains(position)) {
            int sectionIndex = sectionPositions.indexOf(position);
            final SaveMoneyCartEntity.ShopEntity shopEntity = shopList.get(sectionIndex);
            if (shopEntity == null) {
                return;
            }
            if (sectionIndex == 0) {
                holder.ivDivider.setVisibility(View.GONE);
            } else {
                holder.ivDivider.setVisibility(View.VISIBLE);
            }
            String shopTitle = shopEntity.getShopTitle();
            if (StringHelper.isNotEmpty(shopTitle)) {
                holder.tvShopTitle.setText(shopTitle);
            }
            String mallIdentifier = shopEntity.getMallIdentifier();
            int resource = 0;
            if (taobaoName.equals(mallIdentifier)) {
                resource = R.drawable.ico_taobao;
            } else if (tmallName.equals(mallIdentifier)) {
                resource = R.drawable.ico_tianmao;
            }
            ImageHelper.loadImageResource(holder.ivMall, resource);

            String sourceLable = shopEntity.getSourceLable();
            if (StringHelper.isNotEmpty(sourceLable)) {
                holder.tvFromTb.setVisibility(View.VISIBLE);
                holder.tvFromTb.setText(sourceLable);
            } else {
                holder.tvFromTb.setVisibility(View.GONE);
            }
            // The click listener captures this shop entity.
            View.OnClickListener clickListener = v -> onShopClick(shopEntity, v);
            holder.rlCartShop.setOnClickListener(clickListener);
        }
    }

    /**
     * Acts only when shopTranUrl passes PriceUtil.isValidString; it then reports the cart_shop
     * click and passes the URL to ShoppingCartClickUtil.onShopClickEvent.
     */
    void onShopClick(SaveMoneyCartEntity.ShopEntity noticeEntity, View v) {
        if (PatchProxy.proxy(new Object[]{noticeEntity, v}, this, changeQuickRedirect, false, 3113, new Class[]{SaveMoneyCartEntity.ShopEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        String shopTranUrl = noticeEntity.getShopTranUrl();
        if (PriceUtil.isValidString(shopTranUrl)) {
            TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "cart_shop");
            cartClickUtil.onShopClickEvent(shopTranUrl);
        }
    }

    /**
     * Shows the shared footer view only while shops exist, matching the condition under which
     * getItemViewType creates a footer row.
     */
    private void bindFooter(FooterViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3097, new Class[]{FooterViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shopList == null || shopList.size() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a guess row after resetting it; an empty guess list, or an index past its end, leaves
     * the reset state in place.
     */
    private void bindGuessItem(CartGuessYouLikeItemViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3098, new Class[]{CartGuessYouLikeItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 重置view的显示
        resetGuessItemViews(holder);

        if (guessList == null || guessList.size() == 0) {
            return;
        }
        // Guess rows come after the header, cart and footer rows. For example, guessStartIndex 7
        // maps position 8 to index 0, or position 9 when the footer row is present.
        int index = position - TYPE_SECTION_FIRST - guessStartIndex + TYPE_NONE
                - (footerListener != null && shopList != null && shopList.size() > 0 ? TYPE_SECTION_FIRST : TYPE_NONE);
        if (index >= guessList.size()) {
            return;
        }
        GuessYouLikeEntity.GuessEntity entity = guessList.get(index);
        if (entity == null) {
            return;
        }
        // The title and its mall tag come from setShopTagTitle, the sales text from setSalesText,
        // and the large price from getSuperFinallyPrice.
        ImageHelper.loadImage(entity.getPicUrl(), holder.ivPic);
        setShopTagTitle(holder, entity.getSourceMall(), entity.getTitle());
        setSalesText(holder, entity.getVolume());
        PriceUtil.setPriceTextWithFormat(holder.tvLastPrice, entity.getSuperFinallyPrice(), (int) activity.getResources().getDimension(R.dimen.px2sp_24), (int) activity.getResources().getDimension(R.dimen.px2sp_24), (int) activity.getResources().getDimension(R.dimen.px2sp_36), (int) activity.getResources().getDimension(R.dimen.px2sp_24), null);

        // Unlike cart rows, the guess product type is compared exactly; types that merely contain
        // "lingquanjian" are not narrowed.
        String type = entity.getProductType();
        if ("lingquanjian".equals(type)) {
            bindGuessCouponPrice(entity, holder);
        } else if ("zhekou".equals(type)) {
            bindGuessDiscountPrice(entity, holder);
        } else if ("quasalia".equals(type)) {
            bindGuessQuasaliaPrice(entity, holder);
        }
        // Clicking a guess row only shows a toast with its adapter position.
        View.OnClickListener listener = v -> showItemClickToast(position, v);
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * The toast text is "点击了" followed by the position, for example "点击了9".
     */
    void showItemClickToast(int position, View v) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 3112, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            Toast.makeText(activity, "点击了" + position, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the return label from getSuperReturnPrice and the final-price label with a 4dp margin.
     * getReturnPrice's text appears as the discount label when it is non-empty.
     */
    private void bindGuessQuasaliaPrice(GuessYouLikeEntity.GuessEntity entity, CartGuessYouLikeItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{entity, holder}, this, changeQuickRedirect, false, 3099, new Class[]{GuessYouLikeEntity.GuessEntity.class, CartGuessYouLikeItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        setReturnLabels(holder.tvVipReturn, holder.tvNewUserReturn, entity.getNewUserLabel(), entity.getSuperReturnPrice());
        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);
        holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_finally_price));
        String returnPrice = entity.getReturnPrice();
        if (StringHelper.isNotEmpty(returnPrice)) {
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(returnPrice);
        }
    }

    /**
     * When getReturnPrice is non-empty, its text shows as the discount label under the
     * coupon-price wording, with a 4dp margin. Otherwise the original price is shown struck
     * through, so a price of "59" becomes "¥ 59".
     */
    private void bindGuessDiscountPrice(GuessYouLikeEntity.GuessEntity entity, CartGuessYouLikeItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{entity, holder}, this, changeQuickRedirect, false, 3100, new Class[]{GuessYouLikeEntity.GuessEntity.class, CartGuessYouLikeItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        String couponMoney = entity.getReturnPrice();
        if (StringHelper.isNotEmpty(couponMoney)) {
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(couponMoney);

            holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_coupon_price));
            RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
            rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);
        } else {
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            TextView oldPrice = holder.tvOldPrice;
            DisplayUtils2.strikeThrough(oldPrice);
            oldPrice.setText("¥ " + entity.getPrice());
        }
    }

    /**
     * Always shows the discount label with getReturnPrice's text, even when that text is empty. It
     * picks the final-price wording when getSuperReturnPrice is non-empty, else the coupon-price
     * wording.
     */
    private void bindGuessCouponPrice(GuessYouLikeEntity.GuessEntity entity, CartGuessYouLikeItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{entity, holder}, this, changeQuickRedirect, false, 3101, new Class[]{GuessYouLikeEntity.GuessEntity.class, CartGuessYouLikeItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.tvDiscountLabel.setVisibility(View.VISIBLE);
        holder.tvDiscountLabel.setText(entity.getReturnPrice());

        holder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        rmbParams.leftMargin = DisplayUtils.dpToPx(activity, 4.0F);
        String superReturnPrice = entity.getSuperReturnPrice();

        setReturnLabels(holder.tvVipReturn, holder.tvNewUserReturn, entity.getNewUserLabel(), superReturnPrice);
        if (StringHelper.isNotEmpty(superReturnPrice)) {
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_finally_price));
        } else {
            holder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_coupon_price));
        }
    }

    /**
     * 设置销量字段
     *
     * @param holder
     * @param sales
     */
    private void setSalesText(CartGuessYouLikeItemViewHolder holder, String sales) {
        if (PatchProxy.proxy(new Object[]{holder, sales}, this, changeQuickRedirect, false, 3102, new Class[]{CartGuessYouLikeItemViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String salesResult = sales;
        // Empty input counts as 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException out of the bind.
        int iSales = StringHelper.isNotEmpty(sales) ? Integer.valueOf(sales) : 0;

        // 0 to 9999 shows "月销" plus the number, so 356 gives "月销356"; a negative value keeps the
        // raw input string.
        if (iSales >= 0 && iSales <= 9999) {
            salesResult = "月销" + iSales;
        } else if (iSales >= 10000) {
            // 10000 and up is shown in units of 万, and the divided, formatted value loses a
            // trailing ".0". A result of "3.0" gives "月销3万", while "1.2" gives "月销1.2万".
            String temp = String.valueOf(PriceUtil.divideAndFormat(iSales, 10000, "#.0"));
            temp = temp.endsWith(".0") ? temp.substring(0, temp.indexOf(".")) : temp;//如果是.0结尾就去掉0
            salesResult = "月销" + temp + "万";
        }
        holder.tvSales.setText(salesResult);
    }

    /**
     * 设置商城和来源
     *
     * @param holder
     * @param mallIdentifier
     * @param title
     */
    private void setShopTagTitle(CartGuessYouLikeItemViewHolder holder, String mallIdentifier, String title) {
        if (PatchProxy.proxy(new Object[]{holder, mallIdentifier, title}, this, changeQuickRedirect, false, 3103, new Class[]{CartGuessYouLikeItemViewHolder.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty mallIdentifier makes the title INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (StringHelper.isNotEmpty(mallIdentifier)) {
            int resource = 0;
            if (taobaoName.equals(mallIdentifier)) {
                resource = R.drawable.ico_taobao;
            } else if (tmallName.equals(mallIdentifier)) {
                resource = R.drawable.ico_tianmao;
            }
            // Only the two known malls get an icon tag; any other non-empty identifier shows the
            // plain title.
            if (resource != 0) {
                setTagText(mallIdentifier, resource, (int) activity.getResources().getDimension(R.dimen.px2dp_26), holder.tvTitle, title);
            } else {
                holder.tvTitle.setText(title);
            }
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Authorized means both logged in to the app session and passing TaobaoUtil's Alibc login
     * check; the Alibc check runs only after the session check passes.
     */
    private boolean isAuthorized() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isAuthorized = false;
        // 第一步先判断是否有登录
        boolean isLogin = session.isLogin();
        // 如果有登录，再去判断是否有授权
        if (isLogin) {
            boolean isAlibcLogin = TaobaoUtil.getInstance().isAlibcLogin();// 判断淘宝授权
            if (isAlibcLogin) {// 有授权才显示推荐列表
                isAuthorized = true;
            }
        }
        return isAuthorized;
    }

    /**
     * Row 0 has three states. Authorized with shops: only the divider shows, and rlCart wraps its
     * content. Authorized with no shops: the empty-cart image, text and button fill the row, and
     * refresh stays enabled. Not authorized: the unauthorized image and text fill the row, and
     * refresh is disabled. The button listener is set only in the last two states.
     */
    private void bindUnauthorized(final CartUnauthorizedViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3105, new Class[]{CartUnauthorizedViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isAuthorized = isAuthorized();
        boolean isEmpty = (shopList == null || shopList.size() == 0);

        if (isAuthorized &&!isEmpty) {// 有授权才显示推荐列表
            holder.mIvDivider.setVisibility(View.VISIBLE);
            holder.rlUnauthorized.setVisibility(View.GONE);
            holder.rlCart.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {// 无授权显示
            holder.mIvDivider.setVisibility(View.GONE);
            holder.rlUnauthorized.setVisibility(View.VISIBLE);
            // MATCH_PARENT lets the empty or unauthorized state fill the row, while the
            // authorized-with-shops branch shrinks it to WRAP_CONTENT.
            holder.rlCart.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageHelper.loadImageResource(holder.ivHead, isAuthorized ? R.drawable.iamge_cart_null : R.drawable.image_unauthorized);
            holder.btnCart.setText(isAuthorized ? R.string.cart_button_text_go_to_tb : R.string.cart_button_text_check);
            holder.tvUnauthorized.setText(isAuthorized ? R.string.cart_empty : R.string.cart_unauthorized);
            // The empty-cart text is 14sp and the unauthorized prompt 16sp.
            holder.tvUnauthorized.setTextSize(TypedValue.COMPLEX_UNIT_SP, isAuthorized ? 14.0F : 16.0F);
            holder.tvUnauthorized.setTextColor(ContextCompat.getColor(activity, isAuthorized ? R.color.tv_products_des_color : R.color.cart_save_money_color));
            // This runs after setShopList, so for an unauthorized user with shops it turns refresh
            // back off.
            refreshView.setEnabled(isAuthorized);
            holder.btnCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If AnnaReceiver.onMethodEnter returns true, the click is handed to
                    // onIntercept and the body is skipped; every other path ends with
                    // onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3124, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // The button's action is decided at click time, not bind time. Without a login
                    // it opens the login screen for a result; logged in but without the Alibc
                    // login it starts the Taobao login; otherwise it opens the Taobao app.
                    if (!session.isLogin()) {
                        // 第一步先判断是否有登录
                        PageNavigator.openLoginForResult(activity, false,
                                325, "come_from", "cart_tab", null);
                    } else {
                        if (!TaobaoUtil.getInstance().isAlibcLogin()) {// 判断淘宝授权，未授权时
                            TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "cart_accredit");
                            // Login outcomes go only to authorizeCallback; the adapter itself does
                            // not rebind here.
                            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                                @Override
                                public void onSuccess(int loginResult) {
                                    if (!PatchProxy.proxy(new Object[]{new Integer(loginResult)}, this, changeQuickRedirect, false, 3125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        authorizeCallback.onAuthorizeSuccess();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3126, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                        authorizeCallback.onAuthorizeFailure();
                                    }
                                }
                            });
                        } else {// 已授权时
                            TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "cart_stroll");
                            cartClickUtil.openTbApp();
                        }
                    }
                    AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V");
                }
            });
        }
    }

    /**
     * 添加网格分割线
     */
    public void addGridDecoration(@NonNull RecyclerView recyclerView, int columnCount, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(columnCount), new Integer(position)}, this, changeQuickRedirect, false, 3106, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the RecyclerView uses a GridLayoutManager. Otherwise any previous
        // decoration is removed first, so repeated calls do not stack insets.
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            removeGridDecoration(recyclerView);
            // The decoration receives the grid's span lookup, the column count, the position
            // argument, the current guessList reference, a 10dp spacing and whether a footer view
            // exists.
            GridInsetDecoration dedecoration = new GridInsetDecoration(activity, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), columnCount, position, guessList, DisplayUtils.dpToPx(activity, 10.0F), footerListener != null);
            gridDecoration = dedecoration;
            recyclerView.addItemDecoration(gridDecoration);
        }
    }

    /**
     * Removes the decoration last added by addGridDecoration, if any; the field keeps its
     * reference afterwards.
     */
    public void removeGridDecoration(@NonNull RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 3107, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            if (gridDecoration != null) {
                recyclerView.removeItemDecoration(gridDecoration);
            }
        }
    }

    /**
     * Guess rows take one span and every other row two. In a two-span grid, guess items therefore
     * sit two per row while headers, cart rows and the footer span the full width. The result
     * depends on getItemViewType, so the same position rules apply.
     */
    public int getSpanSize(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3108, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int type = getItemViewType(position);
        return type == TYPE_GUESS_ITEM ? 1 : 2;
    }

    /**
     * Holder for a shop header row; ButterKnife.bind fills the annotated fields through its
     * _ViewBinding class.
     */
    class CartShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.iv_divider)
        ImageView ivDivider;
        @BindView(R.id.tv_shop_title)
        TextView tvShopTitle;
        @BindView(R.id.tv_from_tb)
        TextView tvFromTb;
        @BindView(R.id.rl_cart_shop)
        RelativeLayout rlCartShop;

        public CartShopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    class CartGuessYouLikeTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guess)
        TextView tvGuess;

        public CartGuessYouLikeTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one cart item row; the price methods toggle its optional views, and
     * resetCartItemViews hides them again.
     */
    class CartItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price_symbol)
        TextView tvPriceSymbol;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.ll_now_price)
        LinearLayout llNowPrice;
        @BindView(R.id.tv_discount_label)
        TextView tvDiscountLabel;
        @BindView(R.id.tv_new_user_return)
        TextView tvNewUserReturn;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.tv_no_discount)
        TextView tvNoDiscount;
        @BindView(R.id.ll_labels)
        LinearLayout llLabels;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_last_price)
        TextView tvLastPrice;
        @BindView(R.id.tv_reduce)
        TextView tvReduce;

        public CartItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class CartGuessYouLikeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        RoundCornerImageView ivPic;
        @BindView(R.id.tv_title)
        LineSpaceExtraCompatTextView tvTitle;
        @BindView(R.id.tv_discount_label)
        TextView tvDiscountLabel;
        @BindView(R.id.tv_new_user_return)
        TextView tvNewUserReturn;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_last_price)
        TextView tvLastPrice;
        @BindView(R.id.tv_sales)
        TextView tvSales;
        @BindView(R.id.tv_sales_label)
        TextView tvSalesLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;

        public CartGuessYouLikeItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Half of the device width left after three item spacings, rounded. For example,
            // 1080px with a 30px spacing gives (1080 - 90) / 2 = 495px, used for both image sides.
            // It also overwrites the adapter's guessItemWidth field.
            guessItemWidth = Math.round((Session.getInstance().getDevWidth() - (activity.getResources().getDimension(R.dimen.evaluation_list_item_space) * 3.0F)) / 2.0F);
            ivPic.getLayoutParams().width = guessItemWidth;
            ivPic.getLayoutParams().height = guessItemWidth;
        }
    }

    /**
     * The view passed in is the adapter's footerListener.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    /**
     * Holder for the row-0 header, used for the unauthorized, empty-cart and authorized-with-shops
     * states.
     */
    class CartUnauthorizedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_unauthorized)
        TextView tvUnauthorized;
        @BindView(R.id.btn_cart)
        Button btnCart;
        @BindView(R.id.rl_unauthorized)
        RelativeLayout rlUnauthorized;
        @BindView(R.id.rl_cart)
        RelativeLayout rlCart;
        @BindView(R.id.iv_divider)
        ImageView mIvDivider;

        public CartUnauthorizedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Shows the title with a mall icon tag, falling back to the plain title when buildTagText
     * returns null or throws. A thrown exception is also reported through
     * UMengUtils.reportTryCatchException.
     */
    private void setTagText(String mallIdentifier, int resource, int iconHeight, @NonNull TextView tvTitle, String title) {
        if (PatchProxy.proxy(new Object[]{mallIdentifier, new Integer(resource), new Integer(iconHeight), tvTitle, title}, this, changeQuickRedirect, false, 3109, new Class[]{String.class, Integer.TYPE, Integer.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final SpannableString spannableString = buildTagText(mallIdentifier, resource, iconHeight, tvTitle, title);
            if (spannableString != null) {
                tvTitle.setText(spannableString);
            } else {
                tvTitle.setText(title);
            }
        } catch (Exception e) {
            tvTitle.setText(title);
            UMengUtils.reportTryCatchException(ApplicationHolder.getContext(), e);
        }
    }

    /**
     * Builds "[mallIdentifier] title" and covers the bracketed tag with an AsyncImageSpan that
     * draws the mall icon at iconHeight, with a placeholder. Example: identifier "X" and title
     * "Cup" give "[X] Cup", with the span over characters 0 to 3. It returns null when
     * mallIdentifier fails PriceUtil.isValidString, and an invalid title leaves just the tag and a
     * space.
     */
    private SpannableString buildTagText(String mallIdentifier, int resource, int iconHeight, @NonNull TextView tvTitle, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mallIdentifier, new Integer(resource), new Integer(iconHeight), tvTitle, title}, this, changeQuickRedirect, false, 3110, new Class[]{String.class, Integer.TYPE, Integer.TYPE, TextView.class, String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        SpannableString spannableString = null;
        if (PriceUtil.isValidString(mallIdentifier)) {
            if (tagBuffer == null) {
                tagBuffer = new StringBuffer();
            } else {
                tagBuffer.setLength(0);
            }
            // 标题前加上"[商城]"，用于显示商城图标
            String mall = "[" + mallIdentifier + "]";
            tagBuffer.append(mall).append(" ");
            if (PriceUtil.isValidString(title)) {
                tagBuffer.append(title);
            }
            spannableString = new SpannableString(tagBuffer.toString());
            // The tag is appended first, so offset is 0.
            int offset = tagBuffer.toString().indexOf(mall);
            if (resource != 0) {
                spannableString.setSpan(new AsyncImageSpan(activity, resource, tvTitle, R.drawable.tag_placeholder, iconHeight), offset, offset + mall.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Receives the outcome of the Taobao login started by the row-0 button; the adapter does not
     * react to it itself.
     */
    public interface AuthorizeCallback {
        /**
         * 授权成功
         */
        void onAuthorizeSuccess();

        /**
         * 授权失败
         */
        void onAuthorizeFailure();
    }

    /**
     * 查询下标属于哪个分组
     *
     * @param positions 存放分组首位的集合
     * @param position  查询的位置
     * @return 所属分组的首位
     */
    private int findSectionStart(List<Integer> positions, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{positions, new Integer(position)}, this, changeQuickRedirect, false, 3111, new Class[]{List.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // With no sections this returns 0, which indexOf then maps to -1, so callers find no shop
        // and return.
        if (positions == null || positions.size() == 0) {
            return TYPE_NONE;
        }
        // Returns the header just before the first header greater than position; with [1, 4],
        // positions 2 and 3 give 1, and 5 to 7 give 4. A position past every header falls through
        // to the last header, and a position below the first header, such as 0, gets the first.
        for (int i = TYPE_SECTION_FIRST; i < positions.size(); i++) {
            if (position < positions.get(i)) {
                return positions.get(i - 1);
            }
        }
        return positions.get(positions.size() - TYPE_SECTION_FIRST);
    }
}
