package com.quasalia.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/** Cached content of the find tab for one user (table row keyed by user id). */
@DatabaseTable(tableName = "find")
public class Find implements Serializable {
    @DatabaseField(id = true)
    private String userId;

    @DatabaseField(dataType = DataType.LONG_STRING)
    private String data;

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date updateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
