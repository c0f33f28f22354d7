/*
 * Callback reporting a new ucoin amount with a dialog flag, and login state.
 */
package com.oblatia.ecobase.view.sign;

public interface SignCompleteListener {

    void updateUcoin(boolean showDialog, int ucoin);

    void isLogin(boolean isLogin);

}
