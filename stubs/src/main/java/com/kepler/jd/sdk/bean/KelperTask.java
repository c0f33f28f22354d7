// Stand-in for the JD Kepler SDK (not served by any registry): handle of one open request.
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
