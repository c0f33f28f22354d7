/*
 * Collects the values an Activity was started with into one map, and reads a text asset into a
 * string. getActivityParams acts only when IntentParamHelper reports a non-empty "uri-call-param"
 * extra. It then passes the "uri-call-all" extra to QuavolixBiUtil.parseDataMap and overlays the
 * entries of the "pageParams" value taken from the nested params JSON. Each failure path returns
 * whatever has been collected so far, so callers always get a map and never an exception.
 */
package com.oblatia.framework.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:Activity参数解析处理工具类
 */

public class ActivityUtils {
    /**
     * 获取启动当前Activity的参数值
     */
    public static HashMap<String, Object> getActivityParams(Activity activity) {
        HashMap<String, Object> dataMap = new HashMap<>();
        try {
            Intent intent = activity.getIntent();
            // The check looks at "uri-call-param", while the data below comes from "uri-call-all",
            // so an intent carrying only "uri-call-all" yields an empty map.
            if (intent != null && IntentParamHelper.hasUriCallParams(intent)) {
                String uriCallAll = intent.getExtras().getString("uri-call-all");
                if (uriCallAll == null)
                    return dataMap;
                HashMap<String, Object> map = QuavolixBiUtil.parseDataMap(uriCallAll);
                if (map == null)
                    return dataMap;
                // These entries go in first, so a key that pageParams also holds is overwritten by
                // it: "a":1 here and "a":2 in pageParams gives a=2.
                dataMap.putAll(map);
                String pageParams = IntentParamHelper.getStringParam("pageParams", intent);
                if (StringUtils2.isBlank(pageParams))
                    return dataMap;
                JSONObject jsonObject;
                // This inner try keeps a malformed pageParams from discarding the entries already
                // copied from uri-call-all.
                try {
                    jsonObject = JSON.parseObject(pageParams);
                    if (jsonObject == null)
                        return dataMap;
                } catch (Exception e) {
                    e.printStackTrace();
                    return dataMap;
                }
                for (Map.Entry<String, Object> item : jsonObject.entrySet()) {
                    dataMap.put(item.getKey(), item.getValue());
                }
            }
        } catch (Exception e) {
            // Catches failures such as a null activity or intent extras, leaving the map empty or
            // partly filled.
            e.printStackTrace();
        }
        return dataMap;
    }

    /**
     * Sizes the buffer from available() on the opened stream, decodes the bytes as UTF-8, and
     * returns "" when the asset cannot be opened or read.
     */
    public static String readAssetText(Context context, String assertTxt) {
        String asset = "";
        try {
            AssetManager mAssetManger = context.getResources().getAssets();//创建AssertManager对象
            InputStream is = mAssetManger.open(assertTxt);//返回到指定txt文件输输入流
            try {
                int size = is.available();//返回文件大小
                byte[] buffer = new byte[size];//声明缓冲区
                is.read(buffer);//读取文件
                asset = new String(buffer, "utf-8");//转换为String类型
            } finally {
                is.close();//关闭输入流
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return asset;
    }
}
