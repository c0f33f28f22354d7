package com.oblatia.dilutions.utils;

/**
 * Codec of router "params" values (same as DilutionsUtil).
 */
public class ParamCodec {

    public static String decode(String params) {
        return DilutionsUtil.decode(params);
    }

    public static String encode(String json) {
        return DilutionsUtil.encode(json);
    }
}
