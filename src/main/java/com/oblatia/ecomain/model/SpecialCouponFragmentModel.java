package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialCouponFragmentModel implements Serializable {
    public int page;
    public long brand_area_id;
    public CouponTabModel couponTabModel;
    public long next_brand_area_id;
    public long brand_area_start_time;
    public long brand_area_end_time;
    public long now_time;
    public boolean is_timer;
    public int list_style;
}
