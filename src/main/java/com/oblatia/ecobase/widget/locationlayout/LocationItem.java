/*
 * Holds a tab's label text together with the index and tab view that EcoLocationLayout assigns
 * when it builds the tabs. LocationItemBuilder only carries the text, so position is 0 and tabView
 * is null until setLocationItems runs.
 */
package com.oblatia.ecobase.widget.locationlayout;

/**
 * 文案
 */
public class LocationItem {
    private String text;
    private int position;
    /**
     * Null until EcoLocationLayout adds this item's tab, and updateSelection dereferences it.
     */
    private EcoLocationLayout.LocationTabView tabView;

    public LocationItem(LocationItemBuilder builder) {
        this.text = builder.text;
    }

    public String getText() {
        return text;
    }

    public EcoLocationLayout.LocationTabView getTabView() {
        return tabView;
    }

    public void setTabView(EcoLocationLayout.LocationTabView tabView) {
        this.tabView = tabView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public static class LocationItemBuilder {
        private String text;

        public LocationItemBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public LocationItem build() {
            return new LocationItem(this);
        }
    }
}
