// Stand-in for the JD Kepler SDK (not served by any registry): login result callback.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object userInfo);

    void authFailed(int failCode);
}
