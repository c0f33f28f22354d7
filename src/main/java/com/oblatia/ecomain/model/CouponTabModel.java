package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CouponTabModel implements Serializable {
    public LinkedList<Coupon> coupon_list;
    public String tab_name;
    public String bottom_title;
    public int coupon_category_id;

    public static class Coupon implements Serializable {
        public String background_picture;
        public float coupon_amount;
        public String title;
        public String sub_title;
        public long coupon_start_at;
        public long coupon_end_at;
        public long coupon_id;
        public int coupon_type;
        public String redirect_url;
    }
}
