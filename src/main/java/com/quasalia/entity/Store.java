/*
 * Holds one store's data: name, codes, an icon and link address, int status, sort and open-type
 * values, and two flags. The IsJifen and IsCollection flags are Boolean objects that may be null,
 * while the other fields default to null or 0. The class extends SortModel and is Serializable.
 * toString defers to PatchProxy and otherwise prints a subset of the fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 店铺
 *
 */
public class Store extends SortModel implements Serializable {
	/**
     * 是否积分
     */
    private Boolean IsJifen;
	private String BusinessName;
	private int Id;
	private String IdentityCode;// 店铺标识码
	private String RoughlyFh;// 预估返还
	private String Icon;// 店铺标志(图标地址)
	private Boolean IsCollection;// 是否收藏
	private String LinkUrl;// 上架后连接地址
	private int Status; // 是否加入返还网，0未加入，1已加入
	/**
	 * An int, unlike the Boolean IsJifen, so it reads 0 rather than null when unset.
	 */
	private int IsJifen_wx;
	private int SortNum;
	private int OpenAppType;

	public int getIsJifen_wx() {
		return IsJifen_wx;
	}


	public void setIsJifen_wx(int isJifen_wx) {
		IsJifen_wx = isJifen_wx;
	}
	
	public int getSortNum() {
		return SortNum;
	}


	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}

	/**
	 * Fixed at 1L; changing it makes copies serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 店铺标志(图标地址)
	 * @return
	 */
	public String getIcon() {
		return Icon;
	}

	public void setIcon(String Icon) {
		this.Icon = Icon;
	}

	/**
	 * 是否收藏
	 * @return
	 */
	public Boolean getIsCollection() {
		// Returns null when never set; unboxing it directly, as in if (store.getIsCollection()),
		// would throw NullPointerException.
		return IsCollection;
	}

	public void setIsCollection(Boolean IsCollection) {
		this.IsCollection = IsCollection;
	}

	/**
	 * 预估返还
	 * @return
	 */
	public String getRoughlyFh() {
		return RoughlyFh;
	}

	public void setRoughlyFh(String RoughlyFh) {
		this.RoughlyFh = RoughlyFh;
	}

	/**
	 * 上架后链接地址
	 * @return
	 */
	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String LinkUrl) {
		this.LinkUrl = LinkUrl;
	}


	/**
	 * Returns the Boolean IsJifen, which is null until set;
	 * Boolean.TRUE.equals(store.getIsjifen()) tests it without risking a null unbox.
	 */
	public Boolean getIsjifen() {
		return IsJifen;
	}

	public void setIsjifen(Boolean IsJifen) {
		this.IsJifen = IsJifen;
	}


	
	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String BusinessName) {
		this.BusinessName = BusinessName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String IdentityCode) {
		this.IdentityCode = IdentityCode;
	}

	public int getStatus() {
		return Status;
	}


	public void setStatus(int status) {
		Status = status;
	}



	public int getOpenAppType() {
		return OpenAppType;
	}


	public void setOpenAppType(int openAppType) {
		OpenAppType = openAppType;
	}


	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164, new Class[0], String.class);
		if(proxyResult.isSupported){
		    return (String)proxyResult.result;
		}else{
			// This text leaves out IsJifen and OpenAppType, so those two never appear in output
			// built from it.
			return "Store [BusinessName=" + BusinessName + ", Id=" + Id
					+ ", IdentityCode=" + IdentityCode + ", RoughlyFh="
					+ RoughlyFh + ", Icon=" + Icon + ", IsCollection="
					+ IsCollection + ", LinkUrl=" + LinkUrl + ", Status="
					+ Status + ", IsJifen_wx=" + IsJifen_wx + ", SortNum="
					+ SortNum + "]";
		}
	}
	public static ChangeQuickRedirect changeQuickRedirect;
}
