/*
 * A right-side sliding dialog that shows filter tags in a three-column grid, filled from a JSON
 * asset. initViews looks up the RecyclerView, and loadData relies on that field, so initViews must
 * run first. loadData then sets up the adapter, grid manager and span lookup, parses the asset
 * with Gson and passes its tag list to the adapter.
 */
package com.oblatia.ecomain.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.adapter.SectionSpanSizeLookup;
import com.oblatia.ecobase.utils.AssetUtils;
import com.oblatia.ecobase.view.BaseSlidingDialog;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.SecondClassifyFilterAdapter;
import com.oblatia.ecomain.model.SecondClassifyFilterModel;

public class SecondClassifyFilterDialog extends BaseSlidingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sliding_right;
    }

    private RecyclerView recyclerView;
    private SecondClassifyFilterAdapter adapter;

    @Override
    public void initViews(View view) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12110, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.classify_filter_recyclerView);
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        adapter = new SecondClassifyFilterAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // The section lookup is built from the same adapter and manager it serves, so cell widths
        // follow that adapter's items over the grid's 3 spans.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The parsed model is used without a null check, so the asset must parse to an object; its
        // allTagsList reaches the adapter after the adapter is attached.
        String data = AssetUtils.readJsonAsset(getActivity(), "json");
        SecondClassifyFilterModel secondClassifyFilterModel = new Gson().fromJson(data, SecondClassifyFilterModel.class);
        adapter.addTags(secondClassifyFilterModel.allTagsList);
    }

    public static final String FILTER_TYPE_KEY = "second_classify_filter";
}
