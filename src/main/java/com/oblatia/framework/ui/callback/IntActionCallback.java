/*
 * Reports tab selection, reselection and deselection by tab position.
 */
package com.oblatia.framework.ui.callback;

public interface IntActionCallback {
    void onTabSelected(int position);

    void onTabReselected(int position);

    void onTabUnselected(int position);
}
