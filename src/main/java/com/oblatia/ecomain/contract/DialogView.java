/*
 * View that can show a two-choice dialog built from left and right text labels.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;

/**
 * 可选择的弹窗UI
 */
public interface DialogView extends ViewMarker{
    void showDialog(String leftTxt, String rightTxt);
}
