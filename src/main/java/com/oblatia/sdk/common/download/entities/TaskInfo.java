/*
 * Download record that adds progress and length to DLInfo and derives two values from its realUrl.
 * getUrl returns the address to fetch: when the inherited ip is set, getDomian parses the host and
 * replaceDomianToIp swaps that host for ip; otherwise realUrl is returned unchanged. getFileName
 * builds a local file name from a hash of realUrl plus its last path segment.
 */
package com.oblatia.sdk.common.download.entities;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.core.Md5Util;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.Serializable;

public class TaskInfo extends DLInfo
  implements Serializable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public int progress;
  public int length;

  public TaskInfo(File path, String realUrl, String fileName, int progress, int length)
  {
    super(path, realUrl, fileName);
    this.progress = progress;
    this.length = length;
  }

  public String getUrl()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18818, new Class[0], String.class);
    if (proxyResult.isSupported)
    {
      return ((String)proxyResult.result);
    }
    // keyUrl stays null when ip is empty, or when the host cannot be parsed or found, and then
    // realUrl is used. For example, a realUrl with host a.example and path /f.apk becomes the same
    // URL with a.example replaced by ip.
    String keyUrl = null;
    if (!StringUtils2.isEmpty(ip))
    {
      String domain = getDomian(realUrl);
      keyUrl = replaceDomianToIp(realUrl, domain, ip);
    }
    if (keyUrl == null)
    {
      keyUrl = realUrl;
    }
    return keyUrl;
  }

  private String getDomian(String realUrl)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realUrl}, this, changeQuickRedirect, false, 18819, new Class[]{String.class}, String.class);
    if (proxyResult.isSupported)
    {
      return ((String)proxyResult.result);
    }
    String domian = null;
    if (realUrl != null)
    {
      // A URL without a scheme gets "http://" so that its host can be parsed
      String url = !realUrl.startsWith("http://") && !realUrl.startsWith("https://") ? "http://" + realUrl : realUrl;
      try
      {
        Uri uri = Uri.parse(url);
        domian = uri.getHost();
      }
      catch (Exception e)
      {
        // A parse failure yields null, which makes replaceDomianToIp return null and getUrl fall
        // back to realUrl.
        domian = null;
      }
    }
    return domian;
  }

  private String replaceDomianToIp(String realUrl, String domian, String ip)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realUrl, domian, ip}, this, changeQuickRedirect, false, 18820, new Class[]{String.class, String.class, String.class}, String.class);
    if (proxyResult.isSupported)
    {
      return ((String)proxyResult.result);
    }
    String ipUrl = null;
    if ((realUrl != null) && (domian != null) && (ip != null)) {
      // Only the first occurrence of the host text after the scheme is swapped, leaving path and query as they are.
      int start = realUrl.indexOf("://");
      int index = realUrl.indexOf(domian, start < 0 ? 0 : start + 3);
      // A host that is not found in realUrl leaves ipUrl null, so getUrl falls back to realUrl.
      if (index >= 0) {
        ipUrl = realUrl.substring(0, index) + ip + realUrl.substring(index + domian.length());
      }
    }
    return ipUrl;
  }

  public String getFileName()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18821, new Class[0], String.class);
    if (proxyResult.isSupported)
    {
      return ((String)proxyResult.result);
    }
    // The name uses realUrl and not getUrl, so it does not change when ip is set. The hash keeps
    // two URLs ending in the same segment from sharing a name, and slashes are removed so the name
    // stays a single path component.
    StringBuilder sb = new StringBuilder();
    sb.append(Md5Util.md5(realUrl));
    sb.append("_");
    sb.append(DLManager.lastPathSegment(realUrl).replace("/", ""));
    return sb.toString();
  }
}
