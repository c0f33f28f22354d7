package com.oblatia.app.common.sync;

/**
 * Progress of syncing the user's records to the server: how many are synced so far, and the end.
 */
public interface SyncRecord {
    void onSyncCount(int syncCount);

    void onFailed();

    void onSuccess();
}
