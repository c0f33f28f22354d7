package com.oblatia.ecobase.model;

import com.oblatia.sdk.common.database.BaseDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationDo extends BaseDO implements Serializable {
    public int itemId;
    public String name;
    public String recommend_text;
    public String vip_price;
    public String original_price;
    public String image;
    public String redirect_url;
}
