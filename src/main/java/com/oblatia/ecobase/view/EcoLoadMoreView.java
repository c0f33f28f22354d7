/*
 * Supplies the load-more footer for a list adapter, pointing its loading, failed and finished
 * states at views inside the eco_load_more layout.
 */
package com.oblatia.ecobase.view;

import com.oblatia.ecobase.R;
import com.oblatia.ecoui.brvah.loadmore.LoadMoreView;

public class EcoLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.eco_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
