/*
 * Takes remote configuration commands, each named by an action string and carrying a JSON response
 * and a success flag, and turns them into stored app settings. dispatch is the single entry point;
 * it picks a handler by action, and most handlers read the response's "data" object and write the
 * result to shared preferences, a serializable store or a cached file, or pass it on to another
 * manager. The public getters read the same keys back, so every setting keeps its last stored
 * value until a later command overwrites it. Most handlers catch and print exceptions, so a
 * malformed response leaves earlier values untouched.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.app.common.behaviorstatistics.BehaviorController;
import com.oblatia.app.common.behaviorstatistics.BehaviorPageModel;
import com.oblatia.app.common.protocol.ICommonSummerProtocol;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.httpdns.HttpDnsController2;
import com.oblatia.framework.patch.PatchApkManager;
import com.oblatia.framework.patch.PatchCallback;
import com.oblatia.framework.patch.PatchInfo;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.tinker.TinkerGAController;
import com.oblatia.framework.ui.SwipeBackManager;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorCommonController extends BaseDoorController {
    /**
     * File key shared by handleStatisticSessionPage, which writes the page list, and
     * getBehaviorPages, which reads it. Changing it orphans any list already cached under the old
     * key.
     */
    public static final String behaviorCacheKey = "bechavior";
    private static final String TAG = "DoorCommonController";
    private static DoorCommonController instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * class keeps no per-instance state of its own; settings live in storage.
     */
    public static DoorCommonController getInstance() {
        if (instance == null) {
            instance = new DoorCommonController();
        }
        return instance;
    }

    @Override
    public void dispatch(Context context, String action, JSONObject response, boolean isSuccess) {
        if ("host_switch".equals(action)) {
            handleHostSwitch(context, response, isSuccess);
        } else if ("https_use".equals(action)) {
            handleHttpsUse(context, response, isSuccess);
        } else if ("enable_gzip".equals(action)) {
            handleEnableGzip(context, response, isSuccess);
        } else if (action.equals("swipe_enable")) {
            handleSwipeEnable(context, response, isSuccess);
        } else if (action.equals("DisableHttpDNS")) {
            // The flag is negated: a successful DisableHttpDNS response calls prepare with false,
            // and a failed one with true.
            HttpDnsController2.getInstance().prepare(context, !isSuccess);
        } else if (action.equals("jspatch")) {
            handleJsPatch(context, response, isSuccess);
        } else if (action.equals("is_use_webview_ua")) {
            setUseWebviewUa(context, isSuccess);
        } else if ("is_open_webview_schema_intercept".equals(action)) {
            handleWebviewSchemaIntercept(context, response);
        } else if ("is_open_webview_cache".equals(action)) {// h5资源缓存的命令
            // Only forwards the command; the protocol implementation resolved by
            // ProtocolInterpreter does the handling.
            ProtocolInterpreter.getDefault().create(ICommonSummerProtocol.class).handleWebViewCache(context, response, isSuccess);
        } else if (action.equals("statistic_session_page")) {
            // 行为事件的配置下发
            handleStatisticSessionPage(context, response, isSuccess);
        } else if (action.equals("h5_resources")) {
            // H5 资源的管理
            ProtocolInterpreter.getDefault().create(ICommonSummerProtocol.class).handleH5ResourcesDoor(context, action, response, isSuccess);
        } else if (action.equals("jzy_news_btitle")) {//精准营销柚子街文案
            handleJzyNewsTitle(context, response, isSuccess);
        } else if (action.equals("rn_links")) {//仅管rn的升级，
            handleRnLinks(context, response, isSuccess);
        } else if (action.equals("login_phone_bind")) {//绑定手机
            handleLoginPhoneBind(context, response, isSuccess);
        } else if (action.equals("third_web_isshow_share")) {
            //第三方webview页面是否显示分享按钮
            setThirdWebShowShare(context, isSuccess);
        }
    }

    /**
     * isSuccess is not consulted. optInt yields 0 for a missing key, so an absent field stores 0,
     * which also replaces getOthLoginBindingPhone's default of 1. Without a data object, all four
     * stored values stay as they were.
     */
    private void handleLoginPhoneBind(Context context, JSONObject response, boolean isSuccess) {
        try {
            JSONObject data = response.optJSONObject("data");
            if(data != null){
                int othLogin = data.optInt("othLogin");
                int isEmail = data.optInt("email");
                int othLogin_is_force = data.optInt("othLogin_is_force");
                int is_email_is_force = data.optInt("email_is_force");
                setOthLoginBindingPhone(context,othLogin);
                setOthLoginIsForce(context,othLogin_is_force);
                setEmailBindingPhone(context,isEmail);
                setEmailIsForce(context,is_email_is_force);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRnLinks(Context context, JSONObject response, boolean isSuccess) {
        // Passes the whole response, serialized back to a string, along with the success flag.
        ProtocolInterpreter.getDefault().create(IReactProtocol.class).handleReactLinks(response.toString(), isSuccess);
    }


    /**
     * On failure it stores an empty string, which getYouziJieDes turns back into its built-in
     * default. On success with a blank title, the previous text is kept. getJSONObject throws when
     * "data" is missing; the catch then leaves the stored text unchanged.
     */
    private void handleJzyNewsTitle(Context context, JSONObject response, boolean isSuccess) {
        try {
            if (!isSuccess) {
                setYouziJieDes(context, "");
            } else {
                JSONObject jsonData = response.getJSONObject("data");
                if (jsonData != null) {
                    String title = jsonData.optString("title");
                    if (!StringUtils2.isNull(title)) {//如果不为空才能更新
                        setYouziJieDes(context, title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleHostSwitch(Context context, JSONObject response, boolean isSuccess) {
        try {
            // The status flag is written before any parsing, so it is saved even if "data" cannot
            // be read.
            SharedPreferencesUtil.putBoolean3(context, "host_switch_status", isSuccess);
            if (response.has("data")) {
                JSONObject json = response.getJSONObject("data");
                // Copies every key of "data" into a string map; optString turns numbers and
                // booleans into their text form. The new map replaces the whole previous file
                // rather than merging with it.
                Iterator<String> keys = json.keys();
                HashMap<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    map.put(key, value);
                }
                SerializableStore.putObject(context, map, "FILE_host_switch");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the built-in label when the stored value is null or empty, or when reading throws.
     */
    public String getYouziJieDes(Context context) {
        String youziJieDes = "柚子街";
        try {
            youziJieDes = SharedPreferencesUtil.getString6("youzijie_des", context);
            if (StringUtils2.isNull(youziJieDes))
                youziJieDes = "柚子街";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return youziJieDes;
    }

    public void setYouziJieDes(Context context, String des) {
        try {
            SharedPreferencesUtil.putString3("youzijie_des", des, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimestampNewVersion(Context context, String timestamp) {
        try {
            // The key ends with the app version. A timestamp saved under version V is stored at
            // "timestamp_new_version" + V, so it is not seen after an upgrade.
            SharedPreferencesUtil.putString3("timestamp_new_version" + PackageUtil.getVersion(context), timestamp, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "0" when nothing is stored, when the value is empty, or when reading fails.
     */
    public String getTimestampNewVersion(Context context) {
        String time = "0";
        try {
            time = SharedPreferencesUtil.getString6("timestamp_new_version" + PackageUtil.getVersion(context), context);
            if (StringUtils2.isNull(time))
                time = "0";
        } catch (Exception e) {
            e.printStackTrace();
            time = "0";
        }
        return time;
    }

    @Deprecated
    private void handleHttpsUse(Context context, JSONObject response, boolean isSuccess) {
        try {
            // The status flag is stored first. Then the list entries are saved as strings, and
            // HostConfig is asked to upgrade its hosts.
            SharedPreferencesUtil.putBoolean3(context, "https_use_status", isSuccess);
            if (response.has("data")) {
                JSONObject json = response.getJSONObject("data");
                JSONArray array = json.optJSONArray("list");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i).toString());
                }
                SerializableStore.putObject(context, (Serializable) list, "FILE_https_use");
                HostConfig.getInstance(context).upgradeToHttps(HostConfig.hosts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理GZIP
     *
     * @param context
     * @param response
     * @param isSuccess
     */
    private void handleEnableGzip(Context context, JSONObject response, boolean isSuccess) {
        try {
            if (isSuccess) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    JSONArray jsonArray = data.optJSONArray("list");
                    if (jsonArray != null) {
                        List<String> gzipHosts = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            gzipHosts.add(jsonArray.getString(i));
                        }
                        setGzipHosts(context, gzipHosts);
                    } else {
                        setGzipHosts(context, new ArrayList<String>());
                    }
                } else {
                    setGzipHosts(context, new ArrayList<String>());
                }
            } else {
                setGzipHosts(context, new ArrayList<String>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理左滑返回
     *
     * @param context
     * @param response
     * @param isSuccess
     */
    private void handleSwipeEnable(Context context, JSONObject response, boolean isSuccess) {
        try {
            // The enable flag always follows isSuccess. The ignore list is replaced only when the
            // command succeeded and carries a list; otherwise the previously saved pages stay.
            SwipeBackManager.getInstance().setSwipeEnable(context, isSuccess);
            //需要屏蔽左滑返回的页面或webview域名
            if (isSuccess) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    JSONArray jsonArray = data.optJSONArray("list");
                    List<String> iggnoreSwipeBackPages = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            iggnoreSwipeBackPages.add(jsonArray.getString(i));
                        }
                        SwipeBackManager.getInstance().saveIgnorePageList(context, iggnoreSwipeBackPages);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置gzip配置
     *
     * @param context
     * @param hosts
     */
    public void setGzipHosts(Context context, final List<String> hosts) {
        try {
            // hosts must be non-null. size() runs before the write, so a null list throws, gets
            // caught, and nothing is saved.
            Logger.log(TAG, "dor接口返回gzip域名list大小为:" + hosts.size());
            SerializableStore.putObject(context, (Serializable) hosts, "gzip_host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取GZIP域名列表
     *
     * @param context
     * @return
     */
    public List<String> getGzipHosts(Context context) {
        // Returns null when reading throws, whereas getWebviewSchemes returns an empty list in
        // that case, so callers have to check for null here.
        try {
            return SerializableStore.getList(context, "gzip_host", String.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void handleJsPatch(Context context, JSONObject response, boolean isSuccess) {
        // A failed command returns at once, so it neither clears nor fetches a patch.
        if (!isSuccess) {
            return;
        }
        try {
            JSONObject data = response.getJSONObject("data");
            if (data != null) {
                String md5 = data.optString("md5file");
                String url = data.optString("url");
                String version = data.optString("version");
                Logger.log(TAG, "jspatch version:" + version + "-->download url:" + url);
                // An empty version or "0" means no patch should be active, so any installed patch
                // is cleared.
                if (StringUtils2.isEmpty(version) || StringUtils2.isEqual(version, "0") || !isSuccess) {
                    Logger.log(TAG, "jspatch clean patch");
                    PatchApkManager.getInstance().clearPatch(context);//拒绝接受
                } else {
                    Logger.log(TAG, "jspatch processApatch");
                    // The running app's versionName goes into PatchInfo together with the patch's
                    // md5, version and URL.
                    String appVersionName = PackageUtil.getPackageInfo(context).versionName;
                    applyJsPatch(new PatchInfo(md5, version, url, appVersionName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据补丁信息，应用补丁，一般为热修复
     */
    private void applyJsPatch(PatchInfo patchInfo) {
        // Uses the application context rather than the caller's context, because the callback may
        // run after the caller is gone.
        final Context context = ApplicationHolder.getContext();
        final TinkerGAController tinkerGA = TinkerGAController.getInstance();
        // Logs an event for the URL before the fetch starts, and logs a different event code from
        // the callback when the fetch fails.
        tinkerGA.onEvent(context, patchInfo.url, 2, "");
        PatchApkManager.getInstance().fetchPatch(context, patchInfo, new PatchCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {//失败，需要上传情况
                    tinkerGA.onEvent(context, patchInfo.url, 3, "");
                }
                // Patches are loaded whether or not the fetch succeeded, and the manager is
                // released only after loading.
                PatchApkManager.getInstance().loadPatches(context);
                PatchApkManager.getInstance().release();//释放资源
            }
        });

    }

    /**
     * 处理schema拦截
     *
     * @param context
     * @param response
     */
    private void handleWebviewSchemaIntercept(Context context, JSONObject response) {
        try {
            // When "data" is present, the scheme list is always rewritten, even as an empty list
            // if "list" is missing or empty, which clears earlier schemes. Without "data", nothing
            // changes.
            if (response.has("data")) {
                JSONObject json = response.getJSONObject("data");
                JSONArray array = json.optJSONArray("list");
                ArrayList<String> list = new ArrayList<>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
                setWebviewSchemes(context, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理统计事件的页面
     *
     * @param context
     * @param response
     * @param isSuccess
     */
    private void handleStatisticSessionPage(Context context, JSONObject response, boolean isSuccess) {
        // Each list element must be a JSON object that becomes a BehaviorPageModel. If any element
        // fails to parse, neither the controller nor the cache is updated.
        try {
            if (response.has("data")) {
                JSONObject json = response.getJSONObject("data");
                JSONArray array = json.optJSONArray("list");
                List<BehaviorPageModel> pages = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonOject = array.getJSONObject(i);
                    pages.add(new BehaviorPageModel(jsonOject));
                }
                // The in-memory controller is updated before the file write, so a failed save
                // still leaves the running process using the new pages.
                BehaviorController.getInstance().updatePageNames(pages);
                FileUtils.saveObject(context, pages, behaviorCacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要关注的页面
     *
     * @param context
     * @return
     */
    public List<BehaviorPageModel> getBehaviorPages(Context context) {
        // Unchecked cast of whatever is cached under behaviorCacheKey; the list is written by
        // handleStatisticSessionPage.
        return (List<BehaviorPageModel>) FileUtils.readObject(context, behaviorCacheKey);
    }

    /**
     * webview配置schema拦截
     *
     * @param context
     * @param arrays
     */
    public void setWebviewSchemes(Context context, final ArrayList<String> arrays) {
        try {
            // A null list is ignored and the stored schemes are kept.
            if (arrays == null) {
                return;
            }
            SerializableStore.putObject(context, arrays, "webview_scheam");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取schema的所有配置
     *
     * @param context
     * @return
     */
    public List<String> getWebviewSchemes(Context context) {
        // Returns an empty list if reading fails, so callers can iterate without a null check.
        try {
            return SerializableStore.getList(context, "webview_scheam", String.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 是否使用webview ua配置
     *
     * @param context
     * @return
     */
    public boolean isUseWebviewUa(Context context) {
        // false until an is_use_webview_ua command has stored a value.
        return SharedPreferencesUtil.getBoolean2(context, "is_use_webview_ua", false);
    }

    /**
     * 设置是否使用webview ua配置
     *
     * @param context
     */
    public void setUseWebviewUa(Context context, boolean isUse) {
        SharedPreferencesUtil.putBoolean3(context, "is_use_webview_ua", isUse);
    }

    /**
     * 第三方webview页面是否显示分享按钮
     *
     * @param context
     * @return
     */
    public boolean isThirdWebShowShare(Context context) {
        // Defaults to true, so third-party pages show the share button until a command turns it
        // off.
        return SharedPreferencesUtil.getBoolean2(context, "third_web_isshow_share", true);
    }

    /**
     * 设置第三方webview页面是否显示分享按钮
     *
     * @param context
     */
    public void setThirdWebShowShare(Context context, boolean isShow) {
        SharedPreferencesUtil.putBoolean3(context, "third_web_isshow_share", isShow);
    }

    /**
     * 绑定第三方登录手机号配置
     *
     */
    public int getOthLoginBindingPhone(Context context) {
        // Defaults to 1, while the other three login flags default to 0. Once handleLoginPhoneBind
        // runs, a missing field overwrites this with 0.
        return SharedPreferencesUtil.getInt2("is_oth_login_binding_phone", context, 1);
    }

    public void setOthLoginBindingPhone(Context context, int isShow) {
        SharedPreferencesUtil.putInt2("is_oth_login_binding_phone", isShow, context);
    }


    public int getOthLoginIsForce(Context context) {
        // Defaults to 0 until handleLoginPhoneBind stores othLogin_is_force.
        return SharedPreferencesUtil.getInt2("is_othLogin_is_force", context, 0);
    }

    public void setOthLoginIsForce(Context context, int isForce) {
        SharedPreferencesUtil.putInt2("is_othLogin_is_force", isForce, context);
    }

    /**
     * 是否绑定手机邮箱登陆配置
     *
     */
    public int getEmailBindingPhone(Context context) {
        // Defaults to 0; handleLoginPhoneBind fills it from the "email" field.
        return SharedPreferencesUtil.getInt2("is_email_binding_phone", context, 0);
    }

    public void setEmailBindingPhone(Context context, int isShow) {
        SharedPreferencesUtil.putInt2("is_email_binding_phone", isShow, context);
    }

    public int getEmailIsForce(Context context) {
        // Defaults to 0; handleLoginPhoneBind fills it from "email_is_force".
        return SharedPreferencesUtil.getInt2("is_email_is_force", context, 0);
    }

    public void setEmailIsForce(Context context, int isForce) {
        SharedPreferencesUtil.putInt2("is_email_is_force", isForce, context);
    }
}
