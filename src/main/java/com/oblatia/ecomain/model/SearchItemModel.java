package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchItemModel implements Serializable {
    public List<ItemModel> items;

    public static class ItemModel implements Serializable {
        public String name;
    }
}
