package com.oblatia.ecobase.proxy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionProxyDo extends BaseProxyDo {
    public String brand_area_id;
    public String activity_id;
    public String item_id;
    public int is_coin;
    public String tltle;
}
