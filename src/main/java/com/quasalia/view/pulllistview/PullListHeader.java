package com.quasalia.view.pulllistview;

/**
 * The pull-down header of PullListView: it shows the pull state and is as tall as the list has
 * been pulled.
 */
public interface PullListHeader {

    /** NORMAL: pulled less than the refresh height; READY: a release refreshes; REFRESHING; COMPLETE. */
    enum State {
        STATE_NORMAL, STATE_READY, STATE_REFRESHING, STATE_COMPLETE
    }

    void updateState(State state);

    void setVisibleHeight(int height);

    int getVisibleHeight();
}
