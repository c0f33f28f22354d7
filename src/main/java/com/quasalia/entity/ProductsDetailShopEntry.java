/*
 * Holds a shop lookup response: two strings and a ShopBean result with the shop's nick, picture,
 * mall, link and three scores, all kept as strings. ShopBean is an inner class, so it can only be
 * made through an existing ProductsDetailShopEntry, and serializing it also writes that entry.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in ShopBean, so the JVM derives one from the class shape
 * and any change to members alters it.
 */
public class ProductsDetailShopEntry implements Serializable {
	private String rt;

	private String msg;

	private ShopBean result;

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

	public ShopBean getResult() {
		return result;
	}

	public void setResult(ShopBean result) {
		this.result = result;
	}

	public class ShopBean implements Serializable {
		private String Nick;

		private String Pic;

		private String Mall;

		private String Url;

		private String ItemScore;

		private String ServiceScore;

		private String DeliveryScore;

		public String getNick() {
			return Nick;
		}

		public void setNick(String nick) {
			Nick = nick;
		}

		public String getPic() {
			return Pic;
		}

		public void setPic(String pic) {
			Pic = pic;
		}

		public String getMall() {
			return Mall;
		}

		public void setMall(String mall) {
			Mall = mall;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getItemScore() {
			return ItemScore;
		}

		public void setItemScore(String itemScore) {
			ItemScore = itemScore;
		}

		public String getServiceScore() {
			return ServiceScore;
		}

		public void setServiceScore(String serviceScore) {
			ServiceScore = serviceScore;
		}

		public String getDeliveryScore() {
			return DeliveryScore;
		}

		public void setDeliveryScore(String deliveryScore) {
			DeliveryScore = deliveryScore;
		}

	}
}
