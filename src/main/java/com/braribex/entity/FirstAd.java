/*
 * One carousel block inside an AdModule: its size, background, component type, a current index and
 * the SecondAd items it shows. It is serializable and compared by value over all six fields.
 */
package com.braribex.entity;

import java.io.Serializable;
import java.util.List;

public class FirstAd implements Serializable {
    private static final long serialVersionUID = -6103820442695577345L;

    private String BackgroundColor;
    /**
     * Height and Width are kept as strings here, unlike the int sizes in SecondAd, so numeric use
     * needs parsing first.
     */
    private String Height;  //高度
    private String Width;   //宽度
    private String ComponentType; //轮播类型
    /**
     * Stays 0 when the data does not set it.
     */
    private int CurrentIndex;     //当前下标

    private List<SecondAd> SecondAds;   //具体信息

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getComponentType() {
        return ComponentType;
    }

    public void setComponentType(String componentType) {
        ComponentType = componentType;
    }

    public int getCurrentIndex() {
        return CurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        CurrentIndex = currentIndex;
    }

    public List<SecondAd> getSecondAds() {
        return SecondAds;
    }

    public void setSecondAds(List<SecondAd> secondAds) {
        SecondAds = secondAds;
    }

    /**
     * The int index is checked first; the string fields and the SecondAd list are then compared
     * null-safely, the list element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FirstAd firstAd = (FirstAd) o;

        if (CurrentIndex != firstAd.CurrentIndex) return false;
        if (BackgroundColor != null ? !BackgroundColor.equals(firstAd.BackgroundColor) : firstAd.BackgroundColor != null)
            return false;
        if (Height != null ? !Height.equals(firstAd.Height) : firstAd.Height != null) return false;
        if (Width != null ? !Width.equals(firstAd.Width) : firstAd.Width != null) return false;
        if (ComponentType != null ? !ComponentType.equals(firstAd.ComponentType) : firstAd.ComponentType != null)
            return false;
        return SecondAds != null ? SecondAds.equals(firstAd.SecondAds) : firstAd.SecondAds == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals in a different order, which still keeps the two
        // consistent; e.g. all references null and CurrentIndex 2 step through 0, 0, 0, 2, 62,
        // 1922.
        int result = BackgroundColor != null ? BackgroundColor.hashCode() : 0;
        result = 31 * result + (Height != null ? Height.hashCode() : 0);
        result = 31 * result + (Width != null ? Width.hashCode() : 0);
        result = 31 * result + CurrentIndex;
        result = 31 * result + (ComponentType != null ? ComponentType.hashCode() : 0);
        result = 31 * result + (SecondAds != null ? SecondAds.hashCode() : 0);
        return result;
    }
}
