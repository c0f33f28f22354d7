/*
 * Tip and hint display calls; the showTip overloads match those in ChannelTipView.
 */
package com.oblatia.ecomain.contract;

public interface TipView {
    void showTip(String msg, boolean msgError);
    void showTip(String msg);

    void showHint(String picture);

    void showHintWithFlag(String message, boolean show);
}
