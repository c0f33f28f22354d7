package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBrandListDo implements Serializable {
    public long list_style_id;
    public long switch_list_style_id;
    public String list_style_switch;
    public String footer_picture;
    public String next_update_msg;
    public String bottom_text;
    public List<ChannelBrandItemDo> item_list;
    public String slogan_picture;
    public String update_msg;
}
