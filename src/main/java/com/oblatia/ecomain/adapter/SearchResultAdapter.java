/*
 * Shows search results as seven view types, each registered with its own layout, and convert picks
 * a binder from the holder's view type. Single and double product rows are drawn through
 * SearchItemBinder2. Their click handler sends a statistics page event and then opens the item's
 * redirect URL. Binding also stores state: product rows request exposure recording, the pinned
 * title's adapter position goes into pinnedPosition, and the top title holds the tab layout. The
 * host sets the tab type, filter id, price order and keyword through setters, and these are read
 * when a row is clicked, not when it is bound.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.adapter.MultiItemStatAdapter;
import com.oblatia.ecobase.constants.SchemeUrls;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.oblatia.ecobase.widget.pinned.util.FullSpanUtil;
import com.oblatia.ecobase.widget.tablayout.EcoTabLayout;
import com.oblatia.ecobase.widget.tablayout.TabItem;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.binder.SearchItemBinder2;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecoui.brvah.QuickViewHolder;
import com.oblatia.sdk.core.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends MultiItemStatAdapter<SearchResultItemModel, QuickViewHolder> {
    /**
     * These type values are passed to addItemType and to FullSpanUtil, so a change here must match
     * both.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_PINNED_TITLE = 3;
    public static final int TYPE_TOP_TITLE = 4;
    public static final int TYPE_LOAD_END = 5;
    public static final int TYPE_EMPTY = 6;
    public static final int TYPE_RECOMMEND = 7;
    private Context context;


    private SearchItemBinder2 binder;
    private RecommendClickListener recommendListener;
    /**
     * Holds the tab layout from the most recently bound top title row; it stays null until such a
     * row is bound.
     */
    private EcoTabLayout tabLayout;
    /**
     * 图钉标签位置
     */
    private int pinnedPosition;
    /**
     * 顶部tab 类型
     */
    private int tabType;

    private String chooseId; // 当前选择的筛选
    /**
     * Only used when tabType is 1. A value of 1 means price rising, and any other value, including
     * an unset 0, means price falling.
     */
    private int priceOrder; //当前排序的sort字段
    private String keyword;

    public void setTabType(int type) {
        tabType = type;
    }

    public void setChooseId(String chooseId) {
        this.chooseId = chooseId;
    }

    public void setPriceOrder(int priceOrder) {
        this.priceOrder = priceOrder;

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param items
     * @param recommendClick
     */
    public SearchResultAdapter(Context context, List<SearchResultItemModel> items, RecommendClickListener recommendClick) {
        // The item list goes to the base adapter, which owns it.
        super(items);
        this.context = context;
        this.recommendListener = recommendClick;
        this.binder = new SearchItemBinder2(context);
        // Each call ties a view type to its layout. A type added here also needs a case in
        // convert, or its rows stay unbound.
        addItemType(TYPE_SINGLE, R.layout.item_search_single);
        addItemType(TYPE_DOUBLE, R.layout.item_search_double);
        addItemType(TYPE_PINNED_TITLE, R.layout.item_search_pinned_title);
        addItemType(TYPE_TOP_TITLE, R.layout.item_search_top_title);
        addItemType(TYPE_LOAD_END, R.layout.item_search_load_end);
        addItemType(TYPE_EMPTY, R.layout.item_search_empty);
        addItemType(TYPE_RECOMMEND, R.layout.item_search_recommend);
    }

    @Override
    public void convert(QuickViewHolder helper, SearchResultItemModel item) {
        switch (helper.getItemViewType()) {
            case TYPE_SINGLE://单列样式
                // Exposure is requested on every bind of a product row, so a row that scrolls back
                // in is reported again. Title, empty, end and recommend rows record none.
                onPositionUpdate(helper.getAdapterPosition());
                bindSingle(helper, item);
                break;
            case TYPE_DOUBLE://双列样式
                onPositionUpdate(helper.getAdapterPosition());
                bindDouble(helper, item);
                break;
            case TYPE_PINNED_TITLE:// 图钉标签
                // Only the position is stored; the pinned row binds no data. Clicks read this
                // value when they happen, so they use whichever pinned row was bound last.
                pinnedPosition = helper.getAdapterPosition();
                break;
            case TYPE_TOP_TITLE://顶部浮动
                bindTabs(helper);
                break;
            case TYPE_LOAD_END://触底了
                bindBackHome(helper);
                break;
            case TYPE_EMPTY:// 空列表
                bindEmpty(helper, item);
                break;
            case TYPE_RECOMMEND:// 推荐
                bindRecommend(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索无结果推荐搜索词 TYPE_RECOMMEND
     *
     * @param helper
     * @param item
     */
    private void bindRecommend(final QuickViewHolder helper, final SearchResultItemModel item) {
        // Needs item.recommendList to hold at least one term, because the prompt text reads
        // element 0.
        final TagFlowLayout tagLayout = (TagFlowLayout) helper.getView(R.id.tfl_recommend);
        TextView recommend = (TextView) helper.getView(R.id.tv_recommend_content);
        ViewGroup.LayoutParams layoutParams = tagLayout.getLayoutParams();
        // The cast assumes the tag layout's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        // With a linear list the bottom margin is minus 5 dp, and with a grid it is plus 5 dp. The
        // value is set again on every bind, so a reused view picks up the current layout manager.
        if (!(getRecyclerView().getLayoutManager() instanceof GridLayoutManager)) {
            // 非网格布局时使用负的底部边距
            params.bottomMargin = -(int) context.getResources().getDimension(R.dimen.dp_value_5);
        } else {
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_value_5);
        }
        recommend.setText("没有找到相关宝贝，推荐“" + item.recommendList.get(0) + "”的搜索结果，试试");
        tagLayout.setAdapter(new TagAdapter<String>(item.recommendList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_result_recommend, tagLayout, false);
                // Each tag shows the term at its own index, so tags appear in list order.
                tv.setText(item.recommendList.get(position));
                return tv;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (recommendListener != null) {
                    // The clicked term goes to the listener. The method returns true even when no
                    // listener is set.
                    recommendListener.onRecommendClick(item.recommendList.get(position));
                }
                return true;
            }
        });
    }

    /**
     * 空列表提示 TYPE_EMPTY
     *
     * @param helper
     * @param item
     */
    private void bindEmpty(final QuickViewHolder helper, final SearchResultItemModel item) {
        // An empty or missing message leaves the layout's own text in place.
        if (!StringUtils2.isEmpty(item.emptyMsg)) {
            TextView tvNo = (TextView) helper.getView(R.id.tv_no);
            tvNo.setText(item.emptyMsg);
        }
    }

    /**
     * 顶部TAB模块 TYPE_TOP_TITLE
     *
     * @param helper
     */
    private void bindTabs(QuickViewHolder helper) {
        tabLayout = (EcoTabLayout) helper.getView(R.id.search_rs_tab_view);
        // Colors are set again on each bind. The tabs are built only while the layout has no
        // children, so a rebound view keeps its existing tabs.
        tabLayout.setColors(R.color.black_at, R.color.red_b);
        if (tabLayout.getChildCount() == 0) {
            List<TabItem> menus = new ArrayList<>();
            TabItem first = new TabItem.Builder(0).setViewId(R.id.search_rs_default).setTitle("默认").build();
            TabItem second = new TabItem.Builder(3).setTitle("价格").setSortable(true).setViewId(R.id.search_rs_price).setIcon(new TabItem.Icon(R.drawable.apk_price_icon, R.drawable.apk_price_icon_up, R.drawable.apk_price_icon_down)).build();
            TabItem third = new TabItem.Builder(0).setViewId(R.id.search_rs_amount).setTitle("销量").build();
            // The filter tab is built hidden.
            TabItem fourth = new TabItem.Builder(2).setTitle("筛选").setViewId(R.id.search_rs_fitler).setVisible(false).setIcon(new TabItem.Icon(R.drawable.apk_filter)).build();

            menus.add(first);
            menus.add(second);
            menus.add(third);
            menus.add(fourth);
            tabLayout.setItems(menus);
        }
    }

    /**
     * 底部回到首页
     *
     * @param helper
     */
    private void bindBackHome(QuickViewHolder helper) {
        View btnBack = helper.getView(R.id.btn_back_home);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the sale page opens, on every tap.
                MobclickAgent.onEvent(context, "ssspjg-fhsy");
                EventSender.open(context, SchemeUrls.saleScheme);
            }
        });
    }

    /**
     * Runs the binder steps in this order for a single-column row, then puts the click on the
     * whole row root.
     */
    private void bindSingle(QuickViewHolder helper, SearchResultItemModel item) {


        // 1、单图----------------------------
        binder.bindSinglePic(helper, item);
        // 2、单图说明标签--------------------------
        binder.bindPromotionTag(helper, item);
        // 3、原价
        binder.bindOriginalPrice(helper, item);

        // 4、折扣标签
        binder.bindDiscountText(helper, item);

        // 5、补位信息
        binder.bindPlaceholder(helper, item);

        // 6、title
        binder.bindTitle(helper, item);
        // 单行样式需要全布局处理点击事件
        bindItemClick(helper.getView(R.id.search_single_root), item, helper.getAdapterPosition());
    }

    private void bindDouble(QuickViewHolder helper, SearchResultItemModel item) {
        // 1、间距、宽度
        binder.adjustItemMargins(helper);
        // 2、图片 （角标）
        binder.bindImage(helper, item);
        // 3、title 、原价、券后价
        binder.bindTitleAndPrices(helper, item);
        // 4、重要提示 品牌 标签
        binder.bindBottomTag(helper, item);
        // Double-column rows take clicks on llContainer, not on the whole row view.
        bindItemClick(helper.getView(R.id.llContainer), item, helper.getAdapterPosition());
    }

    /**
     * position is fixed into the listener when the row is bound. The pinned position and the tab,
     * filter and keyword fields are read only when the row is clicked.
     */
    public void bindItemClick(View view, final SearchResultItemModel item, final int position) {
        // 点击事件
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // 灌入埋点数据
                    String itemId = ParamUtils.getUrlParamString("item_id", item.redirect_url);
                    // The source is switched before the page event is sent, so the event goes out
                    // under it.
                    EcoStatisticsManager.getInstance().switchToSource("026");
                    Map<String, String> dataMap = new ArrayMap<>();
                    dataMap.put("item_id", itemId);
                    dataMap.put("keyword", ParamUtils.nullToEmpty(keyword));
                    dataMap.put("style_type", String.valueOf(item.itemViewType));
                    // Adds the tab and filter entries to the same map, so they travel with the
                    // page event.
                    applyTabParams(dataMap);
                    // After the pinned row, the index is relative to it. Pinned at 10 and clicked
                    // at 13 gives 3. If the pinned row was never bound (pinnedPosition 0), or that
                    // position no longer holds a pinned row, every row falls to the branch below.
                    if (pinnedPosition != 0 && position > pinnedPosition && pinnedPosition < getItemCount() && getItemViewType(pinnedPosition) == TYPE_PINNED_TITLE) // 位于置顶之后
                    {
                        EcoStatisticsManager.getInstance().sendPageEvent("002000", position - pinnedPosition, String.valueOf(item.id), dataMap);
                    } else { // 在置顶之前，position-1代表商品真实顺序
                        // In this branch a row at position 4 reports 3.
                        EcoStatisticsManager.getInstance().sendPageEvent("001000", position - 1, String.valueOf(item.id), dataMap);
                    }
                } catch (Exception e) {
                    // A failure anywhere in the statistics is only printed, so navigation below
                    // still happens.
                    e.printStackTrace();
                }
                // Opens the redirect URL whether or not the statistics step succeeded.
                EventSender.open(context, item.redirect_url);
            }
        });
    }

    /**
     * 放入筛选参数
     */
    private void applyTabParams(Map<String, String> params) {
        // A null map is ignored.
        if (params != null) {
            switch (tabType) {
                case 0: {
                    params.put("search_tab_type", "default");
                    // chooseId is put even when it is null.
                    params.put("choose_id", chooseId);
                    break;
                }
                case 1: {
                    String priceTag;
                    if (priceOrder == 1) {
                        // For example, with tabType 1 and priceOrder 1 the tag is price-rise, and
                        // with priceOrder 2 it is price-drop.
                        priceTag = "price-rise";
                    } else {
                        priceTag = "price-drop";
                    }
                    params.put("search_tab_type", priceTag);
                    params.put("choose_id", chooseId);
                    break;
                }
                case 2: {
                    params.put("search_tab_type", "sale");
                    params.put("choose_id", chooseId);
                    break;
                }
                case 3: {
                    params.put("search_tab_type", "choose");
                    params.put("choose_id", chooseId);
                    break;
                }
                default: {
                    // An unknown tab type adds no choose_id entry.
                    params.put("search_tab_type", "default");
                    break;
                }
            }
        }
    }

    @Override
    public void onPositionUpdate(int position) {
        // The base class update runs first, before this adapter's own exposure step.
        super.onPositionUpdate(position);
        // 让父类做展现记录
        // 记录展现
        SearchResultItemModel item = getItem(position);
        if (item != null) {
            // Items with no item_id record no exposure, and nothing is recorded while
            // getStatistics returns null.
            if (!TextUtils.isEmpty(item.item_id)) {
                ExposureRecordDo record = ExposureRecordDo.get("", item.item_id);
                if (getStatistics() != null) {
                    getStatistics().exposureRecord(position, record);
                }
            }
        }
    }

    public interface RecommendClickListener {
        /**
         * 推荐搜索词点击接口
         *
         * @param keyword
         */
        void onRecommendClick(String keyword);
    }

    /**
     * 拿到布局inflater
     *
     * @param context
     * @return
     */
    @Override
    public LayoutInflater getLayoutInflater(Context context) {
        return ViewUtils.getLayoutInflater(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Every type except TYPE_SINGLE and TYPE_DOUBLE goes to FullSpanUtil, so product rows are
        // the only ones left out.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_PINNED_TITLE, TYPE_TOP_TITLE, TYPE_LOAD_END, TYPE_EMPTY, TYPE_RECOMMEND);
    }


}
