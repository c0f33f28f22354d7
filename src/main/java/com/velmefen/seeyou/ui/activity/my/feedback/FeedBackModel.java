/*
 * Serializable feedback message built from a JSON object, holding its id, content, creation time
 * string, type and image URLs. getCalendar turns created_at into a Calendar for sorting and falls
 * back to the current time. If parsing fails, the constructor keeps the fields read so far.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.annotation.SuppressLint;

import com.oblatia.sdk.core.StringUtils2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackModel implements Serializable {
    /**
     * Changing this value makes lists already written by saveCache unreadable, and loadCache then
     * returns an empty list.
     */
    static final long serialVersionUID = 6693445170L;
    public String idx;
    public String content;
    public String created_at;
    public int type;
    public List<String> images = new ArrayList<String>();

    public FeedBackModel(JSONObject json) {
        try {
            idx = json.optString("idx");
            content = json.optString("content");
            created_at = json.optString("created_at");
            type = json.optInt("type");
            // Copies each image URL in order; a missing "images" key leaves the list empty.
            if (json.has("images")) {
                JSONArray imgJsonArray = json.optJSONArray("images");
                String img = "";
                int imgLength = imgJsonArray.length();
                for (int j = 0; j < imgLength; j++) {
                    img = imgJsonArray.getString(j);
                    images.add(img);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public Calendar getCalendar() {
        Calendar calendar = null;
        try {
            // The pattern takes one- or two-digit months and days; empty or unparsable times give
            // the current time.
            if (StringUtils2.isEmpty(created_at))
                calendar = Calendar.getInstance();
            else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
                Date date = sdf.parse(created_at);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            calendar = Calendar.getInstance();
        }
        return calendar;
    }
}
