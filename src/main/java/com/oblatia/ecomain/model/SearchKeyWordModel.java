package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordModel implements Serializable {
    public List<String> keyword_default;
    public List<String> keyword_hot;
}
