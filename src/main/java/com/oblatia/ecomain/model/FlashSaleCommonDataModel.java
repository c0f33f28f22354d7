package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleCommonDataModel implements Serializable {
    public List<DateListBean> date_list;
    public long current_time;

    public static class DateListBean implements Serializable {
        public int status;
        public long start_time;
        public long end_time;
    }
}
