/*
 * Abstract store for DLInfo download records, backed by a DBOpenHelper that the constructor opens
 * from the given Context. Subclasses supply insert and update, plus query and delete keyed by url,
 * all through the shared database field, and close releases that helper.
 */
package com.oblatia.sdk.common.download.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.common.download.dao.DBOpenHelper;
import com.oblatia.sdk.common.download.entities.DLInfo;

public abstract class DownloadStorage
{
  protected DBOpenHelper database;
  public static ChangeQuickRedirect changeQuickRedirect;

  public DownloadStorage(Context context)
  {
    database = new DBOpenHelper(context);
  }

  public abstract void insert(DLInfo info);

  public abstract void delete(String url);

  public abstract DLInfo query(String url);

  /**
   * Closes the shared helper, unless an installed patch takes over the call through the patch
   * proxy and supplies its own behaviour instead.
   */
  public void close()
  {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18822, new Class[0], Void.TYPE).isSupported)
    {
      database.close();
      return;
    }
  }

  public abstract void update(DLInfo info);
}
