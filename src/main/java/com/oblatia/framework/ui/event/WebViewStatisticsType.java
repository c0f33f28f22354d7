/*
 * Lists two web view statistics kinds: page load and share.
 */
package com.oblatia.framework.ui.event;

import com.meituan.robust.ChangeQuickRedirect;

public enum WebViewStatisticsType {
    PAGE_LOAD, SHARE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
