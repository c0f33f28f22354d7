package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.HeadPicModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialGoodsModel implements Serializable {
    public List<HeadPicModel> banner_list;
    public List<List<HeadPicModel>> multiple_banner_list;
    public long next_brand_area_id;
    public long brand_area_id;
    public List<CouponTabModel> coupon_tabs;
    public long brand_area_start_time;
    public long brand_area_end_time;
    public long now_time;
    public boolean is_timer;
    public int list_style;
    public boolean is_hide_tab;
    public String top_tag;
    public String brand_area_description;
}
