/*
 * Callbacks the presenter uses to show results; index picks the section, 0 for recommended malls
 * and 1 for the full list.
 */
package com.quasalia.ui.assistant.view;

import com.quasalia.entity.Mall;
import com.quasalia.entity.MallGroup;

import java.util.List;

public interface MallView {
    void updateLetterIndexView(List<String> letterIndexes);
    void updateOtherMallView(List<MallGroup> mallGroup, int status);
    void updateRecommendMallView(List<Mall> mall, int status);
    void refreshResultView(int index,int status);
}
