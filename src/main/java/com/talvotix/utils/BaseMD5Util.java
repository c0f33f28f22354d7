package com.talvotix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 helpers for request signatures. */
public class BaseMD5Util {
    /** Lower-case hex MD5 of the text ("" for null). */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Signature of an order report: MD5 over the order id, the product id(s) and the source. */
    public static String getOrderSign(String orderId, String productIds, String source) {
        StringBuilder sb = new StringBuilder();
        sb.append(orderId == null ? "" : orderId)
                .append(productIds == null ? "" : productIds)
                .append(source == null ? "" : source);
        return getMD5(sb.toString());
    }
}
