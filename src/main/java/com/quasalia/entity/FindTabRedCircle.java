package com.quasalia.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Time stamp of the find tab's newest content. From the server, rt/msg/result; stored per user
 * (result = the last stamp seen) to decide whether the tab shows its red dot.
 */
@DatabaseTable(tableName = "find_tab_red_circle")
public class FindTabRedCircle implements Serializable {
    @DatabaseField(id = true)
    private String userId;

    @DatabaseField
    private String result;

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date updateTime;

    private int rt;
    private String msg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
