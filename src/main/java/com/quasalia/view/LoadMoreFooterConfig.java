/*
 * Supplies LoadStateHelper with the layout resource and the view ids for the load-more footer's
 * loading, load-failed, load-ended and recommend-label views; each getter returns a fixed resource
 * id.
 */
package com.quasalia.view;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;

public final class LoadMoreFooterConfig extends LoadStateHelper {
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public int getLayoutId() {
        return R.layout.tbs_quick_view_load_more;
    }

    @Override
    public int getContentViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getPromptViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getTagFlowViewId() {
        return R.id.l_recommend_lable;
    }
}
