package com.quasalia.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A small key/value item a web page stores in the app (table row keyed by key). */
@DatabaseTable(tableName = "web_small_data")
public class WebSmallData implements Serializable {
    @DatabaseField(id = true)
    private String key;

    @DatabaseField(dataType = DataType.LONG_STRING)
    private String data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
