package com.quasalia.utils;

import com.quasalia.utils.share.ShareHelper2;

/** Names of the share callbacks; sharing itself is done by ShareHelper2. */
public class CommUtil {
    public static class ShareCallback {
        /** Same callback as ShareHelper2.ShareCallback: message(text, type 1 ok / 2 error / 3 cancel, error). */
        public interface SendCallBack extends ShareHelper2.ShareCallback {
        }
    }
}
