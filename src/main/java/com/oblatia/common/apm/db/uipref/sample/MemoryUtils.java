package com.oblatia.common.apm.db.uipref.sample;

/**
 * Samples of the app's memory use.
 */
public class MemoryUtils {

    public static HeapInfo getAppHeapInfo() {
        Runtime runtime = Runtime.getRuntime();
        HeapInfo info = new HeapInfo();
        info.allocatedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        info.maxKb = runtime.maxMemory() / 1024;
        return info;
    }
}
