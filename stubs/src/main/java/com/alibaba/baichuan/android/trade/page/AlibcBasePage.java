// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): base of the pages AlibcTrade.show opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** The H5 address of this page. */
    public abstract String genOpenUrl();
}
