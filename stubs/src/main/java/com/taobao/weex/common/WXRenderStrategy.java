// Stand-in for the Weex SDK (not served by any registry): render strategies.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
