/*
 * Outermost wrapper of a banner-ad response: a background color, a position flag and a list of
 * FirstAd entries, serializable and compared by value.
 */
package com.braribex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description 广告最外面的封装
 */
public class AdModule implements Serializable {
    private static final long serialVersionUID = 3009698947078184433L;

    private String BackgroundColor;  //背景颜色
    private String PositionFlag;     //位置标记
    private List<FirstAd> FirstAds;  //具体信息

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getPositionFlag() {
        return PositionFlag;
    }

    public void setPositionFlag(String positionFlag) {
        PositionFlag = positionFlag;
    }

    public List<FirstAd> getFirstAds() {
        return FirstAds;
    }

    public void setFirstAds(List<FirstAd> firstAds) {
        FirstAds = firstAds;
    }

    /**
     * Two modules are equal when all three fields match, with two nulls counting as equal; the
     * list check uses List.equals, which compares elements in order with FirstAd.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdModule adModule = (AdModule) o;

        if (BackgroundColor != null ? !BackgroundColor.equals(adModule.BackgroundColor) : adModule.BackgroundColor != null)
            return false;
        if (PositionFlag != null ? !PositionFlag.equals(adModule.PositionFlag) : adModule.PositionFlag != null) return false;
        return FirstAds != null ? FirstAds.equals(adModule.FirstAds) : adModule.FirstAds == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, null counting as
        // 0, so equal modules hash equally; e.g. all fields null gives 0.
        int result = BackgroundColor != null ? BackgroundColor.hashCode() : 0;
        result = 31 * result + (PositionFlag != null ? PositionFlag.hashCode() : 0);
        result = 31 * result + (FirstAds != null ? FirstAds.hashCode() : 0);
        return result;
    }
}
