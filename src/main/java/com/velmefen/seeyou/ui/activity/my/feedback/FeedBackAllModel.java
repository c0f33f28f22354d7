package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表应答：反馈记录（feedbacks）与分类标签（tags）
 */
public class FeedBackAllModel {
    public List<FeedBackModel> feedbacks = new ArrayList<FeedBackModel>();
    public List<FeedBackTagsModel> tags = new ArrayList<FeedBackTagsModel>();

    public FeedBackAllModel(JSONObject json, Context context) {
        JSONArray items = json.optJSONArray("feedbacks");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    feedbacks.add(new FeedBackModel(item));
                }
            }
        }
        JSONArray tagItems = json.optJSONArray("tags");
        if (tagItems != null) {
            for (int i = 0; i < tagItems.length(); i++) {
                JSONObject item = tagItems.optJSONObject(i);
                if (item != null) {
                    tags.add(new FeedBackTagsModel(item));
                }
            }
        }
    }
}
