// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): a page given by its url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String genOpenUrl() {
        return url;
    }
}
