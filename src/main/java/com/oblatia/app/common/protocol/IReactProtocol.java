package com.oblatia.app.common.protocol;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * React Native pages of the host app.
 */
@ProtocolShadow("ReactProtocol")
public interface IReactProtocol {
    void handleReactLinks(String links, boolean isSuccess);

    Intent getRNIntent(Context context, String url, String title);
}
