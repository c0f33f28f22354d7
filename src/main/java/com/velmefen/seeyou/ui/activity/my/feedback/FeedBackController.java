/*
 * Shared helper for the feedback screens: sorts and searches feedback lists, keeps per-user
 * new-reply flags and FAQ text in shared preferences, caches the message list in a file, and
 * fetches the full feedback list from the server. requestFeedBackAll calls
 * AccountManager.getFeedBackAll; outside the main app it decrypts a payload whose mode is 1 before
 * building FeedBackAllModel. It returns null when offline, on a failed result, on an empty body or
 * on any exception. The shared instance is created lazily with the application context.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FeedBackController {

    private String tag = FeedBackController.class.getSimpleName();
    private static FeedBackController instance = null;

    private Context appContext;
    /**
     * Name of the cache file; saveCache and loadCache must both use it.
     */
    public final static String CACHE_FILE = "feedback_cache_file";

    public FeedBackController(Context context) {
        // Keeps only the application context, so the shared instance holds no activity.
        this.appContext = context.getApplicationContext();
    }

    public static FeedBackController getInstance(Context context) {
        if (instance == null) {
            instance = new FeedBackController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sorts the given list in place, newest first, and returns that same list; an exception is
     * only printed, so the list may come back unsorted.
     */
    public List<FeedBackModel> sortByTime(List<FeedBackModel> list) {
        try {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // Entries whose created_at is empty or unparsable get the current time from
                    // getCalendar, so they sort as the newest.
                    FeedBackModel p1 = (FeedBackModel) lhs;
                    FeedBackModel p2 = (FeedBackModel) rhs;
                    Date date1 = p1.getCalendar().getTime();
                    Date date2 = p2.getCalendar().getTime();
                    return (date2.compareTo(date1)); // newest first
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Linear search by id; gives -1 for a null or empty list or when nothing matches, and the
     * first match when ids repeat.
     */
    public int indexOfTag(int tag, List<FeedBackTagsModel> list) {
        try {
            if (list == null || list.size() == 0) return -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == tag)
                    return i;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否有新的回复信息
     *
     * @return true 有
     * false 没有
     */
    public boolean hasNewReply(Context context) {
        // The key carries the user id, e.g. id 42 gives "has_new_replay_42", so each account has
        // its own flag; the key text must stay as spelled to read values already stored.
        String key = "has_new_replay_" + UserSessionController.getInstance().getEffectiveUserId(context);
        return SharedPreferencesUtil.getBoolean2(context, key, false);
    }

    /**
     * 设置是否有新的回复信息
     *
     * @param hasNew true 有新的回复信息
     *               false 没有新的回复信息
     */
    public void setHasNewReply(Context context, boolean hasNew) {
        String key = "has_new_replay_" + UserSessionController.getInstance().getEffectiveUserId(context);
        SharedPreferencesUtil.putBoolean3(context, key, hasNew);
    }

    /**
     * 是否有新的回复信息
     *
     * @return true 有
     * false 没有
     */
    public boolean hasNewMainAppReply(Context context) {
        // Uses a separate key prefix from hasNewReply, so the two flags for one user never
        // overwrite each other.
        String key = "has_new_oblatia_replay_" + UserSessionController.getInstance().getEffectiveUserId(context);
        return SharedPreferencesUtil.getBoolean2(context, key, false);
    }

    /**
     * 设置是否有新的回复信息
     *
     * @param hasNew true 有新的回复信息
     *               false 没有新的回复信息
     */
    public void setHasNewMainAppReply(Context context, boolean hasNew) {
        String key = "has_new_oblatia_replay_" + UserSessionController.getInstance().getEffectiveUserId(context);
        SharedPreferencesUtil.putBoolean3(context, key, hasNew);
    }

    /**
     * qq用户反馈问答
     */
    public String getQqFeedback() {
        // Stored under a fixed key in the application's preferences, so it is shared by all users.
        return SharedPreferencesUtil.getString6("qq_feedback", appContext);
    }

    public void setQqFeedback(String content) {
        SharedPreferencesUtil.putString3("qq_feedback", content, appContext);
    }

    /**
     * 电话反馈问答
     */
    public String getPhoneFeedback() {
        return SharedPreferencesUtil.getString6("phone_feedback", appContext);
    }

    public void setPhoneFeedback(String content) {
        SharedPreferencesUtil.putString3("phone_feedback", content, appContext);
    }

    /**
     * 把消息缓存
     */
    public void saveCache(Context context, List<FeedBackModel> list) {
        // Writes the whole list as one serialized object; FeedBackModel is Serializable for this.
        FileUtils.saveObject(context, list, CACHE_FILE);
    }

    /**
     * 加载消息缓存
     */
    public List<FeedBackModel> loadCache(Context context) {
        try {
            // Any read or cast failure gives an empty list instead of an exception.
            return (List<FeedBackModel>) FileUtils.readObject(context, CACHE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<FeedBackModel>();
    }

    /**
     * 获取服务器数据
     *
     * @param isFromFirst 是否第一次获取
     * @param limit       每页显示的条数
     * @param offset      页码
     */
    public FeedBackAllModel requestFeedBackAll(String limit, String offset, boolean isFromFirst) {
        try {
            // Returns null without a request when no network is available.
            if (NetworkUtil.isNetworkAvailable(appContext.getApplicationContext())) {
                HttpResult result = AccountManager.getInstance().getFeedBackAll(appContext, limit, offset, isFromFirst);
                if (result.isSuccess()) {
                    String jsonStr = result.getResult().toString();
                    // Only builds other than the main app check for an encrypted wrapper; the main
                    // app parses the body as it arrives.
                    if (!AppPackageChecker.isMainApp()) {
                        // 接口返回做解析处理
                        JSONObject jsonObject = JSON.parseObject(jsonStr);
                        // With mode 1 the real JSON is the decrypted "data" field; with any other
                        // mode, or a body that is not an object, the body is used unchanged.
                        if (jsonObject != null && jsonObject.getIntValue("mode") == 1) {
                            String data = jsonObject.getString("data");
                            SeeyouToAccountStub accountStub = ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class);
                            jsonStr = accountStub.decrypt(data);
                        }
                    }
                    // An empty string, after any decryption, gives null instead of a parse error.
                    if (StringUtils2.isEmpty(jsonStr)) return null;
                    org.json.JSONObject json = new org.json.JSONObject(jsonStr);
                    return new FeedBackAllModel(json, appContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
