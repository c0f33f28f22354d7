package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyModel implements Serializable {
    public int show_role;
    public int show_day;
    public int show_time;
    public long updated_at;
    public long start_at;
    public long end_at;
    public String image;
}
