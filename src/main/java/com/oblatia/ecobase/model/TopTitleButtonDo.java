package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopTitleButtonDo implements Serializable {
    public int type;
    public String redirect_url;
    public String picture_url;
    public String fix_top_picture_url;
}
