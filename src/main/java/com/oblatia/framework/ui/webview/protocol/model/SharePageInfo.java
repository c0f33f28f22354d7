package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/**
 * What a web page opened by a protocol shares by default: title, text, image and the link.
 */
public class SharePageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String imageURL;
    public String fromURL;

    public SharePageInfo() {
    }

    public SharePageInfo(String title, String content, String imageURL, String fromURL) {
        this.title = title;
        this.content = content;
        this.imageURL = imageURL;
        this.fromURL = fromURL;
    }
}
