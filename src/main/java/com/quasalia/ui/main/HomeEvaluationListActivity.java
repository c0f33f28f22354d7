package com.quasalia.ui.main;

import android.view.View;
import android.widget.TextView;

/**
 * Home tab variant that lists the reviews ("evaluations") among the feed; its exposures are tracked
 * by WuKong (ApplicationInit). Same head, paging and loading states as HomeHybridFeedstActivity,
 * with the "goods updated" bar in place of the sign-in entry (HomeEvaluationListActivity_ViewBinding).
 */
public class HomeEvaluationListActivity extends HomeHybridFeedstActivity {

    // Bound by HomeEvaluationListActivity_ViewBinding.
    View mUpdateProductBar;
    TextView mTvUpdateProductNum;

    @Override
    public void initializeViews() {
        super.initializeViews();
        mUpdateProductBar.setVisibility(View.GONE);
    }

    /** This variant has no sign-in entry. */
    @Override
    public void updateSignInUI(String mSignInImage, int mSignInStatus, int signReward, String url, int signDays) {
    }
}
