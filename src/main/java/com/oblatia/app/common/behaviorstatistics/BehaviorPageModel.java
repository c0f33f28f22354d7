package com.oblatia.app.common.behaviorstatistics;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A key page of the behaviour statistics: its id and name, as the door config sends them.
 */
public class BehaviorPageModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int view_id;
    private String view_name;

    public BehaviorPageModel() {
    }

    public BehaviorPageModel(JSONObject json) {
        if (json != null) {
            view_id = json.optInt("view_id");
            view_name = json.optString("view_name");
        }
    }

    public int getView_id() {
        return view_id;
    }

    public void setView_id(int view_id) {
        this.view_id = view_id;
    }

    public String getView_name() {
        return view_name;
    }

    public void setView_name(String view_name) {
        this.view_name = view_name;
    }
}
