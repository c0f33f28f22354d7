// Stand-in for the XRefreshView pull-to-refresh library (not served by any registry): the header callback interface.
package com.andview.refreshview.a;

/**
 * Implemented by a custom header set with {@code XRefreshView.setCustomHeaderView}.
 * a() hide, b() show, c() back to normal, d() ready to release, e() refreshing, f() refresh finished,
 * a(percent, offsetY, deltaY) header moved.
 */
public interface b {
    void setRefreshTime(long lastRefreshTime);

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void a(double headerMovePercent, int offsetY, int deltaY);

    int getHeaderHeight();
}
