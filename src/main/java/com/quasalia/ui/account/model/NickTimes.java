package com.quasalia.ui.account.model;

import java.io.Serializable;

/**
 * Answer of the nickname-quota request (UserNichenActivity): rt == 1 on success, data holds how many
 * nickname changes a month allows and how many are left this month.
 */
public class NickTimes implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rt;
    private String msg;
    private Data data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private int total;
        private int left;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }
    }
}
