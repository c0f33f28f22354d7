package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.wifi_proxy_changing_realisations;

/**
 * Proxy mode of a Wi-Fi network (the hidden system enum's values, same order).
 */
public enum ProxySettings {
    NONE,
    STATIC,
    UNASSIGNED,
    PAC
}
