/*
 * Adds a getView accessor that returns the Android View behind the player's view bridge.
 */
package com.oblatia.framework.ui.video;

import android.view.View;

import com.quavolix.media.player.client.ui.IQuavolixViewBridge;

public interface PlayerViewBridge extends IQuavolixViewBridge{
    View getView();
}
