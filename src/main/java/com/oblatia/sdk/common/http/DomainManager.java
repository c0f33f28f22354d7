/*
 * Decides whether a URL or a bare host is on a fixed allow list. getInstance lazily creates one
 * shared instance, and the constructor builds the list once. One list entry comes from the
 * quasalia.server system property, with its scheme and port stripped. isDomainAllowed normalizes
 * its input and tests it against each entry through matchesItem.
 */
package com.oblatia.sdk.common.http;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Locale;

public class DomainManager
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "DomainManager";
  public static DomainManager instance;
  private String[] domains;
  private Context context;

  public static synchronized DomainManager getInstance()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18823, new Class[0], DomainManager.class);
    if (proxyResult.isSupported) {
      return (DomainManager)proxyResult.result;
    }
    if (instance == null) {
      instance = new DomainManager();
    }
    return instance;
  }

  public DomainManager() {
    // Hosts, schemes and local paths that count as trusted
    domains = new String[] { "site-one.example", "site-two.example", "site-three.example", "site-four.example", "site-five.example", "app.site-six.example", "site-seven.example", "site-eight.example", "site-nine.example", "site-ten.example", "site-eleven.example", "site-twelve.example", "api.ximalaya.com", "203.0.113.10", "203.0.113.11", System.getProperty("quasalia.server", "203.0.113.10").replaceFirst("^https?://", "").replaceFirst(":\\d+$", ""), "http://t.alicdn.com", "android_asset", "file://", "content://", "audio.media-host.example", "clips.media-host.example" };
  }

  public boolean isDomainAllowed(String domain)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { domain }, this, changeQuickRedirect, false, 18824, new Class[] { String.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    try
    {
      if (!StringUtils2.isEmpty(domain))
      {
        String lower = domain.trim().toLowerCase(Locale.US).replace('\\', '/');
        String url = lower.matches("[a-z][a-z0-9+.\\-]*://.*") ? lower : "http://" + lower;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // Any 192.168.x.x host passes, but only over plain http; https goes on to the list check.
        if ("http".equals(scheme) && (host != null) && host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}")) {
          return true;
        }
        for (String item : domains)
        {
          if (matchesItem(scheme, host, path, item.toLowerCase(Locale.US))) {
            return true;
          }
        }
      }
    }
    catch (Exception e)
    {
      // A parse failure is printed and the input is rejected.
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Entries take three forms. An entry containing :// must match the scheme and, if it names a
   * host, that exact host; an entry without a dot matches a file URI whose path is that folder or
   * lies under it, such as path /android_asset/a.html for android_asset. Any other entry matches
   * the same host or a subdomain, so sub.site-one.example matches site-one.example but
   * badsite-one.example does not.
   */
  private static boolean matchesItem(String scheme, String host, String path, String item)
  {
    int sep = item.indexOf("://");
    if (sep >= 0)
    {
      if (!item.substring(0, sep).equals(scheme)) {
        return false;
      }
      String itemHost = item.substring(sep + 3);
      return itemHost.isEmpty() || itemHost.equals(host);
    }
    if (item.indexOf('.') < 0)
    {
      return "file".equals(scheme) && (path != null) && (path.equals("/" + item) || path.startsWith("/" + item + "/"));
    }
    return (host != null) && (host.equals(item) || host.endsWith("." + item));
  }
}
