/*
 * Base download callback whose methods do nothing, so a subclass overrides only the events it
 * needs; onConnect answers true unless overridden.
 */
package com.oblatia.sdk.common.download.core;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class DownloadListener2
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public void onStart(String fileName, String realUrl)
  {
  }

  public boolean onConnect(int connectionType, String realUrl)
  {
    return true;
  }

  public void onProgress(int progress)
  {
  }

  public void onFinish(File file)
  {
  }

  public void onError(String description)
  {
  }
}
