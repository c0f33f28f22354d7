package com.quasalia.entity;

import java.io.Serializable;

/** Countdown of a high-rebate product. */
public class ChaoGaoFanProductTime implements Serializable {
    private long totalMS;

    public long getTotalMS() {
        return totalMS;
    }

    public void setTotalMS(long totalMS) {
        this.totalMS = totalMS;
    }
}
