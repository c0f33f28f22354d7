/*
 * Works out the install channel from a cached value, saved preferences, the APK's META-INF entries
 * or a preset default, and shortens it to a short channel code. It also names the current page
 * from the page watcher, builds a Base64 JSON block of device, network, user and channel fields
 * for channel statistics, and strips channel fields from such a block. All state is static and
 * shared process-wide: the channel cache, a device-info map built once and reused, a cached MAC
 * string, an optional interceptor and a source-page string. setDefaultChannel should run before
 * the first getChannel call, because the default is also what gets cached when no other source
 * yields a channel.
 */
package com.oblatia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.base.FrameworkFragment;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.UniqueIdUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtil {

    private static final String TAG = "ChannelUtil";
    /**渠道号*/
    private static final String CHANNEL_KEY = "cztchannel";
    /**预设默认渠道号 */
    private static String defaultChannel;

    /**
     * Holds the resolved channel for the rest of the process once any source yields one, so
     * preferences and the APK are read at most until a non-empty value is found.
     */
    private static String channelCache;

    /**
     * Sets the fallback returned when configuration asks for the default channel, and used when
     * neither preferences nor the APK give a channel.
     */
    public static void setDefaultChannel(String channel) {
        defaultChannel = channel;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        // The configuration switch is checked on every call before the cache, so turning it on
        // always returns defaultChannel even after a real channel was cached; that value may be
        // null if setDefaultChannel was never called.
        if (ConfigManager.getInstance(context).useDefaultChannel()) {
            return defaultChannel;
        } else {
            String channel = "";
            if (!TextUtils.isEmpty(channelCache)){
                channel = channelCache;
            }else {
                // Preferences come before the APK scan because loadSavedChannel only returns a
                // value saved under the current version code, which avoids reopening the APK as a
                // zip on every cold start.
                channelCache = loadSavedChannel(context);
                if (!TextUtils.isEmpty(channelCache)) {
                    channel = channelCache;
                } else {
                    // Only a non-empty result from the APK is saved, so a build without a channel
                    // entry is scanned again on later starts until something is found.
                    channelCache = readChannelFromApk(context, CHANNEL_KEY);
                    if (!TextUtils.isEmpty(channelCache)) {
                        saveChannel(context, channelCache);
                        channel = channelCache;
                    } else {
                        // Falls back to defaultChannel and caches it, so later calls return it
                        // without rescanning as long as it is non-empty.
                        if (StringUtils2.isNull(channelCache)) {
                            channelCache = defaultChannel;
                            channel = defaultChannel;
                        }
                    }
                }
            }
            return channel;
        }
    }

    /**
     * 从apk中获取渠道号
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed base APK, which is opened below as an ordinary
        // zip archive.
        String sourceDir = appinfo.sourceDir;
        //注意这里：默认放在meta-inf/里， 所以需要重新拼凑一下
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name starts with "META-INF/cztchannel" wins, so with
                // several such entries the archive's entry order decides.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // 安装包不存在时按无渠道处理
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first underscore is the channel, so "META-INF/cztchannel_abc_12"
        // gives "abc_12". With no match ret is "" and split gives one element, and a name ending
        // in "_" loses its trailing empty piece, so both yield "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }

    /**
     * 获取后四位渠道号
     */
    public static String getChannelCode(Context context) {
        // An empty or missing channel gives the fixed code "30"; otherwise extractChannelCode
        // shortens it.
        String channel = getChannel(context);
        if (!com.oblatia.sdk.core.StringUtils2.isEmpty(channel)) {
            channel = extractChannelCode(channel);
        } else {
            channel = "30";
        }
        return channel;
    }

    /**
     * 对渠道号填充，补充不足3位的渠道号
     * @param channel
     */
    @Deprecated
    public static String padChannelCode(Context context, String channel){
        // Left-pads a one- or two-character code with zeros to three characters, returns a
        // three-character code unchanged and returns "" for any other length, e.g. "7" gives
        // "007".
        String channelCode = "";
        StringBuffer sb = new StringBuffer();
        if (channel.length() == 1) {
            sb.append("00");
            sb.append(channel);
            channelCode = sb.toString();
        } else if (channel.length() == 2) {
            sb.append("0");
            sb.append(channel);
            channelCode = sb.toString();
        } else if (channel.length() == 3) {
            channelCode = channel;
        }
        return channelCode;
    }

    @NonNull
    private static String extractChannelCode(String channel) {
        // Only channels longer than 10 characters are shortened; shorter ones come back unchanged.
        // For "ABCDEFG0042XYZ" substring(7, 11) gives "0042", then the zero stripping gives "042"
        // and then "42".
        if (channel.length() > 10) {
            // 取第8到11位，并逐位去掉前导0
            channel = channel.substring(7, 11);

            // Each step drops one leading zero and at most three are dropped, so "0000" ends as
            // "0" and the result is never empty.
            if (channel.startsWith("0")) {
                channel = channel.substring(1, 4);
                if (channel.startsWith("0")) {
                    channel = channel.substring(1, 3);
                    if (channel.startsWith("0")) {
                        channel = channel.substring(1, 2);
                    }
                }
            }
        }
        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        // Writes the channel together with the current version code so loadSavedChannel can reject
        // it after an app update.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        // commit writes synchronously, so the saved value is on disk when getChannel returns.
        editor.commit();
    }

    /**
     * Preference key for the version code stored alongside the channel.
     */
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";

    /**
     * 读取已保存的渠道号，仅当保存时的版本号与当前版本号一致时有效
     */
    private static String loadSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A version code of -1 means the package lookup failed; then the saved value is ignored,
        // because a match against the stored -1 would be meaningless.
        int versionNow = getVersionCode(context);
        if (versionNow == -1) {
            return "";
        }
        // -1 here means no channel has been saved yet.
        int lastVersion = sp.getInt(CHANNEL_VERSION_KEY, -1);
        if (lastVersion == -1) {
            return "";
        }
        // After an upgrade the stored version differs, so "" is returned and getChannel rescans
        // the new APK and saves it again.
        if (versionNow != lastVersion) {
            return "";
        }
        return sp.getString(CHANNEL_KEY, "");
    }

    /**
     * 获取版本号
     */
    private static int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            // Returns -1 when the app's own package cannot be found, which loadSavedChannel treats
            // as "no saved channel".
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unwraps only one level: it returns the base context only if that is itself an Activity, and
     * null otherwise.
     */
    private static Activity findActivity(ContextWrapper context) {
        if (context != null) {
            Context con = context.getBaseContext();
            if (con != null && con instanceof Activity) {
                return (Activity) con;
            }
        }
        return null;
    }

    /**
     * 获取当前Activity类名
     */
    public static String getCurrentActivityName() {
        try {
            // Any failure in the page watcher, as well as a missing current activity, yields "".
            Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getCurrentActivity();
            return activity == null ? "" : activity.getClass()
                .getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取页面名称
     *
     * @param addClassName 是否需要加上类名
     */
    public static String getPageName(Context context, boolean addClassName) {
        String ret = "";
        try {
            if (context == null) {
                return ret;
            }
            // The FrameworkActivity branch comes first so it can add the visible fragment's name.
            // Activity comes before ContextWrapper because every Activity is a ContextWrapper and
            // would otherwise go down the unwrap path.
            if (context instanceof FrameworkActivity) {
                // pageName
                String pageName = context.getClass().getSimpleName();
                String fragment = ((FrameworkActivity) context).getCurrentVisibleFragmentName();
                if (!com.oblatia.sdk.core.StringUtils2.isEmpty(fragment)) {
                    pageName = addClassName ? fragment + ":" + pageName : fragment;
                }
                ret = pageName;
            } else if (context instanceof Activity) {
                ret = context.getClass().getSimpleName();
            } else if (context instanceof ContextWrapper) {
                // Recursing on the unwrapped Activity reuses the branches above. For a
                // FrameworkActivity with a visible fragment and addClassName true, the result
                // looks like "HomeFragment:MainActivity".
                Activity activity = findActivity((ContextWrapper) context);
                if (activity != null) {
                    ret = getPageName(activity, addClassName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Synchronized, so concurrent callers build and log their transitions one at a time.
     */
    public static synchronized String getChannelLog() {
        String ret = "";
        try {
            String preb = "";
            try {
                // Index 1 is taken as the previous page and index 0 as the current one below. A
                // failed lookup leaves that side as "", so the result can be "->DetailActivity".
                Activity preActiviy = QuavolixWatcher.getInstance().getPageWatcher().getActivity(1);
                preb = getPageName(preActiviy, true);
            } catch (Exception e) {
            }

            String nowb = "";
            try {
                Activity byActiviy = QuavolixWatcher.getInstance().getPageWatcher().getActivity(0);
                nowb = getPageName(byActiviy, true);
            } catch (Exception e) {
            }

            // The "previous->current" string is logged and buildRequestParams sends it as
            // "source".
            ret = preb + "->" + nowb;
            Logger.log(TAG, ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * 读取系统属性
     *
     * @param propName
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        BufferedReader input = null;
        try {
            // Runs the shell getprop command and blocks while reading its output, so callers avoid
            // it on the main thread.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is returned; readLine gives null when the command prints
            // nothing, and any exception before that leaves the initial "".
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            return line;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * Filled once and then reused by every request. ConcurrentHashMap rejects null values, which
     * is why most entries below swap a null for a default first.
     */
    private static Map<String, Object> deviceInfo = new ConcurrentHashMap<>();
    /**
     * Set when filling the map threw, so the next buildRequestParams call fills it again; entries
     * put before the failure stay in the map.
     */
    private static boolean deviceInfoStale = false;

    /**
     * 渠道统计的请求参数
     */
    public static String getRequestParams(Context context) {
        // Same as buildRequestParams with the channel fields included.
        return buildRequestParams(context, false);
    }

    /**
     * Returns the Base64 text of a JSON object, or "" if building or encoding throws;
     * excludeChannel leaves out "source", "channelid" and "v".
     */
    @Cost
    public static String buildRequestParams(Context context, boolean excludeChannel) {
        try {
            JSONObject jObject = new JSONObject();
            // The device fields are gathered only when the map is empty or marked stale, so values
            // that change later are not re-read in a running process.
            if (deviceInfo.size() == 0 || deviceInfoStale) {
                try {
                    String ot = com.oblatia.sdk.core.NetworkUtil.getOperatorType(context);
                    String ua = com.oblatia.sdk.core.DeviceUtils2.getUserAgent(context);
                    String osversion = com.oblatia.sdk.core.DeviceUtils2.getOsVersion();
                    //版本号
                    String buildversion = PackageUtil.getVersionName(context);

                    // getEmptyValue gives "" for each null, keeping these puts from throwing.
                    deviceInfo.put("ot", ot == null ? getEmptyValue(context) : ot);
                    deviceInfo.put("ua", ua == null ? getEmptyValue(context) : ua);
                    deviceInfo.put("os", 2);
                    deviceInfo.put("osversion", osversion == null ? getEmptyValue(context) : osversion);
                    deviceInfo.put("manufacturer", android.os.Build.MANUFACTURER);
                    deviceInfo.put("osmodel", android.os.Build.MODEL);
                    deviceInfo.put("osname", android.os.Build.PRODUCT);
                    deviceInfo.put("osbrand", android.os.Build.BRAND);
                    deviceInfo.put("osdevice", android.os.Build.DEVICE);
                    deviceInfo.put("serial", android.os.Build.SERIAL);
                    deviceInfo.put("sdkversion", Build.VERSION.SDK_INT);
                    deviceInfo.put("openudid", com.oblatia.sdk.core.DeviceUtils2.getIdentity(context));
                    deviceInfo.put("buildv", buildversion == null ? "" : buildversion);
                    deviceInfo.put("mac", UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.MAC));
                    deviceInfo.put("androidid", com.oblatia.sdk.core.DeviceUtils2.getAndroidId(context));

                    String imei = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
                    deviceInfo.put("imei", imei == null ? getEmptyValue(context) : imei);

                    String mac = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.MAC);
                    // A null here throws from the map, is caught below and marks the cache stale,
                    // so the next call tries again.
                    deviceInfo.put("mac_real", mac);

                    String imsi = com.oblatia.sdk.core.DeviceUtils2.getSubscriberId(context);
                    if (!StringUtils2.isNull(imsi))
                        deviceInfo.put("imsi", imsi);

                    String androidid = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    deviceInfo.put("umengid", androidid);
                    deviceInfo.put("umengmac", getMacAddress());

                    // Reading the ROM property starts a process, so it is skipped on the main
                    // thread, and "romversion" is then missing until a call from another thread
                    // refills the map.
                    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                        String oppobbkromversion = ChannelUtil.getSystemProperty("ro.build.version.opporom");
                        deviceInfo.put("romversion", oppobbkromversion == null ? "" : oppobbkromversion);
                    }

                    // Clears the stale flag only when every put above succeeded.
                    deviceInfoStale = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceInfoStale = true;
                }
            }
            // Copies every cached entry into the JSON object; a value the JSON library rejects is
            // skipped without stopping the copy.
            if (deviceInfo != null && deviceInfo.size() > 0) {
                Set<Map.Entry<String, Object>> set = deviceInfo.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        jObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Worked out even when excludeChannel is true, so the transition is still logged on
            // every call.
            String pagetitle = getChannelLog();
            jObject.put("apn", "" + com.oblatia.sdk.core.NetworkUtil.getNetworkType(context));//网络类型
            jObject.put("uid", FrameworkDocker.getInstance().getUserId());
            // "dna" is added only when the device DNS controller reports a non-empty value.
            if (!StringUtils2.isEmpty(DeviceDnsController.getInstance().getDna())) {
                jObject.put("dna", DeviceDnsController.getInstance().getDna());
            }
            if (!excludeChannel) {
                String channel_id = getChannelCode(context);
                jObject.put("source", pagetitle);
                jObject.put("channelid", channel_id);
                jObject.put("v", PackageUtil.getVersionName(context));
            }
            // The interceptor runs last, after all fields are set, and its return value replaces
            // the object that gets encoded.
            if (getInterceptor() != null) {
                jObject = getInterceptor().onIntercept(jObject);
            }
            // Encodes the JSON text's bytes in the platform default charset; stripChannelFields
            // decodes with the same default.
            return new String(Base64Codec.encode(jObject.toString().getBytes()));
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Always "", whatever the context.
     */
    private static String getEmptyValue(Context context) {
        return "";
    }

    /**
     * Null means not read yet, and a failed read leaves it null so the next call retries. Once
     * set, even to "", it is returned without rereading.
     */
    private static String macAddress;

    private static String getMacAddress() {
        try {
            if (macAddress != null) {
                return macAddress;
            }
            FileReader fstream = null;
            try {
                // Reads the wlan0 address file first and falls back to eth0 only if that file is
                // missing.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                // If eth0 is also missing, the FileNotFoundException reaches the outer catch,
                // which caches "".
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the file is used; an empty file gives null and leaves
                    // the value unset.
                    macAddress = in.readLine();
                } catch (IOException e) {
                    // 读取失败时保持为null
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
            // Caching "" means a failing read is not attempted again in this process.
            macAddress = "";
            return macAddress;
        }
    }

    /**
     * 剔除base64串中的channel参数
     *
     * @param base64Str
     */
    public static String stripChannelFields(String base64Str) {
        try {
            // Decodes with the same codec and default charset that buildRequestParams used to
            // encode.
            String normal = new String(Base64Codec.decode(base64Str.getBytes()));
            JSONObject jObject = new JSONObject(normal);
            // Removes the same three keys that buildRequestParams adds only when excludeChannel is
            // false, and keeps every other field.
            if (jObject.has("source")) {
                jObject.remove("source");
            }
            if (jObject.has("channelid")) {
                jObject.remove("channelid");
            }
            if (jObject.has("v")) {
                jObject.remove("v");
            }
            return new String(Base64Codec.encode(jObject.toString().getBytes()));
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            // Any decode, parse or encode failure returns the input unchanged, so callers always
            // get back a usable string.
            return base64Str;
        }
    }

    /**
     * A single static slot: the last setInterceptor call wins, and null turns interception off.
     */
    private static Interceptor2 interceptor;

    public static Interceptor2 getInterceptor() {
        return interceptor;
    }

    public static void setInterceptor(Interceptor2 inter) {
        interceptor = inter;
    }

    /**
     * Receives the finished request object and returns the object to encode, either the same one
     * changed or a new one.
     */
    public interface Interceptor2 {
        JSONObject onIntercept(JSONObject input);
    }

    public static String getCurrentPageCode() {
        // Passes straight through to the page watcher.
        return QuavolixWatcher.getInstance().getPageWatcher().getCurrentPageCode();
    }

    /**
     * Holds whatever setSourcePage last stored, starting as "", shared by all callers.
     */
    private static String sourcePage = "";

    public static void setSourcePage(String spage) {
        sourcePage = spage;
    }

    public static String getSourcePage() {
        return sourcePage;
    }

    public static String getCurrentPageTime() {
        // A current activity that is not a FrameworkActivity, or none at all, gets the current
        // time in milliseconds as a string.
        Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getCurrentActivity();
        if (activity != null && activity instanceof FrameworkActivity) {
            // Only the home activity, matched by simple class name, reports its visible
            // FrameworkFragment's page time; otherwise, or with no such fragment, the activity's
            // own page time is used.
            if (TextUtils.equals(activity.getClass().getSimpleName(), getHomeActivityName())) {
                Fragment fragment = ((FrameworkActivity) activity).getCurrentVisibleFragment();
                if (fragment != null && fragment instanceof FrameworkFragment) {
                    return ((FrameworkFragment) fragment).getPageTime();
                }
            }
            return ((FrameworkActivity) activity).getPageTime();
        }
        return System.currentTimeMillis() + "";
    }

    public static String getHomeActivityName() {
        // The main app and the pregnancy apps each map to a different home activity name.
        if (AppPackageChecker.isMainApp()) {
            return "SeeyouActivity";
        } else if (AppPackageChecker.isPregnancyApp() || AppPackageChecker.isPregnancyVariantApp()) {
            return "MainActivity";
        } else {
            // Fallback name for any other app, so the home-fragment branch in getCurrentPageTime
            // applies only if an activity's simple name equals this string.
            return "unknow";

        }
    }

}
