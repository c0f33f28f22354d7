/*
 * Measures page load inside a WebView. injectApm runs a script in the page that reads the browser
 * Performance API, and the script posts its results back through onApm as one JSON string.
 * onMonitor turns that string into a WebViewBean, adds the device network type and hands it to
 * ApmCollector. The script calls a global object named ApmJs, so the WebView must expose an
 * instance of this class under that name before injectApm runs; otherwise the call fails inside
 * the script's try block and only a console line is logged.
 */
package com.oblatia.common.apm.db.webperf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.device.NetworkUtils;

public class ApmJs {

    /**
     * Every method first asks PatchProxy whether this hook holds a replacement; when it reports
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ApmJs";
/**
 * Script run in the page. It gives up with false when the Performance API is absent, and it
 * collects only resources whose initiatorType is script. Each navigation timing is end minus
 * start, or 0 unless both marks are positive and end is later; for example fetchStart 1000 and
 * responseEnd 1450 give totalMills 450. The keys of entry match WebViewBean field names so Gson
 * can map them.
 */
public static final String JS = "(function () {\n"
    + "    if (!window.performance || !window.performance.getEntries) {\n"
    + "        return false;\n"
    + "    }\n"
    + "    var resource = [];\n"
    + "    try {\n"
    + "        window.performance.getEntriesByType(\"resource\").forEach(function (perf) {\n"
    + "            if (\"script\" == perf.initiatorType) {"

    //顺序：url，开始加载时间，耗时，首包时间，域名解析耗时，连接耗时，SSL耗时，资源类型，传输大小
    + "                resource.push([\n"
    + "                    perf.name.substr(0, 100),\n"
    + "                    perf.fetchStart,\n"
    + "                    perf.duration,\n"
    + "                    perf.responseStart == 0 ? 0 : (perf.responseStart - perf.fetchStart),\n"
    + "                    (perf.domainLookupEnd - perf.domainLookupStart),\n"
    + "                    (perf.connectEnd - perf.connectStart),\n"
    + "                    perf.secureConnectionStart == 0 ? 0 : (perf.connectEnd - perf.secureConnectionStart),\n"
    + "                    perf.initiatorType,\n"
    + "                    perf.transferSize == null ? 0 : perf.transferSize\n"
    + "                ]);\n"
    + "            }\n"
    + "        });\n"
    + "        var perf = window.performance.timing;\n"
    + "        var entry = {\n"
    + "            'url': window.location.href,\n"
    + "            'startTime': perf.fetchStart,\n"
    + "            'totalMills': (perf.responseEnd > 0 && perf.fetchStart > 0 && perf.responseEnd > perf.fetchStart) ? perf.responseEnd - perf.fetchStart : 0,\n"
    + "            'firstPkg': (perf.responseStart > 0 && perf.fetchStart > 0 && perf.responseStart > perf.fetchStart) ? perf.responseStart - perf.fetchStart : 0,\n"
    + "            'dns': (perf.domainLookupEnd > 0 && perf.domainLookupStart > 0 && perf.domainLookupEnd > perf.domainLookupStart) > 0 ? perf.domainLookupEnd - perf.domainLookupStart : 0,\n"
    + "            'tcp': (perf.connectEnd > 0 && perf.connectStart > 0 && perf.connectEnd > perf.connectStart) ? perf.connectEnd - perf.connectStart : 0,\n"
    + "            'ssl': (perf.connectEnd > 0 && perf.secureConnectionStart > 0 && perf.connectEnd > perf.secureConnectionStart) ? perf.connectEnd - perf.secureConnectionStart : 0,\n"
    + "            'blankTime': (perf.domComplete > 0 && perf.navigationStart > 0 && perf.domComplete > perf.navigationStart) ? perf.domComplete - perf.navigationStart : 0\n"
    + "        };\n"
    + "        var result = {\n"
    + "            \"entry\": entry,\n"
    + "            \"resource\": resource\n"
    + "        };\n"
    + "        ApmJs.onApm(JSON.stringify(result));\n"
    + "    } catch (e) {\n"
    + "        console.log(\"apm monitor fail\")\n"
    + "    }\n"
    + "}())";

    public static void injectApm(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 7240, new Class[]{WebView.class}, Void.TYPE).isSupported){
            return;
        }
        // Injection happens only while the config enables WebView monitoring; otherwise the page
        // is left untouched.
        if (Config.getInstance().isEnableWebView()) {
            webView.loadUrl("javascript:(" + JS + ")");
        }
    }

    /**
     * Gson copies entry keys onto same-named fields, and the resource array is kept as its JSON
     * text. A parse failure, a non-object payload or a missing resource key ends in the catch, so
     * nothing reaches the collector.
     */
    public static void onMonitor(String in) {
        if (PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 7241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(in);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            jsonElement = jsonObject.get("entry");
            Gson gson = new Gson();
            WebViewBean entry = gson.fromJson(jsonElement, WebViewBean.class);
            entry.resource = jsonObject.get("resource").toString();
            entry.netType = NetworkUtils.getNetworkType(ApmAgent.getContext());
            ApmCollector.getInstance().onEvent(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from page JavaScript through the bridge; it only delegates to the static onMonitor.
     */
    @JavascriptInterface
    public void onApm(String in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        onMonitor(in);
    }

}
