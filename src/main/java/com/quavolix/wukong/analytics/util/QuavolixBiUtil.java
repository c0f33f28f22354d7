/*
 * Builds the keys that identify exposed views. It finds the fragment or activity a view belongs
 * to, joins that object's hash code and the event name as "hash;event", and passes the key and
 * page name to an ObservableTimer callback, sometimes after one delayed retry. Other helpers guess
 * an old device from its build year, get an activity hash from a view, look up a page name, and
 * turn the "params" query of an event URI into a map with network fields removed.
 */
package com.quavolix.wukong.analytics.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quavolix.wukong.analytics.entity.QuavolixViewKeyResult;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class QuavolixBiUtil {

    private static final String TAG = "QuavolixBiUtil";

    /**
     * 是否是老手机
     *
     * @return
     */
    public static boolean isOldPhone() {
        // Build.TIME is the system build time in milliseconds. A build year before 2016 counts as
        // old, and any exception yields false.
        try {
            Calendar threeYearAgo = (Calendar) Calendar.getInstance().clone();
            long time = Build.TIME;          // 系统构建时间
            threeYearAgo.setTimeInMillis(time);
            int year = threeYearAgo.get(Calendar.YEAR);

            Log.i(TAG, "出厂日期为：" + threeYearAgo.getTime().toLocaleString() + ":" + year);
            if (year < 2016) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建标识该view的唯一key
     */
    public static void createViewOnlyKey(final View view, final String eventname,
                                         final Activity act, final Fragment fragment, final ObservableTimer commomCallBack, final boolean needTry) {
        // 过滤无效事件
        if (view == null || view.getContext() == null) {
            // A view without a context is dropped and the callback is never called.
            Logger.d(TAG, "context is null don't add expose this view");
            return;
        }
        // 如果为null
        if (fragment == null && act == null) {
            // When no page is given, the owner is worked out from the view's context.
            Context context = null;
            context = view.getContext();
            Context pageContext = context;
            // 向前找 activity
            if (context != null && !(context instanceof Activity)) {
                // A non-Activity context, such as a wrapper, is replaced by the top activity from
                // QuavolixWatcher, or kept as it is when there is none.
                pageContext = QuavolixWatcher.getInstance().getPageWatcher().getTopActivity();
                Logger.d("QuavolixBiUtil", "ERROR : context is not activity, so to get top activity : " + pageContext + " , " + context
                        + " , eventname : " + eventname + " , needTry : " + needTry);
                if (pageContext == null) {
                    pageContext = context;
                }
            }
            // The activity hash is the default parent, and a matching fragment's hash may replace
            // it below.
            String hashCode = "" + pageContext.hashCode();
            String pageName = pageContext.getClass().getSimpleName();
            Logger.d("QuavolixBiUtil", "eventname : " + eventname + " , defaultPageName : " + pageName);
            // Only a FrameworkActivity is searched for fragments; other contexts keep the activity
            // hash.
            if (pageContext instanceof FrameworkActivity) {
                FrameworkActivity frameworkActivity = (FrameworkActivity) pageContext;
                List<Fragment> fragments = frameworkActivity.getSupportFragmentManager().getFragments();
                if (fragments == null || fragments.size() == 0) {
                    if (commomCallBack != null && StringUtils2.isNotEmpty(pageContext.hashCode() + "")) {
                        QuavolixViewKeyResult result = new QuavolixViewKeyResult();
                        result.parentHashCode = hashCode;
                        result.viewKey = createViewKey(result.parentHashCode, eventname);
                        result.pageName = pageName;
                        commomCallBack.onResult(result);
                    }
                    return;
                } else {
                    // 向前遍历同fragment，判断view是否隶属该fragment
                    boolean isFragment = false;
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment tempFragment = fragments.get(i);
                        if (tempFragment == null || tempFragment.getView() == null) {
                            continue;
                        }
                        // The first fragment whose tree contains a view with the same id wins. If
                        // the view's own id is not found and the view is a ViewGroup, its first
                        // child's id is tried.
                        View viewTemp = tempFragment.getView().findViewById(view.getId());
                        if (viewTemp == null) {
                            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                                viewTemp = tempFragment.getView().findViewById(((ViewGroup) view).getChildAt(0).getId());
                            }
                        }
                        if (viewTemp != null) {
                            isFragment = true;
                            hashCode = "" + tempFragment.hashCode();
                            break;
                        }
                    }
                    if (!isFragment) {
                        // With needTry, the search is reposted once after 100 ms with needTry
                        // false, so there is at most one retry. new Handler() needs a Looper on
                        // the calling thread.
                        if (needTry) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    createViewOnlyKey(view, eventname, act, fragment, commomCallBack, false);
                                }
                            }, 100);
                            return;
                        }

                        Logger.d(TAG, "view don't find parent(activity or fragment) , will instand of activity context hashcode : " + eventname);
                    }
                }
            }
            // The key uses the fragment hash when one matched, but pageName stays the activity's
            // simple class name.
            if (commomCallBack != null && StringUtils2.isNotEmpty(pageContext.hashCode() + "")) {
                QuavolixViewKeyResult result = new QuavolixViewKeyResult();
                result.parentHashCode = hashCode;
                result.viewKey = createViewKey(result.parentHashCode, eventname);
                result.pageName = pageName;
                commomCallBack.onResult(result);
            }

        } else {
            // 如果不为null
            QuavolixViewKeyResult result = new QuavolixViewKeyResult();
            // A fragment takes priority over the activity. This branch calls commomCallBack
            // without a null check, so it must be non-null here.
            Object parent = fragment;
            if (fragment == null) {
                parent = act;
            }
            result.parentHashCode = String.valueOf(parent.hashCode());
            result.viewKey = QuavolixBiUtil.createViewKey(result.parentHashCode, eventname);
            result.pageName = parent.getClass().getSimpleName();
            commomCallBack.onResult(result);
        }
    }

    public static String createViewPrefix(String parentHashCode) {
        return String.format("%s;", parentHashCode);
    }

    /**
     * Example: parent "12345" and event "home_banner" give "12345;home_banner". An empty parent or
     * event gives "".
     */
    public static String createViewKey(String parentHashCode, String eventname) {
        if (!StringUtils2.isEmpty(parentHashCode) && !StringUtils2.isEmpty(eventname)) {
            return String.format("%s%s", createViewPrefix(parentHashCode), eventname);
        }
        return "";
    }

    /**
     * Returns -1 for a null view or context, or when neither the context nor its direct base
     * context is an Activity. Only one ContextWrapper level is unwrapped.
     */
    public static int getActivityHashCode(View view) {
        int activityHashCode = -1;
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    activityHashCode = context.hashCode();
                } else if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext instanceof Activity) {
                        activityHashCode = baseContext.hashCode();
                    }
                }
            }
        }
        return activityHashCode;
    }

    public static String getActivityNameByView(View view, String defaultPageName) {
        // view must be non-null. The ChannelUtil page name wins, and defaultPageName is used only
        // when it is empty.
        String eventPagetName = ChannelUtil.getPageName(view.getContext(), false);
        if (!StringUtils2.isEmpty(eventPagetName)) {
            return eventPagetName;
        } else {
            return defaultPageName;
        }
    }

    /**
     * 获得详细的 曝光内部数据
     *
     * @param eventName
     * @return
     */
    public static HashMap<String, Object> parseDataMap(String eventName) {
        // The event name is parsed as a URI. Its "params" query value is decoded with
        // DilutionsUtil, parsed as a JSON object, and stripped of the listed network keys. A null
        // or empty name, an absent parameter, or any exception gives an empty map.
        HashMap<String, Object> eventParams = null;
        try {
            if (StringUtils2.isNull(eventName)) {
                eventParams = new HashMap<String, Object>();
            } else {
                Uri parse = Uri.parse(eventName);
                String dataString = parse.getQueryParameter("params");
                if (StringUtils2.isEmpty(dataString)) {
                    eventParams = new HashMap<String, Object>();
                } else {
                    dataString = DilutionsUtil.decode(dataString);
                    JSONObject json = JSONObject.parseObject(dataString);
                    // 去掉网络层 埋点数据
                    json.remove("pageParams");
                    json.remove("topParams");
                    json.remove("url");
                    json.remove("apiurl");
                    json.remove("h5_player_url");
                    eventParams = (HashMap<String, Object>) json.getInnerMap();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            eventParams = new HashMap<String, Object>();
        }
        return eventParams;
    }
}
