/*
 * Changes the Wi-Fi proxy in two stages. First, buildConfiguration asks a ProxyChanger from
 * ProxyChangerFactory to write the host, port and mode into a WifiConfiguration. Then
 * applyConfiguration passes that configuration to WifiManager, saves it and reconnects. setProxy
 * uses the STATIC mode with the given host and port, while clearProxy writes an empty host, port 0
 * and the mode NONE.
 */
package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.WifiUtils;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.ApiNotSupportedException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxySettings;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxyChanger;

import java.lang.reflect.InvocationTargetException;

public abstract class WifiProxyConfigurer {

    public static void setProxy(String host, int port, Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, NoSuchFieldException, ApiNotSupportedException, NullWifiConfigurationException {
        applyConfiguration((buildConfiguration(host, port, ProxySettings.STATIC, context)), context);
    }

    public static void clearProxy(Context context) throws IllegalAccessException, ApiNotSupportedException, NoSuchFieldException, NullWifiConfigurationException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        applyConfiguration((buildConfiguration("", 0, ProxySettings.NONE, context)),context);
    }

    /**
     * Host and port are set before the settings mode, and the configuration is read back only
     * after both steps, so it carries all three changes.
     */
    private static WifiConfiguration buildConfiguration(String host, int port, ProxySettings settings, Context context) throws ApiNotSupportedException, IllegalAccessException, NullWifiConfigurationException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        ProxyChanger proxyChanger = ProxyChangerFactory.create(context);
        proxyChanger.setProxyHostAndPort(host, port);
        proxyChanger.setProxySettings(settings);
        return proxyChanger.getWifiConfiguration();
    }

    private static void applyConfiguration(WifiConfiguration configuration, Context context) {
        WifiManager wifiManager = WifiUtils.getWifiManager(context);
        int networkId = wifiManager.updateNetwork(configuration);
        // updateNetwork returns -1 on failure. Because || short-circuits, saveConfiguration runs
        // only after a successful update, and either failure throws before reconnect is reached.
        if (networkId == -1 || !wifiManager.saveConfiguration()) {
            throw new IllegalStateException("Wi-Fi configuration could not be applied");
        }
        // The reconnect is issued only after the configuration has been both updated and saved.
        wifiManager.reconnect();
    }
}
