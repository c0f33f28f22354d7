package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * What a sale page shares: title, text, picture and the page link.
 */
public class EcoShareModel implements Serializable {
    public String title;
    public String content;
    public String imageURL;
    public String fromURL;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getFromURL() {
        return fromURL;
    }
}
