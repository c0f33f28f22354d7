package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondClassifyModle implements Serializable {
    public List<SecondClassifyItemModel> item_list;

    public static class SecondClassifyItemModel implements Serializable {
        public long id;
        public String redirect_url;
        public String item_id;
        public int promotion_type;
        public String purchase_btn;
        public double original_price;
        public List<String> promotion_text_arr;
        public int down_count;
        public int timer_type;
        public int sttag_type;
        public String name;
        public int shop_type;
        public String picture;
        public double vip_price;
        public int tb_order_count;
        public int page_view;
        public long brand_area_start_at;
        public int brand_area_ordinal;
        public long item_start_at;
        public long item_ordinal;
    }
}
