package com.quasalia.ui.account.model;

import java.io.Serializable;

/**
 * Answer of the "send login check code" request: rt 1 = sent, code = error code otherwise, sign =
 * the signature that the following message login must send back.
 */
public class AskLoginCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rt;
    private int code;
    private String msg;
    private String sign;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
