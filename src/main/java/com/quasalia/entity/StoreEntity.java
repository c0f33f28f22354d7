package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** All-malls list with its version key. */
public class StoreEntity implements Serializable {
    private String key;
    private ArrayList<Store> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<Store> getContent() {
        return content;
    }

    public void setContent(ArrayList<Store> content) {
        this.content = content;
    }
}
