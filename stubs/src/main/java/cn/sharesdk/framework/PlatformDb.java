// Stand-in for ShareSDK by Mob (not served by any registry): the authorised account data of a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Empty until an authorisation succeeds, which never happens in this build. */
public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getToken() {
        return values.get("token");
    }

    public boolean isValid() {
        return getToken() != null;
    }

    public void removeAccount() {
        values.clear();
    }
}
