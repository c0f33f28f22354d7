package com.quasalia.ui.account.model;

import java.io.Serializable;

/**
 * The picture check code that a password login must answer (LoginPresenter.getCheckCode): key
 * names the code on the server and is sent back as "authCodeKey" with the typed code.
 */
public class CheckCodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
