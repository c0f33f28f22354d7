/*
 * Holds one product-page response: two strings and four boolean flags sit beside a ProductData
 * result, which groups a product's detail record, its shop record and a list of similar items
 * taken from three other entry types. Nothing here fetches or checks data; callers fill it through
 * the setters and read it back, and every accessor just stores or returns the field as it is.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class ProductsDataNewEntry implements Serializable {
	private static final long serialVersionUID = 5055864322904985063L;
	private String rt;
	private String msg;
	/**
	 * Null until setResult is called; the getter does not create one.
	 */
	private ProductData result;
	private boolean isUseCashGift;
	private boolean isFromQuasalia;
	private boolean isUseFhRelation;
	private boolean isBindTbId;

	
	public boolean getIsUseCashGift() {
		return isUseCashGift;
	}
	public void setUseCashGift(boolean isUseCashGift) {
		this.isUseCashGift = isUseCashGift;
	}
	public boolean getIsFromQuasalia() {
		return isFromQuasalia;
	}
	public void setFromQuasalia(boolean isFromQuasalia) {
		this.isFromQuasalia = isFromQuasalia;
	}
	public boolean isUseFhRelation() {
		return isUseFhRelation;
	}
	public void setUseFhRelation(boolean isUseFhRelation) {
		this.isUseFhRelation = isUseFhRelation;
	}
	public boolean isBindTbId() {
		return isBindTbId;
	}
	public void setBindTbId(boolean isBindTbId) {
		this.isBindTbId = isBindTbId;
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
	public ProductData getResult() {
		return result;
	}
	public void setResult(ProductData result) {
		this.result = result;
	}
	
	/**
	 * Static nested, so it can be built without an outer entry, though its DetailInfo and ShopInfo
	 * types are inner classes that each need an enclosing instance of their own outer class.
	 */
	public static class ProductData implements Serializable {
		private ProductsDetailEntry.ProductsResultBean DetailInfo;
		private ProductsDetailShopEntry.ShopBean ShopInfo;
		private List<SimilarProductsData.ResultBean> RecommendList;
		public ProductsDetailEntry.ProductsResultBean getDetailInfo() {
			return DetailInfo;
		}
		public void setDetailInfo(ProductsDetailEntry.ProductsResultBean detailInfo) {
			DetailInfo = detailInfo;
		}
		public ProductsDetailShopEntry.ShopBean getShopInfo() {
			return ShopInfo;
		}
		public void setShopInfo(ProductsDetailShopEntry.ShopBean shopInfo) {
			ShopInfo = shopInfo;
		}
		public List<SimilarProductsData.ResultBean> getRecommendList() {
			return RecommendList;
		}
		public void setRecommendList(List<SimilarProductsData.ResultBean> recommendList) {
			RecommendList = recommendList;
		}
	}
}
