/*
 * Describes one tab: a type, images for its normal and selected states, a target address,
 * position, height, a native marker, a name and a preload flag. IsNative starts at 1, so a new
 * instance counts as native until something sets another value. toString defers to PatchProxy and
 * otherwise prints everything except the name and the preload flag.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TabDetailedInfo {

    /**
     * TagType :17
     * Position :0
     * Height :60
     * IsNative:1
     */
    /**
     * 标签类型
     */
    private int TagType;
    /**
     * 常态 图片地址
     */
    private String ImgUrl1;
    /**
     * 选中 图片地址
     */
    private String ImgUrl2;
    /**
     * 跳转地址
     */
    private String TargetUrl;
    /**
     * 位置
     */
    private int Position;
    /**
     * 动态数据的高度
     */
    private int Height;
    /**
     * 是否是本地分类（本地分类1，运营分类0）
     */
    private int IsNative=1;
    /**
     * 标签名
     */
    private String TabName;
    /**
     * 是否预加载(1是，2不是)
     */
    private int IsPreLoad;

    public int getTagType() {
        return TagType;
    }

    public void setTagType(int TagType) {
        this.TagType = TagType;
    }

    public String getImgUrl1() {
        return ImgUrl1;
    }

    public void setImgUrl1(String ImgUrl1) {
        this.ImgUrl1 = ImgUrl1;
    }

    public String getImgUrl2() {
        return ImgUrl2;
    }

    public void setImgUrl2(String ImgUrl2) {
        this.ImgUrl2 = ImgUrl2;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }

    /**
     * Returns 1 unless a setter or loader has written another value.
     */
    public int getIsNative() {
        return IsNative;
    }

    /**
     * Any int is accepted; only 1 and 0 carry the meanings given in the field's note.
     */
    public void setIsNative(int isNative) {
        IsNative = isNative;
    }

    public String getTabName() {
		return TabName;
	}

	public void setTabName(String tabName) {
		TabName = tabName;
	}


	/**
	 * IsPreLoad has no initializer, so an unset instance reads 0, which is neither of the two
	 * values in the field's note.
	 */
	public int getIsPreLoad() {
		return IsPreLoad;
	}

	public void setIsPreLoad(int isPreLoad) {
		IsPreLoad = isPreLoad;
	}

	@Override
    public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1166, new Class[0], String.class);
		if(proxyResult.isSupported){
		    return (String)proxyResult.result;
		}else{
			// An apostrophe follows Position and Height, so values 0 and 60 with IsNative 1 print
			// as Position=0',Height=60',IsNative=1}.
			return "TabDetailedInfo{" +
					"TagType=" + TagType +
					", ImgUrl1='" + ImgUrl1 + '\'' +
					", ImgUrl2='" + ImgUrl2 + '\'' +
					", TargetUrl='" + TargetUrl + '\'' +
					", Position=" + Position + "'" +
					",Height=" + Height + "'"+
					",IsNative="+IsNative +
					'}';
		}
    }
	public static ChangeQuickRedirect changeQuickRedirect;

}
