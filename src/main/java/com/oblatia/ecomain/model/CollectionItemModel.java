package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionItemModel implements Serializable {
    public boolean default_has_more;
    public List<ChannelBrandItemDo> default_item_list;
    public List<ChannelBrandItemDo> rec_item_list;
    public List<ChannelBrandItemDo> tbk_item_list;
}
