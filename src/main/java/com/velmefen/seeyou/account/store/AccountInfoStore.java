package com.velmefen.seeyou.account.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 账号信息存储：登录后服务端返回的账号资料、收货地址、医院等，保存在 SharedPreferences "account_info" 中。
 */
public class AccountInfoStore {
    private static final String PREF_NAME = "account_info";
    private static AccountInfoStore instance;

    private final SharedPreferences prefs;

    private AccountInfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AccountInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoStore(context);
        }
        return instance;
    }

    /**
     * 读入存储的账号信息（SharedPreferences 在后台读取文件，这里等待读取完成）
     */
    public void load() {
        prefs.getAll();
    }

    // ---- generic access ----
    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---- session ----
    public int getUserId() {
        return prefs.getInt("user_id", 0);
    }

    public void setUserId(int userId) {
        putInt("user_id", userId);
    }

    public String getUserToken() {
        return prefs.getString("user_token", "");
    }

    public void setUserToken(String token) {
        put("user_token", token);
    }

    public int getVirtualUserId() {
        return prefs.getInt("virtual_user_id", 0);
    }

    public void setVirtualUserId(int userId) {
        putInt("virtual_user_id", userId);
    }

    public String getVirtualToken() {
        return prefs.getString("virtual_token", "");
    }

    public void setVirtualToken(String token) {
        put("virtual_token", token);
    }

    public boolean isLogin() {
        return getUserId() > 0 && getUserToken().length() > 0;
    }

    public int getIsLogin() {
        return prefs.getInt("is_login", 0);
    }

    public void setIsLogin(int isLogin) {
        putInt("is_login", isLogin);
    }

    public String getLoginType() {
        return prefs.getString("login_type", "");
    }

    public void setLoginType(String loginType) {
        put("login_type", loginType);
    }

    public boolean isAppQuit() {
        return prefs.getBoolean("app_quit", false);
    }

    public void setAppQuit(boolean quit) {
        putBoolean("app_quit", quit);
    }

    // ---- profile ----
    public int getDiaryNumber() {
        return prefs.getInt("diary_number", 0);
    }

    public void setDiaryNumber(int diaryNumber) {
        putInt("diary_number", diaryNumber);
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getQq() {
        return prefs.getString("qq", "");
    }

    public void setQq(String qq) {
        put("qq", qq);
    }

    public String getAvatar() {
        return prefs.getString("avatar", "");
    }

    public void setAvatar(String avatar) {
        put("avatar", avatar);
    }

    public boolean isVip() {
        return prefs.getBoolean("vip", false);
    }

    public void setVip(boolean vip) {
        putBoolean("vip", vip);
    }

    public int getUserRank() {
        return prefs.getInt("user_rank", 0);
    }

    public void setUserRank(int rank) {
        putInt("user_rank", rank);
    }

    public int getActDays() {
        return prefs.getInt("act_days", 0);
    }

    public void setActDays(int actDays) {
        putInt("act_days", actDays);
    }

    public boolean isMarried() {
        return prefs.getBoolean("married", false);
    }

    public void setMarried(boolean married) {
        putBoolean("married", married);
    }

    public boolean isSkipQuickSetting() {
        return prefs.getBoolean("skip_quick_setting", false);
    }

    public void setSkipQuickSetting(boolean skip) {
        putBoolean("skip_quick_setting", skip);
    }

    public String getNickName() {
        return prefs.getString("nickname", "");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getScreenName() {
        return prefs.getString("screen_name", "");
    }

    public void setScreenName(String screenName) {
        put("screen_name", screenName);
    }

    public int getMenstrualCycle() {
        return prefs.getInt("menstrual_cycle", 0);
    }

    public void setMenstrualCycle(int cycle) {
        putInt("menstrual_cycle", cycle);
    }

    public int getMenstruationDuration() {
        return prefs.getInt("menstruation_duration", 0);
    }

    public void setMenstruationDuration(int duration) {
        putInt("menstruation_duration", duration);
    }

    public String getNationCode() {
        return prefs.getString("nation_code", "");
    }

    public void setNationCode(String nationCode) {
        put("nation_code", nationCode);
    }

    public String getPhoneNumber() {
        return prefs.getString("phone_number", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        put("phone_number", phoneNumber);
    }

    public String getBirthday() {
        return prefs.getString("birthday", "");
    }

    public void setBirthday(String birthday) {
        put("birthday", birthday);
    }

    public float getHeight() {
        return prefs.getFloat("height", 0f);
    }

    public void setHeight(float height) {
        prefs.edit().putFloat("height", height).apply();
    }

    /**
     * 宝宝生日（毫秒），未设置时为 0
     */
    public long getBabyBirthday() {
        return prefs.getLong("baby_birthday", 0L);
    }

    public void setBabyBirthday(Calendar calendar) {
        prefs.edit().putLong("baby_birthday", calendar == null ? 0L : calendar.getTimeInMillis()).apply();
    }

    public String getLocation() {
        return prefs.getString("location", "");
    }

    public void setLocation(String location) {
        put("location", location);
    }

    public String getHospital() {
        return prefs.getString("hospital", "");
    }

    public void setHospital(String hospital) {
        put("hospital", hospital);
    }

    public int getHospitalCityId() {
        return prefs.getInt("hospital_city_id", 0);
    }

    public void setHospitalCityId(int cityId) {
        putInt("hospital_city_id", cityId);
    }

    public int getHospitalAreaId() {
        return prefs.getInt("hospital_area_id", 0);
    }

    public void setHospitalAreaId(int areaId) {
        putInt("hospital_area_id", areaId);
    }

    public int getHospitalId() {
        return prefs.getInt("hospital_id", 0);
    }

    public void setHospitalId(int hospitalId) {
        putInt("hospital_id", hospitalId);
    }

    public void setHospitalName(String name) {
        setHospital(name);
    }

    // ---- delivery address ----
    public String getTargetName() {
        return prefs.getString("address_name", "");
    }

    public void setTargetName(String name) {
        put("address_name", name);
    }

    public String getDetail() {
        return prefs.getString("address_detail", "");
    }

    public void setDetail(String detail) {
        put("address_detail", detail);
    }

    public String getZipcode() {
        return prefs.getString("address_zipcode", "");
    }

    public void setZipcode(String zipcode) {
        put("address_zipcode", zipcode);
    }

    public String getPhone() {
        return prefs.getString("address_phone", "");
    }

    public void setPhone(String phone) {
        put("address_phone", phone);
    }

    public int getProvinceId() {
        return prefs.getInt("address_province_id", 0);
    }

    public void setProvinceId(int id) {
        putInt("address_province_id", id);
    }

    public int getCityId() {
        return prefs.getInt("address_city_id", 0);
    }

    public void setCityId(int id) {
        putInt("address_city_id", id);
    }

    public int getAreaId() {
        return prefs.getInt("address_area_id", 0);
    }

    public void setAreaId(int id) {
        putInt("address_area_id", id);
    }

    public boolean isAddressSubmitting() {
        return prefs.getBoolean("address_submitting", false);
    }

    public void setAddressSubmitting(boolean submitting) {
        putBoolean("address_submitting", submitting);
    }

    /**
     * 服务端已同步的记录数
     */
    public int getNetRecordCount() {
        return prefs.getInt("net_record_count", 0);
    }

    // ---- flags ----
    public boolean isPopupEnabled() {
        return prefs.getBoolean("popup_enabled", true);
    }

    public void setPopupEnabled(boolean enabled) {
        putBoolean("popup_enabled", enabled);
    }

    public boolean hasWalkBindPhone() {
        return prefs.getBoolean("walk_bind_phone", false);
    }

    public void setWalkBindPhone(boolean walked) {
        putBoolean("walk_bind_phone", walked);
    }
}
