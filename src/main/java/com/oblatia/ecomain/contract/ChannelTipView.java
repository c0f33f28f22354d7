/*
 * Extends ChannelListView with tips, refreshing and showing queries, messages and a market-empty
 * flag; its showTip overloads match TipView's signatures.
 */
package com.oblatia.ecomain.contract;

public interface ChannelTipView extends ChannelListView{
    boolean hasTip();
    void setHasTip(boolean has);
    void showTip(String msg, boolean msgError);
    void showTip(String msg);

    boolean isRefreshing();

    boolean isShowing();

    void showMessage(String message);

    void setMarketEmpty(boolean empty);
}
