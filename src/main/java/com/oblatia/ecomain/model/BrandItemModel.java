package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandItemModel implements Serializable {
    public int area_style;
    public boolean isShowShangxin;
    public String shangxinName;
    public String remain_time;
    public String name;
    public String description;
    public List<String> tag;
    public String one_item_pic;
    public String popularity;
    public String custom_tag;
    public int brand_area_id;
    public int activity_id;
    public int left_item_id;
    public int id;
    public int is_coin;
    public String left_item_tag;
    public String left_item_price;
    public String rt_item_price;
    public String rb_item_price;
    public String left_item_pic;
    public String rt_item_pic;
    public int rt_item_id;
    public String rb_item_pic;
    public int rb_item_id;
}
