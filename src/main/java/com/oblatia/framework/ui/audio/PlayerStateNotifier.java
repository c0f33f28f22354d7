package com.oblatia.framework.ui.audio;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;

/**
 * Passes a player's progress (position and duration in ms) on to one listener, and lets the owner
 * ask that listener to refresh its state.
 */
public class PlayerStateNotifier implements IPlayerCallback.OnProgressListener {

    public interface PlayerStateListener {
        /**
         * Redraw from the player's current state.
         */
        void onRefresh();

        void onProgress(long current, long total);
    }

    private final PlayerStateListener listener;

    public PlayerStateNotifier(PlayerStateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts receiving the player's progress.
     */
    public void attach(AbstractQuavolixPlayer player) {
        if (player != null) {
            player.setOnProgressListener(this);
        }
    }

    public void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onPorgress(long current, long total) {
        if (listener != null) {
            listener.onProgress(current, total);
        }
    }
}
