/*
 * Pairs the two upload backends with integer codes: 100 for OSS and 200 for QINIU.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;

public enum ImageupLoaderType {
    OSS(100), QINIU(200);
    public static ChangeQuickRedirect changeQuickRedirect;
    private int nCode;

    public int value() {
        return nCode;
    }

    ImageupLoaderType(int _nCode) {
        this.nCode = _nCode;
    }

    /**
     * Unknown codes, such as 300, return null, so callers must check the result before use.
     */
    public static ImageupLoaderType valueOf(int status) {
        switch (status) {
            case 100:
                return OSS;
            case 200:
                return QINIU;
        }
        return null;
    }
}
