package com.quasalia.utils;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.H5SearchEntity;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Posts the app's EventBus events. Most events are a map of one key to a value; subscribers
 * take them in onEventMainThread(Map&lt;String, Object&gt;) and test the key.
 */
public class EventBusHelper {
    public static final String KEY_REFRESH_SEARCH_KEYWORD = "event_bus_key_refresh_search_keyword";
    public static final String KEY_REFRESH_ACCOUNT_JIFEN = "event_bus_key_refresh_account_jifen";
    public static final String KEY_LOGOUT = "event_bus_key_logout";
    public static final String KEY_CLEAN_ACCOUNT_ORDER = "event_bus_key_clean_account_order";
    public static final String KEY_LOGIN_NINE = "event_bus_key_login_nine";
    public static final String KEY_LOGIN_NINE_FROM_FIND = "event_bus_key_login_nine_from_find";
    public static final String ECO_REFRESH = "eco_refresh";

    private static EventBusHelper instance;

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /** Registers a subscriber once; objects without onEvent methods are skipped. */
    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        try {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        try {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Posts {key: key}. */
    public void postKey(String key) {
        postKeyValue(key, key);
    }

    /** Posts {key: value}. */
    public void postKeyValue(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        EventBus.getDefault().post(map);
    }

    public void postSearchKeyword(H5SearchEntity entity) {
        postKeyValue(KEY_REFRESH_SEARCH_KEYWORD, entity);
    }

    public void postAccountJiFenRefresh() {
        postKeyValue(KEY_REFRESH_ACCOUNT_JIFEN, Boolean.TRUE);
    }

    public void postAccountJiFenRefreshWithFlag(boolean flag) {
        postKeyValue(KEY_REFRESH_ACCOUNT_JIFEN, flag);
    }

    public void postLogout() {
        postKey(KEY_LOGOUT);
    }

    public void postCleanAccountOrder() {
        postKey(KEY_CLEAN_ACCOUNT_ORDER);
    }

    /** The eco (sale) tab was opened: its red dot is cleared. */
    public void postEcoClicked() {
        EventBus.getDefault().post(ECO_REFRESH);
    }

    public void postLoginNine(BottomTip tip) {
        postKeyValue(KEY_LOGIN_NINE, tip);
    }

    public void postLoginNineFromFind(BottomTip tip) {
        postKeyValue(KEY_LOGIN_NINE_FROM_FIND, tip);
    }
}
