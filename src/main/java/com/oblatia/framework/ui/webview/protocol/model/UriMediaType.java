/*
 * Enum of two media styles, each holding an int code, 0 and 1, in the package-private value field.
 */
package com.oblatia.framework.ui.webview.protocol.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum UriMediaType {
    /**
     * 标准长图
     */
    standard(0),

    imageStyle(1);

    public static ChangeQuickRedirect changeQuickRedirect;
    int value;

    UriMediaType(int value) {
        this.value = value;
    }

}
