package com.quasalia.entity;

import java.io.Serializable;

/** Countdown of a high-rebate product: the milliseconds left, as a string (CommonProductActivity parses it). */
public class ChaoGaoFanProductTime implements Serializable {
    private String totalMS;

    public String getTotalMS() {
        return totalMS;
    }

    public void setTotalMS(String totalMS) {
        this.totalMS = totalMS;
    }
}
