package com.oblatia.framework.protocol.interfaces;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Sends a GA event over the host's long connection.
 */
@ProtocolShadow("IGaTcp_Key")
public interface IGaTcp {
    void onUploadByTcp(String jsonParams);
}
