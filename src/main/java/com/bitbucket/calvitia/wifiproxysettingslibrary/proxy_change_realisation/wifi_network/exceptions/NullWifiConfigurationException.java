package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions;

/**
 * Thrown by the Wi-Fi proxy changers (NullWifiConfigurationException).
 */
public class NullWifiConfigurationException extends Exception {

    public NullWifiConfigurationException() {
        super();
    }

    public NullWifiConfigurationException(String message) {
        super(message);
    }
}
