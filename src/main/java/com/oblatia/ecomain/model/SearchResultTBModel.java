package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultTBModel implements Serializable {
    public boolean has_more;
}
