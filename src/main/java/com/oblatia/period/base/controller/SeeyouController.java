package com.oblatia.period.base.controller;

import org.json.JSONObject;

/**
 * 账号模块的接口应答工具：v2 应答 {"code":..,"message":..,"data":..}
 */
public class SeeyouController {

    /**
     * v2 应答中的提示文字；正文为空或不是 JSON 时为 ""
     */
    public static String getV2Message(String result) {
        try {
            if (result != null && result.trim().startsWith("{")) {
                return new JSONObject(result).optString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
