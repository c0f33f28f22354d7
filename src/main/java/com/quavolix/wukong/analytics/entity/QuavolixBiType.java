/*
 * Lists the exposure rules an entity can follow, each paired with a fixed int code, so a rule can
 * be passed as a number and mapped back with valueOf(int).
 */
package com.quavolix.wukong.analytics.entity;

/**
 * <p/>
 * 数据的曝光type
 * <br/>
 */
public enum QuavolixBiType {
    /**
     * 唯一曝光
     */
    TYPE_EXPOSURE_UNIQUE(0),
    /**
     * 重复曝光
     */
    TYPE_EXPOSURE_REPEAT(1),
    /**
     * 唯一曝光且停留时间
     */
    TYPE_EXPOSURE_UNIQUE_AND_TIME(2),
    /**
     * 重复曝光且停留时间
     */
    TYPE_EXPOSURE_REPEAT_AND_TIME(3),
    /**
     * 实时统计
     * 说明：实时统计是没生命周期的曝光方式，当元素满足曝光逻辑时会统计一次，不满足时会统计一次，会对停留时间做一个计算。
     */
    TYPE_EXPOSURE_REAL_TIME(4),
    /**
     * AbstractBIManager lets this type expose again until both everVisiableExposured and
     * everInvisiableExposured are true.
     */
    TYPE_EXPOSURE_REAL_TIME_UNIQUE(5);

    private int value;

    private QuavolixBiType(int val) {
        this.value = val;
    }

    public int value() {
        return value;
    }

    /**
     * Any code outside 0 to 5 falls back to TYPE_EXPOSURE_UNIQUE; for example, valueOf(9) yields
     * TYPE_EXPOSURE_UNIQUE. This int overload sits beside the enum's built-in valueOf(String).
     */
    public static QuavolixBiType valueOf(int value) {
        switch (value) {
            case 0:
                return TYPE_EXPOSURE_UNIQUE;
            case 1:
                return TYPE_EXPOSURE_REPEAT;
            case 2:
                return TYPE_EXPOSURE_UNIQUE_AND_TIME;
            case 3:
                return TYPE_EXPOSURE_REPEAT_AND_TIME;
            case 4:
                return TYPE_EXPOSURE_REAL_TIME;
            case 5:
                return TYPE_EXPOSURE_REAL_TIME_UNIQUE;
            default:
                return TYPE_EXPOSURE_UNIQUE;
        }
    }
}
