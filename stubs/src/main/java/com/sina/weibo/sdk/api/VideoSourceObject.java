// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): video part of a share.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
    public Uri coverPath;
}
