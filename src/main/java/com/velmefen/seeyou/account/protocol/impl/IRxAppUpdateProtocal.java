/*
 * Declares, as "RxAndroidStub", computing an APK file's MD5 with a callback and reading its
 * result, running two task Runnables, and cancelling a request by key.
 */
package com.velmefen.seeyou.account.protocol.impl;

import com.oblatia.framework.summer.ProtocolShadow;

import java.io.File;

@ProtocolShadow("RxAndroidStub")
public abstract interface IRxAppUpdateProtocal
{
  public abstract void doGetApkMD5(File apkFile, Runnable callback);
  
  public abstract String getMD5ResultString();
  
  public abstract void doStartRequest(Runnable firstTask, Runnable secondTask);
  
  public abstract void cleanRequest(String requestKey);
}
