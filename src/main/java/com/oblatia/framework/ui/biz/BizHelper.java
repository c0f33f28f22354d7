package com.oblatia.framework.ui.biz;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.AppIdResolver;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.sdk.core.StringUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BizHelper extends FrameworkDocker
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final int TYPE_GUEST = 0;
  public static final int TYPE_REAL = 1;
  public static final int TYPE_VIRTUAL = 2;
  private static BizHelper instance3;

  public static BizHelper getInstance3()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14420, new Class[0], BizHelper.class);
    if (localResult.isSupported)
      return (BizHelper)localResult.result;
    if (instance3 == null)
      instance3 = new BizHelper();
    return instance3;
  }

  public int getAccountStatus()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14421, new Class[0], int.class);
    if (localResult.isSupported)
      return ((Integer)localResult.result).intValue();
    if (TextUtils.isEmpty(getRealToken2()))
      return 0;
    return 1;
  }

  public String getRealToken2()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14422, new Class[0], String.class);
    if (localResult.isSupported)
      return (String)localResult.result;
    return super.getToken();
  }

  public long getTokenTime()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14423, new Class[0], long.class);
    if (localResult.isSupported)
      return ((Long)localResult.result).longValue();
    return super.getUserId();
  }

  public boolean needsLogin()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14424, new Class[0], boolean.class);
    if (localResult.isSupported)
      return ((Boolean)localResult.result).booleanValue();
    return StringUtils2.isEmpty(getRealToken());
  }

  public boolean needsVirtualBinding()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14425, new Class[0], boolean.class);
    if (localResult.isSupported)
      return ((Boolean)localResult.result).booleanValue();
    return (StringUtils2.isEmpty(getRealToken())) && (!StringUtils2.isEmpty(super.getVirtualToken()));
  }

  public boolean isNightMode2()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14426, new Class[0], boolean.class);
    if (localResult.isSupported)
      return ((Boolean)localResult.result).booleanValue();
    return ProtocolInterpreter.getDefault().create(IUI.class).getIsNightMode();
  }

  public String getTbUserId2()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14427, new Class[0], String.class);
    if (localResult.isSupported)
      return (String)localResult.result;
    return ProtocolInterpreter.getDefault().create(IUI.class).getTbUserId();
  }

  public int getChannelId()
  {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14428, new Class[0], int.class);
    if (localResult.isSupported)
      return ((Integer)localResult.result).intValue();
    return AppIdResolver.getAppId();
  }

  @Retention(RetentionPolicy.SOURCE)
  public static @interface ACCOUNT_TYPE
  {
  }
}
