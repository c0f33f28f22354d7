package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Reads and changes the proxy of the Wi-Fi network the device is connected to. The changed
 * configuration is returned by getWifiConfiguration; WifiProxyConfigurer writes it back.
 */
public abstract class ProxyChanger {

    protected final WifiConfiguration wifiConfiguration;

    protected ProxyChanger(WifiConfiguration wifiConfiguration) {
        this.wifiConfiguration = wifiConfiguration;
    }

    /**
     * The stored configuration of the connected Wi-Fi network.
     */
    protected static WifiConfiguration getCurrentWifiConfiguration(Context context) throws NullWifiConfigurationException {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            throw new NullWifiConfigurationException("no wifi service");
        }
        WifiInfo info = manager.getConnectionInfo();
        List<WifiConfiguration> networks = manager.getConfiguredNetworks();
        if (info != null && networks != null) {
            for (WifiConfiguration configuration : networks) {
                if (configuration.networkId == info.getNetworkId()) {
                    return configuration;
                }
            }
        }
        throw new NullWifiConfigurationException("not connected to a configured wifi network");
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public abstract String getProxyHost() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException;

    public abstract int getProxyPort() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException;

    public abstract ProxySettings getProxySettings() throws IllegalAccessException, NoSuchFieldException;

    public abstract void setProxyHostAndPort(String host, int port) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchFieldException;

    public abstract void setProxySettings(ProxySettings settings) throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException;

    /**
     * The value of the hidden enum type that has the same name as settings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Object toSystemEnum(Class<?> enumType, ProxySettings settings) {
        return Enum.valueOf((Class<? extends Enum>) enumType, settings.name());
    }
}
