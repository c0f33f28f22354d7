// Stand-in for the velmefen security SDK (native request signing library, not on Maven Central).
package com.velmefen.securitysdk;

import java.security.MessageDigest;

/**
 * Signs request text (body + url + timestamp) for the "apxxx" header: SHA-256 of the text, in lower-case hex.
 */
public class SecuritySDK {
    private static SecuritySDK instance;

    public static synchronized SecuritySDK getInstance() {
        if (instance == null) {
            instance = new SecuritySDK();
        }
        return instance;
    }

    public String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
