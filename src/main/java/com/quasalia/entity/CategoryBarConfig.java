/*
 * Holds tab colour settings as strings: normal and selected background and font colours, plus a
 * comma-joined list of selected background colours. getSelectedBackGroundColorArry splits that
 * list into an array, while the other accessors return the stored text unchanged. Both that getter
 * and toString first let the Robust patch proxy supply a replacement result, and only run their
 * own body when it reports none.
 */
package com.quasalia.entity;

import com.quasalia.utils.PriceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 大宫格的Tab颜色配置
 */
public class CategoryBarConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    //背景颜色
    private String BackGroundColor;
    //字体颜色
    private String FontColor;
    //选中后的背景色
    private  String SelectedBackGroundColor;
    //选中的字体色
    private String SelectedFontColor;

    /**
     * Stored as one comma-separated string; only the getter turns it into an array, and the setter
     * takes the joined form.
     */
    private String SelectedBackGroundColorArry;

    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        BackGroundColor = backGroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public String getSelectedBackGroundColor() {
        return SelectedBackGroundColor;
    }

    public void setSelectedBackGroundColor(String selectedBackGroundColor) {
        SelectedBackGroundColor = selectedBackGroundColor;
    }

    public String getSelectedFontColor() {
        return SelectedFontColor;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        SelectedFontColor = selectedFontColor;
    }

    /**
     * When a patch reports isSupported, its result is cast to String[] and returned without
     * reading the stored string.
     */
    public String[] getSelectedBackGroundColorArry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139,
                new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Starts as null, so when PriceUtil.isValidString rejects the stored text the caller gets
        // null, not an empty array.
        String[] colorArray = null;
        if (PriceUtil.isValidString(SelectedBackGroundColorArry)) {
            // split does not trim, and it drops trailing empty pieces. For example, "#fff,#000"
            // gives ["#fff","#000"], "#fff,#000," also gives two entries, and "#fff, #000" keeps
            // the space in " #000".
            colorArray = SelectedBackGroundColorArry.split(",");
        }
        return colorArray;
    }

    public void setSelectedBackGroundColorArry(String selectedBackGroundColorArry) {
        SelectedBackGroundColorArry = selectedBackGroundColorArry;
    }

    @Override
    public String toString() {
        // The proxy is asked before any field is read; a supported result replaces the text built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // SelectedBackGroundColorArry is left out of this text, so the selected colour list cannot
        // be checked from toString output.
        return "CategoryBarConfig{" +
                "BackGroundColor='" + BackGroundColor + '\'' +
                ", FontColor='" + FontColor + '\'' +
                ", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
                ", SelectedFontColor='" + SelectedFontColor + '\'' +
                '}';
    }
}
