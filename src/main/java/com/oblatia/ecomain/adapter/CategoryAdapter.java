/*
 * Builds RecyclerView rows for a category list of TaeChildItemModel items, choosing one of three
 * layouts per row. getItemViewType reads a per-tab field from the presenter's data manager,
 * createHolder inflates the matching holder and hands it that same data manager, and bindHolder
 * runs the base binding, records an exposure, then lets the holder bind itself. Every overridden
 * method first asks Robust's PatchProxy whether a patch handles the call, and returns that result
 * if so. setDataSource should be called before rows are created: holders made earlier get no tab
 * manager, and rows fall back to the single-alt type.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.BrandTabHolder;
import com.oblatia.ecomain.holder.PromotionGridWrapperHolder;
import com.oblatia.ecomain.holder.PromotionImageWrapperHolder;
import com.oblatia.ecomain.holder.SpecialItemHolder;
import com.oblatia.ecomain.sale.SpecialListPresenter;

public class CategoryAdapter extends ExposureAdapter {
    /**
     * getItemViewType compares these ids directly against numbers parsed from tab data.
     */
    public static final int VIEW_TYPE_DOUBLE = 2;
    public static final int VIEW_TYPE_SINGLE = 0;
    public static final int VIEW_TYPE_SINGLE_ALT = 1;
    public static final int VIEW_TYPE_TITLE = 3;
    public static ChangeQuickRedirect redirect;
    private SpecialListPresenter dataSource;
    /**
     * Replaces VIEW_TYPE_SINGLE in getItemViewType; left at its initial 0, rows keep the single
     * layout.
     */
    private int defaultViewType;

    public CategoryAdapter(Context context) {
        super(context);
    }

    public void setDataSource(@NonNull SpecialListPresenter specialListPresenter) {
        this.dataSource = specialListPresenter;
    }

    public void setDefaultViewType(int viewType) {
        this.defaultViewType = viewType;
    }

    @Override
    public SpecialItemHolder createHolder(ViewGroup viewGroup, int viewType) {
        ChangeQuickRedirect patchRedirect = redirect;
        // If a patch handles this call, its holder is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 9944, new Class[]{ViewGroup.class, Integer.TYPE}, SpecialItemHolder.class);
        if (proxyResult.isSupported) {
            return (SpecialItemHolder) proxyResult.result;
        }
        // Types 0 and 1 share the single-image layout and 2 uses the grid layout. Any other value,
        // including title type 3 or an unexpected parsed number such as 7, gets the title layout.
        SpecialItemHolder specialItemHolder = (viewType == VIEW_TYPE_SINGLE || viewType == VIEW_TYPE_SINGLE_ALT) ? new PromotionImageWrapperHolder(ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_special_tab_category_single, viewGroup, false)) : viewType == VIEW_TYPE_DOUBLE ? new PromotionGridWrapperHolder(ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_special_tab_category_double, viewGroup, false)) : new BrandTabHolder(ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_special_tab_category_title, viewGroup, false));
        specialItemHolder.setContext(getContext());
        SpecialListPresenter specialListPresenter = this.dataSource;
        if (specialListPresenter != null) {
            // Without a data source the holder is returned with no tab manager.
            specialItemHolder.setTabManager(specialListPresenter.getDataManager());
        }
        return specialItemHolder;
    }

    @Override
    public int getItemViewType(int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        // Because this starts at VIEW_TYPE_SINGLE_ALT, a null item, a missing data source or an
        // unparsable tab value all yield 1.
        int viewType = VIEW_TYPE_SINGLE_ALT;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 9945, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        TaeChildItemModel taeChildItemModel = (TaeChildItemModel) getItem(position);
        if (taeChildItemModel != null) {
            if (taeChildItemModel.is_header_title) {
                viewType = VIEW_TYPE_TITLE;
            } else {
                SpecialListPresenter specialListPresenter = this.dataSource;
                if (specialListPresenter != null) {
                    // Reads field index 3 of the item's brand tab; a blank result is then treated
                    // as "0".
                    String tabValue = specialListPresenter.getDataManager().getTabField(taeChildItemModel.brand_area_tab_id, 3);
                    if (TextUtils.isEmpty(tabValue)) {
                        tabValue = "0";
                    }
                    try {
                        // Example: "2" gives the grid type, while "abc" throws, is logged, and
                        // leaves the value at 1.
                        viewType = Integer.valueOf(tabValue).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Only type 0 is remapped, so an empty tab field ends up here as defaultViewType.
        return viewType == VIEW_TYPE_SINGLE ? this.defaultViewType : viewType;
    }

    @Override
    public void bindHolder(SpecialItemHolder specialItemHolder, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{specialItemHolder, new Integer(position)}, this, patchRedirect, false, 9946, new Class[]{SpecialItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Order matters: base binding comes first, then the exposure for this position, then
            // the holder's own bindData with this adapter.
            super.bindHolder(specialItemHolder, position);
            recordExposure(position);
            specialItemHolder.bindData(this, position);
        }
    }

    @Override
    public void recordExposure(int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 9947, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.recordExposure(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((SpecialItemHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void bindItemListeners(BaseViewHolder baseViewHolder, int position) {
        // Routes the base adapter's listener binding through bindHolder so both paths bind the
        // same way. ExposureAdapter.bindHolder reaches the base bindItemListeners through super,
        // so this call does not loop back here.
        bindHolder((SpecialItemHolder) baseViewHolder, position);
    }
}
