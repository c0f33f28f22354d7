package com.oblatia.ecobase.model;

import com.oblatia.ecobase.utils.JsonBundleUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The tips the sale pages show (answer of the tips list API).
 */
public class TaeTipsModel implements Serializable {

    public TaeTipsModel() {
    }

    public TaeTipsModel(JSONObject json) {
        JsonBundleUtils.fill(this, json);
    }
}
