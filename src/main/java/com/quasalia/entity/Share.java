package com.quasalia.entity;

import java.io.Serializable;

/**
 * What to share: texts, url and images. shareType 1 shares text, 2 an image list
 * (shareImgList, image urls separated by commas); other values share a web page.
 */
public class Share implements Serializable {
    public int shareId;
    public int shareType;
    public String shareTitle;
    public String shareContent;
    public String shareWeiboContent;
    public String shareText;
    public String shareUrl;
    public String shareImageUrl;
    public String shareImgList;
}
