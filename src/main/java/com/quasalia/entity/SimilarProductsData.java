/*
 * Holds a list of product entries together with rt and msg text. The class and its nested entry
 * type are Serializable, so whole instances can go through Java serialization. Each entry extends
 * Recommand and adds the original price, merchant, coupon price, picture address and link as text.
 * toString defers to PatchProxy and otherwise prints the list through the list's own toString.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class SimilarProductsData implements Serializable{

	/**
	 * Keep this value while fields change in compatible ways; data serialized under a different
	 * value fails to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -901154410085127053L;

	/**
	 * result
	 * name
	 * id
	 * Url
	 * PicUrl
	 * CouponPrice
	 * Mall
	 * OriginPrice
	 */
	private List<ResultBean> result; // 相似商品列表
	
	private String rt;
	
	private String msg;
	
	/**
	 * Returns the stored list itself rather than a copy, so changes made through it alter this
	 * object; it is null until set.
	 */
	public List<ResultBean> getResult() {
		return result;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	@Override
	public String toString() {
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0], String.class);
	    if(proxyResult.isSupported){
	        return (String)proxyResult.result;
	    }else{
			return "SimilarProductsData{" +
					"result=" + result +
					", rt='" + rt + '\'' +
					", msg='" + msg + '\'' +
					'}';
		}
	}
	
	public static class ResultBean extends Recommand implements Serializable{
		/**
		 * Versioned apart from the outer class; each serializable class carries its own value.
		 */
		private static final long serialVersionUID = -4931917634136449852L;
		private String OriginPrice; // 原价
		private String Mall; // 商家
		private String CouponPrice; // 显示的返利金额(券后价)
		private String PicUrl; // 商品图片地址
		private String Url;
		
		public String getOriginPrice() {
			return OriginPrice;
		}

		public void setOriginPrice(String originPrice) {
			OriginPrice = originPrice;
		}

		public String getMall() {
			return Mall;
		}

		public void setMall(String mall) {
			Mall = mall;
		}

		public String getCouponPrice() {
			return CouponPrice;
		}

		public void setCouponPrice(String couponPrice) {
			CouponPrice = couponPrice;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}
		
		/**
		 * Being static, it belongs to the class and is not written out when entries are
		 * serialized.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	public static ChangeQuickRedirect changeQuickRedirect;

}
