package com.oblatia.ecomain.contract;

public interface TipView {
    /**
     * The one-argument overload carries no error flag.
     */
    void showTip(String msg, boolean msgError);
    void showTip(String msg);

    void showHint(String arg0);

    void showHintWithFlag(String arg0, boolean arg1);
}
