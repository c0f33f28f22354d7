package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleListDataModel implements Serializable {
    public List<FlashSaleItem> item_list;

    public static class FlashSaleItem implements Serializable {
        public int total_count;
        public int order_count;
        public long brand_area_id;
        public String redirect_url;
        public String name;
        public String sub_name;
        public String vip_price;
        public String original_price;
        public String btn_name;
        public String picture;
    }
}
