/*
 * Shows similar products as a paged banner: getPageCount and bindRecyclerItem, overrides of the
 * base banner adapter, give the number of pages and fill each page's RecyclerView. Each page gets
 * its own PagedSimilarProductsAdapter over a slice of at most itemsPerPage items. That adapter
 * inflates ProductsSimilarItemViewHolder rows, which size themselves to a share of the screen
 * width, and binds them through the outer bindItem price rules. Row clicks get a
 * SimilarProductClickListener built from the page adapter and item, and openProductDetail
 * navigates and records an analytics event. The inflater, activity2, itemsPerPage and isSuperUser
 * are fixed at construction and shared by every page.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.library.util.ViewUtils;
import com.library.util.glide.ImageLoader2;
import com.library.view.newrollviewpager.RollPagerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NativeProductsDetailSimilarAdapter extends BaseRollPagerViewBannerAdapter<SimilarProductsData.ResultBean> {
    private List<SimilarProductsData.ResultBean> items;
    /**
     * Passed through to PageNavigator when an item is opened.
     */
    private String sourceTag;
    /**
     * Activity given to the constructor; used for bound images, navigation and analytics, while
     * loadImage and the holder width use the base adapter's activity.
     */
    private Activity activity2;
    /**
     * Number of products on one page; getPageCount, bindRecyclerItem and the holder width divide
     * by it, so it must be positive.
     */
    private int itemsPerPage;
    private LayoutInflater inflater;
    private PageChangeListener pageChangeListener;
    /**
     * Recomputed by every holder's constructor; all holders get the same value for a given screen
     * width and itemsPerPage.
     */
    private int itemWidth;
    /**
     * Read once in the constructor, so a later change of user status affects only adapters created
     * afterwards.
     */
    private boolean isSuperUser;
    public static ChangeQuickRedirect changeQuickRedirect;

    class ProductsSimilarItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_similar)
        ImageView ivSimilar;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_similar_title)
        TextView tvSimilarTitle;

        /**
         * Width example, assuming 2 pixels per dp: 15dp and 10.5dp give 30 + 21 = 51 pixels per
         * gap, so a 720-pixel screen with 3 items per page gives (720 - 51 * 2) / 3 = 206. With
         * one item per page there is no gap and the item takes the full screen width.
         */
        public ProductsSimilarItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Split the screen width among the items of one page, leaving the gaps between them
            NativeProductsDetailSimilarAdapter.this.itemWidth = (ViewUtils.getScreenWidth(NativeProductsDetailSimilarAdapter.this.activity) - (DisplayUtils.dpToPx(NativeProductsDetailSimilarAdapter.this.activity, 15.0f) + DisplayUtils.dpToPx(NativeProductsDetailSimilarAdapter.this.activity, 10.5f)) * (NativeProductsDetailSimilarAdapter.this.itemsPerPage - 1)) / NativeProductsDetailSimilarAdapter.this.itemsPerPage;
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).width = NativeProductsDetailSimilarAdapter.this.itemWidth;
        }
    }

    interface PageChangeListener {
        void onPageChanged(int i);
    }

    /**
     * The list is kept by reference, so later changes to it show up in page counts and slices;
     * isDateFormatChanged is only forwarded to the base class.
     */
    public NativeProductsDetailSimilarAdapter(Activity context, List<SimilarProductsData.ResultBean> listData, RollPagerView rollPagerView, int itemsPerPage, String sourceTag, boolean isDateFormatChanged) {
        super(context, listData, rollPagerView, false, isDateFormatChanged);
        this.sourceTag = sourceTag;
        this.items = listData;
        this.itemsPerPage = itemsPerPage;
        this.inflater = LayoutInflater.from(context);
        this.activity2 = context;
        this.isSuperUser = QuasaliaApplication.getInstance().isIsSuperUser();
    }

    @Override
    public String getItemKey(SimilarProductsData.ResultBean item) {
        return "";
    }

    @Override
    public void loadImage(String url, ImageView view) {
        if (!PatchProxy.proxy(new Object[]{url, view}, this, changeQuickRedirect, false, 517, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            ImageLoader2.loadAutoDetect(this.activity, url, view, R.drawable.image_default_tuwen);
        }
    }

    @Override
    public int getPageCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 510, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Ceiling division: 7 items at 3 per page give (6 / 3) + 1 = 3 pages, 3 items give (2 / 3)
        // + 1 = 1, and a null or empty list gives 0.
        if (this.items == null || this.items.size() <= 0) {
            return 0;
        }
        return ((this.items.size() - 1) / this.itemsPerPage) + 1;
    }

    @Override
    public void bindRecyclerItem(RecyclerView recyclerView, int newPosition) {
        if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newPosition)}, this, changeQuickRedirect, false, 511, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Both bounds are clamped to the list size, so the last page may be short: with 7
            // items at 3 per page, page 2 gets indices 6 to 7, one item. The page adapter receives
            // a subList view backed by items, not a copy.
            int firstIndex = Math.min(this.itemsPerPage * newPosition, this.items.size());
            int lastIndex = Math.min((newPosition + 1) * this.itemsPerPage, this.items.size());
            recyclerView.setAdapter(new PagedSimilarProductsAdapter(this.items.subList(firstIndex, lastIndex)));
        }
    }

    @Override
    public void onItemClick(View itemView, Object item, int position) {
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Price rules by product type. lingquanjian always shows the final price. zhekou and quasalia
     * show the final price when the pop-up URL is valid. Otherwise zhekou shows the last price and
     * quasalia chooses by user status. For chaogaofan and any other type, the price text is not set
     * here.
     */
    private void bindItem(ProductsSimilarItemViewHolder holder, SimilarProductsData.ResultBean item) {
        if (!PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 512, new Class[]{ProductsSimilarItemViewHolder.class, SimilarProductsData.ResultBean.class}, Void.TYPE).isSupported) {
            holder.tvSimilarTitle.setText(item.getTitle());
            ImageLoader2.loadTransformed(this.activity2, item.getPicUrl(), holder.ivSimilar, R.drawable.image_default_xgbb, DisplayUtils.dpToPx(this.activity2, 4.0f));
            String productType = item.getProductType();
            if ("lingquanjian".equals(productType)) {
                bindFinalPrice(item, holder);
            } else if ("zhekou".equals(productType)) {
                bindPriceByPopUp(item, holder);
            } else if ("chaogaofan".equals(productType)) {
            } else {
                if ("quasalia".equals(productType)) {
                    if (PriceUtil.isValidString(item.getPopUpUrl())) {
                        bindFinalPrice(item, holder);
                    } else {
                        bindPriceByUser(item, holder);
                    }
                }
            }
        }
    }

    private void bindFinalPrice(SimilarProductsData.ResultBean item, ProductsSimilarItemViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 513, new Class[]{SimilarProductsData.ResultBean.class, ProductsSimilarItemViewHolder.class}, Void.TYPE).isSupported) {
            holder.tvPrice.setText("¥ " + item.getFinallyPrice());
        }
    }

    private void bindPriceByUser(SimilarProductsData.ResultBean item, ProductsSimilarItemViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 514, new Class[]{SimilarProductsData.ResultBean.class, ProductsSimilarItemViewHolder.class}, Void.TYPE).isSupported) {
            // isSuperUser, fixed at construction, selects the final price; other users see the
            // last price.
            if (this.isSuperUser) {
                holder.tvPrice.setText("¥ " + item.getFinallyPrice());
                return;
            }
            holder.tvPrice.setText("¥ " + item.getLastPrice());
        }
    }

    private void bindPriceByPopUp(SimilarProductsData.ResultBean item, ProductsSimilarItemViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 515, new Class[]{SimilarProductsData.ResultBean.class, ProductsSimilarItemViewHolder.class}, Void.TYPE).isSupported) {
            if (PriceUtil.isValidString(item.getPopUpUrl())) {
                holder.tvPrice.setText("¥ " + item.getFinallyPrice());
                return;
            }
            // The last price is shown as returned, with no currency prefix added here.
            holder.tvPrice.setText(item.getLastPrice());
        }
    }

    /**
     * Trims a price to one decimal when the unit length plus the digits before the dot exceeds 5
     * and at least two decimals follow. For example, with unit "¥", "12345.67" has dotIndex 5;
     * since 1 + 5 > 5 and 7 < 8, it gives "12345.6". "123.45" stays unchanged because 1 + 3 is not
     * above 5. An invalid price yields an empty string.
     */
    private String formatPrice(String unit, String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{unit, price}, this, changeQuickRedirect, false, 516, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!PriceUtil.isValidString(price)) {
            return "";
        }
        if (price.contains(".")) {
            int dotIndex = price.indexOf(".");
            if (unit.length() + dotIndex > 5 && dotIndex + 2 < price.length()) {
                return price.substring(0, dotIndex + 2);
            }
        }
        return price;
    }

    /**
     * Adapter for a single page; each bindRecyclerItem call creates a new one over that page's
     * slice, while holder creation and binding rules come from the outer adapter.
     */
    class PagedSimilarProductsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Slice of the outer list for this page; items changed here are the same objects the outer
         * adapter holds.
         */
        private List<SimilarProductsData.ResultBean> items;

        public PagedSimilarProductsAdapter(List<SimilarProductsData.ResultBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 518, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 519, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Inflated against the parent without attaching, so the row view carries RecyclerView
            // layout params that the holder constructor then resizes.
            return new ProductsSimilarItemViewHolder(NativeProductsDetailSimilarAdapter.this.inflater.inflate(R.layout.recycler_item_similar_product, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 520, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                View itemView = holder.itemView;
                // Holders of any other type are left untouched.
                if (holder instanceof ProductsSimilarItemViewHolder) {
                    SimilarProductsData.ResultBean item = this.items.get(position);
                    String productType = item.getProductType();
                    // Items are changed in place on every bind: the promotion URL defaults to the
                    // product URL and is replaced by the pop-up URL for lingquanjian products,
                    // whose type is also reduced to the exact string bindItem matches.
                    item.setAppPromotionUrl(item.getUrl());
                    if (PriceUtil.isValidString(productType) && productType.contains("lingquanjian")) {
                        item.setProductType("lingquanjian");
                        item.setPopUpUrl(item.getPopUpUrl());
                        item.setAppPromotionUrl(item.getPopUpUrl());
                    }
                    NativeProductsDetailSimilarAdapter.this.bindItem((ProductsSimilarItemViewHolder) holder, item);
                    // A new listener is created on each bind, tied to this page adapter and the
                    // current item.
                    itemView.setOnClickListener(SimilarProductClickListener.create(this, item));
                }
            }
        }

        /**
         * Copies productId and mall into the mall ID, source mall and mall identifier fields, then
         * navigates and logs the spxqRecommend event; a null item does nothing.
         */
        final void openProductDetail(SimilarProductsData.ResultBean item, View view) {
            if (!PatchProxy.proxy(new Object[]{item, view}, this, changeQuickRedirect, false, 521, new Class[]{SimilarProductsData.ResultBean.class, View.class}, Void.TYPE).isSupported && item != null) {
                item.setMallProductID(item.getProductId());
                item.setSourceMall(item.getMall());
                item.setMallIdentifier(item.getMall());
                PageNavigator.openNativeProductDetailWithRecommand(NativeProductsDetailSimilarAdapter.this.activity2, item, item.getProductId(), item.getTitle(), item.getVolume(), item.getIsJu(), NativeProductsDetailSimilarAdapter.this.sourceTag, "native_products_detail_recommend");
                AnalyticsUtil.onEvent(NativeProductsDetailSimilarAdapter.this.activity2, AnalyticsUtil.spxqRecommend);
            }
        }
    }
}
