/*
 * Declares exposure and time-on-screen reporting hooks, which HomePresenterImpl turns into
 * analytics events.
 */
package com.quasalia.presenter;

public interface HomePresenter {
    public void trackExposure(int oldState, int state, int listType);

    public void recordEnterTime();

    public void reportListDuration(int listType);

    public void recordLeaveTime();

    public void reportThumbDuration(int listType);

}
