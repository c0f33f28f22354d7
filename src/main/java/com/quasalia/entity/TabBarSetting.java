/*
 * Holds tab bar appearance settings: a background image address, the bubble's image, size, target
 * and login flag, and a top border color and alpha. Sizes, color and alpha are kept as text, so
 * whatever draws the bar must parse them. toString defers to PatchProxy first and otherwise prints
 * most of the fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TabBarSetting {

    /**
     * 背景图片地址
     */
    private String BackGroundImg;

    /**
     * 气泡图片地址
     */
    private String BubbleImgUrl;

    /**
     * 气泡图片宽比例
     */
    private String BubbleWidth;

    /*气泡图片高
     *
     */
    private String BubbleHeight;


    /**
     * 气泡图片跳转地址
     */
    private String BubbleTargetUrl;

    /**
     * 气泡是否需要登录显示
     */
    private int BubbleLogin;
    
    /**
     * 顶部边框颜色
     */
    private String TopBorderColor;

    /**
     * 顶部边框透明度
     *
     */
    private String TopBorderAlpha;

    public String getBackGroundImg() {
        return BackGroundImg;
    }

    public void setBackGroundImg(String BackGroundImg) {
        this.BackGroundImg = BackGroundImg;
    }

    public String getBubbleImgUrl() {
        return BubbleImgUrl;
    }

    public void setBubbleImgUrl(String BubbleImgUrl) {
        this.BubbleImgUrl = BubbleImgUrl;
    }

    public String getBubbleTargetUrl() {
        return BubbleTargetUrl;
    }

    public void setBubbleTargetUrl(String BubbleTargetUrl) {
        this.BubbleTargetUrl = BubbleTargetUrl;
    }

    /**
     * An int flag; an unset value reads as 0.
     */
    public int getBubbleLogin() {
        return BubbleLogin;
    }

    public void setBubbleLogin(int BubbleLogin) {
        this.BubbleLogin = BubbleLogin;
    }

    /**
     * Width is text rather than a number and is null until set, so parse it with a fallback.
     */
    public String getBubbleWidth() {
        return BubbleWidth;
    }

    public void setBubbleWidth(String bubbleWidth) {
        BubbleWidth = bubbleWidth;
    }

    public String getBubbleHeight() {
        return BubbleHeight;
    }

    public void setBubbleHeight(String bubbleHeight) {
        BubbleHeight = bubbleHeight;
    }
    

	public String getTopBorderColor() {
		return TopBorderColor;
	}

	public void setTopBorderColor(String topBorderColor) {
		TopBorderColor = topBorderColor;
	}


	/**
	 * Alpha stays text here; convert it before using it as a numeric alpha.
	 */
	public String getTopBorderAlpha() {
		return TopBorderAlpha;
	}

	public void setTopBorderAlpha(String topBorderAlpha) {
		TopBorderAlpha = topBorderAlpha;
	}

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], String.class);
		if(proxyResult.isSupported){
		    return (String)proxyResult.result;
		}else{
			// TopBorderColor is printed without quotes and TopBorderAlpha is left out, so a fresh
			// instance ends with BubbleLogin=0, TopBorderColor=null}.
			return "TabBarSetting{" +
					"BackGroundImg='" + BackGroundImg + '\'' +
					", BubbleImgUrl='" + BubbleImgUrl + '\'' +
					", BubbleWidth='" + BubbleWidth + '\'' +
					", BubbleHeight='" + BubbleHeight + '\'' +
					", BubbleTargetUrl='" + BubbleTargetUrl + '\'' +
					", BubbleLogin=" + BubbleLogin +
					", TopBorderColor=" + TopBorderColor + 
					'}';
        }
    }
	public static ChangeQuickRedirect changeQuickRedirect;
}
