/*
 * Maps a reply onto public fields with no accessors, so values are read and written directly. The
 * class extends BaseEntry and, like its nested Product, is Serializable. Almost every value is
 * text, including counts, prices and flags, and listItem holds the parsed Product entries.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 淘宝E券查看商品返回信息
 *
 */
public class TaoBaoProductBean extends BaseEntry implements Serializable {
    public String RN;
    public String result;
    public String ppath;
    public String catmap;
    /**
     * Null until filled; the object creates no list of its own.
     */
    public List<Product> listItem;
    /**
     * Text, so parse it before comparing page numbers.
     */
    public String totalPage;
    public String defaultViewType;

    public static class Product implements Serializable {
        public String title;
        public String userId;
        public String area;
        public String isMobileEcard;
        public String item_id;
        public String zkType;
        public String auctionType;
        public String fastPostFee;
        public String zkGroup;
        public String isP4p;
        public String isB2c;
        public String iconList;
        public String coinLimit;
        public String url;
        /**
         * The element type is unbound, so code reading icons must cast each element.
         */
        public List<?> icons;
        public String priceWithRate;
        public String location;
        public String freight;
        public String name;
        public String img2;
        public String commentCount;
        public String sellerLoc;
        public String price;
        public String userType;
        public String favoriteUrl;
        public String sold;
        public String itemNumId;
        public String priceColor;
        public String originalPrice;
        public String auctionURL;
        public String type;
        public String act;
        public String tItemType;
        public String nick;
        public String shipping;
        public String wwimUrl;
        public String priceWap;
        public String category;
        public String iswebp;
        public String pic_path;
        public String previewUrl;
    }
}
