package com.oblatia.common.apm.db.uipref.sample;

/**
 * The app's Java heap: allocated and maximum size in KB.
 */
public class HeapInfo {
    public long allocatedKb;
    public long maxKb;

    /**
     * Allocated as a percentage of the maximum (0 when the maximum is unknown).
     */
    public long getPercent() {
        return maxKb <= 0 ? 0 : allocatedKb * 100 / maxKb;
    }
}
