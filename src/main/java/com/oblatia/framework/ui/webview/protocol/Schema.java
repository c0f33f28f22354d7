/*
 * Builds, once per process, two static lists of URL scheme strings from the app package checks:
 * APP_IN_SCHEME gets the running app's own scheme and APP_OUT_SCHEME gets the schemes of the
 * sibling apps. init must run before either list is read, since both lists start empty. Instances
 * also carry a context and an action map, and only the map is exposed, through getActionsMap.
 */
package com.oblatia.framework.ui.webview.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.common.AppPackageChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Schema {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PARAMS_KEY = "params";
    public static final String OTHER_KEY = "info";
    public static final String APP_SCHEME = "oblatia";
    public static List<String> APP_IN_SCHEME = new ArrayList<>();
    public static List<String> APP_OUT_SCHEME = new ArrayList<>();
    public static String ENCODING = "UTF-8";
    protected Context context;
    private static final String TAG = "Schema";
    protected Map<String, String> actionsMap;
    /**
     * Flips to true on the first init call, so every later call returns before touching the lists.
     */
    private static boolean isInit = false;

    public static void init(){
        // A Robust patch held in changeQuickRedirect can take over the call; when it reports
        // isSupported, the body is skipped.
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16811, new Class[0], void.class).isSupported){
            return;
        }
        if(isInit){
            return;
        }
        isInit = true;
        // The four checks are separate ifs, not else-ifs, so if several pass, each one appends its
        // set and the lists can hold repeated entries.
        if(AppPackageChecker.isDefaultApp()){
            APP_IN_SCHEME.add("quavolix.linggan");
            APP_OUT_SCHEME.add("quavolix.yunqi");
            APP_OUT_SCHEME.add("quavolix.youzijie");
            APP_OUT_SCHEME.add("quavolix.yuer");
        }
        if(AppPackageChecker.isYunqiVariantApp() || AppPackageChecker.isYunqiApp()){
            APP_IN_SCHEME.add("quavolix.yunqi");
            APP_OUT_SCHEME.add("quavolix.linggan");
            APP_OUT_SCHEME.add("quavolix.youzijie");
            APP_OUT_SCHEME.add("quavolix.yuer");
        }
        if(AppPackageChecker.isBabyApp()){
            APP_IN_SCHEME.add("quavolix.yuer");
            APP_OUT_SCHEME.add("quavolix.linggan");
            APP_OUT_SCHEME.add("quavolix.youzijie");
            APP_OUT_SCHEME.add("quavolix.yunqi");
        }
        if(AppPackageChecker.isYouzijieApp()){
            APP_IN_SCHEME.add("quavolix.youzijie");
            APP_OUT_SCHEME.add("quavolix.linggan");
            APP_OUT_SCHEME.add("quavolix.yuer");
            APP_OUT_SCHEME.add("quavolix.yunqi");
        }
        // 上面家族不会进来
        if(APP_IN_SCHEME.size() == 0 || APP_OUT_SCHEME.size() == 0){
            // Each branch above fills both lists together, so this runs only when no check passed,
            // and it applies the default app's set.
            APP_IN_SCHEME.add("quavolix.linggan");
            APP_OUT_SCHEME.add("quavolix.yunqi");
            APP_OUT_SCHEME.add("quavolix.youzijie");
            APP_OUT_SCHEME.add("quavolix.yuer");
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public Map<String, String> getActionsMap() {
        return actionsMap;
    }
}
