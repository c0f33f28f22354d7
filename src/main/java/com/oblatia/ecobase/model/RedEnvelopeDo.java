package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * Red envelope shown in a dialog: its picture and the link it opens.
 */
public class RedEnvelopeDo implements Serializable {
    public String picture_url;
    public String redirect_url;

    public String getPictureUrl() {
        return picture_url;
    }

    public String getRedirectUrl() {
        return redirect_url;
    }
}
