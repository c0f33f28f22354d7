/*
 * Map keys HttpDnsAPI uses for the DNS-file host and its IP host.
 */
package com.oblatia.framework.httpdns;

public class HttpDnsConstants {
    public static final String HOST_KEY = "SERVER_HTTP_DNS";
    public static final String IP_KEY = "SERVER_HTTP_DNS_IP";
}
