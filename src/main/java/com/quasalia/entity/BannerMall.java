/*
 * Holds one banner entry as a serializable bean: an integer id and order number, title, image,
 * link and remark strings, integer status and pin flags with a pin time string, and an integer
 * login flag. Each instance field is private and reached through a plain getter and setter. The
 * one method with logic is toString, which first lets the Robust patch proxy supply a replacement
 * result and only otherwise builds its own text from the fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class BannerMall implements Serializable{

	/**
	 * Static, so one hook value is shared by every banner; toString hands it to the proxy on each
	 * call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed version number, so stored or passed banners stay readable while the field set remains
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int Id;
	private int No;
	private String Title;
	private String ImgUrl;
	private String Url;
	private String Remark;
	private int Status;
	private int Sticked;
	private String StickedDateTime;
	private int IsNeedLogin;//是否需要登录

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getNo() {
		return No;
	}
	public void setNo(int no) {
		No = no;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getSticked() {
		return Sticked;
	}
	public void setSticked(int sticked) {
		Sticked = sticked;
	}
	public String getStickedDateTime() {
		return StickedDateTime;
	}
	public void setStickedDateTime(String stickedDateTime) {
		StickedDateTime = stickedDateTime;
	}
	
	public int getIsNeedLogin() {
		return IsNeedLogin;
	}
	public void setIsNeedLogin(int isNeedLogin) {
		IsNeedLogin = isNeedLogin;
	}
	@Override
	public String toString() {
		// The proxy is asked before any field is read; when it reports isSupported, its result
		// replaces the whole method and the concatenation below never runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Strings are wrapped in single quotes and ints are left bare, so an unset Title prints as
		// Title='null' and an unset Status as Status=0.
		return "BannerMall{" +
				"Id=" + Id +
				", No=" + No +
				", Title='" + Title + '\'' +
				", ImgUrl='" + ImgUrl + '\'' +
				", Url='" + Url + '\'' +
				", Remark='" + Remark + '\'' +
				", Status=" + Status +
				", Sticked=" + Sticked +
				", StickedDateTime='" + StickedDateTime + '\'' +
				", IsNeedLogin=" + IsNeedLogin +
				'}';
	}
}
