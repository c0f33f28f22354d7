/*
 * Plain holder for an rt code, a tips count and a message. getTip and setTip read and write the
 * field named tips. toString returns PatchProxy's string when supported, otherwise all three
 * fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TipResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getTip() {
        return tips;
    }

    public void setTip(int tip) {
        this.tips = tip;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int rt;
    private int tips;
    private String msg;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], String.class);
        // Example: rt 0, tips 3 and msg unset give "TipResult [rt=0, tips=3, msg=null]".
        return result.isSupported ? (String) result.result
                : "TipResult [rt=" + rt + ", tips=" + tips + ", msg=" + msg + "]";

    }
}
