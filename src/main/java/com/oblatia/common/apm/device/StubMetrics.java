/*
 * Supplies constant zero values for a count, a total and a byte size; each method returns zero on
 * every call.
 */
package com.oblatia.common.apm.device;

public class StubMetrics
{
    public static int getZeroCount ( )
    {
        return 0;
    }

    public static long getZeroTotal ( )
    {
        return 0L;
    }

    public static long getZeroBytes ( )
    {
        return 0L;
    }
}
