package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleChannelTypeDo implements Serializable {
    public String redirect_url;
    public long id;
    public int channel_type;
    public String channel_name;
    public String channel_name_color;
    public String top_picture;
    public int position;

    public static class SaleChannelTypeDoJson implements Serializable {
        public List<SaleChannelTypeDo> channel_list;
    }
}
