/*
 * Collects WebView page performance for two WebView flavours. Before setWebViewClient is called on
 * either WebView class, an ApmJs object is exposed to the page under the name "ApmJs". After
 * onPageFinished runs in either of the two listed client classes, a JavaScript snippet gathers
 * timing data and passes it as JSON to ApmJs.onApm. Both steps are done only when WebView
 * monitoring is enabled.
 */
package com.oblatia.common.apm.aspect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.db.webperf.ApmJs;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * webview的性能数据上报
 */
@Aspect
public class AspectWebView {
    public static ChangeQuickRedirect patchRedirect;

    public static AspectWebView instance = null;
    private static final String webViewClientName = "com.oblatia.framework.ui.webview.QuavolixWebViewClient";
    private static final String fallbackWebViewClientName = "com.android.okhttpsample.webview.MyWebViewClient";

    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public static AspectWebView getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.oblatia.common.apm.aop.AspectWebView", initError);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void initInstance() {
        instance = new AspectWebView();
    }

    /**
     * WebView setWebViewClient切入点
     */
    @Before("call(* com.tencent.smtt.sdk.WebView.setWebViewClient(..)) || call(* android.webkit.WebView.setWebViewClient(..))")
    public void beforeSetWebViewClient(final JoinPoint joinPoint) {
        // A supported PatchProxy call replaces the advice body.
        if (PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7094, new Class[]{JoinPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Config.getInstance().isEnableWebView()) {
                // The two WebView classes share no common type here, so
                // addJavascriptInterface(Object, String) is looked up by reflection on whichever
                // class the target is.
                Object webView = joinPoint.getTarget();
                Method addJavascriptInterface = webView.getClass().getMethod("addJavascriptInterface", Object.class, String.class);
                // The name "ApmJs" must match the name the injected script calls. The interface is
                // added again on every setWebViewClient call.
                addJavascriptInterface.invoke(webView, new ApmJs(), "ApmJs");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebViewClient onPageFinished切入点
     */
    @After("(execution(* android.webkit.WebViewClient.onPageFinished(..)) && within(com.android.okhttpsample.webview.MyWebViewClient)) || (execution(* com.tencent.smtt.sdk.WebViewClient.onPageFinished(..)) && within(com.oblatia.framework.ui.webview.QuavolixWebViewClient)) ")
    public void afterPageFinished(final JoinPoint joinPoint) {
        if (PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7095, new Class[]{JoinPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // args[1] is the finished URL, and about:blank pages are skipped; a missing or
            // non-String argument throws and is caught below.
            if (Config.getInstance().isEnableWebView() && !((String) joinPoint.getArgs()[1]).contains("about:blank")) {
                Object webView = joinPoint.getArgs()[0];
                // loadUrl with a javascript: URL runs the snippet in the current page instead of
                // navigating.
                Method loadUrl = webView.getClass().getMethod("loadUrl", String.class);
                // The script gathers resource entries started by scripts (name cut to 100
                // characters, fetch start, duration, time to first byte, DNS, TCP, TLS and
                // transfer size) and page-level timings. Most page timings are zeroed unless both
                // ends are positive and in order; for example, fetchStart 1000 and responseEnd
                // 1800 give totalMills 800. The result is sent as {entry, resource}, and script
                // errors only log to the console.
                loadUrl.invoke(webView, "javascript:((function () {\n    if (!window.performance && !window.performance.getEntries) {\n        return false;\n    }\n    var resource = [];\n    try {\n        window.performance.getEntriesByType(\"resource\").forEach(function (perf) {\n            if (\"script\" == perf.initiatorType) {                resource.push([\n                    perf.name.substr(0, 100),\n                    perf.fetchStart,\n                    perf.duration,\n                    perf.responseStart == 0 ? 0 : (perf.responseStart - perf.fetchStart),\n                    (perf.domainLookupEnd - perf.domainLookupStart),\n                    (perf.connectEnd - perf.connectStart),\n                    perf.secureConnectionStart == 0 ? 0 : (perf.connectEnd - perf.secureConnectionStart),\n                    perf.initiatorType,\n                    perf.transferSize == null ? 0 : perf.transferSize\n                ]);\n            }\n        });\n        var perf = window.performance.timing;\n        var entry = {\n            'url': window.location.href,\n            'startTime': perf.fetchStart,\n            'totalMills': (perf.responseEnd > 0 && perf.fetchStart > 0 && perf.responseEnd > perf.fetchStart) ? perf.responseEnd - perf.fetchStart : 0,\n            'firstPkg': (perf.responseStart > 0 && perf.fetchStart > 0 && perf.responseStart > perf.fetchStart) ? perf.responseStart - perf.fetchStart : 0,\n            'dns': (perf.domainLookupEnd > 0 && perf.domainLookupStart > 0 && perf.domainLookupEnd > perf.domainLookupStart) > 0 ? perf.domainLookupEnd - perf.domainLookupStart : 0,\n            'tcp': (perf.connectEnd > 0 && perf.connectStart > 0 && perf.connectEnd > perf.connectStart) ? perf.connectEnd - perf.connectStart : 0,\n            'ssl': (perf.connectEnd > 0 && perf.secureConnectionStart > 0 && perf.connectEnd > perf.secureConnectionStart) ? perf.connectEnd - perf.secureConnectionStart : 0,\n            'blankTime': (perf.domComplete > 0 && perf.navigationStart > 0 && perf.domComplete > perf.navigationStart) ? perf.domComplete - perf.navigationStart : 0\n        };\n        var result = {\n            \"entry\": entry,\n            \"resource\": resource\n        };\n        ApmJs.onApm(JSON.stringify(result));\n    } catch (e) {\n        console.log(\"apm monitor fail\")\n    }\n}()))");
            }
        } catch (Exception e) {
            // A reflection failure, such as a missing loadUrl method, is printed and swallowed, so
            // the client's onPageFinished completes normally.
            e.printStackTrace();
        }
    }

}
