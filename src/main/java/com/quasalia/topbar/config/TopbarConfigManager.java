package com.quasalia.topbar.config;

import com.quasalia.ad.AdJumpHandler;

/**
 * Top bar style of a web page: 0 normal, 1 transparent, 2 transparent with white icons, as the
 * page's url asks for it ("topbarable=" parameter, read by AdJumpHandler).
 */
public class TopbarConfigManager {
    private static TopbarConfigManager instance;

    public static synchronized TopbarConfigManager getInstance() {
        if (instance == null) {
            instance = new TopbarConfigManager();
        }
        return instance;
    }

    public int getTopbarType(String url) {
        return AdJumpHandler.getInstance().getTopBarAble(url);
    }
}
