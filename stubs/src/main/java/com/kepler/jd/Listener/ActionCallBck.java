// Stand-in for the JD Kepler SDK (not served by any registry): login-state query callback.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int requestCode, String data);

    boolean onErrCall(int requestCode, String error);
}
