package com.oblatia.common.apm.db.uipref.sample;

import android.os.Process;
import android.os.SystemClock;

/**
 * The app's CPU use at one moment: the CPU time the process used against the time it has run.
 */
public class CpuSnapshot {
    private final long cpuMillis;
    private final long upMillis;

    private CpuSnapshot(long cpuMillis, long upMillis) {
        this.cpuMillis = cpuMillis;
        this.upMillis = upMillis;
    }

    public static CpuSnapshot snapshot() {
        return new CpuSnapshot(Process.getElapsedCpuTime(), SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /**
     * CPU time as a percentage of the process's run time (0 before it has run).
     */
    public long getRatio() {
        return upMillis <= 0 ? 0 : cpuMillis * 100 / upMillis;
    }
}
