/*
 * Shows second-level category items in a RecyclerView, as one-column or two-column rows depending
 * on `columnCount`, with SecondClassifyItemBinder filling the views. Binding an item with a
 * positive id records an exposure. Binding also attaches a click listener that sends a page event
 * with the category id and tab type, then opens the item's redirect URL. The category, tab and
 * price-order setters are read only at click time, so their current values go into each event.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.adapter.BaseQuickStatAdapter;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.binder.SecondClassifyItemBinder;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecoui.brvah.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 二级分类列表
 */
public class SecondClassifyAdapter2 extends BaseQuickStatAdapter<SecondClassifyModle.SecondClassifyItemModel, BaseViewHolder> {
    private SecondClassifyItemBinder binder;
    private String categoryId;
    private int tabType;
    private boolean priceDescending;
    private int columnCount;

    public SecondClassifyAdapter2(Context context, @Nullable List<SecondClassifyModle.SecondClassifyItemModel> list, int columnCount) {
        super(list);
        binder = new SecondClassifyItemBinder(context);
        this.columnCount = columnCount;
    }


    @Override
    public int getDefItemViewType(int position) {
        // The view type is `columnCount` itself, so 1 takes the single-column branch in `convert`
        // and any other value, such as 2, takes the double-column branch.
        return columnCount;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the current `columnCount` rather than `viewType`; the two
        // agree because `getDefItemViewType` returns `columnCount`.
        return super.createBaseViewHolder(parent, columnCount == 1 ? R.layout.default_single : R.layout.default_double);
    }

    @Override
    public LayoutInflater getLayoutInflater(Context context) {
        return ViewUtils.getLayoutInflater(context);
    }

    @Override
    public void convert(BaseViewHolder helper, SecondClassifyModle.SecondClassifyItemModel item) {
        // 统计
        if (item.id > 0) {
            // Only items with a positive id are recorded; `onPositionUpdate` additionally skips
            // items whose `item_id` is empty.
            onPositionUpdate(helper.getAdapterPosition());
        }

        if (helper.getItemViewType() == 1) {
            binder.setSinglePicAndPrice(helper, item);
            binder.setPromotionStyle(helper, item);
            binder.setOriginalPrice(helper, item);
            binder.setDiscountTags(helper, item);
            binder.setCountdown(helper, item);
            binder.setTitle(helper, item);
            // The adapter position at bind time is captured for the click event.
            bindClickListener(helper.getView(R.id.rl_single_root), item.redirect_url, item.id, helper.getAdapterPosition());
        } else {
            binder.setDoubleColumnMargins(helper, helper.getAdapterPosition());
            binder.setImage(helper, item);
            binder.setPriceInfo(helper, item);
            binder.setPromotionTag(helper, item);
            bindClickListener(helper.getView(R.id.default_double_root), item.redirect_url, item.id, helper.getAdapterPosition());
        }
    }

    private void bindClickListener(View contentView, final String url, final long itemId, final int position) {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The `item_id` parameter comes from the redirect URL, while the numeric item
                    // id becomes the event's id argument.
                    String tid = ParamUtils.getUrlParamString("item_id", url);
                    Map<String, String> params = new ArrayMap<>();
                    params.put("item_id", tid);
                    // 添加分类信息
                    params.put("category_id", categoryId);
                    addCategoryParams(params);
                    EcoStatisticsManager.getInstance().switchToSource("024");
                    EcoStatisticsManager.getInstance().sendPageEvent("001000", position, String.valueOf(itemId), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so navigation still happens when statistics fail.
                EventSender.handleUrl(mContext, url);
            }
        });
    }

    @Override
    public void onPositionUpdate(int position) {
        super.onPositionUpdate(position);
        // The item is looked up again by position; null or empty `item_id` means no exposure is
        // recorded.
        SecondClassifyModle.SecondClassifyItemModel item = this.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.item_id)) {
            ExposureRecordDo erd = ExposureRecordDo.get("", item.item_id);
            if (getStatistics() != null) {
                getStatistics().exposureRecord(position, erd);
            }
        }
    }

    /**
     * On tab 3, `priceDescending` true gives price-drop and false gives price-rise. Unknown tab
     * types fall back to default.
     */
    private void addCategoryParams(Map<String, String> map) {
        if (map == null) {
            return;
        }
        switch (tabType) {
            case 0:
                map.put("category_tab_type", "default");
                break;
            case 1:
                map.put("category_tab_type", "new");
                break;
            case 2:
                map.put("category_tab_type", "hot");
                break;
            case 3:
                map.put("category_tab_type", priceDescending ? "price-drop" : "price-rise");
                break;
            default:
                map.put("category_tab_type", "default");
                break;
        }
    }

    /**
     * Rows bound afterwards use the new view type and layout; the adapter is not notified here.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setPriceDescending(boolean priceDescending) {
        this.priceDescending = priceDescending;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
