package com.oblatia.framework.summer;

import java.util.HashMap;

/**
 * Statistics sinks of the host, served by IStatImpl.
 */
@ProtocolShadow("IStat_Key")
public interface IStat {
    void onEventGa(String eventName, HashMap<String, ? extends Object> properties);

    void onEventApm(String eventID, HashMap<String, ? extends Object> properties);

    void onEventUmeng(String eventID, HashMap<String, ? extends Object> properties);

    void onAppCreateGa();

    String getSessionId();
}
