package com.quasalia.ui.account.model;

import java.io.Serializable;

/**
 * Body of the "send login check code" request built by LoginRequestEncoder: the device/phone info
 * as JSON (datainfo), the time stamp and the signature over both.
 */
public class AskLoginData implements Serializable {

    private static final long serialVersionUID = 1L;

    private long ts;
    private String datainfo;
    private String sign;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
