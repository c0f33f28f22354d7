/*
 * Holds one process-wide instance, created when the class loads, that stores a custom title string
 * and the mIsShowEcoTaeOderButtom flag. Other code reads and writes both through the getters and
 * setters.
 */
package com.oblatia.framework.ui.webview;

import com.meituan.robust.ChangeQuickRedirect;

public class ShowAliTaeCustomTitleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ShowAliTaeCustomTitleInfo ourInstance = new ShowAliTaeCustomTitleInfo();
    //单例
    private ShowAliTaeCustomTitleInfo() {
    }

    public static ShowAliTaeCustomTitleInfo getInstance() {
        return ourInstance;
    }

    /**
     * Null until set. It is volatile, so a value written on one thread is seen by reads on other
     * threads.
     */
    private volatile String mAliTaeCustomTitle = null;

    public String getmAliTaeCustomTitle() {
        return mAliTaeCustomTitle;
    }

    public void setmAliTaeCustomTitle(String mAliTaeCustomTitle) {
        this.mAliTaeCustomTitle = mAliTaeCustomTitle;
    }


    /**
     * Starts false until the setter is called.
     */
    private boolean mIsShowEcoTaeOderButtom; //底部淘宝订单

    public boolean isIsShowEcoTaeOderButtom() {
        return mIsShowEcoTaeOderButtom;
    }

    public void setIsShowEcoTaeOderButtom(boolean mIsShowEcoTaeOderButtom) {
        this.mIsShowEcoTaeOderButtom = mIsShowEcoTaeOderButtom;
    }


}
