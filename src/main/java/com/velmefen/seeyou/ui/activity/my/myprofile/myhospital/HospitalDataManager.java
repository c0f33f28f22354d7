/*
 * Supplies provinces, cities and hospitals as HospitalRegion lists for the three picker pages,
 * through a singleton created on first use. Provinces and cities come from a bundled asset JSON
 * that is read and parsed once, kept in memory, and filtered by parentId on each call. Hospitals
 * are fetched from the server on every call. Errors are printed and give an empty or partly filled
 * list instead of an exception.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院数据管理
 */
public class HospitalDataManager {

    /**
     * Raw asset text; while it is null or empty, readJson reads the asset again.
     */
    private String json;
    /**
     * Every parsed region from the asset; created once and then returned as is.
     */
    private List<HospitalRegion> cache;


    private HospitalDataManager() {
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization runs this only once.
         */
        public static final HospitalDataManager INSTANCE = new HospitalDataManager();
    }

    static HospitalDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 读取全部区域json内容，区域列表位于 "RECORDS" 数组中
     */
    private String readJson(Context context) {
        InputStream is = null;
        if (StringUtils2.isEmpty(this.json)) {
            try {
                is = context.getResources().getAssets().open("provience_city_hospital.json");
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                // The asset bytes are decoded as UTF-8.
                this.json = new String(buffer, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(is);
            }
        }
        return this.json;
    }

    /**
     * 加载区域json数据到内存中
     */
    private List<HospitalRegion> loadCache(Context context) {
        if (cache == null) {
            // The cache is created before parsing, so a parse failure leaves it empty or partly
            // filled, and later calls return it without parsing again.
            this.cache = new ArrayList<>();
        } else {
            return cache;
        }
        try {
            String json = this.readJson(context);
            JSONObject root = new JSONObject(json);
            JSONArray items = root.getJSONArray("RECORDS");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HospitalRegion region = new HospitalRegion(item);
                this.cache.add(region);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.cache;
    }

    /**
     * 获取全部省份列表
     */
    List<HospitalRegion> getProvinces(Context context) {
        List<HospitalRegion> provinces = new ArrayList<>();
        for (HospitalRegion region : this.loadCache(context)) {
            // parentId 0 marks top-level entries, which are the provinces.
            if (region.parentId == 0) {
                provinces.add(region);
            }
        }
        return provinces;
    }

    /**
     * 根据省份id获取其下的城市
     */
    List<HospitalRegion> getCities(Context context, int parentId) {
        List<HospitalRegion> cities = new ArrayList<>();
        for (HospitalRegion region : this.loadCache(context)) {
            // For example getCities with parentId 0 returns the same entries as getProvinces.
            if (region.parentId == parentId) {
                cities.add(region);
            }
        }
        return cities;
    }

    /**
     * 根据城市id从服务器获取其下的医院
     */
    List<HospitalRegion> getHospitals(Context context, int cityId) {
        List<HospitalRegion> hospitals = new ArrayList<>();
        try {
            // A null or unsuccessful result leaves the list empty; a parse error part-way keeps
            // the entries added so far.
            HttpResult res = AccountManager.getInstance().requestHospitals(context, cityId);
            if (res != null && res.isSuccess()) {
                // The result is turned into a string and parsed as a JSON array whose objects each
                // become one HospitalRegion.
                JSONArray json = new JSONArray(res.getResult().toString());
                for (int i = 0; i < json.length(); i++) {
                    hospitals.add(new HospitalRegion(json.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitals;
    }
}
