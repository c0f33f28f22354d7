// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): options of AlibcTrade.show.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType openType;
    private boolean needClose;

    public AlibcShowParams() {
        this(OpenType.Auto, false);
    }

    public AlibcShowParams(OpenType openType, boolean needClose) {
        this.openType = openType;
        this.needClose = needClose;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public boolean isNeedClose() {
        return needClose;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }
}
