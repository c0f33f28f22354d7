/*
 * Holds an order page link and its topbarRightType value as a Serializable record with getters and
 * setters.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A constant id of 1L keeps copies serialized earlier loadable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String Link;
    /**
     * "topbarRightType": 0// int //顶部导航栏右侧按钮的类型，0：无按钮，1：看攻略按钮
     */
    private int topbarRightType;

    public int getTopbarRightType() {
        return topbarRightType;
    }

    /**
     * Stores any int, including values other than the two listed above.
     */
    public void setTopbarRightType(int topbarRightType) {
        this.topbarRightType = topbarRightType;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
