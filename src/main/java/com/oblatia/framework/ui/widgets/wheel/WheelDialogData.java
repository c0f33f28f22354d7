/*
 * Input and result holder for a one-wheel dialog. Items, the cyclic flag and the current index
 * live in a WheelColumn, while the title, title size and a default index are kept here. The dialog
 * writes the selected index back through setCurrentIndex.
 */
package com.oblatia.framework.ui.widgets.wheel;

public class WheelDialogData {

    WheelColumn source = new WheelColumn();
    String title = "";
    int defaultIndex;
    /**
     * 0 means no override; only positive sizes are applied, in sp.
     */
    private float titleTextSize = 0;

    public boolean isCyclic() {
        return source.isCyclic();
    }

    public void setCyclic(boolean cyclic) {
        source.setCyclic(cyclic);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getItems() {
        return source.getItems();
    }

    public void setItems(String[] items) {
        source.setItems(items);
    }

    public int getCurrentIndex() {
        return source.getCurrentIndex();
    }

    public void setCurrentIndex(int currentIndex) {
        source.setCurrentIndex(currentIndex);
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }
}
