package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBrandItemDo implements Serializable {
    public boolean is_active = true;
    public List<TaeChildItemModel> sub_item_list;
    public List<ItemTagsDo> promotion_voarr;
    public long id;
    public String picture;
    public String name;
    public String vip_price;
    public String original_price;
    public String purchase_btn;
    public int shop_type;
    public String item_id;
    public String redirect_url;
    public int promotion_type;
    public String adv_picture;
    public String sub_name;
    public String price_text;
    public String promotion_tag;
    public String promotion_image;
    public int down_count;
    public int timer_type;
    public List<String> promotion_text_arr;
    public int sttag_type;
    public String sttag_text;
    public String item_count_msg;
    public String promotion_name;
    public String picture_tag;
    public int title_tag;
    public String btn_text;
    public int viewType;
    public String sub_title_tag;
    public int scrollPos;
    public long brand_area_id;
    public int style_type;
    public String main_title;
    public String item_text;
    public String sub_title;
    public String sub_title_icon;
    public String history_descript;
    public String footerStr;
    public String footerUrl;
    public String history_icon;

    public static class ItemTagsDo implements Serializable {
        public int type;
        public String text;
        public String picture;
        public boolean is_text;
    }

    /**
     * Whether the item is still on sale (inactive items show the off-line label).
     */
    public boolean iSactive() {
        return is_active;
    }

    /**
     * Turns this section row back into an ordinary row with no section text.
     */
    public void emptySection() {
        viewType = 0;
        history_descript = null;
        history_icon = null;
    }
}
