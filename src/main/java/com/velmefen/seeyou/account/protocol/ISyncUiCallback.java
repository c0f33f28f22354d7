/*
 * Declares, under the ProtocolShadow name "AccountSyncStub", calls that read getYuchanqi, a
 * baby-out date, a period duration, all records and a sync timestamp, that reset a sync count, and
 * that send one SyncRecord to the server.
 */
package com.velmefen.seeyou.account.protocol;

import android.content.Context;

import com.oblatia.app.common.sync.SyncRecord;
import com.oblatia.framework.summer.ProtocolShadow;

import java.io.Serializable;
import java.util.List;

@ProtocolShadow("AccountSyncStub")
public interface ISyncUiCallback extends Serializable {
    String getYuchanqi();

    String getBabyoutDate(Context context);

    int getPeriodDuration(Context context);

    void resetSyncCount(Context context);

    List getAllRecordList();

    String getSyncTimestamp();

    void doSyncRecordToServerTask(SyncRecord record);
}
