/*
 * Static helpers for URLs seen in a WebView: they strip the query, guess a MIME type or a resource
 * or media kind from the URL text, parse a query into an insertion-ordered map, and encode or
 * decode URL-safe base64. getMimeType and isResUrl both call getSimpleUrl first, so a query string
 * cannot hide the suffix, and getParamMap passes each value through base64UrlDecode. Every public
 * method past the user-agent accessors first offers the call to a Robust patch in
 * changeQuickRedirect. The user agent is held in a static field shared by all callers.
 */
package com.oblatia.framework.ui.webview.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewUrlUitl {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setWebViewUserAgent stores a value; the last call wins.
     */
    private static String mWebViewUserAgent;
    /**
     * Charset for base64UrlDecode; base64UrlEncode names UTF-8 directly.
     */
    private static String ENCODING = "UTF-8";

    public static String getWebViewUserAgent() {
        return mWebViewUserAgent;
    }

    public static void setWebViewUserAgent(String pWebViewUserAgent) {
        mWebViewUserAgent = pWebViewUserAgent;
    }

    /**
     * 获取没有后缀的url，例如 http://host.example/ji.xml?from=12 ，返回为 http://host.example/ji.xml
     */
    public static String getSimpleUrl(@NonNull String pUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pUrl}, null, changeQuickRedirect, true, 16817,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = pUrl;
        int i = str.indexOf("?");
        // The test is i > 0 rather than i >= 0, so a string starting with '?' comes back whole;
        // 'ji.xml?from=12' gives i = 6 and returns 'ji.xml'. A '#' fragment is kept.
        if (i > 0)
            str = str.substring(0, i);
        return str;
    }

    /**
     * 根据url的后缀来判断它的mime-type，这里url为不带后缀的url
     */
    public static String getMimeType(String pUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pUrl}, null, changeQuickRedirect, true, 16818,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mimiType;
        // Stripping the query first lets 'a.css?v=2' match .css.
        String url = getSimpleUrl(pUrl);
        if (url.endsWith(".png")) {
            mimiType = "image/png";
        } else {
            // Tests are case-sensitive, so 'A.PNG' or any unlisted suffix ends at the text/html
            // default.
            if (url.endsWith(".jsp"))
                mimiType = "text/html";
            else if (url.endsWith(".js"))
                mimiType = "text/javascript";
            else if (url.endsWith(".jpg"))
                mimiType = "image/jpg";
            else if (url.endsWith(".jpeg"))
                mimiType = "image/jpeg";
            else if (url.endsWith(".css"))
                mimiType = "text/css";
            else if (url.endsWith(".gif"))
                mimiType = "image/gif";
            else if (url.endsWith(".webp"))
                mimiType = "image/webp";
            else if (url.endsWith(".ico"))
                mimiType = "image/x-icon";
            else if (url.endsWith(".bmp"))
                mimiType = "image/bmp";
            else
                mimiType = "text/html";
        }
        return mimiType;
    }

    public static boolean isResUrl(String pUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pUrl}, null, changeQuickRedirect, true, 16819,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String url = getSimpleUrl(pUrl);
        // Case-sensitive like getMimeType but with a different list: it adds .ttf, .svg, .tif,
        // .woff, .html and .htm and leaves out .jsp.
        if (url.endsWith(".js") || url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")
                || url.endsWith(".jpeg") || url.endsWith(".ico") || url.endsWith(".webp")
                || url.endsWith(".bmp") || url.endsWith(".css") || url.endsWith(".ttf") || url.endsWith(".svg")
                || url.endsWith(".tif") || url.endsWith(".html") || url.endsWith(".woff") || url.endsWith(".htm"))
            return true;
        else
            return false;
    }

    /**
     * 是否含有音视频
     */
    public static boolean isMediaUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16820,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Searches the whole string, query included, so 'play?f=a.mp3' and 'a.mp4.html' both count
        // as media; a null url throws NullPointerException.
        if (url.contains(".mp4") || url.contains(".mp3") || url.contains(".avi") || url.contains(".3gp") || url.contains(".wav")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据uri来解析参数
     */
    public static Map<String, String> getParamMapByUri(Uri pUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pUri}, null, changeQuickRedirect, true, 16821,
                new Class[]{Uri.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A null query throws inside the try and yields an empty map. A pair without '=' is kept as
        // a key with an empty value. Values are returned raw, and a repeated key keeps its last
        // value.
        Map<String, String> paramMap = new LinkedHashMap<String, String>();
        try {
            String query = pUri.getQuery();
            // An empty query gives one entry whose key and value are both empty.
            for (String para : query.split("&")) {
                int i = para.indexOf("=");
                if (i < 0) {
                    paramMap.put(para, "");
                    continue;
                }
                // Splits at the first '=', so 'a=b=c' gives key 'a' and value 'b=c'.
                paramMap.put(para.substring(0, i), para.substring(i + 1));
            }
        } catch (Exception ex) {
        }
        return paramMap;
    }

    /**
     * 根据uri来解析参数
     */
    public static Map<String, String> getParamMap(Uri pUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pUri}, null, changeQuickRedirect, true, 16822,
                new Class[]{Uri.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> paramMap = new LinkedHashMap<String, String>();
        try {
            String query = pUri.getQuery();
            // Keys are URL-decoded and values are base64-decoded; a pair without '=' gets an empty
            // value. Any failure, such as invalid base64, is logged, and the pairs read so far are
            // returned.
            if (!StringUtils2.isNull(query)) {
                for (String para : query.split("&")) {
                    int i = para.indexOf("=");
                    if (i < 0) {
                        // URLDecoder also turns a '+' in a key into a space.
                        paramMap.put(URLDecoder.decode(para, "UTF-8"), "");
                        continue;
                    }
                    String key = URLDecoder.decode(para.substring(0, i), "UTF-8");
                    // Splits at the first '='; the rest, padding included, goes to
                    // base64UrlDecode, so 'k=YQ==' maps k to 'a'.
                    String val = base64UrlDecode(para.substring(i + 1));
                    paramMap.put(key, val);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getLocalizedMessage());
        }
        return paramMap;
    }


    public static String base64UrlDecode(String pParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pParam}, null, changeQuickRedirect, true, 16823,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Rewrites '/' and '+' to '_' and '-' and drops '=' padding, so standard and URL-safe
        // base64 both decode under URL_SAFE. Invalid input makes Base64.decode throw
        // IllegalArgumentException, which reaches the caller and is caught in getParamMap.
        // Example: 'YQ==' becomes 'YQ' and decodes to the single byte of 'a'.
        byte[] paramen = Base64.decode(pParam.replace("/", "_").replace("+", "-").replace("=", ""), Base64.URL_SAFE);
        String param = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below does not run
            // and a decoded string is returned.
            param = new String(paramen, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String base64UrlEncode(String pParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pParam}, null, changeQuickRedirect, true, 16824,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android; NO_WRAP keeps
        // the output on one line, and '=' padding stays, so 'a' encodes to 'YQ=='.
        byte[] b = Base64.encode(pParam.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        String param = null;
        try {
            param = new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

}
