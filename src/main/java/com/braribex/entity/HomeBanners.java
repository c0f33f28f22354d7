package com.braribex.entity;

import com.talvotix.entity.BaseEntry;

/** Server reply with the banner set of a page in "result". */
public class HomeBanners extends BaseEntry {
    private HomeBanner result;

    public HomeBanner getResult() {
        return result;
    }

    public void setResult(HomeBanner result) {
        this.result = result;
    }
}
