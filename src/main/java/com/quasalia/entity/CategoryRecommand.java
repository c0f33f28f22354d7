package com.quasalia.entity;

import java.util.ArrayList;

/** One page of a category's goods (SearchPresenter): the Key for the next page, the page count and the goods. */
public class CategoryRecommand extends BaseEntry {
    private String Key;
    private int PageCount;
    private ArrayList<Recommand> CateGoryGoods;

    public String getKey() {
        return Key;
    }

    public int getPageCount() {
        return PageCount;
    }

    public ArrayList<Recommand> getCateGoryGoods() {
        return CateGoryGoods;
    }
}
