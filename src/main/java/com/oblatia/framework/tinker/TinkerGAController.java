/*
 * Sends patch-related events to two statistics channels through an IStat implementation obtained
 * from ProtocolInterpreter, behind a lazily created shared instance.
 */
package com.oblatia.framework.tinker;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.PackageUtil;

import java.util.HashMap;

public class TinkerGAController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TinkerGAController instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TinkerGAController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14172, new Class[0], TinkerGAController.class);
        if (result.isSupported) {
            return (TinkerGAController) result.result;
        }
        if (instance == null) {
            instance = new TinkerGAController();
        }
        return instance;
    }

    /**
     * Builds a string map of url, status, version, md5 and error and sends it as "/app_patch" to
     * onEventGa and as "app_patch" to onEventUmeng; status becomes its decimal text, e.g. 2
     * becomes "2". Any exception, including one from reading the version or creating IStat, is
     * printed and swallowed, so callers never see a failure.
     */
    public void onEvent(Context context, String url, int status, String error) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(status), error}, this, changeQuickRedirect, false, 14173, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            String version = PackageUtil.getVersionName(context);
            hashMap.put("url", url);
            hashMap.put("status", "" + status);
            hashMap.put("version", version);
            hashMap.put("md5", "");
            hashMap.put("error", error);

            // One IStat instance serves both calls; if onEventGa throws, onEventUmeng is skipped.
            IStat stat = ProtocolInterpreter.getDefault().create(IStat.class);
            stat.onEventGa("/app_patch", hashMap);
            stat.onEventUmeng("app_patch", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
