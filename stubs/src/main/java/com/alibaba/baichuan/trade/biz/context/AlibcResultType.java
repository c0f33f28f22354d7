// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): kind of a finished trade.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
