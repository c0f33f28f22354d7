/*
 * Closes streams and database cursors while swallowing every Throwable, so cleanup code cannot
 * throw; null arguments are skipped.
 */
package com.oblatia.sdk.core;

import android.database.Cursor;

import java.io.Closeable;

public class IoUtils
{

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if
     * 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (Throwable e)
            {
            }
        }
    }
    /**
     * Same quiet close for a database cursor.
     */
    public static void closeQuietly(Cursor cursor)
    {
        if (cursor != null)
        {
            try
            {
                cursor.close();
            }
            catch (Throwable e)
            {
            }
        }
    }

}
