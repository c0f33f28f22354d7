/*
 * Declares operations over records of one BaseRecord subtype: insert, update by integer
 * identifier, current record, count and clear, plus a stored timestamp and descriptive string
 * getters.
 */
package com.oblatia.app.common.imanager;

import com.oblatia.app.common.model.BaseRecord;

public interface RecordManager<M extends BaseRecord> {

    int insert(M item);

    int update(M item, int identifier);

    M current();

    void setTimestamp(long timestamp);

    long getTimestamp();

    String getName();

    String getDescription();

    boolean isEnabled();

    String getUrl();

    String getPath();

    String getTag();

    String getKey();

    int count();

    void clear();
}
