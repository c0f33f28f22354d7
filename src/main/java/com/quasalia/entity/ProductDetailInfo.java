/*
 * Gathers the parts of a product detail response: a BottomTip for the bottom bar, two Recommand
 * values named productInfo and good, a ChaoGaoFanProductTime countdown, and totalMs as a String.
 * No field is derived from another, and each setter stores the reference it is given for the
 * matching getter to return.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ProductDetailInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BottomTip bottomBar;
    private Recommand productInfo;
    private ChaoGaoFanProductTime countDown;
    private Recommand good;
    /**
     * totalMs is text, so arithmetic needs parsing first; for example, Long.parseLong throws
     * NumberFormatException on non-numeric or null input.
     */
    private String totalMs;

    public Recommand getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(Recommand productInfo) {
        this.productInfo = productInfo;
    }

    public BottomTip getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(BottomTip bottomBar) {
        this.bottomBar = bottomBar;
    }

    public ChaoGaoFanProductTime getCountDown() {
        return countDown;
    }

    public void setCountDown(ChaoGaoFanProductTime countDown) {
        this.countDown = countDown;
    }

    public Recommand getGood() {
        return good;
    }

    public void setGood(Recommand good) {
        this.good = good;
    }

    public String getTotalMs() {
        return totalMs;
    }

    public void setTotalMs(String totalMs) {
        this.totalMs = totalMs;
    }
}
