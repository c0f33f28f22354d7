/*
 * Holds the settings for one exposure-tracking registration. Callers chain with* calls on a
 * Builder from newBuilder(), then build() hands that Builder to the private constructor, which
 * copies its values in through the public setters. Because every setter is public, a built config
 * stays mutable afterwards. Maps, the listener, the Activity and the Fragment are kept by plain
 * assignment, so the config shares those objects with whoever passed them in. Type and precent
 * start as TYPE_EXPOSURE_UNIQUE and 0.1f in both this class and its Builder.
 */
package com.quavolix.wukong.analytics.entity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.quavolix.wukong.analytics.callback.OnBiExposureListener;

import java.util.Map;

public class QuavolixBiConfig {
    private static final String TAG = "QuavolixBiConfig";

    private String eventname;
    private Map<String, Object> datamap;
    private Map<String, Object> extramap;
    /**
     * Every instance comes from the private constructor, which always overwrites this -1 with the
     * Builder's position. A config built without withPosition therefore reports 0, not -1.
     */
    private int position = -1;
    private QuavolixBiType type = QuavolixBiType.TYPE_EXPOSURE_UNIQUE;
    private float precent = 0.1f;
    private OnBiExposureListener listener;
    private Activity activity;
    private Fragment fragment;
    /**
     * 属性动画滑动时是否不统计,默认统计，针对列表滑动而言
     */
    public boolean ignoreFastScroll = false;

    /**
     * These four margins are copied from the Builder, default to 0, and have no sign or range
     * check anywhere in this class.
     */
    private int mLeftMargin;
    private int mTopMargin;
    private int mRightMargin;
    private int mBottomMargin;


    /**
     * This field is public, so it can be changed directly as well as through setAbleClean.
     * PageManager's clean methods only remove exposed entities whose own ableClean flag is true.
     */
    public boolean ableClean;


    public boolean isPostHandle() {
        return isPostHandle;
    }

    public void setPostHandle(boolean postHandle) {
        isPostHandle = postHandle;
    }

    /**
     * This flag defaults to false and is reached only through isPostHandle and setPostHandle.
     */
    private boolean isPostHandle;

    public int getLeftMargin() {
        return mLeftMargin;
    }

    public void setLeftMargin(int mLeftMargin) {
        this.mLeftMargin = mLeftMargin;
    }

    public int getRightMargin() {
        return mRightMargin;
    }

    public void setRightMargin(int mRightMargin) {
        this.mRightMargin = mRightMargin;
    }

    public int getTopMargin() {
        return mTopMargin;
    }

    public void setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
    }

    public int getBottomMargin() {
        return mBottomMargin;
    }

    public void setBottomMargin(int mBottomMargin) {
        this.mBottomMargin = mBottomMargin;
    }

    /**
     * Each call returns a separate Builder. Its defaults are type TYPE_EXPOSURE_UNIQUE, precent
     * 0.1f, position 0, margins 0, flags false and references null.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all sixteen Builder fields through the setters. None of the setters reads another
     * field, so the order of these calls does not change the result.
     */
    private QuavolixBiConfig(Builder builder) {
        setAbleClean(builder.ableClean);
        setEventname(builder.eventname);
        setDatamap(builder.datamap);
        setExtramap(builder.extramap);
        setPosition(builder.position);
        setType(builder.type);
        setPrecent(builder.precent);
        setListener(builder.listener);
        setActivity(builder.activity);
        setFragment(builder.fragment);
        setLeftMargin(builder.mLeftMargin);
        setTopMargin(builder.mTopMargin);
        setRightMargin(builder.mRightMargin);
        setBottomMargin(builder.mBottomMargin);
        setIgnoreFastScroll(builder.ignoreFastScroll);
        setPostHandle(builder.isPostHandle);
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public Map<String, Object> getDatamap() {
        return datamap;
    }

    public Map<String, Object> getExtramap() {
        return extramap;
    }

    public void setDatamap(Map<String, Object> datamap) {
        this.datamap = datamap;
    }

    public void setExtramap(Map<String, Object> extramap) {
        this.extramap = extramap;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public QuavolixBiType getType() {
        return type;
    }

    public void setType(QuavolixBiType type) {
        this.type = type;
    }

    public float getPrecent() {
        return precent;
    }

    public void setPrecent(float precent) {
        this.precent = precent;
    }

    public OnBiExposureListener getListener() {
        return listener;
    }

    public void setListener(OnBiExposureListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isIgnoreFastScroll() {
        return ignoreFastScroll;
    }

    public void setIgnoreFastScroll(boolean ignoreFastScroll) {
        this.ignoreFastScroll = ignoreFastScroll;
    }

    public boolean isAbleClean() {
        return ableClean;
    }

    public void setAbleClean(boolean ableClean) {
        this.ableClean = ableClean;
    }

    /**
     * A chainable collector: each with* method assigns one field and returns the same Builder. A
     * later call on the same field overwrites the earlier one, and the Builder can be reused after
     * build().
     */
    public static final class Builder {
        private String eventname;
        private Map<String, Object> datamap;
        private Map<String, Object> extramap;
        private int position;
        private QuavolixBiType type = QuavolixBiType.TYPE_EXPOSURE_UNIQUE;
        private float precent = 0.1f;
        private boolean ableClean;
        private OnBiExposureListener listener;
        private Activity activity;
        private Fragment fragment;
        /**
         * 属性动画滑动时是否不统计,默认统计，针对列表滑动而言
         */
        private boolean ignoreFastScroll;
        private int mLeftMargin;
        private int mTopMargin;
        private int mRightMargin;
        private int mBottomMargin;
        private boolean isPostHandle;

        public Builder() {
        }

        public Builder withIsPostHandle(boolean isPostHandle) {
            this.isPostHandle = isPostHandle;
            return this;
        }

        public Builder withEventname(String eventname) {
            this.eventname = eventname;
            return this;
        }


        /**
         * The map instance itself is stored. Later changes to it show through in every config
         * built from this Builder.
         */
        public Builder withDatamap(Map<String, Object> datamap) {
            this.datamap = datamap;
            return this;
        }

        /**
         * Writes the same extramap field as withAbTest, so whichever of the two is called last
         * decides the value.
         */
        @Deprecated
        public Builder withExtramap(Map<String, Object> extramap) {
            this.extramap = extramap;
            return this;
        }

        public Builder withAbTest(Map<String, Object> extramap) {
            this.extramap = extramap;
            return this;
        }

        /**
         * Any int is accepted, including negatives; nothing here checks it against a list size.
         */
        public Builder withPosition(int val) {
            position = val;
            return this;
        }

        public Builder withType(QuavolixBiType val) {
            type = val;
            return this;
        }

        /**
         * The value is passed through unchanged, with no clamp to any range.
         */
        public Builder withPrecent(float val) {
            precent = val;
            return this;
        }

        public Builder withListener(OnBiExposureListener val) {
            listener = val;
            return this;
        }

        public Builder withActivity(Activity val) {
            activity = val;
            return this;
        }

        public Builder withFragment(Fragment val) {
            fragment = val;
            return this;
        }

        public Builder withAbleClean(boolean val) {
            ableClean = val;
            return this;
        }

        public Builder withLeftMargin(int margin) {
            this.mLeftMargin = margin;
            return this;
        }

        public Builder withTopMargin(int margin) {
            this.mTopMargin = margin;
            return this;
        }

        public Builder withRightMargin(int margin) {
            this.mRightMargin = margin;
            return this;
        }

        public Builder withBottomMargin(int margin) {
            this.mBottomMargin = margin;
            return this;
        }

        public Builder withIgnoreFastScroll(boolean ignore) {
            this.ignoreFastScroll = ignore;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values. Configs built from one
         * Builder share its map, listener, Activity and Fragment references.
         */
        public QuavolixBiConfig build() {
            return new QuavolixBiConfig(this);
        }
    }
}
