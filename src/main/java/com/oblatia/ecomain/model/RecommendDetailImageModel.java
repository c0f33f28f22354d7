package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendDetailImageModel implements Serializable {
    public String picture_url;
}
