package com.oblatia.framework.ui.statusbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status bar settings made with a builder: transparent (colored) bars on, the default color, the
 * activities left alone, and colors and icon modes per activity.
 */
public class StatusBarConfig implements StatusBarProvider {
    private final boolean transparent;
    private final int color;
    private final int flags;
    private final List<String> ignoreList;
    private final Map<String, Integer> colorMap;
    private final Map<String, Boolean> darkMap;

    private StatusBarConfig(Builder builder) {
        this.transparent = builder.transparent;
        this.color = builder.color;
        this.flags = builder.flags;
        this.ignoreList = builder.ignoreList;
        this.colorMap = builder.colorMap;
        this.darkMap = builder.darkMap;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getStatusBarColor() {
        return color;
    }

    @Override
    public int getStatusBarFlags() {
        return flags;
    }

    @Override
    public boolean isDarkModeSupported() {
        return transparent;
    }

    @Override
    public List<String> getWhitelist() {
        return ignoreList;
    }

    @Override
    public Map<String, Integer> getActivityColors() {
        return colorMap;
    }

    @Override
    public Map<String, Boolean> getActivityDarkModes() {
        return darkMap;
    }

    public static class Builder {
        private boolean transparent;
        private int color;
        private int flags;
        private List<String> ignoreList = new ArrayList<>();
        private Map<String, Integer> colorMap = new HashMap<>();
        private Map<String, Boolean> darkMap = new HashMap<>();

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setIgnoreList(List<String> ignoreList) {
            this.ignoreList = ignoreList != null ? ignoreList : new ArrayList<String>();
            return this;
        }

        public Builder setColorMap(Map<String, Integer> colorMap) {
            this.colorMap = colorMap != null ? colorMap : new HashMap<String, Integer>();
            return this;
        }

        public Builder setDarkMap(Map<String, Boolean> darkMap) {
            this.darkMap = darkMap != null ? darkMap : new HashMap<String, Boolean>();
            return this;
        }

        public StatusBarConfig build() {
            return new StatusBarConfig(this);
        }
    }
}
