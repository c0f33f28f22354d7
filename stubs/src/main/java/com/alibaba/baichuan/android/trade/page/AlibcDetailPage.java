// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): an item detail page given by the item id.
package com.alibaba.baichuan.android.trade.page;

import android.net.Uri;

public class AlibcDetailPage extends AlibcBasePage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String genOpenUrl() {
        return "https://h5.m.taobao.com/awp/core/detail.htm?id=" + Uri.encode(itemId == null ? "" : itemId);
    }
}
