/*
 * Reads the current Wi-Fi proxy host, port and settings mode. Each call creates a new ProxyChanger
 * through ProxyChangerFactory, so the result reflects the configuration at that moment and nothing
 * is cached between calls. The factory's exceptions propagate to the caller, including
 * ApiNotSupportedException outside the supported API ranges.
 */
package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network;

import android.content.Context;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.ApiNotSupportedException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxyChanger;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxySettings;

import java.lang.reflect.InvocationTargetException;

public abstract class ProxyQuery {

    public static String getHost(Context context) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ApiNotSupportedException, NoSuchFieldException, NullWifiConfigurationException {
        // Because the changer is built on every call, reading the host, the port and the settings
        // reads the configuration three separate times.
        ProxyChanger proxyChanger = ProxyChangerFactory.create(context);
        return proxyChanger.getProxyHost();
    }

    public static int getPort(Context context) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ApiNotSupportedException, NoSuchFieldException, NullWifiConfigurationException {
        ProxyChanger proxyChanger = ProxyChangerFactory.create(context);
        return proxyChanger.getProxyPort();
    }

    /**
     * Declares fewer checked exceptions than getHost and getPort because it calls only the factory
     * and getProxySettings.
     */
    public static ProxySettings getSettings(Context context) throws ApiNotSupportedException, IllegalAccessException, NoSuchFieldException, NullWifiConfigurationException {
        ProxyChanger proxyChanger = ProxyChangerFactory.create(context);
        return proxyChanger.getProxySettings();
    }
}
