package com.oblatia.ecobase.model;

import com.oblatia.ecobase.utils.JsonBundleUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The top notice of the sale home (answer of the top notify API).
 */
public class TaeTopNotifyModel implements Serializable {

    public TaeTopNotifyModel() {
    }

    public TaeTopNotifyModel(JSONObject json) {
        JsonBundleUtils.fill(this, json);
    }
}
