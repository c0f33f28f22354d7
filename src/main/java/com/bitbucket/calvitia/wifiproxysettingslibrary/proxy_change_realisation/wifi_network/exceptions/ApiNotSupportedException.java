package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions;

/**
 * Thrown by the Wi-Fi proxy changers (ApiNotSupportedException).
 */
public class ApiNotSupportedException extends Exception {

    public ApiNotSupportedException() {
        super();
    }

    public ApiNotSupportedException(String message) {
        super(message);
    }
}
