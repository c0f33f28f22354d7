package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationModel implements Serializable {
    public long id;
    public String name;
    public String recommend_text;
    public String vip_price;
    public String original_price;
    public String image;
    public String redirect_url;
    public int promotion_type;

    /**
     * Id of the notice for the notification extras and the tap statistics.
     */
    public String getNotifyId() {
        return String.valueOf(id);
    }
}
