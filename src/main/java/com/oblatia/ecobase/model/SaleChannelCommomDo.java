package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleChannelCommomDo implements Serializable {
    public String head_image;
    public String head_special_image;
    public String head_title;
    public List<TopTitleButtonDo> top_picture_volist;
    public List<TopTitleButtonDo> top_picture_list;
    public String head_image_for_pink;
    public List<TodaySaleNotifyModel> notify_list;
    public NotificationModel notice_push;
    public String new_index_tab_bg_color;
    public String index_tab_open_bg_color;
    public String index_tab_active_bg_shallow_color;
    public String index_tab_active_bg_color;
    public String new_special_tab_bg_color;
    public String special_tab_open_bg_color;
    public String special_tab_active_bg_shallow_color;
    public String special_tab_active_bg_color;
}
