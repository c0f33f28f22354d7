// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): a finished trade.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public AlibcResultType resultType;
    public List<String> paySuccessOrders;
    public List<String> payFailedOrders;
}
