package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultTBModel implements Serializable {
    public List<SearchResultItemModel> data;
    public boolean has_more;
    public int total;
}
