package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.legacy;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxyChanger;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxySettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Android 4.0 - 4.4: the proxy lives in the hidden fields WifiConfiguration.linkProperties
 * (LinkProperties with a ProxyProperties) and WifiConfiguration.proxySettings.
 */
public class LegacyProxyChanger extends ProxyChanger {

    private LegacyProxyChanger(WifiConfiguration configuration) {
        super(configuration);
    }

    public static LegacyProxyChanger create(Context context) throws NullWifiConfigurationException, NoSuchFieldException, IllegalAccessException {
        WifiConfiguration configuration = getCurrentWifiConfiguration(context);
        // fails early when the hidden field is missing
        WifiConfiguration.class.getField("linkProperties");
        return new LegacyProxyChanger(configuration);
    }

    private Object getLinkProperties() throws NoSuchFieldException, IllegalAccessException {
        return WifiConfiguration.class.getField("linkProperties").get(wifiConfiguration);
    }

    private Object getProxyProperties() throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object linkProperties = getLinkProperties();
        if (linkProperties == null) {
            return null;
        }
        return linkProperties.getClass().getMethod("getHttpProxy").invoke(linkProperties);
    }

    @Override
    public String getProxyHost() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        Object proxy = getProxyProperties();
        return proxy == null ? null : (String) proxy.getClass().getMethod("getHost").invoke(proxy);
    }

    @Override
    public int getProxyPort() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        Object proxy = getProxyProperties();
        return proxy == null ? 0 : (Integer) proxy.getClass().getMethod("getPort").invoke(proxy);
    }

    @Override
    public ProxySettings getProxySettings() throws IllegalAccessException, NoSuchFieldException {
        Object value = WifiConfiguration.class.getField("proxySettings").get(wifiConfiguration);
        return value == null ? ProxySettings.UNASSIGNED : ProxySettings.valueOf(((Enum<?>) value).name());
    }

    @Override
    public void setProxyHostAndPort(String host, int port) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchFieldException {
        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
        Constructor<?> constructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
        Object proxy = constructor.newInstance(host, port, null);
        Object linkProperties = getLinkProperties();
        Method setHttpProxy = linkProperties.getClass().getMethod("setHttpProxy", proxyPropertiesClass);
        setHttpProxy.invoke(linkProperties, proxy);
    }

    @Override
    public void setProxySettings(ProxySettings settings) throws NoSuchFieldException, IllegalAccessException {
        Field field = WifiConfiguration.class.getField("proxySettings");
        field.set(wifiConfiguration, toSystemEnum(field.getType(), settings));
    }
}
