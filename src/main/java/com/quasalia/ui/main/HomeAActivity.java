package com.quasalia.ui.main;

/**
 * Home plan A of the home tab (its exposures are tracked by WuKong, see ApplicationInit): the feed
 * of HomeHybridFeedstActivity under the same search head.
 */
public class HomeAActivity extends HomeHybridFeedstActivity {
}
