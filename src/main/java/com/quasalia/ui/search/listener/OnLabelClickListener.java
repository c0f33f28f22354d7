/*
 * Callback contract for label taps on the search screen. Implementers receive a title, two int
 * positions and a type string, or a SecondAd banner.
 */
package com.quasalia.ui.search.listener;

import com.braribex.entity.SecondAd;

/**
 * 标签点击监听器
 */
public interface OnLabelClickListener {
    void updateSearchResultData(String title, int first, int last, String type);

    void updateLabelData(String title, int parentPos, int currentPos, String type);

    void updateSearchBannerData(SecondAd secondAd);
}
