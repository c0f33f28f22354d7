package com.velmefen.seeyou.ui.activity.my.feedback;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 反馈分类标签
 */
public class FeedBackTagsModel implements Serializable {
    public int id;
    public String name;

    public FeedBackTagsModel(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
    }
}
