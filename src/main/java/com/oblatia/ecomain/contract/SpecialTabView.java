/*
 * Shows the special-event tabs from a SpecialTabModel and selects one by position.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SpecialTabModel;

/**
 * 玩美专场Tab UI
 */
public interface SpecialTabView extends ViewMarker {
    void showTabs(SpecialTabModel data);
    void selectTab(int position);
}
