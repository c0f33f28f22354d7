package com.oblatia.ecomain.model;

import com.oblatia.ecoui.brvah.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultItemModel implements Serializable, MultiItemEntity {
    public List<String> recommendList;
    public String emptyMsg;
    public String redirect_url;
    public int itemViewType;
    public long id;
    public String item_id;
    public int promotion_type;
    public String purchase_btn;
    public String original_price;
    public List<String> promotion_text_arr;
    public int shop_type;
    public String name;
    public String picture;
    public String vip_price;

    /**
     * Row kind of the search result list (single, double, title, empty ...).
     */
    @Override
    public int getItemType() {
        return itemViewType;
    }
}
