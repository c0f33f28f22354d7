package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.lollipop;

import android.content.Context;
import android.net.ProxyInfo;
import android.net.wifi.WifiConfiguration;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxyChanger;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxySettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Android 5.x: the proxy lives in the hidden IpConfiguration of the WifiConfiguration, reached
 * through the hidden methods getHttpProxy/setHttpProxy and getProxySettings/setProxySettings.
 */
public class LollipopProxyChanger extends ProxyChanger {

    private LollipopProxyChanger(WifiConfiguration configuration) {
        super(configuration);
    }

    public static LollipopProxyChanger create(Context context) throws NullWifiConfigurationException, NoSuchFieldException, IllegalAccessException {
        return new LollipopProxyChanger(getCurrentWifiConfiguration(context));
    }

    private ProxyInfo getHttpProxy() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return (ProxyInfo) WifiConfiguration.class.getMethod("getHttpProxy").invoke(wifiConfiguration);
    }

    @Override
    public String getProxyHost() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ProxyInfo proxy = getHttpProxy();
        return proxy == null ? null : proxy.getHost();
    }

    @Override
    public int getProxyPort() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ProxyInfo proxy = getHttpProxy();
        return proxy == null ? 0 : proxy.getPort();
    }

    @Override
    public ProxySettings getProxySettings() throws IllegalAccessException, NoSuchFieldException {
        try {
            Object value = WifiConfiguration.class.getMethod("getProxySettings").invoke(wifiConfiguration);
            return value == null ? ProxySettings.UNASSIGNED : ProxySettings.valueOf(((Enum<?>) value).name());
        } catch (NoSuchMethodException | InvocationTargetException e) {
            throw new NoSuchFieldException("proxySettings: " + e);
        }
    }

    @Override
    public void setProxyHostAndPort(String host, int port) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ProxyInfo proxy = ProxyInfo.buildDirectProxy(host, port);
        WifiConfiguration.class.getMethod("setHttpProxy", ProxyInfo.class).invoke(wifiConfiguration, proxy);
    }

    @Override
    public void setProxySettings(ProxySettings settings) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> enumType = Class.forName("android.net.IpConfiguration$ProxySettings");
        Method setter = WifiConfiguration.class.getMethod("setProxySettings", enumType);
        setter.invoke(wifiConfiguration, toSystemEnum(enumType, settings));
    }
}
