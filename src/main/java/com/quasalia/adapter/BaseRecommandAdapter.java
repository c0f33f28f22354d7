/*
 * Provides the shared machinery for RecyclerView lists that mix several row layouts. A subclass
 * supplies the display list through buildDisplayList, maps each entry to one of the TYPE_
 * constants in getItemType, and fills rows in bindItem or bindItemWithPayload. This class creates
 * the matching holder for each type, guards every position against the items list, tags each row
 * with its position, and calls onPostBind after each bind. It also routes change notifications
 * through an outer wrapping adapter when one is set, manages the grid or staggered spacing
 * decorations it creates, and sizes some holder images from the device width.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.view.CustomProgressBar;
import com.quasalia.view.GridDividerDecoration;
import com.quasalia.view.StaggeredGridSpacingItemDecoration;
import com.talvotix.utils.Session;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the entry type of items and dataList and is handed to the abstract hooks; E is the element
 * type of extraList, which this class only stores.
 */
public abstract class BaseRecommandAdapter<T, E> extends RecyclerView.Adapter {
    /**
     * Static hook consulted at the top of most methods here; when PatchProxy reports the call as
     * supported, the method returns the replacement's result and skips its own body.
     */
    public static ChangeQuickRedirect redirectTarget;

    /**
     * The view-type values only have to be distinct and to match what getItemType returns;
     * onCreateViewHolder switches on them to pick a layout and holder class.
     */
    protected final int TYPE_PRODUCT_SINGLE_A = 0x11;
    protected final int TYPE_PRODUCT_SINGLE_B = 0x12;
    protected final int TYPE_PRODUCT_SINGLE_C = 0x13;
    protected final int TYPE_PRODUCT_SINGLE_D = 0x14;
    protected final int TYPE_GOOD_ARTICLE = 0x15; // 好文

    protected final int TYPE_PRODUCT_DOUBLE_A = 0x21;
    protected final int TYPE_PRODUCT_DOUBLE_B = 0x22;
    protected final int TYPE_EVALUATION = 0x23;//晒图

    protected final int TYPE_PRODUCT_THREE = 0x31;

    /**
     * All three ad types are served by the same AdViewHolder and layout, so they differ only in
     * how a subclass binds them.
     */
    protected final int TYPE_AD_A = 0x41;
    protected final int TYPE_AD_B = 0x51;
    protected final int TYPE_AD_C = 0x61;

    /**
     * The list the RecyclerView actually shows; getItemCount, getItemViewType and both bind
     * methods index into it, so adapter positions are indexes into this list, not into dataList.
     */
    protected List<T> items;
    /**
     * Source entries; never null after construction, because a null argument is replaced by an
     * empty list.
     */
    protected List<T> dataList;
    /**
     * Stored exactly as passed, so it may be null; nothing in this class reads it.
     */
    protected List<E> extraList;
    protected Activity activity;

    protected Session session;
    private LayoutInflater inflater;

    /**
     * Column count supplied by the caller; the staggered spacing decoration uses it instead of
     * reading the count from the layout manager.
     */
    protected int spanCount;
    /**
     * 外部Adapter嵌套包裹该adapter时使用
     */
    protected RecyclerView.Adapter wrappedAdapter;
    /**
     * 间隔线样式
     */
    private GridDividerDecoration gridItemDecoration;
    /**
     * 间隔线样式
     */
    private StaggeredGridSpacingItemDecoration staggeredItemDecoration;

    /**
     * The inflater is taken from the activity once and reused by onCreateViewHolder for every
     * holder.
     */
    public BaseRecommandAdapter(Activity activity, List<T> datas, List<E> extraList, int spanCount) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.spanCount = spanCount;
        dataList = null == datas ? new ArrayList<T>() : datas;
        this.extraList = extraList;
        items = new ArrayList<T>();
        // buildDisplayList runs here, inside the base constructor and before any subclass field
        // initializers run; an implementation can rely on activity, spanCount, dataList and
        // extraList, which are set above, but not on its own fields.
        items = buildDisplayList(items, true);
    }
    /**
     * Receives the current display list and returns the list to show; the constructor passes a
     * fresh empty list with regenerated set to true and stores the returned list in items.
     */
    public abstract List<T> buildDisplayList(List<T> items, boolean regenerated);

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirectTarget, false, 356, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Positions at or past the end of items report type 0 instead of throwing.
        if (position < items.size()) {
            return getItemType(position, items.get(position));
        }
        return 0;
    }

    /**
     * Must return one of the TYPE_ constants for onCreateViewHolder to build a holder for that
     * row.
     */
    public abstract int getItemType(int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, redirectTarget, false, 357, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        RecyclerView.ViewHolder holder = null;
        // Each TYPE_ constant maps to one layout and to the holder class whose bindings match it;
        // a value not listed falls to default and the method returns null.
        switch (viewType) {
            case TYPE_PRODUCT_SINGLE_A:
                holder = new ProductSingleAViewHolder(inflater.inflate(R.layout.product_single_layout_a, parent, false));
                break;
            case TYPE_PRODUCT_SINGLE_B:
                holder = new ProductSingleBViewHolder(inflater.inflate(R.layout.product_single_layout, parent, false));
                break;
            case TYPE_PRODUCT_SINGLE_C:
                holder = new ProductSingleCViewHolder(inflater.inflate(R.layout.native_search_result_item_new, parent, false));
                break;
            case TYPE_PRODUCT_SINGLE_D:
                holder = new ProductSingleDViewHolder(inflater.inflate(R.layout.product_single_layout_d, parent, false));
                break;
            case TYPE_GOOD_ARTICLE:
                holder = new GoodArticleHolder(inflater.inflate(R.layout.good_article_single_layout, parent, false));
                break;
            case TYPE_PRODUCT_DOUBLE_A:
                holder = new ProductDoubleAViewHolder(inflater.inflate(R.layout.nav_nkn_pb_a, parent, false));
                break;
            case TYPE_PRODUCT_DOUBLE_B:
                holder = new ProductDoubleBViewHolder(inflater.inflate(R.layout.nav_nkn_pb, parent, false));
                break;
            case TYPE_PRODUCT_THREE:
                holder = new ProductThreeViewHolder(inflater.inflate(R.layout.product_three_layout,parent,false));
                break;
            case TYPE_AD_A:
            case TYPE_AD_B:
            case TYPE_AD_C:
                holder = new AdViewHolder(inflater.inflate(R.layout.base_ad_container,parent,false));
                break;
            case TYPE_EVALUATION:
            holder = new EvaluationListHolder(inflater.inflate(R.layout.evaluation_list_item,parent,false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int originalPosition) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(originalPosition)}, this, redirectTarget, false, 358, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position outside items is skipped entirely: nothing is tagged, bound or post-bound.
        if (originalPosition < items.size()) {
            if (holder.itemView != null) {
                // Stores the adapter-local position on the row under R.id.list_item_pos, so code
                // that only has the view can read back which entry it shows; on a recycled row the
                // tag is overwritten at each bind.
                holder.itemView.setTag(R.id.list_item_pos, originalPosition);
            }
            bindItem(holder, items.get(originalPosition), originalPosition);
            // onPostBind follows bindItem here, so it sees the row already filled.
            onPostBind(holder, originalPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int originalPosition, List payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(originalPosition), payloads}, this, redirectTarget, false, 359, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty payload list means a full rebind through the two-argument method; otherwise
        // only a partial update is done.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, originalPosition);
        } else {
            if (originalPosition < items.size()) {
                if (holder.itemView != null) {
                    holder.itemView.setTag(R.id.list_item_pos, originalPosition);
                }
                // Only the first payload is forwarded; if RecyclerView merged several
                // notifications, the rest are not passed to the subclass.
                bindItemWithPayload(holder, items.get(originalPosition), originalPosition, payloads.get(0));
                onPostBind(holder, originalPosition);
            }
        }
    }

    public abstract void onPostBind(RecyclerView.ViewHolder holder, int originalPosition);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    public abstract void bindItemWithPayload(RecyclerView.ViewHolder holder, T item, int position, Object payload);

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectTarget, false, 360, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null items list counts as empty.
        return null != items ? items.size() : 0;
    }

    /**
     * When set, notifyItemChangedAt sends notifications to this outer adapter instead of to this
     * one; nothing here clears it again.
     */
    public void setWrappedAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Notify adapter an item of certain position has changed.
     * @param position       the position in the dataset (of the associated RecyclerView) of the item that changed
     * @param renewStateTag  re-new state tag of the item
     */
    public void notifyItemChangedAt(final int position, final String renewStateTag) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), renewStateTag}, this, redirectTarget, false, 361, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an outer adapter, positions are shifted by getHeaderCount: with 2 headers, position
        // 5 here is notified as 7 there. Without one, the position goes unchanged to this adapter.
        if (null != wrappedAdapter) {
            wrappedAdapter.notifyItemChanged(getHeaderCount() + position, renewStateTag);
        } else {
            // renewStateTag is the change payload, so a partial rebind through bindItemWithPayload
            // receives it as its payload argument.
            this.notifyItemChanged(position, renewStateTag);
        }
    }

    /**
     * Returns 0 here, so without an override notifyItemChangedAt passes positions to the wrapping
     * adapter unshifted.
     */
    public int getHeaderCount() {
        return 0;
    }

    /**
     * 添加间隔线
     * @param horizonalSpacing 水平间隔线
     * @param verticalSpacing 垂直间隔线
     */
    public void addSpacingDecoration(@NonNull RecyclerView recyclerView,int horizonalSpacing,int verticalSpacing){
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(horizonalSpacing), new Integer(verticalSpacing)}, this, redirectTarget, false, 362, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only grid and staggered managers get spacing; for a LinearLayoutManager or any other
        // manager the call does nothing.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){//网格布局
            // Removing the previous decoration first keeps repeated calls from stacking spacing on
            // top of spacing.
            removeSpacingDecorations(recyclerView);
            gridItemDecoration = new GridDividerDecoration(activity, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), horizonalSpacing, verticalSpacing);
            recyclerView.addItemDecoration(gridItemDecoration);
        }else if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){//瀑布流布局
            removeSpacingDecorations(recyclerView);
            // The staggered decoration is built from spanCount and horizonalSpacing only;
            // verticalSpacing has no effect on this branch.
            staggeredItemDecoration = new StaggeredGridSpacingItemDecoration(spanCount, horizonalSpacing);
            recyclerView.addItemDecoration(staggeredItemDecoration);
        }
    }

    /**
     * 添加带颜色的间隔线
     * @param dividerSize 间隔线宽度(px)
     * @param color 间隔线颜色
     */
    public void addDivider(@NonNull RecyclerView recyclerView, int dividerSize, int color) {
        // Any earlier grid or staggered decoration is removed first, so after this call the
        // divider is the only decoration this adapter has added.
        removeSpacingDecorations(recyclerView);
        // For a non-grid manager the lookup is null and the divider is built without one.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup() : null;
        // Kept in gridItemDecoration so a later removeSpacingDecorations or addSpacingDecoration
        // call can take it off again.
        gridItemDecoration = new GridDividerDecoration(activity, spanSizeLookup, dividerSize, color);
        recyclerView.addItemDecoration(gridItemDecoration);
    }

    /**
     * 移除间隔线
     */
    public void removeSpacingDecorations(@NonNull RecyclerView recyclerView){
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, redirectTarget, false, 363, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either decoration, or both, may be set; each is removed on its own, and the fields keep
        // their references afterwards.
        if(gridItemDecoration != null){
            recyclerView.removeItemDecoration(gridItemDecoration);
        }
        if(staggeredItemDecoration != null){
            recyclerView.removeItemDecoration(staggeredItemDecoration);
        }
    }

    /**
     * 添加竖向的间隔线
     */
    public LinearLayout addDividerToLayout(LinearLayout verticalLayout, int dividerHeight, int resourceId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{verticalLayout, new Integer(dividerHeight), new Integer(resourceId)}, this, redirectTarget, false, 364, new Class[]{LinearLayout.class, Integer.TYPE, Integer.TYPE}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        try {
            // The divider is added only to an empty layout, so repeated calls on the same layout
            // add at most one divider; a layout that already has children is returned untouched,
            // and null is returned as null.
            if (null != verticalLayout && verticalLayout.getChildCount() == 0) {
                View view = new View(activity);
                // The divider spans the layout's full width and is dividerHeight pixels tall, with
                // resourceId as its background.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dividerHeight);
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(resourceId);
                verticalLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
        }
        return verticalLayout;
    }


    /**
     * Holds one horizontally scrolling nested RecyclerView shared by all three ad view types; this
     * holder sets its layout manager but no adapter.
     */
    protected class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adRecyclerView)
        RecyclerView recyclerView;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Focus and nested scrolling are turned off, so the inner list neither takes focus nor
            // passes its scroll to an enclosing scrolling parent; the overscroll glow is also
            // disabled.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The inner classes here read the outer adapter's activity, so they can only be
            // created through an adapter instance.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Binds eighteen views by id through ButterKnife; binding happens in the constructor, so the
     * fields are ready before any bind call.
     */
    protected class ProductSingleAViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlListMain)
        RelativeLayout rlListMain;
        @BindView(R.id.ivMainPbStatus)
        ImageView ivMainPbStatus;
        @BindView(R.id.ivMainPbImg)
        ImageView ivMainPbImg;
        @BindView(R.id.tvNewPbTag)
        TextView tvTodayTag;
        @BindView(R.id.tvPbName)
        TextView tvPbName;
        @BindView(R.id.tvPbDesc)
        TextView tvPbDesc;
        @BindView(R.id.tvCoupons)
        TextView tvCoupons;
        @BindView(R.id.tvReturn)
        TextView tvReturn;
        @BindView(R.id.rlHeat)
        RelativeLayout rlHeat;
        @BindView(R.id.heatProgress)
        ProgressBar heatProgress;
        @BindView(R.id.tvHeatNum)
        TextView tvHeatNum;
        @BindView(R.id.tvDiscountType)
        TextView tvDiscountType;
        @BindView(R.id.tvNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tvPbBuy)
        TextView tvPbBuy;
        @BindView(R.id.linPbBuy)
        LinearLayout linPbBuy;
        @BindView(R.id.linDiscountInfo)
        LinearLayout linDiscountInfo;
        @BindView(R.id.tvMoneySymbol)
        TextView tvMoneySymbol;

        public ProductSingleAViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 概览列表布局
     */
    protected class ProductSingleBViewHolder extends RecyclerView.ViewHolder {
        /**
         * 主需求长条项容器
         */
        @BindView(R.id.ll_list_main)
        LinearLayout mLListMain;
        /**
         * 主需求
         */
        @BindView(R.id.iv_zctj_main_status)
        ImageView mImgStatus;
        /**
         * 品牌名称
         */
        @BindView(R.id.tv_brand)
        TextView mTvBrand;
        /**
         * 主需求名字
         */
        @BindView(R.id.tv_productName)
        TextView mTvProductName;
        /**
         * 新/末价
         */
        @BindView(R.id.tv_neworlast_price)
        TextView mTvNeworLastPrice;
        /**
         * 包含产品个数
         */
        @BindView(R.id.img_cgflist_include)
        ImageView mImgInclude;

        /**
         * 新/老价格
         */
        @BindView(R.id.tv_neworold_price)
        TextView mTvNeworOldPrice;
        /**
         * 返利
         */
        @BindView(R.id.tv_return_price)
        TextView mTvReturnPrice;
        /**
         * 图片
         */
        @BindView(R.id.img_zctj_main)
        ImageView mImgZctj;

        /**
         * 含辅助产品个数 进度条控件
         */
        @BindView(R.id.pb_progressbar)
        CustomProgressBar mPbProgressBar;

        /**
         * 项目下拉列表提示信息
         */
        @BindView(R.id.tv_grab_tips)
        TextView mTvGrabTips;

        /**
         * 下拉列表按钮容器
         */
        @BindView(R.id.lin_pblist_btn)
        LinearLayout mLinPblistBtn;

        /**
         * 下拉列表按钮 文字 立即关注
         */
        @BindView(R.id.tv_pblist_btn)
        TextView mTvPblistBtn;

        /**
         * 购买人数
         */
        @BindView(R.id.tv_snop_count)
        TextView mTvSnopCount;

        /**
         * 服务需求
         */
        @BindView(R.id.main_tv_new_project)
        TextView mTvTodayProject;

        /**
         * 单独渲染出来的灰色分割线
         */
        @BindView(R.id.mItemLine)
        ImageView mItemLine;

        /**
         * 品铺属性 面议
         */
        @BindView(R.id.tv_brief)
        TextView mTvBrief;

        /**
         * 品铺新增火热的图标
         */
        @BindView(R.id.img_fire_icon)
        ImageView mImgFireIcon;

        /**
         * ButterKnife.bind locates the matching ViewBinding class for this holder and fills the
         * annotated fields; any missing id throws here, at creation time.
         */
        public ProductSingleBViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Nine views, bound at construction; unlike the double-column and three-column holders, this
     * one sets no sizes in code.
     */
    protected class ProductSingleDViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMainPbImg)
        ImageView ivMainPbImg;
        @BindView(R.id.tvPbName)
        TextView tvPbName;
        @BindView(R.id.linLableInfo)
        LinearLayout linLableInfo;
        @BindView(R.id.tvPbStatusTag)
        TextView tvPbStatusTag;
        @BindView(R.id.tvDiscountTag)
        TextView tvDiscountTag;
        @BindView(R.id.tvDiscountType)
        TextView tvDiscountType;
        @BindView(R.id.tvNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvOnLineTime)
        TextView tvOnLineTime;

        public ProductSingleDViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Twenty views; vDivide and llVipReturn are typed as plain View, so any view class with those
     * ids satisfies the binding.
     */
    protected class ProductSingleCViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlProductItem)
        RelativeLayout rlProductItem;
        @BindView(R.id.ivProductImg)
        ImageView ivProductImg;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvDiscountLable)
        TextView tvDiscountLable;
        @BindView(R.id.tvJingXuanLable)
        TextView tvJingXuanLable;
        @BindView(R.id.tvDiscountType)
        TextView tvDiscountType;
        @BindView(R.id.tvNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tv_money_symbol)
        TextView tvNewMoneySymbol;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tvSales)
        TextView tvSales;
        @BindView(R.id.tvPbSource)
        TextView tvPbSource;
        @BindView(R.id.vDivide)
        View vDivide;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.ll_vip_return)
        View llVipReturn;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.tvMoneySymbol)
        TextView tvMoneySymbol;
        @BindView(R.id.tv_vip_allowance)
        TextView tvVipAllowance;
        @BindView(R.id.tvRightDownSales)
        TextView tvRightDownSales;
        public ProductSingleCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    protected class ProductDoubleAViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linPbView)
        LinearLayout linPbView;
        @BindView(R.id.rlMainPbImg)
        RelativeLayout rlMainPbImg;
        @BindView(R.id.ivMainPbImg)
        ImageView ivMainPbImg;
        @BindView(R.id.ivMainPbStatus)
        ImageView ivMainPbStatus;
        @BindView(R.id.tvNewPbTag)
        TextView tvTodayTag;
        @BindView(R.id.tvPbDesc)
        TextView tvPbDesc;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.linDiscountInfo)
        LinearLayout linDiscountInfo;
        @BindView(R.id.tvCoupons)
        TextView tvCoupons;
        @BindView(R.id.tvReturn)
        TextView tvReturn;
        @BindView(R.id.rlHeat)
        RelativeLayout rlHeat;
        @BindView(R.id.heatProgress)
        ProgressBar heatProgress;
        @BindView(R.id.tvHeatNum)
        TextView tvHeatNum;
        @BindView(R.id.tvDiscountType)
        TextView tvDiscountType;
        @BindView(R.id.tvNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tvPbSource)
        TextView tvPbSource;
        @BindView(R.id.tvMoneySymbol)
        TextView tvMoneySymbol;

        public ProductDoubleAViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Column width for two columns is the device width minus the px2dp_10 dimension,
            // halved and truncated; with a 1080 px device and a 10 px dimension that is (1080 -
            // 10) / 2 = 535.
            int width = (int) ((session.getDevWidth() - activity.getResources().getDimension(R.dimen.px2dp_10)) / 2.0f);
            // The image and its container get that size as their height, and the image also gets
            // it as its width, giving a square picture per column.
            rlMainPbImg.getLayoutParams().height = width;
            ivMainPbImg.getLayoutParams().height = width;
            ivMainPbImg.getLayoutParams().width = width;
        }
    }

    protected class ProductDoubleBViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linPbView)
        LinearLayout linPbView;
        @BindView(R.id.img_zctj_main)
        ImageView mMainPbImg;
        @BindView(R.id.iv_zctj_main_status)
        ImageView mSaleOutImg;
        @BindView(R.id.main_tv_new_project)
        TextView mTodayTag;
        @BindView(R.id.tv_productName)
        TextView mPbName;
        @BindView(R.id.tv_neworlast_price)
        TextView mLastPrice;
        @BindView(R.id.img_cgflist_include)
        ImageView mInclude;
        @BindView(R.id.tv_neworold_price)
        TextView mOldPrice;
        /**
         * 原价
         */
        @BindView(R.id.tv_old_price)
        TextView mOldPrice2;
        @BindView(R.id.tv_return_price)
        TextView mReturnPrice;
        @BindView(R.id.tv_product_source)
        TextView mSource;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvPbDesc)
        TextView tvPbDesc;
        @BindView(R.id.rlMainPbImg)
        RelativeLayout rlMainPbImg;
        public ProductDoubleBViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Same square sizing as ProductDoubleAViewHolder, applied here to mMainPbImg and its
            // rlMainPbImg container.
            int width = (int) ((session.getDevWidth() - activity.getResources().getDimension(R.dimen.px2dp_10)) / 2.0f);
            rlMainPbImg.getLayoutParams().height = width;
            mMainPbImg.getLayoutParams().height = width;
            mMainPbImg.getLayoutParams().width = width;
        }
    }
    /**
     * Its image width is computed once per holder in the constructor, not at each bind.
     */
    protected class EvaluationListHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.ivUserIcon)
        ImageView ivUserIcon;
        @BindView(R.id.tvUserNick)
        TextView tvUserNick;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.tvSupport)
        TextView tvSupport;
        /**
         * Image width in pixels, computed in the constructor and kept on the holder.
         */
        int itemWidth;
        public EvaluationListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Device width minus three item spaces, halved and rounded: with 1080 px and a 12 px
            // space, (1080 - 36) / 2 = 522. The width is read from Session.getInstance(), not from
            // the adapter's session field.
            itemWidth = Math.round((Session.getInstance().getDevWidth() - activity.getResources().getDimension(R.dimen.evaluation_list_item_space) * 3) / 2.0f);
            // Only the width is forced; the image height still comes from the layout.
            ivImg.getLayoutParams().width = itemWidth;
        }
    }
    protected class ProductThreeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.linItem)
        RelativeLayout linPbView;
        @BindView(R.id.ivMainPbImg)
        ImageView ivMainPbImg;
        @BindView(R.id.ivSoldOut)
        ImageView ivSoldOut;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.ivTag)
        ImageView ivTag;
        @BindView(R.id.tvSales)
        TextView tvSales;
        @BindView(R.id.tvProductPrice)
        TextView tvProductPrice;
        @BindView(R.id.tvGoMallBtn)
        TextView tvGoMallBtn;

        public ProductThreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Three columns: device width minus two px2dp_1 dimensions, divided by three and
            // truncated, then reduced by twice px2dp_12; with 1080 px and dimensions of 1 and 12
            // px, (1080 - 2) / 3 = 359.33 becomes 359, and 359 - 24 = 335.
            int width = (int) ((session.getDevWidth() - (activity.getResources().getDimension(R.dimen.px2dp_1)*2)) / 3.0f);
            // The compound assignment subtracts a float from an int and truncates the result back
            // to int.
            width -= (activity.getResources().getDimension(R.dimen.px2dp_12)*2);
            // The image is made square at that size.
            ivMainPbImg.getLayoutParams().height = width;
            ivMainPbImg.getLayoutParams().width = width;
        }
    }
    /**
     * Four views, bound at construction, with no sizing in code.
     */
    protected class GoodArticleHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivMainPbImg)
        ImageView ivMainPbImg;
        @BindView(R.id.tvPbName)
        TextView tvPbName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvSort)
        TextView tvSort;
        public GoodArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
