/*
 * Models one page of a cart response as a serializable tree. The top object holds rt, total,
 * pageNum, two flags and a list of ShopEntity groups. Each ShopEntity holds a shop's title, mall
 * identifier, icon and link along with its CartEntity items, and each CartEntity extends Recommand
 * with discount and redirect fields. No accessor computes, copies or validates anything; values
 * are stored and returned as set. The shop's item list is written with setShopList and read with
 * getItemList, so these two accessors name different properties.
 */
package com.quasalia.ui.cart.entity;

import com.quasalia.entity.Recommand;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveMoneyCartEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This fixed id keeps serialized instances readable across compatible changes. Editing it
     * breaks reading data that was stored earlier.
     */
    private static final long serialVersionUID = 4449908840009592367L;
    private String rt;
    /**
     * total is text, not a number; callers must parse it themselves. pageNum next to it is an int
     * that defaults to 0 until set.
     */
    private String total;
    private int pageNum;
    private ArrayList<ShopEntity> datas;

    /**
     * The flag accessors are placed before their fields. Both flags default to false, and the
     * setter name drops the "is" prefix, as in setUseFhRelation(true).
     */
    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        isUseFhRelation = useFhRelation;
    }

    private boolean isUseFhRelation;

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

    private boolean isBindTbId;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<ShopEntity> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ShopEntity> datas) {
        this.datas = datas;
    }

    /**
     * Declared static, so it can be built and serialized without an enclosing SaveMoneyCartEntity.
     * It declares no serialVersionUID, so Java derives one from the class shape, and any member
     * change alters that id and breaks reading older serialized data.
     */
    public static class ShopEntity implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * ShopTitle : String //店铺名称
         * SourceLable:String //店铺图标
         * MallIdentifier : String //平台唯一标示
         * ShopTranUrl:String //店铺超返地址
         */
        private String ShopTitle;
        private String MallIdentifier;
        private String ShopTranUrl;//店铺超返地址
        public String getSourceLable() {
            return SourceLable;
        }

        public void setSourceLable(String sourceLable) {
            SourceLable = sourceLable;
        }

        private String SourceLable;//店铺图标
        /**
         * This stays null until setShopList is called, and getItemList then hands back the same
         * list reference.
         */
        private ArrayList<CartEntity> list;

        public String getShopTitle() {
            return ShopTitle;
        }

        public void setShopTitle(String ShopTitle) {
            this.ShopTitle = ShopTitle;
        }

        public ArrayList<CartEntity> getItemList() {
            return list;
        }

        public void setShopList(ArrayList<CartEntity> list) {
            this.list = list;
        }

        public String getMallIdentifier() {
            return MallIdentifier;
        }

        public void setMallIdentifier(String MallIdentifier) {
            this.MallIdentifier = MallIdentifier;
        }

        public String getShopTranUrl() {
            return ShopTranUrl;
        }

        public void setShopTranUrl(String shopTranUrl) {
            ShopTranUrl = shopTranUrl;
        }

        /**
         * Static nested inside ShopEntity. Its own ShopTitle field is stored per item and is not
         * linked to the enclosing shop's ShopTitle.
         */
        public static class CartEntity extends Recommand implements Serializable{
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final long serialVersionUID = -875377126917898718L;
            /**
             * ShopTitle : String
             * DepreciateLable : String  //降级标签
             * CouponMoney : String  //超返金额
             */
            private String ShopTitle;
            private String DepreciateLable;
            private String CouponMoney;
            /**
             * This is a String, not a boolean, so callers compare its text instead of testing a
             * flag.
             */
            private String IsTaoKeProduct;
            /**
             * This defaults to 0 when never set, so an unset item reads as redirect type 0.
             */
            private int RedirectType;//页面处理方式
            private String RedirectUrl;//跳转地址

            public String getDepreciateLable() {
                return DepreciateLable;
            }

            public void setDepreciateLable(String DepreciateLable) {
                this.DepreciateLable = DepreciateLable;
            }

            public String getCouponMoney() {
                return CouponMoney;
            }

            public void setCouponMoney(String CouponMoney) {
                this.CouponMoney = CouponMoney;
            }

            public String getShopTitle() {
                return ShopTitle;
            }

            public void setShopTitle(String ShopTitle) {
                this.ShopTitle = ShopTitle;
            }

            public String getIsTaoKeProduct() {return IsTaoKeProduct;}

            public void setIsTaoKeProduct(String IsTaoKeProduct) {this.IsTaoKeProduct = IsTaoKeProduct;}

            public int getRedirectType() {
                return RedirectType;
            }

            public void setRedirectType(int RedirectType) {
                this.RedirectType = RedirectType;
            }

            public String getRedirectUrl() {
                return RedirectUrl;
            }

            public void setRedirectUrl(String RedirectUrl) {
                this.RedirectUrl = RedirectUrl;
            }

        }
    }
}
