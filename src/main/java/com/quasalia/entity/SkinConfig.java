package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Colour, transparency and image values are plain strings, so parsing them is left to the caller.
 */
public class SkinConfig {


    private String TopImgUrl;

    private String BoxBGColor;

    private String MyImgUrl;

    /**
     * An int, so it defaults to 0 when not set.
     */
    private int Circle;
    
    private String BoxBGTransparency;

    public String getTopImgUrl() {
        return TopImgUrl;
    }

    public void setTopImgUrl(String TopImgUrl) {
        this.TopImgUrl = TopImgUrl;
    }

    public String getBoxBGColor() {
        return BoxBGColor;
    }

    public void setBoxBGColor(String BoxBGColor) {
        this.BoxBGColor = BoxBGColor;
    }

    public String getMyImgUrl() {
        return MyImgUrl;
    }

    public void setMyImgUrl(String MyImgUrl) {
        this.MyImgUrl = MyImgUrl;
    }

    public int getCircle() {
        return Circle;
    }

    public void setCircle(int Circle) {
        this.Circle = Circle;
    }

	public String getBoxBGTransparency() {
		return BoxBGTransparency;
	}

	public void setBoxBGTransparency(String boxBGTransparency) {
		BoxBGTransparency = boxBGTransparency;
	}

	/**
	 * There is no toString or other patched method. The field is only declared.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;


}
