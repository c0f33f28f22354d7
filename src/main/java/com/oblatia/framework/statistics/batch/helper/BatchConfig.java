package com.oblatia.framework.statistics.batch.helper;

/**
 * Switches of the GA batch: whether events are recorded into the local table, and whether the
 * table is uploaded.
 */
public class BatchConfig {
    public boolean enableRecord = true;
    public boolean enableUpload = true;
}
