/*
 * Collects device, locale, screen, telephony and input-method details and keeps most of them in
 * static fields for the life of the process. Each getter reads its cache first and fills it from
 * the platform or from UniqueIdUtils on first use. When a read throws, the getter falls back to a
 * default or empty value, so callers rarely see exceptions. The user agent is built from build and
 * locale fields placed into a string-resource template, with the WebView agent as the fallback.
 * Device IDs try hardware identifiers first and then a random UUID kept in shared preferences, and
 * the size conversions share the density cache with the density getters.
 */
package com.oblatia.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.quavolix.sdk.kernel.R;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Every member is static, so the caches are shared process-wide. A cached null or 0 means the
 * value has not been read yet, so a real reading of 0 or null is fetched again on every call.
 */
@SuppressLint("DefaultLocale")
public class DeviceUtils2
{
    private static final String TAG = "DeviceUtils";

    /**
     * Cached subscriber ID; it becomes "" when the telephony read throws and then stays cached.
     */
    private static String subscriberId;

    /**
     * The persistent random ID, once it has been loaded from or written to preferences.
     */
    private static String identity;


    private static String deviceModel;

    /**
     * 0 means the height has not been measured yet; getStatusBarHeight fills it.
     */
    private static int statusBarHeight;

    // 当前使用的UA
    private static String userAgent = "";

    /**
     * Result of buildUserAgent, kept apart from userAgent so that a value passed to setUserAgent
     * does not overwrite it.
     */
    private static String buildUserAgent;

    /**
     * Returns the value set through setUserAgent when it is non-empty; otherwise it builds the
     * agent once through buildUserAgent and stores it in userAgent. The value is logged on every
     * call.
     */
    public static String getUserAgent(Context context)
    {
        try {
            if (StringUtils.isEmpty(userAgent)) {
                userAgent = buildUserAgent(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log(TAG, "获取到UA:" + userAgent);
        return userAgent;
    }

    /**
     * Replaces the agent returned by getUserAgent; an empty value lets the next getUserAgent call
     * take the built agent again.
     */
    public  static void setUserAgent(String userAgent){
        DeviceUtils2.userAgent = userAgent;
    }

    /**
     * Builds a "version; language-country; model Build/id" segment and places it in the template
     * resource, with an empty string as the second argument. Example: release "12", locale en_US,
     * model "ABC-1" and build ID "SP1A" give "12; en-us; ABC-1 Build/SP1A". Any exception returns
     * the WebView agent instead and leaves the cache unset, so the build is tried again on the
     * next call.
     */
    public static String buildUserAgent(Context context)
    {
        try
        {
            if (buildUserAgent == null)
            {
                Locale locale = Locale.getDefault();
                StringBuffer buffer = new StringBuffer();
                // Add version
                final String version = Build.VERSION.RELEASE;
                // An empty release string becomes "1.0", so the segment never starts with the
                // separator.
                if (version.length() > 0)
                {
                    buffer.append(version);
                }
                else
                { // default to "1.0"
                    buffer.append("1.0");
                }
                buffer.append("; ");
                final String language = locale.getLanguage();
                if (language != null)
                {
                    buffer.append(language.toLowerCase());
                    final String country = locale.getCountry();
                    if (country != null)
                    {
                        buffer.append("-");
                        buffer.append(country.toLowerCase());
                    }
                }
                else
                {
                    buffer.append("en");
                }
                // add the model for the release build
                if ("REL".equals(Build.VERSION.CODENAME))
                {
                    final String model = Build.MODEL;
                    if (model.length() > 0)
                    {
                        buffer.append("; ");
                        buffer.append(model);
                    }
                }
                // The build ID is appended for every build type, unlike the model.
                final String id = Build.ID;
                if (id.length() > 0)
                {
                    buffer.append(" Build/");
                    buffer.append(id);
                }
                // The segment fills the template's first placeholder and "" the second; a template
                // with a placeholder the arguments cannot fill throws and falls through to the
                // WebView agent.
                buildUserAgent = String.format(context.getResources().getText(R.string.web_user_agent).toString(), buffer,"");
            }
            return buildUserAgent;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return getWebViewUserAgent(context);
        }
    }

    private static String webViewUserAgent;

    /**
     * Creates a throwaway WebView only to read its default agent. On failure it returns null, and
     * because the cache stays null the next call tries again.
     */
    public static String getWebViewUserAgent(Context context)
    {
        if (webViewUserAgent == null)
        {
            try
            {
                webViewUserAgent = new WebView(context).getSettings()
                        .getUserAgentString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return webViewUserAgent;
    }

    /**
     * Returns "" when UniqueIdUtils throws.
     */
    public static String getAndroidId(Context context)
    {
        String result = "";
        try {
            result = UniqueIdUtils.getInfo(context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Delegates to getFallbackDeviceId, so it always yields some ID, ending with the stored random
     * one.
     */
    @Deprecated
    public static String getDeviceId(Context context)
    {
        return getFallbackDeviceId(context);
    }

    @Deprecated
    public static String getImei(Context context)
    {
        String result = "";
        try {
            result = UniqueIdUtils.getInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 占位方法，始终返回空字符串。
     */
    @Deprecated
    public static String getEmpty(){
        return "";
    }

    public static String getDeviceModel(Context context)
    {
        return Build.MODEL;
    }

    /**
     * Reads the ID once. A thrown read, such as a SecurityException without phone-state
     * permission, is swallowed and "" is cached, so later calls do not retry. A null result is
     * cached as null and read again next time.
     */
    public static String getSubscriberId(Context context)
    {
        if (subscriberId == null)
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String updhelStr = "";
            try
            {
                updhelStr = tm.getSubscriberId();
            }
            catch (Exception e)
            {

            }
            subscriberId = updhelStr;

        }
        return subscriberId;
    }

    /**
     * Checks MAC, then IMEI, then Android ID from one UniqueIdUtils map keyed by enum name, and
     * returns the first value that is non-empty and does not start with "02:00:00". Example: MAC
     * "02:00:00:00:00:00", an empty IMEI and Android ID "a1b2" return "a1b2". When none qualifies
     * or the lookup throws, the random ID from getIdentity is used.
     */
    @Deprecated
    @SuppressLint("DefaultLocale")
    private static String getFallbackDeviceId(Context context) {
        try {

            Map<String, String> deviceInfo = UniqueIdUtils.getInfoMap(context);
            final UniqueIdUtils.DEVICES_INFO[] can= new UniqueIdUtils.DEVICES_INFO[] {
                    UniqueIdUtils.DEVICES_INFO.MAC,
                    UniqueIdUtils.DEVICES_INFO.IMEI,
                    UniqueIdUtils.DEVICES_INFO.ANDROID_ID
            };
            int length = can.length;
            for(int i = 0; i < length; ++i) {
                if(StringUtils.isNotEmpty(deviceInfo.get(can[i].name())) && !deviceInfo.get(can[i].name()).startsWith("02:00:00")) {
                    return deviceInfo.get(can[i].name());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取不到唯一id时,使用本地自动生成的设备id
        return DeviceUtils2.getIdentity(context);
    }
    /**
     * "0" is returned only when the lookup throws; a map with no IMEI entry yields null.
     */
    @Deprecated
    public static String getImeiFromMap(Context context) {
            String result = "0";
            try {
                result =  UniqueIdUtils.getInfoMap(context).get(UniqueIdUtils.DEVICES_INFO.IMEI.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
    }

    /**
     * Loads the ID from the default shared preferences under "identity_android", creating and
     * saving a random UUID on first use. apply writes asynchronously, but the memory cache already
     * holds the value. The ID stays the same until the app's preferences are cleared.
     */
    public static String getIdentity(Context context)
    {
        if (identity == null)
        {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String qiuckdev = sharedPref.getString("identity_android", null);
            if (qiuckdev == null)
            {
                qiuckdev = UUID.randomUUID().toString();
                sharedPref.edit().putString("identity_android", qiuckdev).apply();
            }
            identity = qiuckdev;
        }
        return identity;
    }

    private static int screenWidth;
    private static int screenHeight;
    private static int densityDpi;
    private static float density;

    /**
     * Caches the first width read and does not refresh it, for example after rotation; 480 is
     * returned only when the read throws.
     */
    public static int getScreenWidth(Context context)
    {
        int Width = 480;
        try
        {
            if (screenWidth == 0)
            {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            return screenWidth;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Width;
    }

    /**
     * Caches the height the same way as the width; 800 is returned only on a failed read.
     */
    public static int getScreenHeight(Context context)
    {
        int Height = 800;
        try
        {
            if (screenHeight == 0)
            {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            }
            return screenHeight;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Height;
    }

    /**
     * Shares the density cache with dipToPx and pxToDip; 480 is returned only when the read
     * throws.
     */
    public static float getDensity(Context context)
    {
        float dpi = 480;
        try
        {
            if (density == 0)
            {
                density = context.getResources().getDisplayMetrics().density;
            }
            return density;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Caches the first densityDpi read; 480 is returned only when the read throws.
     */
    public static int getDensityDpi(Context context)
    {
        int dpi = 480;
        try
        {
            if (densityDpi == 0)
            {
                densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            }
            return densityDpi;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Read once by the sp conversions, so a later font-scale change is not picked up.
     */
    private static float scaledDensity;

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10 dp at
     * density 2.75 is 27.5, plus 0.5 gives 28.
     */
    public static int dipToPx(Context pContext, float dipValue)
    {
        if (density == 0)
        {
            density = pContext.getResources().getDisplayMetrics().density;
        }

        return (int) (dipValue * density + 0.5f);
    }

    /**
     * Divides by the cached scaled density and rounds: 42 px at 3.0 gives 14.
     */
    public static int pxToSp(Context pContext, float pxValue)
    {
        if (scaledDensity == 0)
        {
            scaledDensity = pContext.getResources().getDisplayMetrics().scaledDensity;
        }
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * 14 sp at scaled density 3.0 gives 42 + 0.5, which the cast turns into 42.
     */
    public static int spToPx(Context pContext, float spValue)
    {
        if (scaledDensity == 0)
        {
            scaledDensity = pContext.getResources().getDisplayMetrics().scaledDensity;
        }
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 100 px at density 3.0 gives 33.33 + 0.5, which the cast turns into 33.
     */
    public static int pxToDip(Context pContext, float pxValue)
    {
        if (density == 0)
        {
            density = pContext.getResources().getDisplayMetrics().density;
        }
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * True when the input method is bound to an editor that accepts text, which this method treats
     * as the keyboard showing.
     */
    public static boolean isSoftInputShowing(Context context)
    {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager != null && manager.isAcceptingText();
    }

    /**
     * With no focused view, getCurrentFocus returns null, and the resulting exception is
     * swallowed, so the call does nothing.
     */
    public static void hideKeyboard(Activity pActivity)
    {
        try
        {
            InputMethodManager lInputMethodManager = (InputMethodManager) pActivity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            lInputMethodManager.hideSoftInputFromWindow(pActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A null view falls back to the focused view; if both are null, the exception is printed and
     * nothing is hidden.
     */
    public static void hideKeyboardFromView(Activity activity, View view)
    {
        try
        {
            if (view == null)
            {
                view = activity.getCurrentFocus();
            }
            InputMethodManager lInputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            lInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Flag 0 asks for the keyboard without forcing it.
     */
    public static void showKeyboard(Activity activity, View view)
    {
        try
        {
            InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(view, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the service is missing or the call throws.
     */
    public static boolean isInputMethodActive(Context pContext)
    {
        try
        {
            InputMethodManager lInputMethodManager = (InputMethodManager) pContext
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            return lInputMethodManager.isActive();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Cached first three characters of the subscriber ID.
     */
    private static String mcc;

    /**
     * Delegates to loadMcc, which computes the value only while the cache is null.
     */
    public static String getMcc(Context context)
    {

        mcc = loadMcc(context);
        return mcc;
    }

    /**
     * Keeps the first three characters of the subscriber ID, so "310260000000000" becomes "310".
     * Shorter IDs are kept whole, and an empty ID caches "" so it is never read again.
     */
    public static String loadMcc(Context context)
    {
        try
        {
            if (mcc == null)
            {
                mcc = getSubscriberId(context);
                if (!TextUtils.isEmpty(mcc))
                {
                    if (mcc.length() > 3)
                    {
                        mcc = mcc.substring(0, 3);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return mcc;
    }


    /**
     * 0 means not read yet. PHONE_TYPE_NONE is also 0, so a device without a phone radio queries
     * the service on every call.
     */
    private static int phoneType;

    public static int getPhoneType(Context context)
    {
        try
        {
            if (phoneType == 0)
            {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneType = manager.getPhoneType();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return phoneType;
    }

    /**
     * Caches Build.MODEL; getDeviceModel returns the same value without caching.
     */
    public static String getModel()
    {
        if (deviceModel == null)
        {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Joins mac, imei and "quavolix" with underscores and lower-cases the result. Any part that
     * cannot be read becomes "". A result longer than 32 characters is cut to its first 31. A
     * 17-character MAC plus a 15-digit IMEI gives 41 characters, which become 31.
     */
    public static String getDeviceFingerprint(Context context)
    {
        try
        {
            // mac_imei_quavolix，转为小写
            String mac = "";
            // A null WifiManager or connection info throws and leads to the "" fallback; a null
            // MAC only leaves that part empty.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macStr = wifi.getConnectionInfo().getMacAddress();
            if (macStr != null)
            {
                mac = macStr;
            }
            String imei = getImei(context);
            if (imei == null)
            {
                imei = "";
            }
            mac = mac + "_" + imei + "_quavolix";
            if (mac.length() > 32)
            {

                mac = mac.substring(0, 31);
            }
            return mac.toLowerCase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Short name of the default time zone in standard time, ignoring daylight saving.
     */
    public static String getTimeZoneName()
    {

        try
        {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An unknown package or any other lookup failure reports false.
     */
    public static boolean isPackageInstalled(Context pContext, String pPackageName)
    {
        try
        {

            PackageInfo packageInfo = null;
            try
            {
                packageInfo = pContext.getPackageManager().getPackageInfo(pPackageName, PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            if (packageInfo == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 获取状态栏的高度
     *
     * @param activity
     * @return 状态栏高度(px)
     */
    public static int getStatusBarHeight(Activity activity)
    {
        // A non-zero cached height is reused; 0 sends the call through the lookups below.
        if (statusBarHeight != 0)
        {
            return statusBarHeight;
        }
        int sbar = 0;
        // First source is the platform dimen resource, looked up by name.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            sbar = activity.getResources().getDimensionPixelSize(resourceId);
            if (sbar > 0)
            {
                statusBarHeight = sbar;
                return sbar;
            }
        }
        if (sbar <= 0)
        {
            // Second source is the top of the visible window frame, which can be 0 before the
            // window is laid out.
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            sbar = frame.top;
            if (sbar > 0)
            {
                statusBarHeight = sbar;
                return sbar;
            }
        }
        if (sbar <= 0)
        {
            try
            {
                // Third source reads the resource ID from a public static field of the internal
                // dimen class by reflection, then caches and returns its pixel size.
                Class<?> lClass = Class.forName("com.android.internal.R$dimen");
                Object lR = lClass.newInstance();
                Field lField = lClass.getField("status_bar_height");
                Object lOb = lField.get(lR);
                int lX = Integer.parseInt(lOb.toString());
                sbar = activity.getResources().getDimensionPixelSize(lX);
                statusBarHeight = sbar;
                return sbar;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Last resort is 20 dp converted with the shared density, for example 60 px at density
        // 3.0.
        statusBarHeight = dipToPx(activity, 20);
        return statusBarHeight;
    }


}
