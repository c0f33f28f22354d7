/*
 * Encrypts login fields, a pipe-joined payload or a single string with AesCipher.encryptWrapped.
 * Each method fetches a new IV from RandomUtil.getRandom and uses the same key string, so the IV
 * is never shared between calls.
 */
package com.quasalia.utils;

import com.talvotix.utils.RandomUtil;

/**
 * @Description: 加密工具类
 */
public class EncryptUtil {

    /**
     * Builds "UserName=..&remember=..&password=..&ExpirationTime=..&deviceid=.." in that fixed
     * order before encrypting; a null argument is appended by StringBuffer as the text "null".
     */
    public static String encryptLoginParams(String userName, String remember,
                                            String password, String expirationTime,String deviceId) {
        String iv = RandomUtil.getRandom();
        StringBuffer sb = new StringBuffer();
        sb.append("UserName").append("=").append(userName).append("&")
                .append("remember").append("=").append(remember).append("&")
                .append("password").append("=").append(password).append("&")
                .append("ExpirationTime").append("=").append(expirationTime).append("&")
                .append("deviceid").append("=").append(deviceId);
        return AesCipher.encryptWrapped(sb.toString(), "YOUR_AES_KEY", iv);
    }

    /**
     * encryptText, encryptQuery and encryptKey have identical bodies and differ only in name.
     */
    public static String encryptText(String text) {
        String iv = RandomUtil.getRandom();
        return AesCipher.encryptWrapped(text, "YOUR_AES_KEY", iv);
    }

    public static String encryptQuery(String query) {
        String iv = RandomUtil.getRandom();
        return AesCipher.encryptWrapped(query, "YOUR_AES_KEY", iv);
    }

    public static String encryptKey(String key) {
        String iv = RandomUtil.getRandom();
        return AesCipher.encryptWrapped(key, "YOUR_AES_KEY", iv);
    }

    /**
     * Joins the six fields with "|" in argument order, e.g. "t|0|o|m|k|d" when channelCode is
     * rejected by PriceUtil.isValidString and replaced with "0".
     */
    public static String encryptPayload(String token, String channelCode, String openType,
                                        String moduleName, String keyword, String displayType) {
        String iv = RandomUtil.getRandom();
        StringBuffer sb = new StringBuffer();
        if (!PriceUtil.isValidString(channelCode)) {
            channelCode = "0";
        }
        sb.append(token).append("|").append(channelCode).append("|").append(openType).append("|").append(moduleName).append("|").append(keyword).append("|").append(displayType);
        return AesCipher.encryptWrapped(sb.toString(), "YOUR_AES_KEY", iv);
    }


}
