package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopWindowActivityModel implements Serializable {
    public int timer_type;
    public String picture_url;
    public String title;
    public String sub_title;
    public int down_count;
    public String redirect_url;
}
