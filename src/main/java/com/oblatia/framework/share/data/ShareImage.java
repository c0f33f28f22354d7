package com.oblatia.framework.share.data;

import java.io.File;
import java.io.Serializable;

/**
 * The picture of a share: a url (http, file:// or an absolute path) and/or a local file.
 */
public class ShareImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String localImagePath;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public File getLocalImage() {
        return localImagePath == null ? null : new File(localImagePath);
    }

    public void setLocalImage(File file) {
        this.localImagePath = file == null ? null : file.getAbsolutePath();
    }

    public boolean hasLocalImage() {
        return localImagePath != null && new File(localImagePath).isFile();
    }
}
