package com.oblatia.app.common.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * GA events of the app's life, served by IGaImpl.
 */
@ProtocolShadow("IGa_Key")
public interface IGa {
    void onEventDau();

    void onAppCreate();
}
