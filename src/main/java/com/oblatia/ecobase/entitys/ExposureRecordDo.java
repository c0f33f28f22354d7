package com.oblatia.ecobase.entitys;

import java.io.Serializable;

/**
 * One exposed item as uploaded: which brand area / item / coupon / picture it was, where it sat,
 * and how many times it was seen.
 */
public class ExposureRecordDo implements Serializable {
    public String type;
    public String position;
    public String brand_area_id;
    public String item_id;
    public String left_item_id;
    public String rt_item_id;
    public String rb_item_id;
    public String coupons_id;
    public String top_pic_id;
    public int times = 1;

    public static ExposureRecordDo get(String brandAreaId) {
        ExposureRecordDo record = new ExposureRecordDo();
        record.brand_area_id = brandAreaId;
        return record;
    }

    public static ExposureRecordDo get(String brandAreaId, String itemId) {
        ExposureRecordDo record = get(brandAreaId);
        record.item_id = itemId;
        return record;
    }

    public static ExposureRecordDo getDo(String type, String position) {
        ExposureRecordDo record = new ExposureRecordDo();
        record.type = type;
        record.position = position;
        return record;
    }
}
