package com.oblatia.ecomain.model;

import com.oblatia.ecobase.utils.JsonBundleUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The goods of a sale activity page (answer of the activity list API).
 */
public class TaeHuodongModel implements Serializable {

    public TaeHuodongModel() {
    }

    public TaeHuodongModel(JSONObject json) {
        JsonBundleUtils.fill(this, json);
    }
}
