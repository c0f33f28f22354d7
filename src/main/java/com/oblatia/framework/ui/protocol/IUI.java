package com.oblatia.framework.ui.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

/**
 * UI facts the host app provides (night mode, user info).
 */
@ProtocolShadow("IUIFunction")
public interface IUI {
    void jumpToSetHospital();

    boolean getIsNightMode();

    String getTbUserId();

    Map<String, Object> getUserInfo();
}
