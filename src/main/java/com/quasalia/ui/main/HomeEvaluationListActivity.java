package com.quasalia.ui.main;

/**
 * Home tab variant that lists the reviews ("evaluations") among the feed; its exposures are tracked
 * by WuKong (ApplicationInit). Same head, paging and loading states as HomeHybridFeedstActivity.
 */
public class HomeEvaluationListActivity extends HomeHybridFeedstActivity {
}
