package com.oblatia.ecobase.entitys;

/**
 * A record read back from the exposure cache with the JSON line it came from and its position.
 */
public class ExposureItemDo {
    public ExposureRecordDo itemDo;
    public String json;
    public int position;

    public ExposureItemDo(ExposureRecordDo itemDo, String json, int position) {
        this.itemDo = itemDo;
        this.json = json;
        this.position = position;
    }
}
