/*
 * Holds the fixed base URLs of the backend services and rewrites request URLs for other
 * environments. Each public constant has a matching static getter that returns the same literal,
 * so changing one without the other makes them differ. convertUrl is the entry point. It passes a
 * URL first through applyHostSwitch, which applies a host replacement stored on the device when
 * switching is enabled in shared preferences. The result then goes to applyHostMapping, which,
 * outside production, replaces the host using HostConfig.hosts after stripTestPrefix drops
 * environment markers. Both rewrite steps print any exception and return the URL unchanged.
 */
package com.oblatia.framework.ui.header;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.Logger;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HostUrls
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String AD_GA_HOST = "https://ad-ga.service.example";
  public static final String AD_HOST = "https://ad.service.example";
  public static final String BABY_HOST = "http://baby.service.example";
  public static final String CIRCLE_HOST = "http://circle.service.example";
  public static final String COIN_HOST = "http://coin.service.example";
  public static final String DATA_HOST = "https://data.service.example";
  /**
   * Same host as DATA_HOST, but over http and with a trailing slash.
   */
  public static final String DATA_HOST_SLASH = "http://data.service.example/";
  public static final String DIARIES_HOST = "http://diaries.service.example";
  public static final String FRIENDS_HOST = "http://friends.service.example";
  public static final String GA_HOST = "https://ga.service.example";
  public static final String GRAVIDITY_HOST = "https://gravidity.service.example";
  /**
   * Same value as GRAVIDITY_HOST; getGravidityHostUrl and getGravidityUrl both return it.
   */
  public static final String GRAVIDITY_HOST_ALT = "https://gravidity.service.example";
  public static final String H5_HOST = "http://h5.m.portal.example";
  public static final String HAWKEYE_HOST = "http://hawkeye.service.example";
  /**
   * VIEW_HOST followed by the path /help.
   */
  public static final String HELP_HOST = "http://view.service.example/help";
  private static final String LOG_TAG = "AppHost";
  public static final String HOME_HOST = "http://www.portal.example";
  public static final String MP_HOST = "https://mp.portal.example";
  public static final String NEWS_HOST = "http://news.service.example";
  public static final String NEWS_NODE_HOST = "https://news-node.service.example";
  public static final String NODEJS_USER_HOST = "https://nodejs-user.service.example";
  public static final String ONLYOU_API_HOST = "https://onlyou-api.service.example";
  public static final String PAY_HOST = "https://pay.service.example";
  public static final String PUSHLOG_HOST = "https://pushlog.service.example";
  /**
   * A server name, not a URL; getQaTestServerName returns it.
   */
  public static final String QA_TEST_SERVER_NAME = "SERVER_QA_TEST";
  public static final String SEARCH_HOST = "http://s.service.example";
  public static final String TOOLS_HOST = "https://tools.service.example";
  public static final String TOOLS_NODE_HOST = "https://tools-node.service.example";
  public static final String TRY_API_HOST = "https://try-api.service.example";
  public static final String TRY_HOST = "http://try.service.example";
  public static final String USERS_HOST = "https://users.service.example";
  public static final String VIEW_HOST = "http://view.service.example";
  public static final String WEIXIN_HOST = "https://api.weixin.qq.com";
  public static final String WX_API_URL = "http://wx.hosted.example/api";
  /**
   * Same value as WX_API_URL; getWxApiUrl and getWxApiAltUrl both return it.
   */
  public static final String WX_API_URL_ALT = "http://wx.hosted.example/api";
  public static final String XIMALAYA_HOST = "http://api.ximalaya.com";
  public static final String YUNQI_HOST = "http://api.yunqi.shop.example";

  public static String getAdGaUrl()
  {
    return "https://ad-ga.service.example";
  }

  public static String getAdUrl()
  {
    return "https://ad.service.example";
  }

  public static String getBabyUrl()
  {
    return "http://baby.service.example";
  }

  public static String getCircleUrl()
  {
    return "http://circle.service.example";
  }

  public static String getCoinUrl()
  {
    return "http://coin.service.example";
  }

  public static String getDataSlashUrl()
  {
    return "http://data.service.example/";
  }

  public static String getDataUrl()
  {
    return "https://data.service.example";
  }

  public static String getDiariesUrl()
  {
    return "http://diaries.service.example";
  }

  public static String getFriendsUrl()
  {
    return "http://friends.service.example";
  }

  public static String getGaUrl()
  {
    return "https://ga.service.example";
  }

  public static String getGravidityHostUrl()
  {
    return "https://gravidity.service.example";
  }

  public static String getGravidityUrl()
  {
    return "https://gravidity.service.example";
  }

  public static String getH5Url()
  {
    return "http://h5.m.portal.example";
  }

  public static String getHawkeyeUrl()
  {
    return "http://hawkeye.service.example";
  }

  public static String getHelpUrl()
  {
    return "http://view.service.example/help";
  }

  public static String getHomeUrl()
  {
    return "http://www.portal.example";
  }

  public static String getMpUrl()
  {
    return "https://mp.portal.example";
  }

  public static String getNewsNodeUrl()
  {
    return "https://news-node.service.example";
  }

  public static String getNewsUrl()
  {
    return "http://news.service.example";
  }

  public static String getNodejsUserUrl()
  {
    return "https://nodejs-user.service.example";
  }

  public static String getOnlyouApiUrl()
  {
    return "https://onlyou-api.service.example";
  }

  public static String getPayUrl()
  {
    return "https://pay.service.example";
  }

  public static String getPushlogUrl()
  {
    return "https://pushlog.service.example";
  }

  public static String getQaTestServerName()
  {
    return "SERVER_QA_TEST";
  }

  public static String getSearchUrl()
  {
    return "http://s.service.example";
  }

  public static String getToolsNodeUrl()
  {
    return "https://tools-node.service.example";
  }

  public static String getToolsUrl()
  {
    return "https://tools.service.example";
  }

  public static String getTryApiUrl()
  {
    return "https://try-api.service.example";
  }

  public static String getTryUrl()
  {
    return "http://try.service.example";
  }

  public static String getUsersUrl()
  {
    return "https://users.service.example";
  }

  public static String getViewUrl()
  {
    return "http://view.service.example";
  }

  public static String getWeixinApiUrl()
  {
    return "https://api.weixin.qq.com";
  }

  public static String getWxApiAltUrl()
  {
    return "http://wx.hosted.example/api";
  }

  public static String getWxApiUrl()
  {
    return "http://wx.hosted.example/api";
  }

  public static String getXimalayaUrl()
  {
    return "http://api.ximalaya.com";
  }

  public static String getYunqiUrl()
  {
    return "http://api.yunqi.shop.example";
  }

  // Replaces scheme and host of the url with the switched host stored for it, if host switching is on.
  public static String applyHostSwitch(String url)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 14472, new Class[] { String.class }, String.class);
    if (result.isSupported)
      return (String)result.result;
    try
    {
      Context context = ApplicationHolder.getContext();
      if ((context != null) && (SharedPreferencesUtil.getBoolean2(context, "host_switch_status", false)))
      {
        HashMap hostMap = SerializableStore.getObject(context, "FILE_host_switch", HashMap.class);
        if (hostMap != null)
        {
          Set keys = hostMap.keySet();
          Uri uri = Uri.parse(url);
          String host = uri.getHost();
          String origin = uri.getScheme() + "://" + host;
          Iterator iterator = keys.iterator();
          while (iterator.hasNext())
          {
            String key = (String)iterator.next();
            // Keys are compared with the host exactly and case-sensitively. With a non-empty map,
            // a URL that has no host throws here, and the catch returns it unchanged.
            if (host.equals(key))
            {
              String newHost = (String)hostMap.get(key);
              // String.replace swaps every occurrence of the origin, not only the leading one.
              String replacedUrl = url.replace(origin, newHost);
              Logger.debug("AppHost", String.format("replace Host==> oldHost: %s, newHost: %s", origin, newHost));
              url = replacedUrl;
              break;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return url;
  }

  // Outside production, swaps the host for the first configured mapping whose source host matches.
  public static String applyHostMapping(String url)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 14473, new Class[] { String.class }, String.class);
    if (result.isSupported)
      return (String)result.result;
    try
    {
      // Mapping runs only when ConfigManager's isProduction returns false.
      if (!ConfigManager.getInstance(ApplicationHolder.getContext()).isProduction())
      {
        Map<String, String> hosts = HostConfig.hosts;
        // A null or empty mapping, a null URL, or a URL not starting with "http" leaves the URL as
        // it is.
        if ((hosts != null) && (hosts.size() != 0) && (url != null) && (url.startsWith("http")))
        {
          Iterator<Map.Entry<String, String>> iterator = hosts.entrySet().iterator();
          URL parsedUrl = new URL(url);
          while (iterator.hasNext())
          {
            Map.Entry<String, String> entry = iterator.next();
            String source = entry.getKey().trim();
            String target = entry.getValue().trim();
            // Entries whose trimmed key or value does not start with "http" are skipped. A
            // malformed entry makes new URL throw, which ends the loop and returns the URL
            // unchanged, even if a later entry would have matched.
            if ((source.startsWith("http")) && (target.startsWith("http")))
            {
              URL targetURL = new URL(target);
              URL sourceURL = new URL(source);
              if (stripTestPrefix(parsedUrl.getHost()).equalsIgnoreCase(sourceURL.getHost()))
              {
                // Only host text is swapped, so the URL keeps its own scheme, port and path and
                // the target's scheme and port are ignored; every occurrence of the original host
                // in the URL is replaced.
                url = url.replace(parsedUrl.getHost(), targetURL.getHost());
                return url;
              }
            }
          }
          return url;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Markers are tested in the order test-, test., yf-, yf., and only the first one found is used.
   * It may sit anywhere in the host, and element 1 of the split is the text after its first
   * occurrence up to any second one; e.g. "test.users.service.example" gives
   * "users.service.example". A host that ends in its marker splits into one element, so index 1
   * throws and the catch returns the host unchanged; a null host also lands in the catch and null
   * is returned.
   */
  public static String stripTestPrefix(String host)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { host }, null, changeQuickRedirect, true, 14474, new Class[] { String.class }, String.class);
    if (result.isSupported)
      return (String)result.result;
    try
    {
      if (host.contains("test-"))
        return host.split("test-")[1];
      if (host.contains("test."))
        return host.split("test.")[1];
      if (host.contains("yf-"))
        return host.split("yf-")[1];
      if (host.contains("yf."))
        return host.split("yf.")[1];
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return host;
  }

  /**
   * The url to load: with the switched host (when host switching is on), then outside production
   * with the mapped host.
   */
  public static String convertUrl(String url)
  {
    // A null URL returns null before either rewrite step runs.
    if (url == null)
      return null;
    return applyHostMapping(applyHostSwitch(url));
  }
}
