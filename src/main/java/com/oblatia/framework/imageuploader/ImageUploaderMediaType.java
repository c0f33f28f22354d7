/*
 * Maps each uploadable media kind to a fixed integer code and back.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;

public enum ImageUploaderMediaType {

    IMAGE(1), // 图片
    VIDEO(2),
    DB(3),
    AUDIO(4), // 语音
    YOUBAOBAO_VIDEO(5);

    public static ChangeQuickRedirect changeQuickRedirect;

    private int nCode;

    public int value() {
        return nCode;
    }

    ImageUploaderMediaType(int _nCode) {
        this.nCode = _nCode;
    }

    /**
     * Adds a lookup by code alongside the built-in valueOf(String). Any code outside 1 to 5, for
     * example 0 or 9, falls back to IMAGE instead of failing.
     */
    public static ImageUploaderMediaType valueOf(int status) {
        switch (status) {
            case 1:
                return IMAGE;
            case 2:
                return VIDEO;
            case 3:
                return DB;
            case 4:
                return AUDIO;
            case 5:
                return YOUBAOBAO_VIDEO;
        }
        return IMAGE;
    }
}
