/*
 * Holds a product-detail response: two strings, a flag and a ProductsResultBean that carries
 * prices, coupon window, links, pictures and labelled description rows for one product.
 * ProductsResultBean and its Desc rows are inner classes, so each one keeps a hidden reference to
 * the object that created it, and Java serialization writes that enclosing object along with it.
 * Values are stored exactly as given; prices and times stay strings with no parsing or checks
 * here.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductsDetailEntry  implements Serializable {
	private static final long serialVersionUID = -6048759567669298767L;
	private String rt;
	private String msg;
	private boolean isUseCashGift;
	/**
	 * Public, unlike the other fields, so code can assign it directly and skip setResult.
	 */
	public ProductsResultBean result;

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

	public boolean getIsUseCashGift() {
		return isUseCashGift;
	}

	public void setIsUseCashGift(boolean isUseCashGift) {
		this.isUseCashGift = isUseCashGift;
	}

	public ProductsResultBean getResult() {
		return result;
	}

	public void setResult(ProductsResultBean result) {
		this.result = result;
	}

	/**
	 * Needs an enclosing ProductsDetailEntry to be constructed, as in entry.new
	 * ProductsResultBean(); it also inherits whatever Recommand declares.
	 */
	public class ProductsResultBean extends Recommand implements Serializable{
		private static final long serialVersionUID = -5791929342251030548L;

		private String DescInfoExceptSuffix;

		private String DescInfoUrl;

		private boolean IsSuperUser;

		private String Mall;

		/**
		 * Kept as text, so any comparison or arithmetic with OriginPrice has to parse both values
		 * first.
		 */
		private String CouponPrice;

		private String CouponStartTime;

		private String CouponEndTime;

		private String OriginPrice;
		
		private String Url;
		
		private String TBDetailUrl;
		
		private String VegasUrl;

		/**
		 * getPics and getDescInfo hand back the stored list itself, so a caller's changes to it
		 * show up in this bean.
		 */
		private ArrayList<String> Pics;

		private ArrayList<Desc> DescInfo;

		public String getDescInfoExceptSuffix() {
			return DescInfoExceptSuffix;
		}

		public void setDescInfoExceptSuffix(String descInfoExceptSuffix) {
			DescInfoExceptSuffix = descInfoExceptSuffix;
		}

		public String getDescInfoUrl() {
			return DescInfoUrl;
		}

		public void setDescInfoUrl(String descInfoUrl) {
			DescInfoUrl = descInfoUrl;
		}

		public boolean getIsSuperUser() {
			return IsSuperUser;
		}

		public void setSuperUser(boolean isSuperUser) {
			IsSuperUser = isSuperUser;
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

		public String getCouponStartTime() {
			return CouponStartTime;
		}

		public void setCouponStartTime(String couponStartTime) {
			CouponStartTime = couponStartTime;
		}

		public String getCouponEndTime() {
			return CouponEndTime;
		}

		public void setCouponEndTime(String couponEndTime) {
			CouponEndTime = couponEndTime;
		}

		public String getOriginPrice() {
			return OriginPrice;
		}

		public void setOriginPrice(String originPrice) {
			 OriginPrice = originPrice;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		
		public String getTBDetailUrl() {
			return TBDetailUrl;
		}

		public void setTBDetailUrl(String tBDetailUrl) {
			TBDetailUrl = tBDetailUrl;
		}

		public String getVegasUrl() {
			return VegasUrl;
		}

		public void setVegasUrl(String vegasUrl) {
			VegasUrl = vegasUrl;
		}

		public ArrayList<String> getPics() {
			return Pics;
		}

		public void setPics(ArrayList<String> pics) {
			Pics = pics;
		}

		public ArrayList<Desc> getDescInfo() {
			return DescInfo;
		}

		public void setDescInfo(ArrayList<Desc> descInfo) {
			DescInfo = descInfo;
		}

		
		/**
		 * Each row pairs a Label with its Content and must be created through an existing
		 * ProductsResultBean, as in bean.new Desc().
		 */
		public class Desc implements Serializable{
			private static final long serialVersionUID = -9095090495892772016L;
			private String Label;
			private String Content;
			
			public String getLabel() {
				return Label;
			}
			public void setLabel(String label) {
				Label = label;
			}
			public String getContent() {
			
				return Content;
				
			}
			public void setContent(String content) {
				
				 Content = content;
				
			}
		}
	}
}
