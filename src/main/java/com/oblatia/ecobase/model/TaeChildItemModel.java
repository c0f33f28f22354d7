package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaeChildItemModel implements Serializable {
    public String name;
    public String item_id;
    public String redirect_url;
    public boolean is_header_title;
    public int brand_area_tab_id;
    public int id;
    public String item_count_msg;
    public String picture;
    public int exposureTimes;
    public int shop_type;
    public int sttag_type;
    public String original_price;
    public String vip_price;
    public int timer_type;
    public int down_count;
    public long end_time;
    public String sttag_text;
    public List<String> promotion_text_arr;
    public String promotion_tag;
    public String promotion_image;
    public int promotion_type;
    public String purchase_btn;
}
