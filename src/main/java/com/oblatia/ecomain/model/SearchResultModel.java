package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultModel implements Serializable {
    public SearchResultTBModel item_data;
    public List<CategoryModel> category_data;
    public String search_key;

    public static class CategoryModel implements Serializable {
        public String name;
        public long id;
    }
}
