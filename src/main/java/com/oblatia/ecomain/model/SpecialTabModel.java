package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.TaeChildItemModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialTabModel implements Serializable {
    public List<TabTagModel> brand_area_tab_list;
    public List<TaeChildItemModel> item_list;

    public static class TabTagModel implements Serializable {
        public long id;
        public String bg_image;
        public String name;
        public int list_style;
    }
}
