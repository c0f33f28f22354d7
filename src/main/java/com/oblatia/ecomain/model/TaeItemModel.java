package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaeItemModel implements Serializable {

    public TaeItemModel() {
    }

    public TaeItemModel(org.json.JSONObject json) {
        com.oblatia.ecobase.utils.JsonBundleUtils.fill(this, json);
    }

    public List<TaeItemHeadModel> banner_picture_array;
    public String brand_picture;
    public long next_brand_area_id;
    public String bp_link_value;
    public int shop_type;
    public String bp_link_type;
    public String bp_redirect_type;
}
