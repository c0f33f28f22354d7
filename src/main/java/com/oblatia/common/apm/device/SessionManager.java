/*
 * Keeps one lazily created session whose id is its millisecond start time as a decimal string.
 */
package com.oblatia.common.apm.device;

public class SessionManager {
    private static SessionManager instance;
    private long sessionStartTime;

    // Singleton模式：懒汉模式
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getSessionId() {

        // The first call after creation or resetSession stamps the clock; later calls return that
        // same value.
        if (sessionStartTime == 0) {
            sessionStartTime = System.currentTimeMillis();
        }
        return "" + sessionStartTime;
    }

    public void resetSession() {
        // Zero marks "no session", so the next getSessionId starts a new one.
        sessionStartTime = 0;
        ApmLog.d("session Id  reset");
    }
}
