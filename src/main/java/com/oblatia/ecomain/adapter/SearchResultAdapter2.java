/*
 * Displays search results in a sticky-header list whose first `total` positions form header group
 * 1 (the search hits) and whose later positions form group 2. The header at position 0 shows an
 * empty state when `total` is 0 or -1. `styleType` picks double-column or single-row holders both
 * when creating and when binding, and SearchItemBinder fills their views. Each bind records an
 * exposure and installs a click listener that sends a page event with keyword, style and tab
 * parameters, then opens the item's redirect URL. The setters take effect only on later binds,
 * header renders or clicks.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.adapter.BaseListAdapter;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.binder.SearchItemBinder;
import com.oblatia.ecomain.holder.SearchDoubleHolder;
import com.oblatia.ecomain.holder.SearchSingleHolder;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果适配器，包含空态头
 */
public class SearchResultAdapter2 extends BaseListAdapter<SearchResultItemModel> implements StickyGridHeadersSimpleAdapter {

    /**
     * A value of 2 selects the double-column holder and grid binding; any other value selects the
     * single-row path.
     */
    private int styleType; // 结果页风格
    /**
     * Boundary between the two header groups: -1 after a failed search status, 0 when there are no
     * hits or no item data, otherwise the hit count.
     */
    private int total = 0;
    private int sortOrder;
    private int tabType;
    private BaseModel<SearchResultModel> searchModel;
    private String chooseId = "";
    private SearchItemBinder binder;
    private String keyword;

    /**
     * Derives `total` from the model: a null model gives 0, a false status gives -1, and a true
     * status with item data gives `item_data.total`. A true status without `data` or `item_data`
     * leaves the initial 0.
     */
    public SearchResultAdapter2(Context context, List<SearchResultItemModel> list, BaseModel<SearchResultModel> searchModel) {
        super(context, list);
        binder = new SearchItemBinder(context);
        this.searchModel = searchModel;
        if (this.searchModel != null) {
            if (this.searchModel.status) {
                if (this.searchModel.data != null && this.searchModel.data.item_data != null) {
                    total = this.searchModel.data.item_data.total;
                }
            } else {
                total = -1;
            }
        } else {
            total = 0;
        }

    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getChooseId() {
        return chooseId;
    }

    public void setChooseId(String chooseId) {
        this.chooseId = chooseId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getViewTypeCount() {
        // One type per holder class: 0 for SearchSingleHolder and 1 for SearchDoubleHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position and depends only on the current `styleType`, so all rows share
        // one layout at a time.
        return styleType == 2 ? 1 : 0;
    }

    @Override
    public ItemHolder<SearchResultItemModel> createViewHolder(Context context, int viewType) {
        return (styleType == 2) ? new SearchDoubleHolder(context) : new SearchSingleHolder(context);
    }

    @Override
    public void bindViewHolder(ItemHolder<SearchResultItemModel> holder, SearchResultItemModel model, int position) {
        super.bindViewHolder(holder, model, position);
        // Records the exposure for this position before the views and click listener are bound.
        onPositionUpdate(position);
        // The cast below relies on the holder having been created under the same styleType, which
        // getItemViewType keeps apart.
        if (styleType == 2) {
            SearchDoubleHolder doubleHolder = (SearchDoubleHolder) holder;
            binder.applyGridMargins(doubleHolder, position);
            binder.bindGridImage(doubleHolder, model);
            binder.bindGridPrices(doubleHolder, model);
            binder.bindGridPromotion(doubleHolder, model);
            bindItemClick(doubleHolder.contentLayout, model.id, model.redirect_url, position);
        } else {
            SearchSingleHolder singleHolder = (SearchSingleHolder) holder;
            binder.bindPromotionTag(singleHolder, model, position);
            binder.bindOriginalPrice(singleHolder, model, position);
            binder.bindPromotionText(singleHolder, model, position);
            binder.bindPlaceholder(singleHolder, model);
            binder.bindShopIcon(singleHolder, model);
            bindItemClick(singleHolder.rootLayout, model.id, model.redirect_url, position);
        }

    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * The listener captures id, url and position at bind time, so the event reports the position
     * the row had when it was bound.
     */
    public void bindItemClick(View contentView, final long id, final String url, final int position) {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // True when the clicked row lies at or beyond `total`, in the second header
                    // group.
                    boolean isRec = getHeaderId(position) == 2;
                    // The item id for the parameters is read from the URL's `item_id` query
                    // parameter, separately from the numeric `id` argument.
                    String goodId = ParamUtils.getUrlParamString("item_id", url);
                    EcoStatisticsManager.getInstance().switchToSource("026");
                    Map<String, String> params = new ArrayMap<>();
                    params.put("item_id", goodId);
                    params.put("keyword", ParamUtils.nullToEmpty(getKeyword()));
                    params.put("style_type", String.valueOf(getStyleType()));
                    addTabParams(params);
                    if (isRec) {
                        // Reports the position relative to the start of group 2. For example, with
                        // total 20, position 23 is sent as 3. `Math.max` turns a total of -1 into
                        // 0, so the position passes through unchanged.
                        EcoStatisticsManager.getInstance().sendPageEvent("002000", position - Math.max(total, 0), String.valueOf(id), params);
                    } else {
                        EcoStatisticsManager.getInstance().sendPageEvent("001000", position, String.valueOf(id), params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the URL still opens when building or sending the
                // statistics throws.
                EventSender.handleUrl(context, url);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // With total 20, positions 0–19 get id 1 and positions 20 and up get id 2. With total 0 or
        // -1, every position gets id 2.
        return position < total ? 1 : 2;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = ViewUtils.getLayoutInflater(context).inflate(R.layout.head_search_result, parent, false);
            headerViewHolder.emptyView = convertView.findViewById(R.id.empty_view);
            headerViewHolder.tvNoResult = (TextView) convertView.findViewById(R.id.tv_no);
            headerViewHolder.stickyView = convertView.findViewById(R.id.sticky);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // A total below -1 matches neither branch, so the views keep whatever visibility the
            // reused view already had.
            if (total == -1 || total == 0) {
                headerViewHolder.emptyView.setVisibility(View.VISIBLE);
                // The message text is only replaced when non-null; otherwise the previous or
                // layout text stays.
                if (searchModel != null && searchModel.msg != null) {
                    headerViewHolder.tvNoResult.setText(searchModel.msg);
                }
                headerViewHolder.stickyView.setVisibility(View.VISIBLE);
            } else if (total > 0) {
                headerViewHolder.emptyView.setVisibility(View.GONE);
                headerViewHolder.stickyView.setVisibility(View.GONE);
            }
        } else {
            headerViewHolder.emptyView.setVisibility(View.GONE);
            headerViewHolder.stickyView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Does not refresh the list. The new value affects header grouping, header content and click
     * events from the next render or click on.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Caches the header's child views in the header view's tag so `findViewById` runs only on
     * inflation.
     */
    public static class HeaderViewHolder {
        public View emptyView;
        public TextView tvNoResult;
        public View stickyView;
    }

    /**
     * Only changes the source of the empty-state message; `total` is not recomputed here.
     */
    public void setSearchModel(BaseModel<SearchResultModel> searchModel) {
        this.searchModel = searchModel;
    }

    /**
     * Tabs 0–3 also add `choose_id`; an unknown tab type gets only `search_tab_type` set to
     * default. On tab 1, a sort order of 1 gives price-rise and any other value gives price-drop.
     */
    private void addTabParams(Map<String, String> map) {
        if (map == null) {
            return;
        }
        switch (getTabType()) {
            case 0:
                map.put("search_tab_type", "default");
                map.put("choose_id", getChooseId());
                break;
            case 1:
                map.put("search_tab_type", (getSortOrder() == 1) ? "price-rise" : "price-drop");
                map.put("choose_id", getChooseId());
                break;
            case 2:
                map.put("search_tab_type", "sale");
                map.put("choose_id", getChooseId());
                break;
            case 3:
                map.put("search_tab_type", "choose");
                map.put("choose_id", getChooseId());
                break;
            default:
                map.put("search_tab_type", "default");
                break;
        }
    }

    @Override
    public void onPositionUpdate(int position) {
        super.onPositionUpdate(position);
        // No exposure is recorded when the item is null, its `item_id` is empty, or no statistics
        // object is present.
        SearchResultItemModel itemModel = (SearchResultItemModel) getItem(position);
        if (itemModel != null && !TextUtils.isEmpty(itemModel.item_id)) {
            ExposureRecordDo erd = ExposureRecordDo.get("", itemModel.item_id);
            if (getStatistics() != null) {
                getStatistics().exposureRecord(position, erd);
            }
        }
    }
}
