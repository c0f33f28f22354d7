/*
 * Parses host strings out of socket addresses and URLs. The three address methods split the
 * address's toString on "/", treating the part before it as the name and the part after as the
 * address with an optional ":port". getHostWithoutPort cuts at the first colon, and replaceHost
 * swaps the host of a URL. Each method catches parse failures and falls back to "" or to the input
 * string.
 */
package com.oblatia.common.apm.device;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

public class HostUtils
{


    /**
     * 从 InetSocketAddress 对象中解析出host
     */
    public static String getHostFromSocketAddress ( InetSocketAddress inetSocketAddress )
    {
        if ( inetSocketAddress == null )
        {
            return "";
        }
        try
        {
            String tempSocketStr = inetSocketAddress.toString ( );
            String[] array = tempSocketStr.split ( "/" );
            if ( array.length == 2 && !TextUtils.isEmpty ( array[ 1 ] ) )
            {
                String hostAndIp = array[ 1 ];
                // 有些host 格式： host:port, 有些是： host/ip:port, 需要区分处理
                if ( hostAndIp.contains ( ":" ) )
                {
                    //取：之前的用户host
                    return hostAndIp.split ( ":" )[ 0 ];
                }
                return hostAndIp;
            }
        }
        catch ( Exception aE )
        {
            aE.printStackTrace ( );
        }
        return "";
    }


    /**
     * 从 InetAddress对象中解析出host
     */
    public static String getHostFromAddress ( InetAddress inetSocketAddress )
    {
        if ( inetSocketAddress == null )
        {
            return "";
        }
        try
        {
            String tempSocketStr = inetSocketAddress.toString ( );
            String[] array = tempSocketStr.split ( "/" );
            if ( array.length == 2 && !TextUtils.isEmpty ( array[ 1 ] ) )
            {
                String hostAndIp = array[ 1 ];
                // 有些host 格式： host:port, 有些是： host/ip:port, 需要区分处理
                if ( hostAndIp.contains ( ":" ) )
                {
                    //取：之前的用户host
                    return hostAndIp.split ( ":" )[ 0 ];
                }
                return hostAndIp;
            }
        }
        catch ( Exception aE )
        {
            aE.printStackTrace ( );
        }
        return "";
    }

    /**
     * 从 InetSocketAddress 对象中解析出 doamin name
     */
    public static String getHostName ( InetSocketAddress inetSocketAddress )
    {
        if ( inetSocketAddress == null )
        {
            return "";
        }
        try
        {
            String tempSocketStr = inetSocketAddress.toString ( );
            String[] array = tempSocketStr.split ( "/" );
            if ( array.length == 2 )
            {
                // 部分执行异常情况，只有ip，要以比较并处理
                if ( !TextUtils.isEmpty ( array[ 0 ] ) )
                {
                    return array[ 0 ];
                }
                else if ( array[ 1 ] != null )
                {
                    if ( array[ 1 ].contains ( ":" ) )
                    {
                        //取：之前的用户host
                        return array[ 1 ].split ( ":" )[ 0 ];
                    }
                    return array[ 1 ];
                }
            }

        }
        catch ( Exception aE )
        {
            aE.printStackTrace ( );
        }
        return "";
    }


    /**
     * 对于url中带port，去除port
     */
    public static String getHostWithoutPort ( String originUrl )
    {
        String tempOriginUrlStr = originUrl;
        if ( TextUtils.isEmpty ( tempOriginUrlStr ) )
        {
            return "";
        }
        try
        {
            // Keeps everything before the first colon: "a.test:8080" becomes "a.test", and input
            // without a colon comes back as is.
            if ( tempOriginUrlStr.contains ( ":" ) )
            {
                String[] urlDetailArray = tempOriginUrlStr.split ( ":" );
                tempOriginUrlStr = urlDetailArray[ 0 ];
            }
        }
        catch ( Exception aE )
        {
            aE.printStackTrace ( );
        }
        return tempOriginUrlStr;
    }


    /**
     * 替换url 中的host
     *
     * @param originUrl host 原始url
     * @param newHost   需要新的host 字段
     */
    public static String replaceHost ( String originUrl, String newHost )
    {
        String tempOriginUrlStr = originUrl;
        // Also returns unchanged when newHost already appears anywhere in originUrl; originUrl
        // must be non-null whenever newHost is non-empty, because this check runs outside the try.
        if ( TextUtils.isEmpty ( newHost ) || originUrl.contains ( newHost ) )
        {
            return tempOriginUrlStr;
        }
        try
        {
            URL tempUrl = new URL ( tempOriginUrlStr );
            if ( !TextUtils.isEmpty ( tempUrl.getHost ( ) ) )
            {
                // Only the first occurrence, the authority's host, is swapped.
                tempOriginUrlStr = tempOriginUrlStr.replaceFirst ( java.util.regex.Pattern.quote ( tempUrl.getHost ( ) ), java.util.regex.Matcher.quoteReplacement ( newHost ) );
            }
        }
        catch ( Exception aE )
        {
            aE.printStackTrace ( );
        }
        return tempOriginUrlStr;
    }
}
