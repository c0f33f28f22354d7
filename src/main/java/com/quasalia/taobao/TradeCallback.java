/*
 * Receives the outcome of pages opened by BaichuanUtil, which creates a new instance for each show
 * call; successful results are told apart by their resultType into cart additions and payments.
 */
package com.quasalia.taobao;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TradeCallback implements AlibcTradeCallback {
    /**
     * Consulted by PatchProxy before each callback body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        if (PatchProxy.proxy(new Object[]{alibcTradeResult}, this, changeQuickRedirect, false, 1587, new Class[]{AlibcTradeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        //交易成功回调
        if(AlibcResultType.TYPECART.equals(alibcTradeResult.resultType)){
            //加入购物车
        } else if(AlibcResultType.TYPEPAY.equals(alibcTradeResult.resultType)){
            //支付
        }
    }

    @Override
    public void onFailure(int code, String msg) {
    }

}
