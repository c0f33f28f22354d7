package com.oblatia.app.common.sync;

/**
 * The sync progress listener of the sync page.
 */
public interface SyncCallback extends SyncRecord {
}
