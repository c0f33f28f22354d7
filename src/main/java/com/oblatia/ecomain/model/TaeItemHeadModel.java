package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaeItemHeadModel implements Serializable {
    public String redirect_url;
    public String width;
    public String height;
    public String picture;
    public int link_type;
    public String link_value;
    public int redirect_type;
    public int shop_type;
}
