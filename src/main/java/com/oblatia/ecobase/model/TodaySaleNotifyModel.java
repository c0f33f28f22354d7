package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TodaySaleNotifyModel implements Serializable {
    public int type;
    public long id;
    public int show_role;
    public int show_times;
    public String redirect_url;
    public String picture;
    public String content;
    public int position;
    public long end_at;
    public int show_day;
}
