package com.oblatia.framework.share.sdk;

import com.oblatia.framework.share.sdk.media.BaseMediaObject;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

import java.io.File;

/**
 * The raw content of one share as a ShareBuilder collects it; each channel reads it through its own
 * ShareContent.
 */
public class ShareParams {
    public String text;
    public String title;
    public String targetUrl;
    public File file;
    /**
     * The picture, video or music of the share.
     */
    public BaseMediaObject mediaItem;
    /**
     * A mini program (WeChat) shared instead of a web page.
     */
    public BaseMediaObject shareMedia;
    public MeetyouediaObject object;
}
