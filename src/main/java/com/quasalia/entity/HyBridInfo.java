package com.quasalia.entity;

import com.braribex.entity.AdModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home feed (HomePresenter): rt (1 = success), the Key of the feed to pass with the
 * next page, the PageCount, the page's items (CateGoryGoods: products, reviews, ads), the ad modules
 * shown above the feed (Advertisement) and the user flags the server sends with it.
 */
public class HyBridInfo implements Serializable {
    private int rt;
    private String Key;
    private int PageCount;
    private ArrayList<HyBridRecommand> CateGoryGoods;
    private List<AdModule> Advertisement;
    private boolean isBindTbId;
    private boolean isSuperUser;
    private boolean isUseFhRelation;

    public int getRt() {
        return rt;
    }

    public String getKey() {
        return Key;
    }

    public int getPageCount() {
        return PageCount;
    }

    public ArrayList<HyBridRecommand> getCateGoryGoods() {
        return CateGoryGoods;
    }

    public List<AdModule> getAdvertisement() {
        return Advertisement;
    }

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public boolean isSuperUser() {
        return isSuperUser;
    }

    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }
}
