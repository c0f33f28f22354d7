package com.oblatia.framework.ui.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One banner of the community pages: picture, title and where a click leads (a web url or an
 * app protocol uri), plus the ids used by the click statistics.
 */
public class CommunityBannerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String image;
    /** Web page or protocol uri ("oblatia:///...") opened on click. */
    public String redirect_url;
    /** Kind of target as the server sends it (0 = web page). */
    public int type;
    /** Id of the target (topic, circle ...) when type is not a web page. */
    public String attr_id;
    public int position;

    public CommunityBannerModel() {
    }

    public CommunityBannerModel(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optInt("id");
        title = json.optString("title");
        image = json.optString("image", json.optString("images"));
        redirect_url = json.optString("redirect_url", json.optString("url"));
        type = json.optInt("type");
        attr_id = json.optString("attr_id");
        position = json.optInt("position");
    }

    public boolean isWebPage() {
        return redirect_url != null && (redirect_url.startsWith("http://") || redirect_url.startsWith("https://"));
    }
}
