package com.oblatia.ecobase.proxy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleChannelProxyDo extends BaseProxyDo {
    public String channel_name;
    public long channel_id;
    public int channel_type;
}
