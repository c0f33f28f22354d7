// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): share result (shrunk names: a() success, b() cancel, c() failure).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void a();

    void b();

    void c();
}
