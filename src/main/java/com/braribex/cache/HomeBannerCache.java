/*
 * Stores home banner data as JSON strings in Session and reads it back. One "up" banner is kept
 * with its key, and other banners are kept per key, alongside a key map that putSortBanner keeps
 * in step with the saved JSON.
 */
package com.braribex.cache;

import com.braribex.entity.HomeBanner;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class HomeBannerCache {
    private Session session;
    public static final int SORT_TYPE_1 = 1;
    public static final int SORT_TYPE_2 = 2;
    public static final int SORT_TYPE_3 = 3;
    public static final int SORT_TYPE_4 = 4;

    public HomeBannerCache() {
        session = Session.getInstance();
    }

    public String getSortUpAdKey(int type) {
        return session.getSortUpAdKey();
    }

    public Map<String, String> getSortAdKeyMap(int type) {
        return session.getSortAdKeyMap();
    }

    /**
     * Null is returned when nothing is cached or the stored string is empty; otherwise the JSON is
     * parsed into a HomeBanner.
     */
    public HomeBanner getSortUpBanner(int type) {
        HomeBanner banner = null;
        String temp = session.getSortUpAdCache();
        if (StringHelper.isNotEmpty(temp)) {
            banner = JsonUtil.fromJson(temp, HomeBanner.class);
        }
        return banner;
    }

    /**
     * The key and the banner JSON are written as a pair into single slots, so each save replaces
     * the previous up banner.
     */
    public void saveSortUpBanner(int type, String key, HomeBanner banner) {
        session.setSortUpAdKey(key);
        session.setSortUpAdCache(JsonUtil.toJson(banner));
    }

    public HomeBanner getSortBanner(int type, String key) {
        HomeBanner banner = null;
        String temp = session.getSortAdCache(key);
        if (StringHelper.isNotEmpty(temp)) {
            banner = JsonUtil.fromJson(temp, HomeBanner.class);
        }
        return banner;
    }

    /**
     * Given null, the stored key map is loaded, or a new one is made; a map that is passed in is
     * changed in place. For example, stored {"a":"1"} with key "b" and value "2" gives
     * {"a":"1","b":"2"}. The banner JSON is saved under the key, then the whole map is saved. The
     * map is returned so callers can pass it back and skip the reload.
     */
    public Map<String, String> putSortBanner(int type, Map<String, String> map, String key, String value, HomeBanner banner) {
        Map<String, String> temp;
        if (map == null) {
            temp = getSortAdKeyMap(type);
            if (temp == null) {
                temp = new HashMap<>();
            }
        } else {
            temp = map;
        }
        temp.put(key, value);
        session.setSortAdCache(key, JsonUtil.toJson(banner));
        session.setSortAdKeys(temp);
        return temp;
    }
}
