package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelViewItemModel implements Serializable {
    public ChannelBrandItemDo item;
    public int item_type;
    public String title;
    public String pic;
    public boolean isSelected;
}
