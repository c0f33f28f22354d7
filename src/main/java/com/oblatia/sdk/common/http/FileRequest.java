/*
 * Request carrying form parameters, passed on to Protocol2, together with a file; getMethod
 * returns the file-form method code.
 */
package com.oblatia.sdk.common.http;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.Map;

public class FileRequest extends Protocol2
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Method code of a file request (handled by HttpHelper as a FormFileRequest).
   */
  public static final int METHOD_FORM_FILE = 4;
  /**
   * Not checked for null, and setFile can replace it after construction.
   */
  File file;

  public FileRequest(Map<String, String> paramsMap, File file)
  {
    super(paramsMap);
    this.file = file;
  }

  public File getFile()
  {
    return file;
  }

  public void setFile(File file)
  {
    this.file = file;
  }

  @Override
  public int getMethod()
  {
    return METHOD_FORM_FILE;
  }
}
