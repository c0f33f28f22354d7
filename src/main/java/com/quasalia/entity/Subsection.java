package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

/** Magic words inserted into the search suggestions at a given index. */
public class Subsection implements Serializable {
    private String index;
    private List<String> data;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
