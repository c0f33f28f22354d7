package com.oblatia.app.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a daily sign-in: coins gained, coin balance, days signed in a row and the
 * message to show. Read from the answer's JSON (either the object itself or its "data").
 */
public class SignResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Coins gained by this sign-in. */
    public int coin;
    /** Coin balance after the sign-in. */
    public int total_coin;
    /** Days signed in a row. */
    public int continuous_days;
    /** Whether today was already signed before this call. */
    public boolean is_signed;
    public String message;
    public String redirect_url;
    /** Extra rewards texts ("reward" array), may be empty. */
    public List<String> rewards = new ArrayList<String>();

    public SignResultModel() {
    }

    /**
     * @param json     the answer (or its "data" object)
     * @param fallback values taken when the answer lacks them (may be null)
     */
    public SignResultModel(JSONObject json, SignResultModel fallback) {
        if (fallback != null) {
            coin = fallback.coin;
            total_coin = fallback.total_coin;
            continuous_days = fallback.continuous_days;
            is_signed = fallback.is_signed;
            message = fallback.message;
            redirect_url = fallback.redirect_url;
            rewards.addAll(fallback.rewards);
        }
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        coin = data.optInt("coin", coin);
        total_coin = data.optInt("total_coin", total_coin);
        continuous_days = data.optInt("continuous_days", data.optInt("days", continuous_days));
        is_signed = data.optBoolean("is_signed", is_signed);
        message = data.optString("message", data.optString("msg", message == null ? "" : message));
        redirect_url = data.optString("redirect_url", redirect_url == null ? "" : redirect_url);
        JSONArray array = data.optJSONArray("reward");
        if (array != null) {
            rewards.clear();
            for (int i = 0; i < array.length(); i++) {
                rewards.add(array.optString(i));
            }
        }
    }
}
