/*
 * Records that a pop-up ad with a given Id was shown, with the time it was shown and the
 * isAgainstShow flag. The class is Serializable, so records can be written and read back with Java
 * serialization.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @Description: 首页弹层广告 (弹层广告的实体)
 */
public class PopAdShowRecord implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed id keeps earlier serialized records readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2100054820631741185L;
    /**
     * id
     */
    private String Id;
    /**
     * 显示的时间
     */
    private long showTime;

    /**
     * 插屏广告中x放出的时候是否倒计时结束
     */
    private boolean isAgainstShow;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * Stores any long, including 0, without checks; the flag below is set separately and defaults
     * to false.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isAgainstShow() {
        return isAgainstShow;
    }

    public void setAgainstShow(boolean againstShow) {
        isAgainstShow = againstShow;
    }
}
