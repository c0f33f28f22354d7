// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): init result callback.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
