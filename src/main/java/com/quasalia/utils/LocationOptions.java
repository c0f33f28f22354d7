/*
 * Immutable set of location settings, made through Builder and read field by field by
 * LocationHelper.applyOptions in the same package. build fills a missing mode with high accuracy
 * before the constructor copies every builder field. Any instance made by build therefore has a
 * non-null mode.
 */
package com.quasalia.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;

public final class LocationOptions {
    
    /**
     * Package-private so LocationHelper can read them without getters.
     */
    final AMapLocationMode mode;
    final boolean gpsFirst;
    final boolean needAddress;
    final int interval;
    final boolean onceLocation;
    final boolean cacheEnable;
    
    public LocationOptions(Builder builder) {
        this.mode = builder.mode;
        this.gpsFirst = builder.gpsFirst;
        this.needAddress = builder.needAddress;
        this.interval = builder.interval;
        this.onceLocation = builder.onceLocation;
        this.cacheEnable = builder.cacheEnable;
    }

    public static class Builder {
        
        private AMapLocationMode mode = null;
        private boolean gpsFirst = true;
        private boolean needAddress = true;
        /**
         * The default of 1000 does not exceed the threshold in applyOptions, so it never changes
         * the client's interval.
         */
        private int interval = 1000;
        private boolean onceLocation = true;
        private boolean cacheEnable = true;
        
        public LocationOptions build() {
            applyDefaults();
            return new LocationOptions(this);
        }
        private void applyDefaults() {
            if(mode == null) {
                mode = AMapLocationMode.Hight_Accuracy;
            }
        }
        public Builder setLocationMode(AMapLocationMode mode) {
            this.mode = mode;
            return this;
        }
        public Builder setGpsFirst(boolean gpsFirst) {
            this.gpsFirst = gpsFirst;
            return this;
        }
        public Builder setNeedAddress(boolean needAddress) {
            this.needAddress = needAddress;
            return this;
        }
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }
        public Builder setOnceLocation(boolean onceLocation) {
            this.onceLocation = onceLocation;
            return this;
        }
        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }
    }

    /**
     * Returns the defaults: high-accuracy mode, GPS first, address lookup, a single fix and
     * caching on.
     */
    public static LocationOptions create(Context context) {
        return new Builder()
                .build();
    }
}
