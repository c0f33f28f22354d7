/*
 * Carries a UCoinSignInModel in a public mutable field so it travels as one object.
 */
package com.oblatia.ecobase.common;

import com.oblatia.ecobase.data.UCoinSignInModel;

public class UCoinSignInHolder {
    public UCoinSignInModel signInModel;

    public UCoinSignInHolder(UCoinSignInModel signInModel) {
        this.signInModel = signInModel;
    }
}
