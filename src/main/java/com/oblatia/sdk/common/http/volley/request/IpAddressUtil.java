package com.oblatia.sdk.common.http.volley.request;

import java.util.regex.Pattern;

/**
 * Tells literal IPv4/IPv6 addresses from host names.
 */
public class IpAddressUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    private static final Pattern IPV6_STD = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");
    private static final Pattern IPV6_HEX_COMPRESSED = Pattern.compile(
            "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    public static boolean isIPv4Address(String input) {
        return input != null && IPV4.matcher(input).matches();
    }

    public static boolean isIPv6Address(String input) {
        if (input == null) {
            return false;
        }
        String s = input.startsWith("[") && input.endsWith("]") ? input.substring(1, input.length() - 1) : input;
        return IPV6_STD.matcher(s).matches() || IPV6_HEX_COMPRESSED.matcher(s).matches();
    }

    public static boolean isIpAddress(String input) {
        return isIPv4Address(input) || isIPv6Address(input);
    }
}
