/*
 * Times code sections with System.nanoTime using two independent pairs of static slots, an outer
 * pair and a sub pair, and logs each elapsed time in nanoseconds and milliseconds. Each pair must
 * be recorded start then end before it is logged. All callers share the same slots, so a timing
 * started before another one ends overwrites it.
 */
package com.quavolix.wukong.analytics.util;

import com.oblatia.sdk.core.Logger;

public class QuavolixBiCostTimeUtil {

    private static final String TAG = "QuavolixBiCostTimeUtil";

    private static long beginTime = -1;
    private static long endTime = -1;
    private static long subBeginTime = -1;
    private static long subEndTime = -1;

    /**
     * 记录子开始时间
     */
    public static void recordSubStartTime() {
        subBeginTime = System.nanoTime();
    }

    /**
     * 记录子结束时间
     */
    public static void recordSubEndTime() {
        subEndTime = System.nanoTime();
    }

    /**
     * 记录开始时间
     */
    public static void recordStartTime() {
        beginTime = System.nanoTime();
    }

    /**
     * 记录结束时间
     */
    public static void recordEndTime() {
        endTime = System.nanoTime();
    }

    /**
     * 输出耗费时间
     *
     * @param name
     */
    public static void logCostTime(String name) {
        // Unrecorded slots hold -1, so logging before any recording prints 0. Example: a
        // difference of 2,500,000 ns prints "2500000ns(2.5ms)".
        long costT = endTime - beginTime;

        Logger.d(TAG, String.format("%s%s", name,
                " cost " + costT + "ns(" + costT * 1.0f / (1000 * 1000f) + "ms)"));
    }

    /**
     * 输出耗费时间
     *
     * @param name
     */
    public static void logSubCostTime(String name) {
        long costT = subEndTime - subBeginTime;

        Logger.d(TAG, String.format("%s%s", name,
                " cost " + costT + "ns(" + costT * 1.0f / (1000 * 1000f) + "ms)"));
    }
}
