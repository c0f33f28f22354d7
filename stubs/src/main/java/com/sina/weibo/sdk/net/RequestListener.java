// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): request callback (shrunk names: a(String) result, a(WeiboException) failure).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void a(String response);

    void a(WeiboException e);
}
