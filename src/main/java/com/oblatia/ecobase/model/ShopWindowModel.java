package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopWindowModel implements Serializable {
    public int postionId;
    public LinkedList<ShopWindowActivityModel> activity_list;
    public int style;
    public int displayCount;
    public int type;
    public long id;
}
