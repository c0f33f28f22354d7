/*
 * Holds time bar colors for the normal and selected states, plus a mask image address, all as text
 * with plain accessors. Colors are not parsed here, so a malformed value only fails where it is
 * applied. toString defers to PatchProxy first and otherwise quotes all five fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeBarConfig {

    /**
     * 常态时间导航条背景颜色
     */
    private String BackGroundColor;

    /**
     * 常态字体颜色
     */
    private String FontColor;

    /**
     * 选中时间条背景颜色
     */
    private String SelectedBackGroundColor;

    /**
     * 选中字体颜色
     */
    private String SelectedFontColor;
    
    /**
     * 闭关遮罩图片地址
     */
    private String MaskingUrl;


    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public void setBackGroundColor(String BackGroundColor) {
        this.BackGroundColor = BackGroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String FontColor) {
        this.FontColor = FontColor;
    }

    public String getSelectedBackGroundColor() {
        return SelectedBackGroundColor;
    }

    public void setSelectedBackGroundColor(String SelectedBackGroundColor) {
        this.SelectedBackGroundColor = SelectedBackGroundColor;
    }

	public String getMaskingUrl() {
		return MaskingUrl;
	}

	public void setMaskingUrl(String maskingUrl) {
		MaskingUrl = maskingUrl;
	}

	public String getSelectedFontColor() {
		return SelectedFontColor;
	}

	public void setSelectedFontColor(String selectedFontColor) {
		SelectedFontColor = selectedFontColor;
	}

	@Override
	public String toString() {
		// A supported proxy result replaces the text below; otherwise a fresh instance prints each
		// of the five fields as 'null'.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], String.class);
		if(proxyResult.isSupported){
		    return (String)proxyResult.result;
		}else{
			return "TimeBarConfig{" +
					"BackGroundColor='" + BackGroundColor + '\'' +
					", FontColor='" + FontColor + '\'' +
					", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
					", SelectedFontColor='" + SelectedFontColor + '\'' +
					", MaskingUrl='" + MaskingUrl + '\'' +
					'}';
		}
    }
	/**
	 * Static, so one value is shared by every instance and read by the PatchProxy.proxy call in
	 * toString.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

}
