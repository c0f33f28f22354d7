/*
 * Models a "guess you like" recommendation list as a serializable bean. The outer object carries
 * only the result list. Each entry is an inner GuessEntity that extends Recommand and keeps its
 * product, price, shop and link data as strings. Every accessor stores or returns the field as it
 * is, with no parsing or checks, so prices and times stay as whatever text was set. GuessEntity is
 * a non-static inner class, so each entry holds a reference to an enclosing GuessYouLikeEntity,
 * and serializing an entry also writes that enclosing object.
 */
package com.quasalia.ui.cart.entity;

import com.quasalia.entity.Recommand;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 猜你喜欢实体类
 */
public class GuessYouLikeEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value is fixed so that serialized data stays readable after compatible class changes.
     * Changing it makes data written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 487109832519885207L;
    /**
     * This is null until setResult is called. The getter returns this same list, not a copy, so a
     * caller that changes the returned list changes this object.
     */
    private ArrayList<GuessEntity> result;

    public ArrayList<GuessEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<GuessEntity> result) {
        this.result = result;
    }

    /**
     * Being a non-static inner class, an instance can only be created through an existing
     * GuessYouLikeEntity, for example outer.new GuessEntity().
     */
    public class GuessEntity extends Recommand implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This has its own fixed serialization id, separate from the outer class's id. Keep it
         * unchanged for the same reason.
         */
        private static final long serialVersionUID = 6804590326392476956L;
        private String ClickUrl;//推广地址
        private String DiscountPrice;//优惠券价格
        private String ItemUrl;//商品地址
        private String PicUrl;//商品图
        private String Price;//原价
        private String SellerId;//卖家ID
        private String ShopUrl;//店铺地址
        private String NewProductType;
        private String IsSale;
        /**
         * This is kept as raw text. No code here parses it or checks that it is a duration.
         */
        private String SurplusTime;//距离预热时间还差的时间
        private String SuperFinallyPrice;//超返价格
        private String Provcity;// 发货地址
        private String Cid;// 类目ID
        private String syncedID;//id
        /**
         * This defaults to false when never set. The bean-style boolean accessors for it are
         * isHas_quasalia and setHas_quasalia.
         */
        private boolean has_quasalia;

        public boolean isHas_quasalia() {
            return has_quasalia;
        }

        public void setHas_quasalia(boolean has_quasalia) {
            this.has_quasalia = has_quasalia;
        }

        public String getProvcity() {
            return Provcity;
        }

        public void setProvcity(String provcity) {
            // No "this." is needed because the parameter provcity differs in case from the field
            // Provcity. Renaming the parameter to match the field would turn this line into a
            // self-assignment.
            Provcity = provcity;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String cid) {
            Cid = cid;
        }

        public String getSyncedID() {
            return syncedID;
        }

        public void setSyncedID(String syncedID) {
            this.syncedID = syncedID;
        }

        public String getNewProductType() {
            return NewProductType;
        }

        public void setNewProductType(String newProductType) {
            NewProductType = newProductType;
        }

        public String getIsSale() {
            return IsSale;
        }

        public void setIsSale(String isSale) {
            IsSale = isSale;
        }

        public String getSurplusTime() {
            return SurplusTime;
        }

        public void setSurplusTime(String surplusTime) {
            SurplusTime = surplusTime;
        }

        public String getSuperFinallyPrice() {
            return SuperFinallyPrice;
        }

        public void setSuperFinallyPrice(String superFinallyPrice) {
            SuperFinallyPrice = superFinallyPrice;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.ClickUrl = clickUrl;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.DiscountPrice = discountPrice;
        }

        public String getItemUrl() {
            return ItemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.ItemUrl = itemUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            this.PicUrl = picUrl;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            this.Price = price;
        }

        public String getSellerId() {
            return SellerId;
        }

        public void setSellerId(String sellerId) {
            this.SellerId = sellerId;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.ShopUrl = shopUrl;
        }
    }
}
