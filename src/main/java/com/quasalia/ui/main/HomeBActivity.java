package com.quasalia.ui.main;

/**
 * Home plan B of the home tab ("haojia" list, see HomePresenterImpl): the feed of
 * HomeHybridFeedstActivity under the same search head.
 */
public class HomeBActivity extends HomeHybridFeedstActivity {
}
