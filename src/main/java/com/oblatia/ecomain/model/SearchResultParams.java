package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultParams implements Serializable {
    public List<SearchResultItemModel> yzjList;
    public int page;
    public String categrotIds;
    public int sortType;
    public String keyword;
    public int isAssociation;
    public int taoBaoPage;
    public boolean isRecommend;
    public String originKeyword;
    public boolean isFilter;
    public List<SearchResultModel.CategoryModel> categoryList;
    public boolean isLoadMore;
    public boolean isLoadEnd;
    public List<String> recommendList;
}
