/*
 * Forwards a verification success string to the DnaVerifyController singleton's notifySuccess.
 */
package com.velmefen.seeyou.account.safe.control;

public class DnaH5CallBack {
    public void dnaVerifySuccess(String param) {
        DnaVerifyController.getInstance().notifySuccess(param);
    }
}
