package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SaleMarketDo implements Serializable {
    public List<SaleBannerDo> banner_data;
    public String banner_mask_picture;
    public List<SaleCategoryDO> category_data;
    public LinkedList<ShopWindowModel> shopwindow_data;
    public H5Data h5_data;
    public String slogan_picture;
    public String index_top_text;
    public String special_top_text;

    /**
     * Custom H5 part of a market page.
     */
    public static class H5Data implements Serializable {
        public String h5_url;
        public SaleCustomPageDo custom_page;

        public SaleCustomPageDo getSaleCusotmPageDo() {
            return custom_page;
        }
    }
}
