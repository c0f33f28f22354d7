/*
 * Plain mutable holder for an rt code, a message and the counts orderNum and redEnvelopeNum, with
 * one getter and one setter per field and no other behavior.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class UnReadPointer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setRt(int rt){
        this.rt=rt;
    }
    public void setMsg(String msg){
        this.msg=msg;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setRedEnvelopeNum(int redEnvelopeNum) {
        this.redEnvelopeNum = redEnvelopeNum;
    }

    public int getRt() {
        return rt;
    }

    public String getMsg() {
        return msg;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRedEnvelopeNum() {
        return redEnvelopeNum;
    }

    /**
     * The ints start at 0 and msg at null until a setter runs, so a count of 0 looks the same as
     * one that was never set.
     */
    private int rt;
    private String msg;
    private int orderNum;
    private int redEnvelopeNum;

}
