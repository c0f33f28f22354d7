package com.braribex.entity;

import java.io.Serializable;
import java.util.List;

/** The banner set of one page: its cache key and the ad modules of each position. */
public class HomeBanner implements Serializable {
    private String Key;      // cache key of the set
    private List<AdModule> Advertisement;  // modules by position

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public List<AdModule> getAdvertisement() {
        return Advertisement;
    }

    public void setAdvertisement(List<AdModule> advertisement) {
        Advertisement = advertisement;
    }
}
