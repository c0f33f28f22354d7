/*
 * Reports network facts for monitoring: the first non-loopback local IPv4 or IPv6 address, a
 * coarse network class code, whether Wi-Fi or mobile data is active, and the SIM operator name.
 * getNetworkType calls isWifi first and falls back to the telephony network type, keeping the
 * result in a static cache. isMobileConnected wraps isDataConnected so that any exception reads as
 * false. Every other lookup queries ConnectivityManager, TelephonyManager or NetworkInterface at
 * call time.
 */
package com.oblatia.common.apm.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkUtils
{
    /**
     * Cached result of getNetworkType. Zero means unknown and is never treated as cached, so an
     * unknown result is looked up again on the next call.
     */
    private static int cachedNetworkType = 0;

    public static final int NETWORK_TYPE_LTE = 13; // LTE network type

    /**
     * 获取本地ip地址
     */
    public static String getLocalIpAddress ( boolean useIPv4 )
    {
        try
        {
            // Interfaces are visited in the order the system enumerates them and the first
            // matching address wins, so the result can change when interfaces come up or go down.
            for ( Enumeration < NetworkInterface > en = NetworkInterface.getNetworkInterfaces ( ); en.hasMoreElements ( ); )
            {
                NetworkInterface intf = en.nextElement ( );
                if ( !intf.isUp ( ) )
                {
                    continue;
                }
                for ( Enumeration < InetAddress > enumIpAddr = intf.getInetAddresses ( ); enumIpAddr.hasMoreElements ( ); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement ( );
                    if ( !inetAddress.isLoopbackAddress ( ) )
                    {
                        String hostAddress = inetAddress.getHostAddress ( );
                        // An address counts as IPv4 when its text has no colon.
                        boolean isIPv4 = hostAddress.indexOf ( ':' ) < 0;
                        if ( useIPv4 )
                        {
                            if ( isIPv4 )
                            {
                                return hostAddress;
                            }
                        }
                        else
                        {
                            if ( !isIPv4 )
                            {
                                // 去除%之后的网卡标识
                                int delim = hostAddress.indexOf ( '%' );
                                // The scope suffix is cut and the rest uppercased: "fe80::1%wlan0"
                                // becomes "FE80::1".
                                return delim < 0 ? hostAddress.toUpperCase ( ) : hostAddress.substring ( 0, delim )
                                        .toUpperCase ( );
                            }
                        }
                    }
                }
            }
        }
        catch ( SocketException e )
        {
            e.printStackTrace ( );
        }
        // Reached when no up interface has a non-loopback address of the requested family, or when
        // enumeration throws.
        return null;
    }


    /**
     * 获取网络类型: 0:未知, 1:wifi, 2:2g, 3:3g, 4:4g
     */
    public static int getNetworkType ( Context context )
    {
        // Once a nonzero type is stored it is returned on every later call without checking the
        // network again; only a 0 result is looked up anew.
        if ( cachedNetworkType != 0 )
        {
            return cachedNetworkType;
        }
        // The early return above means this switch only ever sees 0.
        switch ( cachedNetworkType )
        {
            case 0:
                try
                {
                    if ( !isWifi ( context ) )
                    {
                        TelephonyManager tm = ( TelephonyManager ) context.getSystemService ( Context.TELEPHONY_SERVICE );
                        // Mobile types not listed here, such as HSPA or HSUPA, fall to default and
                        // report 0, so they are looked up again next time.
                        switch ( tm.getNetworkType ( ) )
                        {
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                cachedNetworkType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                cachedNetworkType = 3;
                                break;
                            case NETWORK_TYPE_LTE:
                                cachedNetworkType = 4;
                                break;
                            default:
                                cachedNetworkType = 0;
                        }
                    }
                    else
                    {
                        cachedNetworkType = 1;
                    }
                }
                catch ( Exception e )
                {
                    // A failure, for example a missing telephony service, leaves the cache at 0 so
                    // the next call retries.
                    e.printStackTrace ( );
                }
                break;
        }
        return cachedNetworkType;

    }


    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifi ( Context context )
    {
        ConnectivityManager cm = ( ConnectivityManager ) context.getApplicationContext ( ).getSystemService ( Context
                .CONNECTIVITY_SERVICE );
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo ( );

        // Wi-Fi is detected by comparing the active network's type name with "WIFI" ignoring case;
        // no active network means false.
        if ( activeNetInfo != null && activeNetInfo.getTypeName ( ) != null )
        {
            if ( activeNetInfo.getTypeName ( ).compareToIgnoreCase ( "WIFI" ) == 0 )
            {
                return true;
            }
        }
        else
        {
            return false;
        }
        return false;
    }


    /**
     * 判断移动数据是否连接
     */
    public static boolean isMobileConnected ( Context context )
    {
        boolean ismoblieConnected = false;
        try
        {
            // Any exception from the lookup leaves the default false.
            ismoblieConnected = isDataConnected ( context );
        }
        catch ( Exception e )
        {
            // 出错时视为未连接
        }
        return ismoblieConnected;
    }

    private static boolean isDataConnected ( Context ctx )
    {
        try
        {
            ConnectivityManager cm = ( ConnectivityManager ) ctx
                    .getSystemService ( Context.CONNECTIVITY_SERVICE );
            // With no active network at all the result is false before the data state is read.
            if ( cm != null && cm.getActiveNetworkInfo ( ) != null )
            {
                TelephonyManager manager = ( TelephonyManager ) ctx.getSystemService ( Context.TELEPHONY_SERVICE );
                if ( manager != null )
                {
                    // DATA_DISCONNECTED (for example wifi with mobile data off) also counts, so
                    // the APM upload gate opens on any active network.
                    return ( manager.getDataState ( ) == TelephonyManager.DATA_CONNECTED || manager
                                             .getDataState ( ) == TelephonyManager.DATA_DISCONNECTED );
                }

            }
        }
        catch ( Exception ex )
        {
            return false;
        }
        return false;
    }


    /**
     * 获取sim卡运营商
     */
    public static String getSimOperatorName ( Context context )
    {
        // Reads the operator name of the SIM at call time; nothing is cached.
        TelephonyManager tm = ( TelephonyManager ) context.getSystemService ( Context.TELEPHONY_SERVICE );
        return tm.getSimOperatorName ( );
    }
}
