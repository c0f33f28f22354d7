package com.oblatia.ecobase.widget.tablayout;

/**
 * One tab of an EcoTabLayout. Type 0 is a plain tab, 2 a tab that only opens something (filter),
 * 3 a sortable tab that switches between up and down on each click.
 */
public class TabItem {
    public final int type;
    public String title;
    public int viewId;
    public boolean sortable;
    public boolean visible = true;
    public Icon icon;

    private TabItem(int type) {
        this.type = type;
    }

    public static class Builder {
        private final TabItem item;

        public Builder(int type) {
            item = new TabItem(type);
        }

        public Builder setTitle(String title) {
            item.title = title;
            return this;
        }

        public Builder setViewId(int viewId) {
            item.viewId = viewId;
            return this;
        }

        public Builder setSortable(boolean sortable) {
            item.sortable = sortable;
            return this;
        }

        public Builder setVisible(boolean visible) {
            item.visible = visible;
            return this;
        }

        public Builder setIcon(Icon icon) {
            item.icon = icon;
            return this;
        }

        public TabItem build() {
            return item;
        }
    }

    /**
     * Icons of a tab: normal, then (for sortable tabs) sorted up and sorted down.
     */
    public static class Icon {
        public final int[] resIds;

        public Icon(int... resIds) {
            this.resIds = resIds;
        }

        public int get(int state) {
            if (resIds == null || resIds.length == 0) {
                return 0;
            }
            return resIds[Math.min(state, resIds.length - 1)];
        }
    }
}
