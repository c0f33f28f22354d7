/*
 * Strips link fields from a link's encoded params and attaches tracking data to a view as tags.
 * filterExposeURI reads the "params" query parameter, decodes it with DilutionsUtil, parses it as
 * a fastjson object and drops five link and nested-param keys. The setInfo overloads store that
 * map, the data id and an optional list position on the view.
 */
package com.quavolix.wukong;

import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.dilutions.utils.DilutionsUtil;

import java.util.HashMap;
import java.util.Map;

@AntiAnna
public class ExposeMaker {
    public static HashMap<String, Object> filterExposeURI(String path) throws Exception {
        Uri uri = Uri.parse(path);
        String paramsToDecode = uri.getQueryParameter("params");

        String decode = DilutionsUtil.decode(paramsToDecode);

        JSONObject params = JSONObject.parseObject(decode);
        params.remove("pageParams");
        params.remove("topParams");
        params.remove("url");
        params.remove("apiurl");
        params.remove("h5_player_url");

        // getInnerMap hands back the object's own backing map, so the removals above are already
        // applied to what is returned.
        return (HashMap) params.getInnerMap();
    }

    /**
     * filterExposeURI runs before any setTag, so if it throws the view keeps its old tags; a null
     * dataId or uri sets nothing.
     */
    public static void setInfo(View view, String dataId, String uri) throws Exception {
        if (dataId != null && uri != null) {
            view.setTag(R.id.trace_data_map, filterExposeURI(uri));
            view.setTag(R.id.trace_data, dataId);
        }
    }

    public static void setInfo(View view, String dataId, String uri, int pos) throws Exception {
        if (dataId != null && uri != null) {
            view.setTag(R.id.trace_data_map, filterExposeURI(uri));
            view.setTag(R.id.trace_data, dataId);
            view.setTag(R.id.trace_data_pos, pos);
        }
    }

    public static void setInfo(View view, String dataId, Map<String, Object> pageMap) {
        if (dataId != null && pageMap != null) {
            view.setTag(R.id.trace_data_map, pageMap);
            view.setTag(R.id.trace_data, dataId);
        }
    }

    public static void setInfo(View view, String dataId, Map<String, Object> pageMap, int pos) {
        if (dataId != null && pageMap != null) {
            view.setTag(R.id.trace_data_map, pageMap);
            view.setTag(R.id.trace_data, dataId);
            view.setTag(R.id.trace_data_pos, pos);
        }
    }
}
