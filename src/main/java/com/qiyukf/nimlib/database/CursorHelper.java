package com.qiyukf.nimlib.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.qiyukf.basesdk.log.SdkLogger;

/**
 * Wraps the cursors that SqliteRetryHelper hands out, so that a failing close (database already
 * closed or locked) is logged instead of thrown to the caller.
 */
public final class CursorHelper {

    private CursorHelper() {
    }

    public static Cursor wrap(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        return new SafeCursor(cursor);
    }

    private static final class SafeCursor extends CursorWrapper {
        SafeCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public void close() {
            try {
                super.close();
            } catch (Exception e) {
                SdkLogger.error("db", "close cursor exception: " + e);
            }
        }
    }
}
