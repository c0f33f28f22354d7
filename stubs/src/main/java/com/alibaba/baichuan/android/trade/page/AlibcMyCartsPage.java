// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): the shopping-cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String genOpenUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html";
    }
}
