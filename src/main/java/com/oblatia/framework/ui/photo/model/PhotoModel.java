package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * A picture picked by the user: its source uri and the local file made from it.
 */
public class PhotoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long Id;
    public String Url;
    public String UrlThumbnail;
    public String compressPath;

    public PhotoModel() {
    }

    public PhotoModel(String url) {
        this.Url = url;
    }
}
