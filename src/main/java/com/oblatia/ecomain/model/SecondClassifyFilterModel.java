package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondClassifyFilterModel implements Serializable {
    public ArrayList<TagsModel> allTagsList;

    public static class TagsModel implements Serializable {
        public List<TagInfo> tagInfoList;
        public String tagsName;
    }

    /**
     * One filter tag.
     */
    public static class TagInfo implements Serializable {
        public String tagName;
    }
}
