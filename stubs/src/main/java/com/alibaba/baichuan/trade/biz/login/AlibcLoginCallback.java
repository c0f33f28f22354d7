// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): login/logout result callback.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
