package com.quasalia.ui.assistant.contract;

import com.quasalia.entity.Mall;

/**
 * The rebate assistant screen as its mall list sees it: a tap on a mall (often-used or in a letter
 * group) with its position in the list.
 */
public interface AssistantView {

    void onClickMall(Mall mall, int itemPosition);
}
