/*
 * Chooses a ProxyChanger implementation from the running Android API level, as WifiVersions
 * classifies it. ProxyQuery and WifiProxyConfigurer both get their changer through this method.
 */
package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network;

import android.content.Context;

import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.ApiNotSupportedException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.ProxyChanger;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.legacy.LegacyProxyChanger;
import com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations.lollipop.LollipopProxyChanger;

public abstract class ProxyChangerFactory {

    public static ProxyChanger create(Context context) throws ApiNotSupportedException, NoSuchFieldException, IllegalAccessException, NullWifiConfigurationException {
        // Levels 15 to 19 take the legacy path and levels 21 to 22 take the Lollipop path. Any
        // other level, for example 14, 20 or 23, falls through to ApiNotSupportedException.
        if (WifiVersions.isLegacyApi()) {
            return LegacyProxyChanger.create(context);
        }else if (WifiVersions.isLollipopApi()) {
            return LollipopProxyChanger.create(context);
        } else {
            throw new ApiNotSupportedException();
        }
    }
}
