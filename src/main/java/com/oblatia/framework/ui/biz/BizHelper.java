/*
 * Gives callers account and UI facts through one shared instance that is created on first use,
 * built on the token and user accessors inherited from FrameworkDocker. Every method first hands
 * its arguments, their types and its return type to PatchProxy.proxy. When the result reports
 * isSupported, the method returns that result instead of running its own body. Account state comes
 * from tokens: an empty real token means guest, and a virtual token with no real token means
 * virtual binding is needed. Night mode and the user id are read from the IUI implementation that
 * ProtocolInterpreter creates.
 */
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
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14420, new Class[0], BizHelper.class);
    if (result.isSupported)
      return (BizHelper)result.result;
    // The instance is built on the first call and reused afterwards; nothing in this class resets
    // the field.
    if (instance3 == null)
      instance3 = new BizHelper();
    return instance3;
  }

  public int getAccountStatus()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14421, new Class[0], int.class);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    // Returns TYPE_GUEST (0) when getRealToken2 yields null or an empty string, otherwise
    // TYPE_REAL (1); TextUtils.isEmpty treats null as empty.
    if (TextUtils.isEmpty(getRealToken2()))
      return 0;
    return 1;
  }

  public String getRealToken2()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14422, new Class[0], String.class);
    if (result.isSupported)
      return (String)result.result;
    return super.getToken();
  }

  public long getTokenTime()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14423, new Class[0], long.class);
    if (result.isSupported)
      return ((Long)result.result).longValue();
    return super.getUserId();
  }

  public boolean needsLogin()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14424, new Class[0], boolean.class);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    // This reads the inherited getRealToken, not getRealToken2, which reads getToken.
    return StringUtils2.isEmpty(getRealToken());
  }

  public boolean needsVirtualBinding()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14425, new Class[0], boolean.class);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    // True only when the real token is empty and a virtual token is present; e.g. a real token ""
    // with virtual token "v" gives true, while any non-empty real token gives false.
    return (StringUtils2.isEmpty(getRealToken())) && (!StringUtils2.isEmpty(super.getVirtualToken()));
  }

  public boolean isNightMode2()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14426, new Class[0], boolean.class);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    // ProtocolInterpreter.create is called on every call and nothing is cached here, so the value
    // follows whatever the current IUI implementation reports.
    return ProtocolInterpreter.getDefault().create(IUI.class).getIsNightMode();
  }

  public String getTbUserId2()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14427, new Class[0], String.class);
    if (result.isSupported)
      return (String)result.result;
    return ProtocolInterpreter.getDefault().create(IUI.class).getTbUserId();
  }

  public int getChannelId()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14428, new Class[0], int.class);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    return AppIdResolver.getAppId();
  }

  /**
   * Source-only retention means the compiler discards this annotation, so it can only document
   * which int values, the three TYPE constants, a declaration holds.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface ACCOUNT_TYPE
  {
  }
}
