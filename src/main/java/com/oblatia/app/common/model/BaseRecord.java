package com.oblatia.app.common.model;

import java.io.Serializable;

/**
 * Base of the records a RecordManager keeps: a local id, the server id and the time the record
 * was made / last changed.
 */
public class BaseRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Local (database) id, 0 when not stored yet. */
    public int id;
    /** Id on the server, 0/empty when not uploaded yet. */
    public String serverId;
    public long createTime;
    public long updateTime;
    /** true when the local change still has to be uploaded. */
    public boolean dirty;

    public BaseRecord() {
        createTime = System.currentTimeMillis();
        updateTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Marks the record changed now. */
    public void touch() {
        updateTime = System.currentTimeMillis();
        dirty = true;
    }
}
