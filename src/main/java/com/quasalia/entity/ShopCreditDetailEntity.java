package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺信用详情（商品详情页的店铺栏）：data.seller 的信用等级与三项评分（描述、服务、物流）
 */
public class ShopCreditDetailEntity implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Seller seller;

        public Seller getSeller() {
            return seller;
        }

        public static class Seller implements Serializable {
            private String creditLevel;
            private ArrayList<Evaluates> evaluates;

            public String getCreditLevel() {
                return creditLevel;
            }

            public ArrayList<Evaluates> getEvaluates() {
                return evaluates;
            }

            /** 一项评分：title 名称，levelText 与同行比较（高/平/低） */
            public static class Evaluates implements Serializable {
                private String title;
                private String levelText;

                public String getTitle() {
                    return title;
                }

                public String getLevelText() {
                    return levelText;
                }
            }
        }
    }
}
