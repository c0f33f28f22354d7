package com.oblatia.common.apm.device;

import java.util.concurrent.TimeUnit;

/**
 * 时间换算
 */
public class TimeUtils {

    public static long nanosToMillis(long nanos) {
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    /**
     * 纳秒换算为毫秒
     */
    public static long convertNanos(long nanos) {
        return nanosToMillis(nanos);
    }
}
